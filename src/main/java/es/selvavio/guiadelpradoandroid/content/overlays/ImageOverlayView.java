/*
 * Shows the bitmap its renderer delivers for one asset. Rendering starts in the constructor. A
 * non-null bitmap is shown stretched to the bounds and then dispatched on the loaded signal, which
 * CrossfadeOverlayView uses to fade the view in. A null bitmap leaves the view empty and the
 * signal silent. The asset and content type are only stored for the getters.
 */
package es.selvavio.guiadelpradoandroid.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import es.selvavio.guiadelpradoandroid.content.LoadPriority;
import es.selvavio.guiadelpradoandroid.content.RendererFactory;
import es.selvavio.guiadelpradoandroid.foliomodel.Asset;
import es.selvavio.guiadelpradoandroid.foliomodel.ImageOverlay;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Orientation;
import es.selvavio.guiadelpradoandroid.signal.Signal;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;

/**
 * Shows the bitmap that its renderer gives for its asset.
 */
public class ImageOverlayView extends ImageView implements IOverlayView
{
	private final Asset _asset;
	private final LoadPriority.ContentType _contentType;
	private final Signal<Bitmap> _bitmapLoadedSignal;

	public ImageOverlayView(Context context, Article article, ImageOverlay overlay, Asset asset,
			Orientation orientation, RendererFactory.Renderer renderer, LoadPriority.ContentType contentType,
			SignalFactory signalFactory, boolean option)
	{
		super(context);
		_asset = asset;
		_contentType = contentType;
		// Created before render starts, so the listener always has a signal to dispatch on.
		_bitmapLoadedSignal = signalFactory.createSignal();
		// FIT_XY stretches the bitmap to the view's bounds, ignoring its aspect ratio.
		setScaleType(ScaleType.FIT_XY);
		renderer.render(new RendererFactory.Listener()
		{
			@Override
			public void onBitmap(Bitmap bitmap)
			{
				// A failed render delivers null and is ignored, so listeners waiting to fade in
				// never fire.
				if (bitmap != null)
				{
					setImageBitmap(bitmap);
					// Dispatched after setImageBitmap, so handlers see the image already in the
					// view.
					_bitmapLoadedSignal.dispatch(bitmap);
				}
			}
		});
	}

	@Override
	public View getView()
	{
		return this;
	}

	public Asset getAsset()
	{
		return _asset;
	}

	public LoadPriority.ContentType getContentType()
	{
		return _contentType;
	}

	/** Dispatches the bitmap once it is shown */
	public Signal<Bitmap> getBitmapLoadedSignal()
	{
		return _bitmapLoadedSignal;
	}
}
