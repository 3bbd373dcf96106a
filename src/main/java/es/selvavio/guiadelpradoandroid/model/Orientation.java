package es.selvavio.guiadelpradoandroid.model;

/**
 * The orientation an article is shown in.
 */
public enum Orientation
{
	/**
	 * Selects the portrait or the landscape variant of an overlay's assets and bounds.
	 */
	PORTRAIT,
	LANDSCAPE
}
