package es.selvavio.guiadelpradoandroid.content;

import android.graphics.Bitmap;

import es.selvavio.guiadelpradoandroid.foliomodel.Asset;
import es.selvavio.guiadelpradoandroid.foliomodel.PdfAsset;
import es.selvavio.guiadelpradoandroid.image.RefCountedBitmap;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.pdf.PdfDocument;
import es.selvavio.guiadelpradoandroid.pdf.PdfManager;
import es.selvavio.guiadelpradoandroid.pdf.PdfPageBitmapRequest;
import es.selvavio.guiadelpradoandroid.utils.BitmapUtils;
import es.selvavio.guiadelpradoandroid.utils.concurrent.BackgroundExecutor;
import es.selvavio.guiadelpradoandroid.utils.concurrent.ThreadUtils;

import java.util.ArrayDeque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the renderers that turn an article's assets into bitmaps.
 */
@Singleton
public class RendererFactory
{
	/** Renders one asset */
	public interface Renderer
	{
		/** Renders off the UI thread; the listener gets the bitmap, or null, on the UI thread */
		void render(Listener listener);
	}

	public interface Listener
	{
		void onBitmap(Bitmap bitmap);
	}

	private final BackgroundExecutor _executor;
	private final ThreadUtils _threadUtils;
	private final BitmapUtils _bitmapUtils;
	private final PdfManager _pdfManager;

	/** PDF renders wait here: a document renders one page at a time */
	private final ArrayDeque<Runnable> _pdfRenders = new ArrayDeque<Runnable>();
	/**
	 * True from the moment a render is taken off the queue until its callback calls nextPdfRender.
	 * Guarded by this.
	 */
	private boolean _pdfRendering = false;

	@Inject
	public RendererFactory(BackgroundExecutor executor, ThreadUtils threadUtils, BitmapUtils bitmapUtils,
			PdfManager pdfManager)
	{
		_executor = executor;
		_threadUtils = threadUtils;
		_bitmapUtils = bitmapUtils;
		_pdfManager = pdfManager;
	}

	/** A renderer that decodes the asset's image file, at the asset's size */
	public Renderer rendererForAsset(final Article article, final Asset asset)
	{
		return new Renderer()
		{
			@Override
			public void render(final Listener listener)
			{
				_executor.execute(new Runnable()
				{
					@Override
					public void run()
					{
						// Runs on the executor; whatever decodeFile returns, null included, goes
						// to the listener.
						deliver(listener, _bitmapUtils.decodeFile(article.getAssetFile(asset.uri), asset.size));
					}
				});
			}
		};
	}

	/** A renderer that renders the asset's PDF page at the asset's size, through the PdfManager */
	public Renderer rendererForPdfAsset(final Article article, final PdfAsset asset, boolean option1, boolean zoomed)
	{
		return new Renderer()
		{
			@Override
			public void render(final Listener listener)
			{
				enqueuePdfRender(new Runnable()
				{
					@Override
					public void run()
					{
						// Runs on whichever thread enqueued this render or finished the one
						// before, with this factory's lock held. Each render opens its own
						// document.
						final PdfDocument document = _pdfManager.getPdfLibrary()
								.newPdfDocument(article.getAssetFile(asset.uri).getPath());
						document.getPageBitmapAsync(new PdfPageBitmapRequest(asset.pageIndex,
								asset.size.width, asset.size.height, new PdfPageBitmapRequest.Listener()
						{
							@Override
							public void onPageBitmapReady(RefCountedBitmap bitmap)
							{
								// Released before the next render starts, so renders through this
								// queue never have two documents open at once.
								document.Release();
								// Starts the next queued render, or clears _pdfRendering. If this
								// callback never comes, the queue stops.
								nextPdfRender();
								// A missing page still calls the listener, with null.
								deliver(listener, bitmap == null ? null : bitmap.getBitmap());
							}
						}));
					}
				});
			}
		};
	}

	private void deliver(final Listener listener, final Bitmap bitmap)
	{
		// Listeners are always called on the UI thread, whichever thread rendered.
		_threadUtils.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onBitmap(bitmap);
			}
		});
	}

	private synchronized void enqueuePdfRender(Runnable render)
	{
		_pdfRenders.add(render);
		// A render starts at once only when none is running; otherwise it waits for the running
		// one's callback.
		if (!_pdfRendering)
		{
			nextPdfRender();
		}
	}

	private synchronized void nextPdfRender()
	{
		Runnable render = _pdfRenders.poll();
		// Cleared only when the queue is empty, so the next enqueue starts the chain again.
		_pdfRendering = render != null;
		if (render != null)
		{
			render.run();
		}
	}
}
