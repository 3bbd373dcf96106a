/*
 * A button overlay for the current orientation. Its normal and down assets are rendered
 * asynchronously through RendererFactory. Each bitmap is stored when it arrives, and showState
 * picks the image again, as it also does on every setPressed. A click first records "click"
 * through this view's tracker, which has no parent, then runs the action of each CLICK binding in
 * list order with the view's context.
 */
package es.selvavio.guiadelpradoandroid.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import es.selvavio.guiadelpradoandroid.analytics.overlays.OverlayTracker;
import es.selvavio.guiadelpradoandroid.content.RendererFactory;
import es.selvavio.guiadelpradoandroid.content.overlays.binding.OverlayBindingActionService;
import es.selvavio.guiadelpradoandroid.foliomodel.Asset;
import es.selvavio.guiadelpradoandroid.foliomodel.ButtonOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.OnEventOverlayBinding;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Orientation;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;
import es.selvavio.guiadelpradoandroid.utils.BitmapUtils;
import es.selvavio.guiadelpradoandroid.utils.concurrent.ThreadUtils;

/**
 * A button showing its normal image, and its down image while pressed; a click runs the actions
 * of its CLICK bindings, and is recorded through its tracker.
 */
public class ButtonOverlayView extends ImageView implements IOverlayView
{
	/**
	 * Created here with no parent; callers reach it through getTracker, and setParent can name a
	 * containing overlay later.
	 */
	private final OverlayTracker _tracker;
	/**
	 * Null until its bitmap arrives, and it stays null when the asset is missing or renders to
	 * null.
	 */
	private Bitmap _normalBitmap = null;
	private Bitmap _downBitmap = null;

	public ButtonOverlayView(Article article, final ButtonOverlay overlay, IOverlayDataStore dataStore,
			Context context, Orientation orientation, final OverlayBindingActionService bindingService,
			RendererFactory rendererFactory, SignalFactory signalFactory, ThreadUtils threadUtils,
			BitmapUtils bitmapUtils)
	{
		super(context);
		_tracker = new OverlayTracker(overlay, null);
		setScaleType(ScaleType.FIT_XY);
		setContentDescription(overlay.contentDescriptionForAutomation);

		// Any orientation other than PORTRAIT uses the landscape assets.
		boolean portrait = orientation == Orientation.PORTRAIT;
		Asset normal = portrait ? overlay.portraitNormalAsset : overlay.landscapeNormalAsset;
		Asset down = portrait ? overlay.portraitDownAsset : overlay.landscapeDownAsset;
		// A missing asset is never rendered, so without a normal image the unpressed button shows
		// nothing.
		if (normal != null)
		{
			rendererFactory.rendererForAsset(article, normal).render(new RendererFactory.Listener()
			{
				@Override
				public void onBitmap(Bitmap bitmap)
				{
					// Delivered on the UI thread by the renderer, so the view can be updated here;
					// the two bitmaps may arrive in either order.
					_normalBitmap = bitmap;
					showState();
				}
			});
		}
		if (down != null)
		{
			rendererFactory.rendererForAsset(article, down).render(new RendererFactory.Listener()
			{
				@Override
				public void onBitmap(Bitmap bitmap)
				{
					_downBitmap = bitmap;
					showState();
				}
			});
		}

		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				_tracker.track("click");
				// Bindings of other types are skipped; several CLICK bindings all run.
				for (OnEventOverlayBinding binding : overlay.bindings)
				{
					if (binding.type == OnEventOverlayBinding.Type.CLICK)
					{
						bindingService.runAction(binding.action, getContext());
					}
				}
			}
		});
	}

	/** Shows the down image while pressed, when there is one, and the normal image otherwise */
	private void showState()
	{
		// While pressed without a down image, the normal image stays shown.
		setImageBitmap(isPressed() && _downBitmap != null ? _downBitmap : _normalBitmap);
	}

	@Override
	public void setPressed(boolean pressed)
	{
		// super runs first so that isPressed already reports the new state when showState reads
		// it.
		super.setPressed(pressed);
		showState();
	}

	@Override
	public View getView()
	{
		return this;
	}

	public OverlayTracker getTracker()
	{
		return _tracker;
	}
}
