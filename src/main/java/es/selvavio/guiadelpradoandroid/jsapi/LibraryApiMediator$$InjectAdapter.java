/*
 * Sets the eight service fields of a LibraryApiMediator, then the inherited JsApiMediator members,
 * from bindings the linker resolves in attach. No provide key is given, so the graph never
 * constructs this mediator. Instead the LibraryApiMediator constructor calls super, which injects
 * this instance, so these fields are set before that constructor reads them to register each
 * service by name in the services map. attach must precede getDependencies and injectMembers,
 * which use the bindings it stores.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger adapter for LibraryApiMediator
 * 
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator> 
		implements MembersInjector<LibraryApiMediator>
{
	private Binding<AuthenticationApi> _authenticationApi;
	private Binding<LibraryApi> _libraryApi;
	private Binding<TransactionApi> _transactionApi;
	private Binding<DialogApi> _dialogApi;
	private Binding<DeviceApi> _deviceApi;
	private Binding<SettingsApi> _settingsApi;
	private Binding<ConfigurationApi> _configurationApi;
	private Binding<AnalyticsApi> _analyticsApi;
	/**
	 * Members binding for JsApiMediator, used to set the inherited _threadUtils field after the
	 * subclass fields are assigned.
	 */
	private Binding<JsApiMediator> supertype;

	
	public LibraryApiMediator$$InjectAdapter()
	{
		super(null, 
			"members/es.selvavio.guiadelpradoandroid.jsapi.LibraryApiMediator", 
			false,
			LibraryApiMediator.class);
	}
	

	@Override
	public void attach(Linker linker)
	{
		// Request the sub-bindings
		_authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding(
				"es.selvavio.guiadelpradoandroid.jsapi.AuthenticationApi", 
				LibraryApiMediator.class);
		_libraryApi = (Binding<LibraryApi>) linker.requestBinding(
				"es.selvavio.guiadelpradoandroid.jsapi.LibraryApi", 
				LibraryApiMediator.class);
		_transactionApi = (Binding<TransactionApi>) linker.requestBinding(
				"es.selvavio.guiadelpradoandroid.jsapi.TransactionApi", 
				LibraryApiMediator.class);
		_dialogApi = (Binding<DialogApi>) linker.requestBinding(
				"es.selvavio.guiadelpradoandroid.jsapi.DialogApi", 
				LibraryApiMediator.class);
		_deviceApi = (Binding<DeviceApi>) linker.requestBinding(
				"es.selvavio.guiadelpradoandroid.jsapi.DeviceApi", 
				LibraryApiMediator.class);
		_settingsApi = (Binding<SettingsApi>) linker.requestBinding(
				"es.selvavio.guiadelpradoandroid.jsapi.SettingsApi", 
				LibraryApiMediator.class);
		_configurationApi = (Binding<ConfigurationApi>) linker.requestBinding(
				"es.selvavio.guiadelpradoandroid.jsapi.ConfigurationApi", 
				LibraryApiMediator.class);
		_analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding(
				"es.selvavio.guiadelpradoandroid.jsapi.AnalyticsApi",
				LibraryApiMediator.class);
		// Requests the members key rather than a provide key, since only JsApiMediator's field
		// injection is needed, not a new instance.
		supertype = (Binding<JsApiMediator>) linker.requestBinding(
				"members/es.selvavio.guiadelpradoandroid.jsapi.JsApiMediator", 
				LibraryApiMediator.class, 
				false, 
				true);
	}
	
	/**
	 * Every dependency goes into injectMembersBindings because this binding constructs nothing and
	 * only assigns fields.
	 */
	@Override
	public void getDependencies(
		Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Add the bindings to be injected
		injectMembersBindings.add(_authenticationApi);
		injectMembersBindings.add(_libraryApi);
		injectMembersBindings.add(_transactionApi);
		injectMembersBindings.add(_dialogApi);
		injectMembersBindings.add(_deviceApi);
		injectMembersBindings.add(_settingsApi);
		injectMembersBindings.add(_configurationApi);
		injectMembersBindings.add(_analyticsApi);

		// Add the supertypes
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(LibraryApiMediator instance)
	{
		// Inject the binding
		instance._authenticationApi = _authenticationApi.get();
		// For a @Singleton service such as LibraryApi, get returns the one graph-wide instance, so
		// several mediators can share it; this is why a service's activate adds each mediator to
		// its own set.
		instance._libraryApi = _libraryApi.get();
		instance._transactionApi = _transactionApi.get();
		instance._dialogApi = _dialogApi.get();
		instance._deviceApi = _deviceApi.get();
		instance._settingsApi = _settingsApi.get();
		instance._configurationApi = _configurationApi.get();
		instance._analyticsApi = _analyticsApi.get();

		// Inject into supertypes
		supertype.injectMembers(instance);
	}

}
