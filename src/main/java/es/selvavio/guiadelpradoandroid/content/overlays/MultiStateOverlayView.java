package es.selvavio.guiadelpradoandroid.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import es.selvavio.guiadelpradoandroid.analytics.overlays.OverlayTracker;
import es.selvavio.guiadelpradoandroid.content.overlays.binding.OverlayBindingActionService;
import es.selvavio.guiadelpradoandroid.foliomodel.MultiStateOverlay;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Orientation;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;
import es.selvavio.guiadelpradoandroid.utils.ActivityLifecycleService;
import es.selvavio.guiadelpradoandroid.utils.concurrent.ThreadUtils;

/**
 * Shows one state of a multi-state overlay at a time, the first one to begin with; a slideshow
 * steps through the states, back to the first after the last.
 */
public class MultiStateOverlayView extends FrameLayout implements IOverlayView
{
	/** Makes the task that shows a slideshow's next state and comes again after the interval */
	public static class PlaySlideshowTaskFactory
	{
		/**
		 * The task steps one state and then posts itself again, so it keeps stepping every
		 * interval.
		 */
		public Runnable createTask(final MultiStateOverlayView view, final long intervalMillis)
		{
			return new Runnable()
			{
				@Override
				public void run()
				{
					// There is one child per state, so the modulo wraps after the last state: with
					// 3 states 0→1→2→0.
					view.showState((view._currentState + 1) % view.getChildCount());
					// Posts again on the same view, so the interval repeats.
					view.postDelayed(this, intervalMillis);
				}
			};
		}
	}

	private final OverlayTracker _tracker;
	private int _currentState = 0;

	public MultiStateOverlayView(Article article, MultiStateOverlay overlay, IOverlayDataStore dataStore,
			Context context, Orientation orientation, OverlayFactory overlayFactory,
			ActivityLifecycleService activityLifecycleService, PlaySlideshowTaskFactory slideshowTaskFactory,
			SignalFactory signalFactory, ThreadUtils threadUtils, OverlayBindingActionService bindingService)
	{
		super(context);
		// This tracker is handed to every state view as the parent of its overlays' trackers.
		_tracker = new OverlayTracker(overlay, null);
		for (MultiStateOverlay.State state : overlay.states)
		{
			addView(overlayFactory.createStateView(context, article, state, dataStore, orientation, _tracker));
		}
		// State 0 is visible before any slideshow step runs.
		showState(0);

		// Only with two or more states, since one state would only step to itself.
		if (overlay.slideshow && getChildCount() > 1)
		{
			// The first step comes after one full interval, so state 0 shows for that long too.
			postDelayed(slideshowTaskFactory.createTask(this, overlay.slideshowIntervalMillis),
					overlay.slideshowIntervalMillis);
		}
	}

	/** Shows the state at the index and hides the others */
	public void showState(int index)
	{
		// The index is not checked: one out of range hides every state.
		_currentState = index;
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
		}
	}

	@Override
	public View getView()
	{
		return this;
	}
}
