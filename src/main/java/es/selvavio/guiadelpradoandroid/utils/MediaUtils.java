package es.selvavio.guiadelpradoandroid.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Media helpers, handed to the overlay views; they play sound through content.MediaPlaybackManager.
 */
@Singleton
public class MediaUtils
{
	/**
	 * Injected as one shared instance; it holds no state.
	 */
	@Inject
	public MediaUtils()
	{
	}
}
