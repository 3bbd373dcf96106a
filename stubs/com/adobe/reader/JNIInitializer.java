/*
 * STAND-IN for the native PDF renderer that the app bundles (not rebuilt here): only the members
 * that TetraPdfLibrary and TetraPdfDocument call. Loads nothing: no native library is needed.
 */
package com.adobe.reader;

public final class JNIInitializer
{
	private JNIInitializer()
	{
	}

	/** Always ready: the stand-in has no native file to load */
	public static boolean ensureInit(String libFile)
	{
		return true;
	}
}
