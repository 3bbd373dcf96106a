/*
 * Runs the action bound to an overlay event. OpenLinkAction is the only kind it handles. A link
 * that asks for confirmation shows a dialog first and opens only from its positive button.
 * Otherwise it opens at once through an ACTION_VIEW intent for the link's uri.
 */
package es.selvavio.guiadelpradoandroid.content.overlays.binding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import es.selvavio.guiadelpradoandroid.R;
import es.selvavio.guiadelpradoandroid.foliomodel.OpenLinkAction;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the actions bound to overlay events.
 */
@Singleton
public class OverlayBindingActionService
{
	@Inject
	public OverlayBindingActionService()
	{
	}

	/** Runs the action: an OpenLinkAction opens its uri, after a confirmation when it asks for one */
	public void runAction(Object action, final Context context)
	{
		// Any other action type, and null, fails this check and has no effect.
		if (action instanceof OpenLinkAction)
		{
			final OpenLinkAction link = (OpenLinkAction) action;
			if (link.requestNavigationConfirmation)
			{
				// The open_link string is formatted with the link's uri, and the context must be
				// able to host a dialog.
				new AlertDialog.Builder(context)
						.setMessage(context.getString(R.string.open_link, link.uri))
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.open, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								openLink(link, context);
							}
						})
						.show();
			}
			else
			{
				openLink(link, context);
			}
		}
	}

	private static void openLink(OpenLinkAction link, Context context)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.uri));
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
