/*
 * Puts the overlay's content image inside a vertical ScrollView, so an image taller than the
 * overlay's bounds scrolls within them. The image is decoded once, in the constructor.
 */
package es.selvavio.guiadelpradoandroid.content.overlays;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import es.selvavio.guiadelpradoandroid.foliomodel.ScrollableFrameOverlay;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Orientation;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;

/**
 * Content larger than the overlay's bounds, scrolled inside them.
 */
public class ScrollableFrameOverlayView extends ScrollView implements IOverlayView
{
	public ScrollableFrameOverlayView(Context context, Article article, ScrollableFrameOverlay overlay,
			Orientation orientation, SignalFactory signalFactory)
	{
		super(context);
		ImageView content = new ImageView(context);
		// Adjusting view bounds lets the ImageView keep the image's aspect in its height, which
		// gives the scroll view its scrollable extent.
		content.setAdjustViewBounds(true);
		// Decodes the whole file with the platform decoder, without the asset's size field.
		content.setImageBitmap(BitmapFactory.decodeFile(article.getAssetFile(overlay.contentAsset.uri).getPath()));
		addView(content);
	}

	@Override
	public View getView()
	{
		return this;
	}
}
