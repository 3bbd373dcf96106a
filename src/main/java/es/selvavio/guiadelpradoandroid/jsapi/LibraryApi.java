package es.selvavio.guiadelpradoandroid.jsapi;

import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;
import es.selvavio.guiadelpradoandroid.library.model.LibraryModel;
import es.selvavio.guiadelpradoandroid.model.Folio;
import es.selvavio.guiadelpradoandroid.signal.Signal;
import es.selvavio.guiadelpradoandroid.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Javascript-accessible service for the library.  It handles the
 * marshalling of library updates to the Javascript side.
 * 
 */
@Singleton
public class LibraryApi extends FolioApiService
{
	/** Library model for folios */
	private LibraryModel _libraryModel = null;

	/** Bound handler for removal of folios from the library */
	private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
	
	/** Bound handler for addition of folios to the library */
	private Signal.Handler<List<Folio>> _folioAddedHandler = null;
	
	
	//////////////////////
	// Constructors //
	//////////////////////
	
	@Inject
	LibraryApi(final LibraryModel libraryModel)
	{
		// The model is kept so onActivate and getInitJson can read its folio map.
		_libraryModel = libraryModel;
	}
	
	
	////////////////////
	// Public Methods //
	////////////////////

	@Override
	public String getName()
	{
		// This name is the mediator's lookup key for action destinations and the first segment of
		// every update path. It must match what the JS side uses.
		return "libraryService";
	}
	

	/////////////////////////////////////////////////
	// JsApiService implementation (protected/public) //
	/////////////////////////////////////////////////

	@Override
	public JSONObject onActivate()
	{
		// Init signal handlers
		init();
		
		// Initialize folio listeners if there is a folio map
		SignalingMap<String, Folio> folioMap = _libraryModel.getFolios();
		// When the model has no folio map at activation, no listeners are registered. Activation
		// runs only once, so the map is not checked again.
		if (folioMap != null)
		{
			// Listen for folio additions/removals
			folioMap.getAddSignal().add(_folioAddedHandler);
			// init() must have run first so these handler fields are non-null.
			folioMap.getRemoveSignal().add(_folioRemovedHandler);
			
			// Add listeners for all current folios
			for (Folio libraryFolio : folioMap.values())
			{
				// Folios already in the library get signals now; folios added later get them in
				// onFolioAdded.
				addFolioSignals(libraryFolio);
			}
		}
		
		// Send the init data
		return super.onActivate();
	}

	
	////////////////////////////////////////////////
	// FolioApiService implementation (protected) //
	////////////////////////////////////////////////

	@Override
	protected JSONObject getInitJson()
	{
		JSONObject initJson = null;
		try
		{
			// Initialize the JSON
			initJson = new JSONObject();
			// The init entry goes straight into the init array without passing through
			// sendJsonUpdate, so it has to carry its own path.
			initJson.put("path", getName());
			
			// Initialize the update
			JSONObject update = new JSONObject();
			
			// Initialize the folio map
			JSONArray folioMap = new JSONArray();
			
			// Get a copy of the library folio map, if there is one
			SignalingMap<String, Folio> modelFolios = _libraryModel.getFolios();
			// This iterates the result of clone() rather than the model's live map.
			Map<String, Folio> libraryFolios = modelFolios != null ? modelFolios.clone() : null;
			if (libraryFolios != null)
			{
				// Add all library models to the folio map
				for (Folio libraryFolio : libraryFolios.values())
				{
					folioMap.put(getFolioJson(libraryFolio));
				}
			}
			
			// Add the folio map to the update
			update.put("folioMap", folioMap);
			
			// Add the update to the json
			initJson.put("update", update);
		}

		// JSON parsing error
		catch (JSONException ex)
		{
			// If building fails, null is returned and the mediator leaves this service out of the
			// init array.
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
			initJson = null;
		}
		
		// Return the json
		return initJson;
	}
	
	/**
	 * The base setup runs before the handlers below are created.
	 */
	@Override
	protected void init()
	{
		super.init();
		
		// Initialize bound handlers
		_folioAddedHandler = new Signal.Handler<List<Folio>>()
		{
			@Override
			public void onDispatch(List<Folio> folios)
			{
				// The handlers are stored in fields so onActivate can add the same instances to
				// the signals.
				LibraryApi.this.onFolioAdded(folios);
			}
		};
		_folioRemovedHandler = new Signal.Handler<List<Folio>>()
		{
			@Override
			public void onDispatch(List<Folio> folios)
			{
				LibraryApi.this.onFolioRemoved(folios);
			}
		};
	}
	
	@Override
	protected void sendFolioUpdate(JSONObject update, final Folio folio)
		throws JSONException
	{
		// Set the update data
		JSONObject envelope = new JSONObject();
		// The folio data sits under "update", beneath a path that points at one folio.
		envelope.put("update", update);

		// Construct the path (with unique id)
		String path = "folioMap['" + folio.getId() + "']";
		// For a folio id "abc" the path becomes "libraryService.folioMap['abc']".
		sendUpdate(envelope, path);
	}

	
	/////////////////////
	// Private Methods //
	/////////////////////

	/**
	 * Send the folio map update with some addendum json, under the
	 * folioMap path.
	 * 
	 * @param addendum Addendum to folioMap json.
	 * @throws JSONException
	 */
	private void sendFolioMapUpdate(JSONObject addendum)
			throws JSONException
	{
		// The path becomes "libraryService.folioMap"; the addendum carries "add" or "remove".
		sendUpdate(addendum, "folioMap");
	}
	
	
	//////////////////////////
	// Event Handling Methods //
	//////////////////////////

	/**
	 * Called when folios are added to the library. 
	 * 
	 * @param folios The folios added.
	 */
	private void onFolioAdded(List<Folio> folios)
	{
		// An empty list still sends an update with an empty "add" array.
		try
		{
			// Add a folioMap adjustment field
			JSONObject addendum = new JSONObject();
			// Each entry is the full folio JSON, unlike removals, which send only ids.
			JSONArray foliosArray = new JSONArray();
			
			// Loop through the folios
			for (Folio folio : folios)
			{
				// Add folio signals
				addFolioSignals(folio);
				
				// Add array of folios
				foliosArray.put(getFolioJson(folio));
			}
			
			// Add the folio array
			addendum.put("add", foliosArray);
			
			// Send the folio map update
			sendFolioMapUpdate(addendum);
		}
		
		// JSON parsing error
		catch (JSONException ex)
		{
			// Signals attached before the failure stay attached, but no update is sent.
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
		}
	}
	
	/**
	 * Called when folios are removed from the library.
	 * 
	 * @param folios The folios removed.
	 */
	private void onFolioRemoved(List<Folio> folios)
	{
		// An empty list still sends an update with an empty "remove" array.
		try
		{
			// Add a folioMap adjustment field
			JSONObject addendum = new JSONObject();
			// Removals carry only folio ids, which the JS side uses as keys.
			JSONArray foliosArray = new JSONArray();
			
			// Loop through the folios
			for (Folio folio : folios)
			{
				// Remove folio signals
				removeFolioSignals(folio);
				
				// Add array of folio ids
				foliosArray.put(folio.getId());
			}
			
			// Add the folio array
			addendum.put("remove", foliosArray);
			
			// Send the folio map update
			sendFolioMapUpdate(addendum);
		}
		
		// JSON parsing error
		catch (JSONException ex)
		{
			// Signals removed before the failure stay removed, but no update is sent.
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
		}
	}
}
