package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * An image file (PNG, JPEG).
 */
public class RasterAsset extends Asset
{
	/**
	 * Size may be null for the image's own size.
	 */
	public RasterAsset(String uri, Dimension size)
	{
		super(uri, size);
	}
}
