package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * A sound file of the article, played and paused by a tap.
 */
public class AudioOverlay extends Overlay
{
	/**
	 * The sound file's uri within the article.
	 */
	public String audioUri;

	public AudioOverlay(String id)
	{
		super(id);
	}
}
