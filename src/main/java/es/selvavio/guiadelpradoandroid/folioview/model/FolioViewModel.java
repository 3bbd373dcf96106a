package es.selvavio.guiadelpradoandroid.folioview.model;

import es.selvavio.guiadelpradoandroid.foliomodel.Overlay;
import es.selvavio.guiadelpradoandroid.foliomodel.VideoOverlay;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Folio;
import es.selvavio.guiadelpradoandroid.signal.ChangeSignalMessage;
import es.selvavio.guiadelpradoandroid.signal.Signal;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * State of the folio view: the folio being read, and the view models of its overlays.
 */
@Singleton
public class FolioViewModel
{
	private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;

	private Folio _currentFolio = null;

	/** Overlay view models by article and overlay id */
	private final Map<String, Object> _overlays = new HashMap<String, Object>();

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
		// Dispatched even when the new folio is the same as the old.
		_currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
	}

	public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal()
	{
		return _currentFolioChangedSignal;
	}

	/**
	 * The view model of an article's overlay, made on first use: a VideoOverlayViewModel for a
	 * video overlay, the only kind that has one.
	 */
	public synchronized Object getOverlay(Overlay overlay, Article article)
	{
		// The article id in the key keeps the same overlay id in two articles apart, for example
		// "a1/v1" and "a2/v1".
		String key = article.getId() + "/" + overlay.id;
		Object viewModel = _overlays.get(key);
		if (viewModel == null)
		{
			// A non-video overlay throws ClassCastException here.
			viewModel = new VideoOverlayViewModel((VideoOverlay) overlay, article);
			_overlays.put(key, viewModel);
		}
		return viewModel;
	}
}
