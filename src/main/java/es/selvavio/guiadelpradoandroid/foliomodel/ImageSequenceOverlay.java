package es.selvavio.guiadelpradoandroid.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of images, stepped through by taps.
 */
public class ImageSequenceOverlay extends Overlay
{
	/**
	 * Shown in list order; the view needs at least one image.
	 */
	public final List<RasterAsset> images = new ArrayList<RasterAsset>();

	public ImageSequenceOverlay(String id)
	{
		super(id);
	}
}
