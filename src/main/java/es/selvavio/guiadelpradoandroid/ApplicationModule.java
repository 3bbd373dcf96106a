/*
 * Supplies the application-wide values to Dagger. Context is the MainApplication passed to the
 * constructor, ObjectGraph is the graph that application holds, and AuthenticationProvider is the
 * EntitlementService object the graph supplies. The injects list must match INJECTS in the adapter
 * one for one, because the runtime reads the adapter's array.
 */
package es.selvavio.guiadelpradoandroid;

import android.content.Context;

import es.selvavio.guiadelpradoandroid.auth.AuthenticationProvider;
import es.selvavio.guiadelpradoandroid.entitlement.EntitlementService;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

/**
 * The application's Dagger module. Its adapter, ApplicationModule$$ModuleAdapter, is written by
 * hand: keep the two in step.
 */
@Module(
	injects = {
		es.selvavio.guiadelpradoandroid.jsapi.JsApiMediator.class,
		es.selvavio.guiadelpradoandroid.jsapi.LibraryApiMediator.class,
		es.selvavio.guiadelpradoandroid.jsapi.ReadingApiMediator.class,
		es.selvavio.guiadelpradoandroid.model.Folio.class,
		es.selvavio.guiadelpradoandroid.utils.ActivityLifecycleService.class,
		es.selvavio.guiadelpradoandroid.persistence.ApplicationOpenHelper.class,
		es.selvavio.guiadelpradoandroid.persistence.PersistenceManager.class,
		es.selvavio.guiadelpradoandroid.library.model.LibraryModel.class,
		es.selvavio.guiadelpradoandroid.folioview.model.FolioViewModel.class,
		EntitlementService.class,
		es.selvavio.guiadelpradoandroid.pdf.PdfManager.class,
		es.selvavio.guiadelpradoandroid.analytics.overlays.OverlayTracker.class,
		es.selvavio.guiadelpradoandroid.content.overlays.OverlayFactory.class
	}
)
public class ApplicationModule
{
	// Set once in the constructor; every provides method reads from it.
	private final MainApplication _application;

	public ApplicationModule(MainApplication application)
	{
		_application = application;
	}

	@Provides
	Context provideContext()
	{
		return _application;
	}

	@Provides
	ObjectGraph provideApplicationGraph()
	{
		// Returns null if asked before MainApplication.onCreate has stored the graph it creates
		// from this module.
		return _application.getApplicationGraph();
	}

	@Provides
	AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService)
	{
		// Hands back the argument itself: the EntitlementService is the AuthenticationProvider,
		// not a wrapper around it.
		return entitlementService;
	}
}
