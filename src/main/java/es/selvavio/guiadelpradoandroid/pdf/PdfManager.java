/*
 * Builds one TetraPdfLibrary from the injected context and hands it out as a PdfLibrary, shared
 * app-wide as a singleton.
 */
package es.selvavio.guiadelpradoandroid.pdf;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Owns the app's PDF library.
 */
@Singleton
public class PdfManager
{
	private final TetraPdfLibrary _pdfLibrary;

	@Inject
	public PdfManager(Context context)
	{
		_pdfLibrary = new TetraPdfLibrary(context);
	}

	public PdfLibrary getPdfLibrary()
	{
		return _pdfLibrary;
	}
}
