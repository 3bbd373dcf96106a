package es.selvavio.guiadelpradoandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import es.selvavio.guiadelpradoandroid.persistence.ApplicationOpenHelper;
import es.selvavio.guiadelpradoandroid.utils.ActivityLifecycleService;
import es.selvavio.guiadelpradoandroid.utils.Version;

import dagger.ObjectGraph;

/**
 * The application: builds the object graph and follows the activities.
 */
public class MainApplication extends Application
{
	/** Version of the viewer that the pages are told about */
	public static final Version VIEWER_VERSION = new Version(1, 0);

	/**
	 * Set in onCreate. Until then getApplication and getAppContext give null, and
	 * getCurrentActivity throws.
	 */
	private static MainApplication _application = null;

	private ObjectGraph _applicationGraph = null;

	private ActivityLifecycleService _activityLifecycleService = null;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set before the graph is built, so code that runs while it is being built finds the
		// application.
		_application = this;

		_applicationGraph = ObjectGraph.create(new ApplicationModule(this));

		// Comes after the graph exists, since the service is taken from it. Registering it is what
		// lets getCurrentActivity follow the activities.
		_activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
		registerActivityLifecycleCallbacks(_activityLifecycleService);
	}

	@Override
	public void onTerminate()
	{
		// Frees the database helper, the one instance a process may have at a time
		_applicationGraph.get(ApplicationOpenHelper.class).close();
		super.onTerminate();
	}

	public static MainApplication getApplication()
	{
		return _application;
	}

	public static Context getAppContext()
	{
		return _application;
	}

	/** The resumed activity, or null when none is */
	public static Activity getCurrentActivity()
	{
		// Throws NullPointerException if called before onCreate.
		return _application._activityLifecycleService.getCurrentActivity();
	}

	public ObjectGraph getApplicationGraph()
	{
		return _applicationGraph;
	}
}
