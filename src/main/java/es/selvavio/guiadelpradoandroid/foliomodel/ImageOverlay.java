package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * An image, or a PDF page, with an optional thumbnail shown until it is loaded.
 */
public class ImageOverlay extends Overlay
{
	public Asset portraitAsset;
	public Asset landscapeAsset;
	/**
	 * Shown until the portrait or landscape asset has loaded.
	 */
	public Asset portraitPdfThumbnail;
	public Asset landscapePdfThumbnail;

	public ImageOverlay(String id)
	{
		super(id);
	}
}
