/*
 * Wraps ConnectivityManager: getNetworkInfo and isOnline query the active network on demand. A
 * receiver registered in the constructor for CONNECTIVITY_ACTION asks again on each broadcast and
 * dispatches the result, which may be null, to the signal's handlers.
 */
package es.selvavio.guiadelpradoandroid.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import es.selvavio.guiadelpradoandroid.signal.Signal;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Network state, and a signal that gives the active network on each connectivity change.
 */
@Singleton
public class NetworkUtils
{
	private final ConnectivityManager _connectivityManager;
	private final Signal<NetworkInfo> _networkChangedSignal;

	@Inject
	public NetworkUtils(Context context, SignalFactory signalFactory)
	{
		_connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		_networkChangedSignal = signalFactory.createSignal();
		// Registered without a handler, so onReceive and the signal's handlers run on the main
		// thread, and it stays registered for as long as the injected context lives.
		context.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				_networkChangedSignal.dispatch(getNetworkInfo());
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public NetworkInfo getNetworkInfo()
	{
		return _connectivityManager.getActiveNetworkInfo();
	}

	public boolean isOnline()
	{
		NetworkInfo networkInfo = getNetworkInfo();
		// Connected, not merely present: a network that is still connecting gives false.
		return networkInfo != null && networkInfo.isConnected();
	}

	public Signal<NetworkInfo> getNetworkChangedSignal()
	{
		return _networkChangedSignal;
	}
}
