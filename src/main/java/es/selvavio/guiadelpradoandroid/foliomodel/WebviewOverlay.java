package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * A web page: a uri, or a file of the article.
 */
public class WebviewOverlay extends Overlay
{
	/**
	 * With a scheme it is loaded as is; without one it is a file of the article.
	 */
	public String url;

	public WebviewOverlay(String id)
	{
		super(id);
	}
}
