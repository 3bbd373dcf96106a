package es.selvavio.guiadelpradoandroid.pdf;

import es.selvavio.guiadelpradoandroid.image.RefCountedBitmap;

/**
 * A request for one page of a PDF document as a bitmap of a given size.
 */
public class PdfPageBitmapRequest
{
	/** Receives the rendered page, on the PDF worker thread; it owns the reference it gets, or null when the page could not be rendered */
	public interface Listener
	{
		void onPageBitmapReady(RefCountedBitmap bitmap);
	}

	public final int pageIndex;
	/**
	 * Pixel size of the bitmap the page is rendered to; the tests get a 30x40 page for a 30x40
	 * request.
	 */
	public final int width;
	public final int height;
	/**
	 * Called at most once per pending render, and never after a cancel.
	 */
	public final Listener listener;

	public PdfPageBitmapRequest(int pageIndex, int width, int height, Listener listener)
	{
		this.pageIndex = pageIndex;
		this.width = width;
		this.height = height;
		this.listener = listener;
	}
}
