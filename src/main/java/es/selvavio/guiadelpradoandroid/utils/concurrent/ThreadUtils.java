package es.selvavio.guiadelpradoandroid.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Threading helpers.
 */
@Singleton
public class ThreadUtils
{
	private final Handler _mainHandler = new Handler(Looper.getMainLooper());

	@Inject
	public ThreadUtils()
	{
	}

	/** Posts the runnable to the main looper */
	public void runOnUiThread(Runnable runnable)
	{
		// Always posted, even from the main thread, so the runnable runs after the current task.
		_mainHandler.post(runnable);
	}
}
