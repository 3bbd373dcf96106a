package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * A link area, with optional images for its up and down states.
 */
public class HyperlinkOverlay extends Overlay
{
	public String uri;
	/**
	 * When true, the reader confirms before the link opens.
	 */
	public boolean requestNavigationConfirmation;
	public boolean openInApplication;
	public String upStateAssetUri;
	public String downStateAssetUri;

	public HyperlinkOverlay(String id)
	{
		super(id);
	}
}
