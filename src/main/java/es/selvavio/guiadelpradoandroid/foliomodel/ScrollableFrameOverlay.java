package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * Content larger than its bounds, scrolled inside them.
 */
public class ScrollableFrameOverlay extends Overlay
{
	/**
	 * The image that is scrolled inside the frame.
	 */
	public RasterAsset contentAsset;

	public ScrollableFrameOverlay(String id)
	{
		super(id);
	}
}
