package es.selvavio.guiadelpradoandroid.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands uris to other applications.
 */
@Singleton
public class ExternalIntentHandler
{
	private final Context _context;

	@Inject
	public ExternalIntentHandler(Context context)
	{
		_context = context;
	}

	/** Whether an installed activity can view the uri */
	public boolean canHandleUri(Uri uri)
	{
		// False when no installed activity handles the uri, for example an unknown scheme. Check
		// this before starting the intent.
		return new Intent(Intent.ACTION_VIEW, uri).resolveActivity(_context.getPackageManager()) != null;
	}
}
