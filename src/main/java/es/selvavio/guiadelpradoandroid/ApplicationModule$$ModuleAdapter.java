/*
 * Registers ApplicationModule with the Dagger runtime. The constructor passes the inject keys and
 * flags to ModuleAdapter, and getBindings adds one ProvidesBinding for each provides method, keyed
 * by the provided type's name. Each binding holds the module and forwards get() to the matching
 * module method. Because the bindings are NOT_SINGLETON, the module method runs again on every
 * get. The AuthenticationProvider binding is the only one with a dependency: attach resolves the
 * EntitlementService binding, getDependencies reports it, and get passes its value to the module,
 * so attach must run before get.
 */
package es.selvavio.guiadelpradoandroid;

import android.content.Context;

import es.selvavio.guiadelpradoandroid.auth.AuthenticationProvider;
import es.selvavio.guiadelpradoandroid.entitlement.EntitlementService;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter for ApplicationModule, written by hand (dagger-compiler is not used): the
 * injectable types and the provides bindings of the module.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule>
{
	/** Keys of the module's injects; interfaces would take their plain key */
	private static final String[] INJECTS = {
		"members/es.selvavio.guiadelpradoandroid.jsapi.JsApiMediator",
		"members/es.selvavio.guiadelpradoandroid.jsapi.LibraryApiMediator",
		"members/es.selvavio.guiadelpradoandroid.jsapi.ReadingApiMediator",
		"members/es.selvavio.guiadelpradoandroid.model.Folio",
		"members/es.selvavio.guiadelpradoandroid.utils.ActivityLifecycleService",
		"members/es.selvavio.guiadelpradoandroid.persistence.ApplicationOpenHelper",
		"members/es.selvavio.guiadelpradoandroid.persistence.PersistenceManager",
		"members/es.selvavio.guiadelpradoandroid.library.model.LibraryModel",
		"members/es.selvavio.guiadelpradoandroid.folioview.model.FolioViewModel",
		"members/es.selvavio.guiadelpradoandroid.entitlement.EntitlementService",
		"members/es.selvavio.guiadelpradoandroid.pdf.PdfManager",
		"members/es.selvavio.guiadelpradoandroid.analytics.overlays.OverlayTracker",
		"members/es.selvavio.guiadelpradoandroid.content.overlays.OverlayFactory",
	};
	/**
	 * Empty arrays: this module sets up no static injections and includes no other modules.
	 */
	private static final Class<?>[] STATIC_INJECTIONS = { };
	private static final Class<?>[] INCLUDES = { };

	public ApplicationModule$$ModuleAdapter()
	{
		// Not overriding, complete, not a library
		super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
	}

	/**
	 * Keys are the fully qualified names of the provided types, which is the form the Linker looks
	 * bindings up by. A key that differs from the type's name leaves that type unbound.
	 */
	@Override
	public void getBindings(BindingsGroup bindings, ApplicationModule module)
	{
		bindings.contributeProvidesBinding("android.content.Context",
				new ProvideContextAdapter(module));
		bindings.contributeProvidesBinding("dagger.ObjectGraph",
				new ProvideApplicationGraphAdapter(module));
		bindings.contributeProvidesBinding("es.selvavio.guiadelpradoandroid.auth.AuthenticationProvider",
				new ProvideAuthenticationProviderAdapter(module));
	}

	/**
	 * Context binding: each get returns whatever provideContext returns, with no caching.
	 */
	public static final class ProvideContextAdapter extends ProvidesBinding<Context>
			implements Provider<Context>
	{
		private final ApplicationModule module;

		public ProvideContextAdapter(ApplicationModule module)
		{
			super("android.content.Context", NOT_SINGLETON,
					"es.selvavio.guiadelpradoandroid.ApplicationModule", "provideContext");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public Context get()
		{
			return module.provideContext();
		}
	}

	/**
	 * ObjectGraph binding, so injected classes can ask for the graph itself.
	 */
	public static final class ProvideApplicationGraphAdapter extends ProvidesBinding<ObjectGraph>
			implements Provider<ObjectGraph>
	{
		private final ApplicationModule module;

		public ProvideApplicationGraphAdapter(ApplicationModule module)
		{
			super("dagger.ObjectGraph", NOT_SINGLETON,
					"es.selvavio.guiadelpradoandroid.ApplicationModule", "provideApplicationGraph");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public ObjectGraph get()
		{
			return module.provideApplicationGraph();
		}
	}

	public static final class ProvideAuthenticationProviderAdapter extends ProvidesBinding<AuthenticationProvider>
			implements Provider<AuthenticationProvider>
	{
		private final ApplicationModule module;
		/**
		 * Null until attach runs; get depends on it having been set.
		 */
		private Binding<EntitlementService> entitlementService;

		public ProvideAuthenticationProviderAdapter(ApplicationModule module)
		{
			super("es.selvavio.guiadelpradoandroid.auth.AuthenticationProvider", NOT_SINGLETON,
					"es.selvavio.guiadelpradoandroid.ApplicationModule", "provideAuthenticationProvider");
			this.module = module;
			setLibrary(false);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker)
		{
			// Asks the Linker for the EntitlementService binding and names ApplicationModule as
			// the one that requires it. The binding's class loader is used to load the key's
			// class.
			entitlementService = (Binding<EntitlementService>) linker.requestBinding(
					"es.selvavio.guiadelpradoandroid.entitlement.EntitlementService",
					ApplicationModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
		{
			// Reporting the dependency lets the graph link and check EntitlementService together
			// with this binding.
			getBindings.add(entitlementService);
		}

		@Override
		public AuthenticationProvider get()
		{
			// Each call fetches a fresh value from the EntitlementService binding and hands it to
			// the module.
			return module.provideAuthenticationProvider(entitlementService.get());
		}
	}
}
