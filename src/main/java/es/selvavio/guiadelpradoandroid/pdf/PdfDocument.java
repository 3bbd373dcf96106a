package es.selvavio.guiadelpradoandroid.pdf;

import android.graphics.Bitmap;

import es.selvavio.guiadelpradoandroid.image.RefCountedBitmap;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A PDF document of a library, shared by reference count: the last Release closes it and takes it
 * out of the library. One page render may be pending at a time.
 */
public abstract class PdfDocument
{
	protected final PdfLibrary _pdfLibrary;

	/** Whether a page render is pending */
	protected final AtomicBoolean _renderPending = new AtomicBoolean(false);

	/** Whether the renderer has opened the document */
	protected volatile boolean _opened = false;

	private final String _filePath;
	/**
	 * Starts at zero; newPdfDocument adds the caller's reference.
	 */
	private final AtomicInteger _refCount = new AtomicInteger(0);

	public PdfDocument(PdfLibrary pdfLibrary, String filePath)
	{
		_pdfLibrary = pdfLibrary;
		_filePath = filePath;
	}

	public String getFilePath()
	{
		return _filePath;
	}

	public void AddRef()
	{
		_refCount.incrementAndGet();
	}

	/** Drops a reference; the last one closes the document and takes it out of the library */
	public void Release()
	{
		// Only the call that brings the count to zero closes the document.
		if (_refCount.decrementAndGet() == 0)
		{
			close();
			// Forgotten after closing, so the library's map no longer gives this closed document.
			_pdfLibrary.forget(this);
		}
	}

	/** Cancels a pending render and closes the document */
	public synchronized void close()
	{
		// Cancelled first, so the pending request gets nothing from a document being closed.
		cancelGetPageBitmap();
		_opened = false;
	}

	/** Starts rendering the requested page; the request gets it on the worker thread */
	public abstract void getPageBitmapAsync(PdfPageBitmapRequest request);

	public abstract RefCountedBitmap getPageBitmapSync(PdfPageBitmapRequest request);

	/** Cancels the pending render: its request gets nothing */
	public abstract void cancelGetPageBitmap();

	/**
	 * Called by the renderer with a finished page: ends the pending render and hands the page to
	 * the request, unless the render was cancelled. A null bitmap means the page could not be
	 * rendered: the request gets null.
	 */
	public void onPageBitmapReady(PdfPageBitmapRequest request, Bitmap bitmap)
	{
		// getAndSet lets a page through at most once per pending render; a page arriving after a
		// cancel finds false.
		if (_renderPending.getAndSet(false))
		{
			// The request owns the new reference. A null bitmap is passed on as null.
			request.listener.onPageBitmapReady(bitmap == null ? null : new RefCountedBitmap(bitmap));
		}
		else if (bitmap != null)
		{
			// No one owns a page that arrives after a cancel, so its memory is freed here.
			bitmap.recycle();
		}
	}
}
