package es.selvavio.guiadelpradoandroid.purchasing;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the purchasing service when the device has the store's app.
 */
@Singleton
public class PurchasingServiceFactory
{
	/** The store's app, through which purchases go */
	static final String STORE_PACKAGE = "com.android.vending";

	private final Context _context;

	@Inject
	public PurchasingServiceFactory(Context context)
	{
		_context = context;
	}

	/** The purchasing service, or null when the store's app is not installed */
	public PurchasingService getPurchasingService()
	{
		try
		{
			// Only whether the lookup throws matters; the package info itself is not used.
			_context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
			return new PurchasingService();
		}
		catch (PackageManager.NameNotFoundException ex)
		{
			// Callers must handle null: without the store's app there is no purchasing.
			return null;
		}
	}
}
