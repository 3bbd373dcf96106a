/*
 * Maps a NetworkInfo's ConnectivityManager type to one of four kinds; null info and any type not
 * listed give UNKNOWN.
 */
package es.selvavio.guiadelpradoandroid.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of a network connection.
 */
public enum NetworkType
{
	UNKNOWN,
	WIFI,
	MOBILE,
	ETHERNET;

	public static NetworkType getNetworkType(NetworkInfo networkInfo)
	{
		// When there is no active network, callers pass null, which maps to UNKNOWN.
		if (networkInfo == null)
		{
			return UNKNOWN;
		}
		switch (networkInfo.getType())
		{
			case ConnectivityManager.TYPE_WIFI:
				return WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				return MOBILE;
			case ConnectivityManager.TYPE_ETHERNET:
				return ETHERNET;
			default:
				return UNKNOWN;
		}
	}
}
