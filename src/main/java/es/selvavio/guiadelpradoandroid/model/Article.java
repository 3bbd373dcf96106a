package es.selvavio.guiadelpradoandroid.model;

import java.io.File;

/**
 * An article of a folio, whose files are in its folder.
 */
public class Article
{
	private final String _id;
	private final File _folder;

	public Article(String id, File folder)
	{
		_id = id;
		_folder = folder;
	}

	public String getId()
	{
		return _id;
	}

	/** The file of an asset uri, which is relative to the article's folder */
	public File getAssetFile(String uri)
	{
		// Example: folder /tmp/article and uri web/index.html give /tmp/article/web/index.html.
		return new File(_folder, uri);
	}
}
