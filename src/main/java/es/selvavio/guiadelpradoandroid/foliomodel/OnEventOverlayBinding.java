package es.selvavio.guiadelpradoandroid.foliomodel;

/**
 * Binds an action to an event of an overlay.
 */
public class OnEventOverlayBinding
{
	public enum Type
	{
		/**
		 * The only event kind.
		 */
		CLICK
	}

	public final Type type;

	/** The action to run, such as an OpenLinkAction */
	public Object action;

	public OnEventOverlayBinding(Type type)
	{
		this.type = type;
	}
}
