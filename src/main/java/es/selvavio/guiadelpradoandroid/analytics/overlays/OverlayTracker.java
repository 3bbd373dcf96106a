package es.selvavio.guiadelpradoandroid.analytics.overlays;

import es.selvavio.guiadelpradoandroid.MainApplication;
import es.selvavio.guiadelpradoandroid.analytics.TrackerService;
import es.selvavio.guiadelpradoandroid.foliomodel.Overlay;

import javax.inject.Inject;

/**
 * Records an overlay's events through the TrackerService while its own tracking is on; events of
 * an overlay inside another name the containing overlay too.
 */
public class OverlayTracker
{
	/**
	 * Filled by the inject call in the constructor.
	 */
	@Inject TrackerService _trackerService;

	private final Overlay _overlay;
	private OverlayTracker _parent;
	private boolean _ownTrackingEnabled = true;

	public OverlayTracker(Overlay overlay, OverlayTracker parent)
	{
		_overlay = overlay;
		_parent = parent;
		// Needs MainApplication.onCreate to have built the graph, or getApplicationGraph gives
		// null here.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	/** Names the tracker of the overlay that contains this one, such as a multi-state container */
	public void setParent(OverlayTracker parent)
	{
		_parent = parent;
	}

	public void setOwnTrackingEnabled(boolean enabled)
	{
		_ownTrackingEnabled = enabled;
	}

	/** Records the event, unless own tracking is off */
	public void track(String event)
	{
		if (_ownTrackingEnabled)
		{
			// Only the direct parent's id is sent. The parent's own tracking setting has no effect
			// on this event.
			_trackerService.trackOverlayEvent(event, _overlay.id, _parent == null ? null : _parent._overlay.id);
		}
	}
}
