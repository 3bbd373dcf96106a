/*
 * STAND-IN for the native PDF renderer that the app bundles (not rebuilt here): only the members
 * that TetraPdfLibrary and TetraPdfDocument call. The viewer: runs posted work on one worker thread.
 */
package com.adobe.reader;

import android.content.Context;

import es.selvavio.guiadelpradoandroid.pdf.TetraPdfLibrary;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ARViewer
{
	private final ExecutorService _worker = Executors.newSingleThreadExecutor(runnable ->
	{
		Thread thread = new Thread(runnable, "pdf-worker");
		thread.setDaemon(true);
		return thread;
	});

	public ARViewer(Context context, TetraPdfLibrary pdfLibrary)
	{
	}

	public void postToWorkerThread(Runnable runnable)
	{
		_worker.execute(runnable);
	}

	/** The stand-in caches nothing */
	public void trimCache(ARDocViewManager viewManager)
	{
	}
}
