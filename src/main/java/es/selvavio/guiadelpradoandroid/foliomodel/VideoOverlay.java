package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * A video file of the article.
 */
public class VideoOverlay extends Overlay
{
	/**
	 * The video file's uri within the article.
	 */
	public String videoUri;

	public VideoOverlay(String id)
	{
		super(id);
	}
}
