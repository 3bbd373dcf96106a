package es.selvavio.guiadelpradoandroid.jsapi;

import com.google.common.base.Strings;

import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * Base class for services provided to the Javascript API. 
 *
 */
public abstract class JsApiService
{
	/** Whether the service has been activated */
	protected boolean _active = false;
	
	/** Set of mediators using the service */
	protected Set<JsApiMediator> _mediators = 
			new CopyOnWriteArraySet<JsApiMediator>();


	//////////////////////////
	// Public Initialization //
	//////////////////////////
	
	/**
	 * Activate the service state and return the initialization json
	 * for the service.
	 * 
	 * @param mediator The mediator for the library instance
	 * @return The initialization json for the service.
	 */
	public JSONObject activate(JsApiMediator mediator)
	{
		// Add the mediator
		_mediators.add(mediator);
		
		// Activate the service
		JSONObject json = null;
		// Only the first activation runs onActivate and registers listeners. Later mediators only
		// get getInitJson, so listeners are added once per service instance. _active is not reset
		// here.
		if (!_active)
		{
			// Mark the service as active
			_active = true;
			
			// Do on activation 
			json = onActivate();
		}
		else
		{
			// Return the init json
			json = getInitJson();
		}
		// This can be null when the subclass fails to build its JSON. initializeServices then
		// leaves the service out.
		return json;
	}
	
	/** 
	 * Allow subclasses to add activation logic. Override to do things like
	 * register handlers on models. Subclasses can call super.onActivate to 
	 * use the default initialization json behavior. 
	 * 
	 * @return The initialization json for the service.
	 */
	public JSONObject onActivate()
	{
		// This is the default when no extra activation work is needed.
		return getInitJson();
	}
	

	////////////////////////
	// Public Message Loop //
	////////////////////////
	
	/**
	 * Process a JS action contained in the JS message.
	 * 
	 * @param action The action to process.
	 */
	public void processAction(JsApiAction action)
	{
		// Add
		if (action.action.equals("add"))
		{
			// add and call do nothing unless a subclass overrides them.
			add(action);
		}
		
		// Call
		else if (action.action.equals("call"))
		{
			call(action);
		}
		
		// Invalid action
		else
		{
			// Unknown action names are only logged; JS gets no error back.
			DpsLog.w(
				DpsLogCategory.JS_BRIDGE, 
				"Unknown JS action: %s", 
				action.action);
		}
	}
	
	
	/////////////////////
	// Protected Services //
	/////////////////////
	
	/**
	 * Send the update without a path beneath this service.
	 * 
	 * @param update The main content of the update.
	 */
	protected void sendUpdate(JSONObject update)
	{
		// A null path means the update is addressed to the service name alone.
		sendUpdate(update, null);
	}
	
	/**
	 * Send the update, optionally adding a path reference beneath this
	 * service to the update.
	 * 
	 * @param update The main content of the update.
	 * @param path The path relative to this service, or null if there is
	 * no relative path.
	 */
	protected void sendUpdate(JSONObject update, String path)
	{
		// Before the first activation, updates are dropped and not queued.
		if (_active)
		{
			// Set the path relative to the service
			String servicePath = getName();
			// A null or empty path leaves just the name. Otherwise the name is joined with a dot,
			// so "libraryService" plus "folioMap" gives "libraryService.folioMap".
			if (!Strings.isNullOrEmpty(path))
			{
				servicePath = servicePath + "." + path;
			}
			
			// Send the update to all mediators
			for (JsApiMediator mediator : _mediators)
			{
				// CopyOnWriteArraySet iterates over a snapshot, so a mediator added during this
				// loop misses this update. Adding the same mediator twice stores it once.
				mediator.sendJsonUpdate(update, servicePath);
			}
		}
	}
	
	
	///////////////////
	// Public Methods //
	///////////////////
	
	/**
	 * Return the name of the service.
	 */
	public abstract String getName();
	

	////////////////////
	// Protected Messenger //
	////////////////////
	
	/** 
	 * Add an item to this service. 
	 * @param action The js action causing the add.
	 */
	protected void add(JsApiAction action)
	{
	}
	
	/** 
	 * Call a method on this service. 
	 * @param action The js action causing the call.
	 */
	protected void call(JsApiAction action)
	{
	}
	
	/**
	 * Return the initialization json object for the service.  Override
	 * to generate a JSON object which will initialize the service. This
	 * is called when a mediator activates the service.
	 * 
	 * @return The service's initialization JSON object.
	 */
	protected abstract JSONObject getInitJson();
}
