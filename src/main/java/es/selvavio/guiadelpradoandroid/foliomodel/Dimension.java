/*
 * An immutable pixel width and height, set once by the constructor.
 */
package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * A size in pixels.
 */
public class Dimension
{
	public final int width;
	public final int height;

	public Dimension(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
