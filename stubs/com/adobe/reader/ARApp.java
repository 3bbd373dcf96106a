/*
 * STAND-IN for the native PDF renderer that the app bundles (not rebuilt here): only the members
 * that TetraPdfLibrary and TetraPdfDocument call. The application state with its bitmap pool.
 */
package com.adobe.reader;

import android.content.Context;

public final class ARApp
{
	/** The renderer's bitmap pool; the stand-in pools nothing */
	public static final class BitmapPool
	{
		public void onNewPDFDocument()
		{
		}

		public void releaseResource()
		{
		}
	}

	private static final BitmapPool _bitmapPool = new BitmapPool();

	private ARApp()
	{
	}

	public static void init(Context context)
	{
	}

	public static BitmapPool getBitmapPool()
	{
		return _bitmapPool;
	}
}
