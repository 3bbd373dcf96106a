/*
 * Once registered as an application's lifecycle callbacks, keeps the most recently resumed
 * activity and clears it when that same activity pauses; every other callback does nothing.
 */
package es.selvavio.guiadelpradoandroid.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the application's activities and knows the one that is resumed.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks
{
	/**
	 * Volatile, so a read from any thread sees the latest write made by a callback.
	 */
	private volatile Activity _currentActivity = null;

	@Inject
	public ActivityLifecycleService()
	{
	}

	/** The resumed activity, or null when none is */
	public Activity getCurrentActivity()
	{
		return _currentActivity;
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		_currentActivity = activity;
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		// Cleared only when the pausing activity is the recorded one, so if B resumes before A's
		// pause arrives, A's pause does not wipe B.
		if (_currentActivity == activity)
		{
			_currentActivity = null;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
	}
}
