/*
 * Reads identity facts from the injected context, its package manager, Settings.Secure and Build;
 * nothing is cached, so each call asks again.
 */
package es.selvavio.guiadelpradoandroid.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts about the device and the installed application.
 */
@Singleton
public class DeviceUtils
{
	private final Context _context;

	@Inject
	public DeviceUtils(Context context)
	{
		_context = context;
	}

	public String getApplicationId()
	{
		return _context.getPackageName();
	}

	/** The versionName of the installed application */
	public String getMarketingVersion()
	{
		try
		{
			return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException ex)
		{
			// When the app's own package lookup fails, the version comes back as an empty string
			// rather than null.
			return "";
		}
	}

	public String getDeviceId()
	{
		return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDeviceName()
	{
		// The manufacturer and model joined by a single space.
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
