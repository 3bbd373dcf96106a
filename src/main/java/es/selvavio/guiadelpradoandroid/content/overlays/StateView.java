/*
 * Builds the view for one state of a multi-state overlay. OverlayFactory turns each of the state's
 * overlays into a view, and each is placed in this FrameLayout at its bounds for the orientation.
 * Button overlays among them get the container's tracker as their tracker's parent, so their
 * events are reported under the multi-state overlay.
 */
package es.selvavio.guiadelpradoandroid.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import es.selvavio.guiadelpradoandroid.analytics.overlays.OverlayTracker;
import es.selvavio.guiadelpradoandroid.foliomodel.MultiStateOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.Overlay;
import es.selvavio.guiadelpradoandroid.folioview.controller.FolioViewUtils;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Orientation;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;
import es.selvavio.guiadelpradoandroid.utils.concurrent.ThreadUtils;

/**
 * One state of a multi-state overlay: shows the state's overlays, each at its bounds; their events
 * are tracked with the container's tracker as their parent.
 */
public class StateView extends FrameLayout implements IOverlayView
{
	public StateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore dataStore,
			Orientation orientation, OverlayFactory overlayFactory, FolioViewUtils folioViewUtils,
			ThreadUtils threadUtils, OverlayTracker parentTracker, SignalFactory signalFactory)
	{
		super(context);
		// Views are added in list order, so later overlays draw on top of earlier ones.
		for (Overlay overlay : state.overlays)
		{
			IOverlayView content = overlayFactory.contentForOverlay(context, article, overlay, dataStore, orientation);
			// The factory may return null for an overlay it has no view for, and that overlay is
			// then skipped.
			if (content != null)
			{
				// The layout params set the bounds as width, height and margins, or fill the state
				// when this orientation has no bounds.
				addView(content.getView(), folioViewUtils.getLayoutParams(overlay, orientation));
				// Only button views are re-parented to the container's tracker.
				if (content instanceof ButtonOverlayView)
				{
					((ButtonOverlayView) content).getTracker().setParent(parentTracker);
				}
			}
		}
	}

	@Override
	public View getView()
	{
		return this;
	}
}
