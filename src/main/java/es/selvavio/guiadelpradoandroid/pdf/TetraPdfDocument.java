/*
 * Wraps one PDF file opened through the Adobe Reader native viewer and sends page-bitmap requests
 * to a PageView that it creates and owns. Until onOpened marks the document open, a request goes
 * to openDocument; after that, requests go to getPageBitmap. A pending-render flag allows only one
 * bitmap request at a time, and cancelGetPageBitmap clears it and passes the cancel to the
 * PageView. Worker-thread posts and cache trims go to the owning TetraPdfLibrary.
 */
package es.selvavio.guiadelpradoandroid.pdf;

import com.adobe.reader.ARDocViewManager;
import com.adobe.reader.PageView;

import es.selvavio.guiadelpradoandroid.image.RefCountedBitmap;

/**
 * Specialization of PdfDocument for IDS PdfLibrary
 */
public class TetraPdfDocument extends PdfDocument
{
    /**
     * Receives this document in the constructor and handles opening, page rendering and closing of
     * the native document.
     */
    private final PageView _pageView;

    /***************************************************************************
     * @param pdfLibrary
     * @param filePath   path to PDF file.
     */
    public TetraPdfDocument(TetraPdfLibrary pdfLibrary, String filePath)
    {
        super(pdfLibrary, filePath);
        _pageView = new PageView(this);
    }

    // public method overrides ////////////////////////////////////////////////

    /***************************************************************************
     * @inheritDoc
     */
    @Override
    public synchronized void close()
    {
        super.close();
        _pageView.closeDocument();
    }

    public void postToWorkerThread(Runnable runnable)
    {
        // _pdfLibrary arrived as a TetraPdfLibrary through the constructor, so the cast below
        // holds while it is non-null.
        if(_pdfLibrary == null)
        {
            throw new IllegalStateException("_pdfLibrary is null");
        }

        ((TetraPdfLibrary)_pdfLibrary).postToWorkerThread(runnable);
    }


    /***************************************************************************
     * @inheritDoc
     */
    @Override
    public synchronized void getPageBitmapAsync(PdfPageBitmapRequest request)
    {
        // compareAndSet flips false to true atomically, so a second call before the first finishes
        // or is cancelled throws and leaves the first request untouched.
        if(!_renderPending.compareAndSet(false, true))
        {
            // If there is already a pending request, must call stopGetPageBitmap
            // to terminate that request prior to a new one.
            throw new UnsupportedOperationException("Prior getPageBitmap has not returned.");
        }

        _pdfLibrary.onGetPageBitmap(this);

        // The first request carries the open: openDocument receives it, and only after onOpened
        // sets _opened do requests skip straight to getPageBitmap.
        if(!_opened)
        {
            _pageView.openDocument(request);
        }
        else
        {
            _pageView.getPageBitmap(request);
        }
    }


    /***************************************************************************
     * @inheritDoc
     */
    @Override
    public RefCountedBitmap getPageBitmapSync(PdfPageBitmapRequest pageBitmapRequest)
    {
        /**
         * @todo Implement.
         */
        return null;
    }


    @Override
    public void cancelGetPageBitmap()
    {
        // getAndSet returns the old value, so the PageView is told to cancel only when a request
        // was pending; a second cancel in a row does nothing.
        if(_renderPending.getAndSet(false))
        {
            _pageView.cancelGetPageBitmap();
        }
    }

    public void trimCache(ARDocViewManager pViewManager)
    {
        // Unlike postToWorkerThread, a null library makes this a silent no-op.
        if(_pdfLibrary != null)
        {
            ((TetraPdfLibrary)_pdfLibrary).trimCache(pViewManager);
        }
    }



    /**
     * Sets the flag that getPageBitmapAsync checks to choose between opening the document and
     * rendering a page.
     */
    public void onOpened()
    {
        _opened = true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Property accessors //////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public PageView getPageView()
    {
        return _pageView;
    }


}
