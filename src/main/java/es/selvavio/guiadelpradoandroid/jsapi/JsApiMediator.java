package es.selvavio.guiadelpradoandroid.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import es.selvavio.guiadelpradoandroid.MainApplication;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;
import es.selvavio.guiadelpradoandroid.utils.Version;
import es.selvavio.guiadelpradoandroid.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Main class for the application JavaScript interface.
 * 
 */
public class JsApiMediator
{
	///////////////////
	// Static fields //
	///////////////////
	
	/**
	 * Size of message chunks for partial input.
	 */
	public static int MESSAGE_CHUNK_SIZE = 1 * 1024 * 1024;  // 1 M

	
	//////////////////
	// Injected Fields //
	//////////////////
	
	/** Threading utilities (injected) */
	@Inject ThreadUtils _threadUtils;


	///////////////////
	// Instance fields //
	///////////////////
	
	/** Array of services exposed to the javascript API */
	protected Map<String, JsApiService> _services = 
			new LinkedHashMap<String, JsApiService>();
	
	/** The javascript bridge location for the api (received from JS) */
	private String _bridgeLocation = null;
	
	/** The api version (received from JS) */
	private Version _apiVersion = null;
	
	/** The api identifier (received from JS) */
	private String _apiId = null;
	
	/** Whether this api can send large messages to JS in pieces */
	private Boolean _canSendPartialInput = null;
	
	/** 
	 * The WebView for the web application. The JS Bridge (input() method) is 
	 * injected into this via loadUrl(). 
	 */
	private WebView _webView = null;
	
	
	/////////////////
	// Constructor //
	/////////////////
	
	/** Construct the processor */
	public JsApiMediator(WebView webView)
	{
		// Save the web view
		_webView = webView;
		
		// Injection
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	
	//////////////////////////
	// Bridge implementation //
	//////////////////////////

	/**
	 * Receive data from the JS side of the bridge and parse it into one or more
	 * service requests. Only called by the Javascript bridge.
	 * 
	 * @param data The JSON data passed from the bridge
	 */
	@JavascriptInterface
	public void out(String data)
	{
		// WebView calls this on a background thread, not the UI thread. Anything sent back is
		// posted through sendToBridge. Any JSONException ends the whole call, logs the raw data
		// and sends nothing back to JS.
		try
		{
			// Parse the data
			JSONTokener tokener = new JSONTokener(data);
			// Only the first JSON value is read; any text after it is ignored. A root that is
			// neither an array nor an object is dropped without a log.
			Object root = tokener.nextValue();
			
			// Parse as an array
			if (root instanceof JSONArray)
			{
				// Cast to array
				JSONArray rootArray = (JSONArray) root;
				
				// Extract the items
				int items = rootArray.length();
				// Items run in array order. If one item fails, the items before it have already
				// taken effect and the items after it are skipped.
				for (int i=0; i < items; i++)
				{
					// Every array element must be an object; any other element throws and ends the
					// loop.
					JSONObject item = rootArray.getJSONObject(i);
					processJson(item);
				}
			}
			
			// Parse as a single object
			else if (root instanceof JSONObject)
			{
				// A single object behaves exactly like a one-element array.
				processJson((JSONObject) root);
			}
		}
		
		// JSON parsing error
		catch (JSONException ex)
		{
			// The raw payload goes into the log, so large or sensitive messages appear there in
			// full.
			DpsLog.e(
				DpsLogCategory.JS_BRIDGE, 
				"Can't parse JSON data from bridge: %s", 
				data);
		}
	}
	
	
	///////////
	// Hooks //
	///////////

	/**
	 * Return the JS event type send when the app requests initialization
	 * of this API.
	 * 
	 * @return The initialization type string.
	 */
	protected String getJsApiReadyEventType()
	{
		// Subclasses return the event type that processJson matches for the ready event.
		return "";
	}
	
	/**
	 * Return the JS event type send when the app sends actions
	 * 
	 * @return The actions type string.
	 */
	protected String getJsApiActionsEventType()
	{
		// Subclasses return the event type that processJson matches for action batches.
		return "";
	}
	
	
	//////////////////////
	// Public Methods //
	//////////////////////
	
	/** 
	 * Send a JSON update to the JS interface. This is called by the services
	 * attached to this interface.
	 * 
	 * @param update The JSON update that the service wants to send.
	 * @param path The path relative to the service.
	 */
	public void sendJsonUpdate(JSONObject update, String path)
	{
		// This writes into the caller's object and replaces any existing "path". JsApiService
		// passes the same object to each mediator in turn.
		try
		{
			// Wrap the update in an array and set its path
			update.put("path", path);
			// The JS input() side takes an array, so even a single update is wrapped.
			JSONArray updateArray = new JSONArray();
			updateArray.put(update);
			
			// Send the update
			sendToBridge(updateArray, "_update");
		}
		catch (JSONException ex)
		{
			// If building the update fails, nothing is sent.
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
		}
	}
	
	
	///////////////////
	// Private Methods //
	///////////////////
	
	/**
	 * Initialize the API services
	 */
	private void initializeServices()
	{
		// Construct a JsonArray of all services to initialize
		JSONArray initArray = new JSONArray();
		// LinkedHashMap keeps insertion order, so the init array follows the order of the put
		// calls in the subclass constructor.
		for (JsApiService service : _services.values())
		{
			// Set the API and add to array
			JSONObject json = service.activate(this);
			// activate returns null when a service's init JSON cannot be built; that service is
			// left out instead of sending a null entry.
			if (json != null)
			{
				initArray.put(json);
			}
		}
		
		// Send the initialization array
		sendToBridge(initArray, "_initialize");
	}
	
	/**
	 * Process the JS JSON message.
	 * 
	 * @param message The JS JSON message.
	 * @throws JSONException 
	 */
	private void processJson(JSONObject message)
			throws JSONException
	{
		// Get the js event type
		JSONObject jsEvent = message.getJSONObject("event");
		// A missing "event" or "type" throws, and out() then abandons the rest of the batch.
		String jsEventType = jsEvent.getString("type");
		
		// Parse bridge location
		if (jsEventType.equals("BridgeInitialized"))
		{
			// sendToBridge writes this value into the script as the receiver of input().
			// BridgeInitialized therefore has to arrive before anything is sent.
			_bridgeLocation = jsEvent.getString("bridgeLocation");
		}
		
		// Parse library ready event
		else if (jsEventType.equals(getJsApiReadyEventType()))
		{
			// Read the api version, id
			_apiVersion = Version.fromString(jsEvent.getString("version"));
			// The version must be set before initializeServices, because the send path reads it in
			// canSendPartialInput.
			_apiId = jsEvent.getString("id");
			
			// Log the ready event
			DpsLog.v(
				DpsLogCategory.JS_BRIDGE,
				"%s: version: %s id: %s",
				getJsApiReadyEventType(),
				_apiVersion,
				_apiId);
			
			// Initialize library
			initializeServices();
		}
		
		// Parse library actions event
		else if (jsEventType.equals(getJsApiActionsEventType()))
		{
			// Loop through the actions
			JSONArray actionsArray = jsEvent.getJSONArray("actions");
			// Actions are handled in order. One malformed action throws and skips the actions
			// after it.
			int numCalls = actionsArray.length();
			for (int i=0; i < numCalls; i++)
			{
				// Get the action and destination
				JsApiAction action = new JsApiAction(actionsArray.getJSONObject(i));
				
				// Pass the action to the appropriate service.
				// *** We only process the action if its for a known service. ***
				if (_services.containsKey(action.getDestination()))
				{
					// An action whose destination is not a registered service name is dropped
					// silently. Names are matched case-sensitively against getName().
					_services.get(action.getDestination()).processAction(action);
				}
			}
		}
	}
	
	/**
	 * Return whether this js api can send input to the bridge in 
	 * separate parts. 
	 */
	private boolean canSendPartialInput()
	{
		// Cache the partial input capability
		if (_canSendPartialInput == null)
		{
			// This is decided once, on the first send, and later ready events do not change it.
			// Versions at or below 1.0 give false; for example, 1.0 gives false and 1.1 gives
			// true.
			_canSendPartialInput = _apiVersion.compareTo(new Version(1, 0)) > 0;
		}
		// The cached Boolean is auto-unboxed here.
		return _canSendPartialInput;
	}
	
	/**
	 * Push data to the bridge. This is asynchronous since it calls the UI
	 * thread to load a URL.
	 * 
	 * @param jsonArray The json array to send.
	 * @param method The api method to receive the input (_initialize or
	 * _update).
	 */
	private void sendToBridge(JSONArray jsonArray, String method)
	{
		// Initialize the message for conversion to a String
		final String messageString = jsonArray.toString();
		
		// Large messages aren't split; the whole message is sent below
		if (canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE)
		{
		}
		
		// Submit the message to the main thread for processing.
		// Format the input args
		_threadUtils.runOnUiThread(new Runnable()
		{
			// WebView methods must run on the UI thread. The JSON text is inlined as a JS literal,
			// and method is wrapped in single quotes. For example, this produces
			// "javascript:bridge.input([...],'_update')". Locale.US makes formatting independent
			// of the device locale.
			@Override
			public void run()
			{
				// *** Note that we inject the Javascript by calling
				// loadUrl() on the UI thread ***
				_webView.loadUrl(String.format(
					Locale.US,
					"javascript:%s.input(%s,'%s')", 
					_bridgeLocation,
					messageString,
					method));
			}
		});
	}
	
	// Public properties
	//////////////////
	
	/**
	 * Get the id of the js api used by this mediator.
	 */
	public String getId()
	{
		// This is null until the ready event has been processed.
		return _apiId;
	}
	
}
