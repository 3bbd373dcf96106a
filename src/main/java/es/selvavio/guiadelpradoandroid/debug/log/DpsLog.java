/*
 * Static helpers over android.util.Log. Each level takes a category, whose enum name becomes the
 * tag, and a message that is formatted only when arguments are given.
 */
package es.selvavio.guiadelpradoandroid.debug.log;

import android.util.Log;

import java.util.Locale;

/**
 * Application log: writes to android.util.Log with the category as tag.
 */
public final class DpsLog
{
	/**
	 * The private constructor prevents instances, so every member is used statically.
	 */
	private DpsLog()
	{
	}

	public static void v(DpsLogCategory category, String format, Object... args)
	{
		Log.v(category.name(), format(format, args));
	}

	public static void d(DpsLogCategory category, String format, Object... args)
	{
		Log.d(category.name(), format(format, args));
	}

	public static void i(DpsLogCategory category, String format, Object... args)
	{
		Log.i(category.name(), format(format, args));
	}

	public static void w(DpsLogCategory category, String format, Object... args)
	{
		Log.w(category.name(), format(format, args));
	}

	public static void w(DpsLogCategory category, Throwable throwable, String message)
	{
		Log.w(category.name(), message, throwable);
	}

	public static void e(DpsLogCategory category, String format, Object... args)
	{
		Log.e(category.name(), format(format, args));
	}

	public static void e(DpsLogCategory category, Throwable throwable)
	{
		// String.valueOf turns a null message into the text "null", so Log always gets a string.
		Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
	}

	private static String format(String format, Object... args)
	{
		// With no arguments the text goes out unchanged, so a literal % needs no escaping. With
		// arguments, Locale.US fixes number formats, so %.1f of 2.5 gives 2.5 on any device.
		return args.length == 0 ? format : String.format(Locale.US, format, args);
	}
}
