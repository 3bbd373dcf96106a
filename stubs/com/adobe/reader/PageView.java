/*
 * STAND-IN for the native PDF renderer that the app bundles (not rebuilt here): only the members
 * that TetraPdfLibrary and TetraPdfDocument call. Opens the document when its file is there and renders each requested page
 * as a blank white bitmap of the requested size, on the worker thread, unless cancelled.
 */
package com.adobe.reader;

import android.graphics.Bitmap;
import android.graphics.Color;

import es.selvavio.guiadelpradoandroid.pdf.PdfPageBitmapRequest;
import es.selvavio.guiadelpradoandroid.pdf.TetraPdfDocument;

import java.io.File;

public class PageView
{
	private final TetraPdfDocument _document;
	/** The request being rendered; null when cancelled */
	private volatile PdfPageBitmapRequest _request = null;

	public PageView(TetraPdfDocument document)
	{
		_document = document;
	}

	/** Opens the document and then renders the request's page; a missing file renders nothing */
	public void openDocument(final PdfPageBitmapRequest request)
	{
		_request = request;
		_document.postToWorkerThread(() ->
		{
			if (!new File(_document.getFilePath()).isFile())
			{
				_document.onPageBitmapReady(request, null);
				return;
			}
			_document.onOpened();
			render(request);
		});
	}

	public void getPageBitmap(final PdfPageBitmapRequest request)
	{
		_request = request;
		_document.postToWorkerThread(() -> render(request));
	}

	public void cancelGetPageBitmap()
	{
		_request = null;
	}

	public void closeDocument()
	{
		_request = null;
	}

	private void render(PdfPageBitmapRequest request)
	{
		if (_request != request)
		{
			return;
		}
		Bitmap page = Bitmap.createBitmap(request.width, request.height, Bitmap.Config.ARGB_8888);
		page.eraseColor(Color.WHITE);
		_document.onPageBitmapReady(request, page);
	}
}
