package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * A page of a PDF file, shown at the given size.
 */
public class PdfAsset extends Asset
{
	/**
	 * The page within the PDF file.
	 */
	public final int pageIndex;

	public PdfAsset(String uri, int pageIndex, Dimension size)
	{
		super(uri, size);
		this.pageIndex = pageIndex;
	}
}
