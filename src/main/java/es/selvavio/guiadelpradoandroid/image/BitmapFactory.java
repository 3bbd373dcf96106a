package es.selvavio.guiadelpradoandroid.image;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's bitmap source, handed to the overlay views; they decode through utils.BitmapUtils.
 */
@Singleton
public class BitmapFactory
{
	/**
	 * Holds no state.
	 */
	@Inject
	public BitmapFactory()
	{
	}
}
