package es.selvavio.guiadelpradoandroid.signal.collection;

import es.selvavio.guiadelpradoandroid.signal.Signal;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An insertion-ordered map that dispatches the values put into it on its add signal and the
 * values removed from it on its remove signal.
 */
public class SignalingMap<K, V>
{
	private final Map<K, V> _map = new LinkedHashMap<K, V>();
	private final Signal<List<V>> _addSignal;
	private final Signal<List<V>> _removeSignal;

	public SignalingMap(SignalFactory signalFactory)
	{
		_addSignal = signalFactory.createSignal();
		_removeSignal = signalFactory.createSignal();
	}

	/** Puts the value; a value replaced under the same key is dispatched as removed first */
	public V put(K key, V value)
	{
		V old;
		synchronized (this)
		{
			// Only the map change is locked. Signals go out after the lock is released, so
			// handlers can call back into the map.
			old = _map.put(key, value);
		}
		// Putting a key that was absent dispatches only the add.
		if (old != null)
		{
			_removeSignal.dispatch(Collections.singletonList(old));
		}
		// Dispatched even when the same value is put again; in that case it is first dispatched as
		// removed.
		_addSignal.dispatch(Collections.singletonList(value));
		return old;
	}

	public V remove(K key)
	{
		V old;
		synchronized (this)
		{
			// Removing an absent key dispatches nothing and gives null.
			old = _map.remove(key);
		}
		if (old != null)
		{
			_removeSignal.dispatch(Collections.singletonList(old));
		}
		return old;
	}

	public synchronized V get(K key)
	{
		return _map.get(key);
	}

	/** A snapshot of the values */
	public synchronized Collection<V> values()
	{
		// Copied under the lock, so callers can iterate over it while the map changes.
		return new ArrayList<V>(_map.values());
	}

	/** A plain copy of the map's entries */
	@Override
	public synchronized Map<K, V> clone()
	{
		return new LinkedHashMap<K, V>(_map);
	}

	public Signal<List<V>> getAddSignal()
	{
		return _addSignal;
	}

	public Signal<List<V>> getRemoveSignal()
	{
		return _removeSignal;
	}
}
