package es.selvavio.guiadelpradoandroid.pdf;

import android.content.Context;

import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A PDF library: gives the documents, one per path, and runs their work on its worker thread.
 */
public abstract class PdfLibrary
{
	/** Application context */
	protected final Context _appContext;

	/** Whether the library could be initialized */
	protected boolean _initialized = false;

	/** The open documents by file path */
	protected final Map<String, PdfDocument> _pdfDocMap = new HashMap<String, PdfDocument>();

	public PdfLibrary(Context context)
	{
		// The application context, so the library holds no activity.
		_appContext = context.getApplicationContext();
	}

	/**
	 * The document for the path, with a reference added for the caller, or null when the library
	 * is not initialized.
	 */
	public abstract PdfDocument newPdfDocument(String filePath);

	/**
	 * Work for the documents runs here, off the UI thread.
	 */
	public abstract void postToWorkerThread(Runnable runnable);

	/** Closes and forgets every document */
	public synchronized void releaseResources()
	{
		// Iterates over a copy of the values, so the map itself is not iterated while documents
		// close.
		for (PdfDocument document : new ArrayList<PdfDocument>(_pdfDocMap.values()))
		{
			document.close();
		}
		// Cleared after closing. No document goes through Release here, so none would forget
		// itself.
		_pdfDocMap.clear();
	}

	/** Called when a document starts rendering a page */
	public void onGetPageBitmap(PdfDocument document)
	{
		DpsLog.d(DpsLogCategory.PDF, "PdfLibrary.onGetPageBitmap %s", document.getFilePath());
	}

	/** Takes a closed document out of the map */
	synchronized void forget(PdfDocument document)
	{
		_pdfDocMap.remove(document.getFilePath());
	}
}
