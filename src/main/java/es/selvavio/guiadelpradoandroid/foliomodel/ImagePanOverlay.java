package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * An image larger than its bounds, panned by dragging.
 */
public class ImagePanOverlay extends Overlay
{
	/**
	 * The image, larger than the overlay's bounds.
	 */
	public RasterAsset asset;

	public ImagePanOverlay(String id)
	{
		super(id);
	}
}
