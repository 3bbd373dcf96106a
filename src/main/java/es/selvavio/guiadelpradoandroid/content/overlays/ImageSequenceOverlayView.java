/*
 * Shows one image of an overlay's sequence at a time in an ImageView stretched to its bounds. Each
 * tap advances a shared index and decodes the next image from the article's files through
 * BitmapUtils, wrapping to the first image after the last.
 */
package es.selvavio.guiadelpradoandroid.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import es.selvavio.guiadelpradoandroid.foliomodel.ImageSequenceOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.RasterAsset;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Orientation;
import es.selvavio.guiadelpradoandroid.utils.ActivityLifecycleService;
import es.selvavio.guiadelpradoandroid.utils.BitmapUtils;

/**
 * Shows the images of a sequence one at a time: a tap steps to the next, back to the first after
 * the last.
 */
public class ImageSequenceOverlayView extends ImageView implements IOverlayView
{
	/**
	 * Index into overlay.images of the image on screen. Only the click listener changes it after
	 * construction.
	 */
	private int _current = 0;

	public ImageSequenceOverlayView(final Article article, final ImageSequenceOverlay overlay, Context context,
			Orientation orientation, final BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService)
	{
		super(context);
		setScaleType(ScaleType.FIT_XY);
		// Needs at least one image, because an empty list makes get(0) throw here, before any tap.
		showImage(article, overlay.images.get(0), bitmapUtils);
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Wraps with modulo, so with 3 images the index runs 0, 1, 2, 0.
				_current = (_current + 1) % overlay.images.size();
				showImage(article, overlay.images.get(_current), bitmapUtils);
			}
		});
	}

	private void showImage(Article article, RasterAsset image, BitmapUtils bitmapUtils)
	{
		// Decodes the asset file at the asset's size on every step. No bitmap is kept between
		// taps.
		setImageBitmap(bitmapUtils.decodeFile(article.getAssetFile(image.uri), image.size));
	}

	@Override
	public View getView()
	{
		return this;
	}
}
