package es.selvavio.guiadelpradoandroid.folioview.model;

import es.selvavio.guiadelpradoandroid.model.Folio;
import es.selvavio.guiadelpradoandroid.signal.ChangeSignalMessage;
import es.selvavio.guiadelpradoandroid.signal.Signal;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * State of the folio view: the folio being read.
 */
@Singleton
public class FolioViewModel
{
	private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;

	private Folio _currentFolio = null;

	@Inject
	public FolioViewModel(SignalFactory signalFactory)
	{
		_currentFolioChangedSignal = signalFactory.createSignal();
	}

	public Folio getCurrentFolio()
	{
		return _currentFolio;
	}

	/** Sets the folio being read and dispatches the old and new one */
	public void setCurrentFolio(Folio folio)
	{
		Folio oldFolio = _currentFolio;
		_currentFolio = folio;
		_currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
	}

	public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal()
	{
		return _currentFolioChangedSignal;
	}
}
