package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * A file of an article, by its uri relative to the article's folder.
 */
public abstract class Asset
{
	/**
	 * Relative to the article's folder; views turn it into a file with Article.getAssetFile.
	 */
	public final String uri;

	/** The size to show it at, or null for its own size */
	public final Dimension size;

	protected Asset(String uri, Dimension size)
	{
		this.uri = uri;
		this.size = size;
	}
}
