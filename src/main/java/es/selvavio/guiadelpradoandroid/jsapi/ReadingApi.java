package es.selvavio.guiadelpradoandroid.jsapi;

import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;
import es.selvavio.guiadelpradoandroid.folioview.model.FolioViewModel;
import es.selvavio.guiadelpradoandroid.model.Folio;
import es.selvavio.guiadelpradoandroid.signal.ChangeSignalMessage;
import es.selvavio.guiadelpradoandroid.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API for reading Folios exposed to the Javascript API. It sends updates
 * for the folio currently shown in the folio view.
 * 
 */
@Singleton
public class ReadingApi extends FolioApiService
{
	
	//////////////////
	// Injected Fields //
	//////////////////
	
	private FolioViewModel _folioViewModel;
	
	
	//////////////////
	// Instance Fields //
	//////////////////
	
	/** Signal handler for currentFolio changed */
	private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;


	//////////////////////
	// Constructors //
	//////////////////////

	@Inject
	public ReadingApi(FolioViewModel folioViewModel)
	{
		// The view model supplies the current folio and its change signal.
		_folioViewModel = folioViewModel;
	}
	
	
	////////////////////
	// Public Methods //
	////////////////////

	@Override
	public String getName()
	{
		// This name is the mediator's lookup key and the root of every update path sent from this
		// service.
		return "readingService";
	}
	

	/////////////////////////////////////////////////
	// JsApiService implementation (protected/public) //
	/////////////////////////////////////////////////

	@Override
	protected JSONObject getInitJson()
	{
		JSONObject initJson = null;
		try
		{
			// This reflects the folio shown at the moment of activation. On failure null is
			// returned, and the mediator leaves this service out.
			initJson = getFolioUpdateJson(getCurrentFolio());
		}
		catch (JSONException ex)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
		}
		return initJson;
	}
	
	/**
	 * init() creates the handler that is registered below, so it must run first.
	 */
	@Override
	public JSONObject onActivate()
	{
		// Initialize 
		init();
		
		// Add signals on the current folio, and listen for current folio changes
		addFolioSignals(getCurrentFolio());
		// This is registered only on the first activation, because activate calls onActivate just
		// once.
		_folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);
		
		// Send the init data
		return super.onActivate();
	}

	
	////////////////////////////////////////////////
	// FolioApiService implementation (protected) //
	////////////////////////////////////////////////

	@Override
	protected void sendFolioUpdate(JSONObject update, final Folio folio)
		throws JSONException
	{
		// Set the update data
		JSONObject envelope = new JSONObject();
		// The path becomes "readingService.currentFolio".
		envelope.put("update", update);
		
		// Send the update
		sendUpdate(envelope, "currentFolio");
	}
	
	@Override
	protected void init()
	{
		// The base setup runs before the change handler is created.
		super.init();
		
		// Initialize bound handlers
		_currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>()
			{
				@Override
				public void onDispatch(
					ChangeSignalMessage<Folio> message)
				{
					// The old value is passed so its signals can be detached before the new
					// folio's are attached.
					ReadingApi.this.onCurrentFolioChanged(
						message.getOldValue(), 
						message.getNewValue());
				}
			};
	}


	/////////////////////
	// Private Methods //
	/////////////////////
	
	private Folio getCurrentFolio()
	{
		// This can be null when no folio is shown.
		return _folioViewModel.getCurrentFolio();
	}
	
	/**
	 * Called when the view's folio changes.
	 * 
	 * @param oldFolio The previous folio.
	 * @param newFolio The new folio, or null if there is none.
	 */
	private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio)
	{
		// Remove old folio listeners
		removeFolioSignals(oldFolio);
		
		// New folio was set if not null
		if (newFolio != null)
		{
			// New folio listeners
			addFolioSignals(newFolio);
			
			// Send update json
			try
			{
				// This is reached only for a non-null new folio. A change to null detaches
				// listeners but sends nothing, so JS keeps the last folio. The "path" inside the
				// JSON is overwritten with the same service name.
				sendUpdate(getFolioUpdateJson(newFolio));
			}
			catch (JSONException ex)
			{
				// Listeners on the new folio stay attached even when the update could not be
				// built.
				DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);			
			}
		}		
	}

	/**
	 * Construct an update json for the given folio as the current folio. 
	 * 
	 * @param folio The folio to send as the current folio.
	 * @return The update json for the current folio.
	 * @throws JSONException
	 */
	private JSONObject getFolioUpdateJson(Folio folio)
			throws JSONException
	{
		// Initialize the json
		JSONObject json = new JSONObject();
		// This path is needed for the init array, which bypasses sendJsonUpdate.
		json.put("path", getName());
		
		// Initialize the update
		JSONObject update = new JSONObject();
		// Init and change updates share this shape, so JS reads both in the same way.
		update.put("currentFolio", getFolioJson(folio));
		json.put("update", update);
		
		// Return the json
		return json;
	}
}
