/*
 * Checks the PdfLibrary obtained from the app's PdfManager. Documents are cached per path and
 * reference-counted, and page bitmaps are rendered on a worker thread and delivered to a listener.
 * A pending render can be cancelled, or dropped by releaseResources. The helpers post tasks to the
 * worker: holdWorker blocks it on a latch so that requests queue up behind, and flushWorker waits
 * until tasks posted earlier have run, which lets a test assert that a listener got nothing. The
 * PDFs are empty temp files, yet pages still come back at the requested size.
 */
package es.selvavio.guiadelpradoandroid.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.selvavio.guiadelpradoandroid.MainApplication;
import es.selvavio.guiadelpradoandroid.image.RefCountedBitmap;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfTest
{
	private final PdfLibrary _library =
			MainApplication.getApplication().getApplicationGraph().get(PdfManager.class).getPdfLibrary();

	/** Receives pages, with the thread they came on */
	private static class Pages implements PdfPageBitmapRequest.Listener
	{
		/**
		 * Filled on the delivering thread and read on the test thread; each entry holds the bitmap
		 * and that thread.
		 */
		final LinkedBlockingQueue<Object[]> received = new LinkedBlockingQueue<Object[]>();

		@Override
		public void onPageBitmapReady(RefCountedBitmap bitmap)
		{
			received.add(new Object[] { bitmap, Thread.currentThread() });
		}

		Object[] next() throws InterruptedException
		{
			// Returns null if nothing arrives within 5 seconds.
			return received.poll(5, TimeUnit.SECONDS);
		}
	}

	private static String pdfFile() throws Exception
	{
		// An empty file, deleted when the JVM exits.
		File file = File.createTempFile("folio", ".pdf");
		file.deleteOnExit();
		return file.getPath();
	}

	/** Waits until the worker thread has run what was posted before */
	private void flushWorker() throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		// The latch fires only after tasks posted earlier have run, provided the worker runs its
		// tasks in order.
		_library.postToWorkerThread(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	/** Keeps the worker thread busy until the latch is counted down */
	private CountDownLatch holdWorker()
	{
		CountDownLatch hold = new CountDownLatch(1);
		_library.postToWorkerThread(() ->
		{
			try
			{
				hold.await();
			}
			catch (InterruptedException ex)
			{
				// Restores the interrupt flag so the worker thread can still see the interruption.
				Thread.currentThread().interrupt();
			}
		});
		return hold;
	}

	@Test
	public void documentsAreSharedPerPathAndRenderPagesOnTheWorker() throws Exception
	{
		String path = pdfFile();
		PdfDocument document = _library.newPdfDocument(path);
		// The same path returns the same instance and raises its count.
		assertSame(document, _library.newPdfDocument(path));

		Pages pages = new Pages();
		document.getPageBitmapAsync(new PdfPageBitmapRequest(0, 120, 80, pages));
		Object[] page = pages.next();
		RefCountedBitmap bitmap = (RefCountedBitmap) page[0];
		assertEquals(120, bitmap.getBitmap().getWidth());
		assertEquals(80, bitmap.getBitmap().getHeight());
		// The page is delivered on a thread other than the test thread.
		assertNotSame(Thread.currentThread(), page[1]);
		document.getPageBitmapAsync(new PdfPageBitmapRequest(1, 60, 40, pages));
		assertEquals(60, ((RefCountedBitmap) pages.next()[0]).getBitmap().getWidth());

		// Reference count trace: 2 after the two opens, 1 after this release, 2 after reopening,
		// then 0 after two releases, so the next open creates a new instance.
		document.Release();
		assertSame(document, _library.newPdfDocument(path));
		document.Release();
		document.Release();
		assertNotSame(document, _library.newPdfDocument(path));
	}

	@Test
	public void oneRenderAtATimeAndACancelledOneGetsNothing() throws Exception
	{
		PdfDocument document = _library.newPdfDocument(pdfFile());
		Pages cancelled = new Pages();
		CountDownLatch hold = holdWorker();
		// This request is queued behind the held worker, so it is still pending when the next one
		// arrives.
		document.getPageBitmapAsync(new PdfPageBitmapRequest(0, 10, 10, cancelled));
		try
		{
			// A document accepts only one pending render and throws UnsupportedOperationException
			// for a second.
			document.getPageBitmapAsync(new PdfPageBitmapRequest(0, 10, 10, cancelled));
			fail("a second render was accepted while one was pending");
		}
		catch (UnsupportedOperationException expected)
		{
		}
		// Cancelling frees the document to take a new request.
		document.cancelGetPageBitmap();
		Pages next = new Pages();
		document.getPageBitmapAsync(new PdfPageBitmapRequest(0, 20, 20, next));
		hold.countDown();

		assertEquals(20, ((RefCountedBitmap) next.next()[0]).getBitmap().getWidth());
		// Flushing gives the cancelled request every chance to deliver before the check that it
		// got nothing.
		flushWorker();
		assertTrue(cancelled.received.isEmpty());
	}

	@Test
	public void badPathsAndReleasingResources() throws Exception
	{
		// Both an empty path and a null path are rejected with IllegalArgumentException.
		for (String bad : new String[] { "", null })
		{
			try
			{
				_library.newPdfDocument(bad);
				fail("accepted the path " + bad);
			}
			catch (IllegalArgumentException expected)
			{
			}
		}

		Pages missing = new Pages();
		_library.newPdfDocument("/no/such/file.pdf").getPageBitmapAsync(new PdfPageBitmapRequest(0, 10, 10, missing));
		// A missing file still calls the listener, but with a null bitmap.
		assertNull(missing.next()[0]);

		String path = pdfFile();
		PdfDocument document = _library.newPdfDocument(path);
		Pages closed = new Pages();
		CountDownLatch hold = holdWorker();
		document.getPageBitmapAsync(new PdfPageBitmapRequest(0, 10, 10, closed));
		// Released while a render is pending, so that render delivers nothing and the per-path
		// cache is cleared.
		_library.releaseResources();
		hold.countDown();
		flushWorker();
		assertTrue(closed.received.isEmpty());
		assertNotSame(document, _library.newPdfDocument(path));
	}
}
