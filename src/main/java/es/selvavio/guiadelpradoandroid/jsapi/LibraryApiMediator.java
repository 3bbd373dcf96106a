package es.selvavio.guiadelpradoandroid.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Handles marshalling of JavaScript library requests.
 * 
 */
public class LibraryApiMediator extends JsApiMediator
{
	
	//////////////////
	// Injected Fields //
	//////////////////

	/** Authentication service (injected) */
	@Inject AuthenticationApi _authenticationApi;
	
	/** Library service (injected) */
	@Inject LibraryApi _libraryApi;
	
	/** Transaction service (injected) */
	@Inject TransactionApi _transactionApi;
	
	/** Dialog service (injected) */
	@Inject DialogApi _dialogApi;
	
	/** Device service (injected) */
	@Inject DeviceApi _deviceApi;
	
	/** Settings service (injected) */
	@Inject SettingsApi _settingsApi;
	
	/** Configuration service (injected) */
	@Inject ConfigurationApi _configurationApi;

	/** Analytics service (injected) */
	@Inject AnalyticsApi _analyticsApi;
	
	
	/////////////////
	// Constructor //
	/////////////////
	
	/** Construct the mediator */
	public LibraryApiMediator(WebView webView)
	{
		// Superclass construction (also performs injection)
		super(webView);
		
		// Add services to the base class mediator
		_services.put(_authenticationApi.getName(), _authenticationApi);
		// Dagger has already filled these fields inside super(), which is why they can be read
		// here. They must not be given initializers, because those would run after super() and
		// overwrite the injected values.
		_services.put(_libraryApi.getName(), _libraryApi);
		// Keys come from getName(). If two services share a name, the later put replaces the
		// earlier one.
		_services.put(_transactionApi.getName(), _transactionApi);
		_services.put(_dialogApi.getName(), _dialogApi);
		_services.put(_deviceApi.getName(), _deviceApi);
		_services.put(_configurationApi.getName(), _configurationApi);
		_services.put(_analyticsApi.getName(), _analyticsApi);
		// The put order here sets the order of the services in the init array.
		_services.put(_settingsApi.getName(), _settingsApi);		
	}

	
	///////////
	// Hooks //
	///////////
	
	@Override
	protected String getJsApiReadyEventType()
	{
		// This must equal the event type the JS library sends when it is ready.
		return "LibraryAPIReady";
	}
	
	@Override
	protected String getJsApiActionsEventType()
	{
		// This must equal the event type the JS library uses for action batches.
		return "LibraryAPIActions";
	}
}
