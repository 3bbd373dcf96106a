package es.selvavio.guiadelpradoandroid.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of states shown one at a time; a slideshow steps through them.
 */
public class MultiStateOverlay extends Overlay
{
	/** One state: the overlays it shows */
	public static class State
	{
		public final String id;
		public final List<Overlay> overlays = new ArrayList<Overlay>();

		public State(String id)
		{
			this.id = id;
		}
	}

	/**
	 * List order is the show order: state 0 shows first.
	 */
	public final List<State> states = new ArrayList<State>();
	public boolean slideshow;

	/** Time each state of a slideshow shows */
	public long slideshowIntervalMillis = 1000;

	public MultiStateOverlay(String id)
	{
		super(id);
	}
}
