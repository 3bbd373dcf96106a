package es.selvavio.guiadelpradoandroid.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A button with normal and down images, whose events run the actions bound to them.
 */
public class ButtonOverlay extends Overlay
{
	/**
	 * The list is final but filled after construction.
	 */
	public final List<OnEventOverlayBinding> bindings = new ArrayList<OnEventOverlayBinding>();
	/**
	 * One image per orientation and per state, normal or down.
	 */
	public Asset portraitNormalAsset;
	public Asset landscapeNormalAsset;
	public Asset portraitDownAsset;
	public Asset landscapeDownAsset;

	public ButtonOverlay(String id)
	{
		super(id);
	}
}
