package es.selvavio.guiadelpradoandroid.content;

/**
 * Load priorities of an article's content.
 */
public final class LoadPriority
{
	/** The kinds of content, by what they are for */
	public enum ContentType
	{
		/** Shown behind an overlay until the overlay is loaded */
		OVERLAY_BACKGROUND,
		OVERLAY,
		/** An overlay's content at the size of the viewport */
		OVERLAY_VIEWPORT
	}

	/**
	 * Never instantiated; it only holds the nested enum.
	 */
	private LoadPriority()
	{
	}
}
