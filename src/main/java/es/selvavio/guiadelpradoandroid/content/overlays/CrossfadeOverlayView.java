package es.selvavio.guiadelpradoandroid.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import es.selvavio.guiadelpradoandroid.content.LoadPriority;
import es.selvavio.guiadelpradoandroid.foliomodel.ImageOverlay;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.signal.Signal;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;

/**
 * Stacks a placeholder, a main and a zoomed view (each may be null), in that order, and fades the
 * main view in over the placeholder once it has its image.
 */
public class CrossfadeOverlayView extends FrameLayout implements IOverlayView
{
	/** Time the main view takes to fade in */
	static final long FADE_MILLIS = 300;

	public CrossfadeOverlayView(Context context, LoadPriority.ContentType contentType,
			ImageOverlayView placeholderView, IOverlayView mainView, ImageOverlayView zoomedView,
			SignalFactory signalFactory, Article article, ImageOverlay overlay, int value9)
	{
		super(context);
		// Later children draw on top: zoomed over main, main over placeholder.
		if (placeholderView != null)
		{
			addView(placeholderView);
		}
		// mainView is required; its view is taken without a check.
		final View main = mainView.getView();
		addView(main);
		if (zoomedView != null)
		{
			addView(zoomedView);
		}

		// Hidden until its bitmap arrives. mainView must be an ImageOverlayView, or the cast below
		// throws.
		main.setAlpha(0f);
		((ImageOverlayView) mainView).getBitmapLoadedSignal().add(new Signal.Handler<Bitmap>()
		{
			@Override
			public void onDispatch(Bitmap bitmap)
			{
				main.animate().alpha(1f).setDuration(FADE_MILLIS);
			}
		});
	}

	@Override
	public View getView()
	{
		return this;
	}
}
