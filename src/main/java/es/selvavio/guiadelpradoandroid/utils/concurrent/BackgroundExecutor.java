/*
 * Queues each runnable on one daemon thread named background, started on first use, so tasks run
 * one at a time in the order submitted and never keep the JVM alive.
 */
package es.selvavio.guiadelpradoandroid.utils.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread, on one background thread.
 */
@Singleton
public class BackgroundExecutor
{
	private final ExecutorService _executor = Executors.newSingleThreadExecutor(runnable ->
	{
		Thread thread = new Thread(runnable, "background");
		thread.setDaemon(true);
		return thread;
	});

	@Inject
	public BackgroundExecutor()
	{
	}

	public void execute(Runnable runnable)
	{
		_executor.execute(runnable);
	}
}
