/*
 * Loads the Adobe Reader native library from the app's data directory and, only if that succeeds,
 * initialises ARApp and creates the shared ARViewer. newPdfDocument hands out one TetraPdfDocument
 * per file path, reused from the base-class map and given a new reference on every request.
 * Worker-thread posting and cache trimming go through the ARViewer and are skipped when it was
 * never created, and releaseResources also releases the ARApp bitmap pool.
 */
package es.selvavio.guiadelpradoandroid.pdf;

import android.content.Context;

import com.adobe.reader.ARApp;
import com.adobe.reader.ARDocViewManager;
import com.adobe.reader.ARViewer;
import com.adobe.reader.JNIInitializer;

import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;

/**
 * Provides IDS specific PdfDocuments
 */
public class TetraPdfLibrary extends PdfLibrary
{
    /**
     * Static, so it is shared by every library instance in the process; each successful
     * construction replaces it, and it stays null if native init never succeeded.
     */
    private static ARViewer     _arViewer = null;

    /***************************************************************************
     * @param context Android context accessor.
     */
    public TetraPdfLibrary(Context context)
    {
        super(context);

        // For a dataDir of "/data/data/app" this gives "/data/data/app/lib/libAdobeReader.so".
        String libFile = context.getApplicationInfo().dataDir + "/lib/libAdobeReader.so";
        // _initialized gates newPdfDocument: when it is false, that method returns null instead of
        // a document.
        _initialized = JNIInitializer.ensureInit(libFile);

        if (_initialized)
        {
            ARApp.init(_appContext);

            _arViewer = new ARViewer(_appContext, this);
        }
        else
        {
            DpsLog.e(DpsLogCategory.PDF, "PdfLibrary initialization failed.");
        }
    }


    /***************************************************************************
     * @inheritDoc
     */
    @Override
    public synchronized PdfDocument newPdfDocument(String pPdfFilePath)
    {
        // Null and "" are rejected before the init check, so a bad path throws even when the
        // native library failed to load.
        if((pPdfFilePath == null) || pPdfFilePath.isEmpty())
        {
            throw new IllegalArgumentException("PDF filePath argument is invalid.");
        }

        PdfDocument pdfDoc = null;
        if(_initialized)
        {
            // The bitmap pool is notified on every call, including when a cached document is
            // returned.
            ARApp.getBitmapPool().onNewPDFDocument();

            // The same path always yields the same instance, and AddRef runs on every call, so
            // each caller holds its own reference.
            pdfDoc = _pdfDocMap.get(pPdfFilePath);

            if(pdfDoc == null)
            {
                DpsLog.d(DpsLogCategory.PDF, "PdfLibrary.newPdfDocument %s", pPdfFilePath);
                pdfDoc = new TetraPdfDocument(this, pPdfFilePath);
                _pdfDocMap.put(pPdfFilePath, pdfDoc);
            }

            pdfDoc.AddRef();
        }

        // Null only when native init failed.
        return pdfDoc;
    }

    @Override
    public void postToWorkerThread(Runnable runnable)
    {
        // With no viewer, the runnable is dropped without running or raising an error.
        if(_arViewer != null)
        {
            _arViewer.postToWorkerThread(runnable);
        }
    }


    /***************************************************************************
     * @inheritDoc
     */
    @Override
    public synchronized void releaseResources()
    {
        super.releaseResources();

        // The base release runs first, then the viewer cache is trimmed with no view manager, then
        // the bitmap pool is released.
        trimCache(null);
        ARApp.getBitmapPool().releaseResource();
    }


    /***************************************************************************
     * @param pViewManager
     */
    public synchronized void trimCache(ARDocViewManager pViewManager)
    {
        if(_arViewer != null)
        {
            _arViewer.trimCache(pViewManager);
        }
    }

}
