package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * Opens a uri, after the reader confirms when it asks for that.
 */
public class OpenLinkAction
{
	public final String uri;
	/**
	 * Checked by OverlayBindingActionService before the uri is opened.
	 */
	public final boolean requestNavigationConfirmation;
	public final boolean openInApplication;

	public OpenLinkAction(String uri, boolean requestNavigationConfirmation, boolean openInApplication)
	{
		this.uri = uri;
		this.requestNavigationConfirmation = requestNavigationConfirmation;
		this.openInApplication = openInApplication;
	}
}
