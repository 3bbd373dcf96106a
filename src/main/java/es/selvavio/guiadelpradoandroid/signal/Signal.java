package es.selvavio.guiadelpradoandroid.signal;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A typed event: handlers added to it get each dispatched value, in the order they were added.
 */
public class Signal<T>
{
	/** Receives the values dispatched on a signal */
	public interface Handler<T>
	{
		void onDispatch(T value);
	}

	/**
	 * Copy-on-write, so a handler may add or remove handlers during a dispatch. That dispatch
	 * still goes to the handlers present when it began.
	 */
	private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();

	/** Adds the handler once; adding it again does nothing */
	public void add(Handler<T> handler)
	{
		_handlers.addIfAbsent(handler);
	}

	public void remove(Handler<T> handler)
	{
		_handlers.remove(handler);
	}

	public void dispatch(T value)
	{
		for (Handler<T> handler : _handlers)
		{
			// A handler that throws stops the dispatch, and the later handlers get nothing.
			handler.onDispatch(value);
		}
	}
}
