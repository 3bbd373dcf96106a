package es.selvavio.guiadelpradoandroid.foliomodel;

import android.graphics.Rect;

/**
 * An interactive element of an article, placed at its bounds for each orientation.
 */
public class Overlay
{
	public final String id;
	/**
	 * A null bounds makes FolioViewUtils fill the parent.
	 */
	public Rect portraitBounds;
	public Rect landscapeBounds;
	public String contentDescriptionForAutomation;

	public Overlay(String id)
	{
		this.id = id;
	}
}
