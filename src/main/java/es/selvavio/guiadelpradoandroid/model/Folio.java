package es.selvavio.guiadelpradoandroid.model;

import es.selvavio.guiadelpradoandroid.persistence.Persistable;
import es.selvavio.guiadelpradoandroid.persistence.PostConstruct;
import es.selvavio.guiadelpradoandroid.signal.Signal;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;

import javax.inject.Inject;

/**
 * A folio (publication) of the library, persisted through ORMLite (res/raw/ormlite_config). Its
 * change signal exists once it has passed through a DAO, which injects it and calls
 * postConstruct.
 */
public class Folio implements Persistable, PostConstruct
{
	@Inject SignalFactory _signalFactory;

	private String _id;
	private String _title;

	/**
	 * Null until postConstruct. A folio made with the public constructor has none until it passes
	 * through a DAO.
	 */
	private Signal<Folio> _changedSignal = null;

	/** For ORMLite */
	Folio()
	{
	}

	public Folio(String id, String title)
	{
		_id = id;
		_title = title;
	}

	@Override
	public boolean shouldPostConstruct()
	{
		// Keeps postConstruct to one run, so handlers already added to the signal are not lost.
		return _changedSignal == null;
	}

	@Override
	public void postConstruct()
	{
		_changedSignal = _signalFactory.createSignal();
	}

	public String getId()
	{
		return _id;
	}

	public String getTitle()
	{
		return _title;
	}

	/** Sets the title and dispatches the change signal */
	public void setTitle(String title)
	{
		_title = title;
		// Needs postConstruct to have run. The new title is set before the handlers see the folio.
		_changedSignal.dispatch(this);
	}

	/** Dispatches the folio whenever one of its fields changes */
	public Signal<Folio> getChangedSignal()
	{
		return _changedSignal;
	}
}
