/*
 * Tells page scripts about the device under the "deviceService" path. getInitJson sends ids, OS,
 * device name, purchasing availability and network state. onActivate subscribes to the
 * NetworkUtils network signal, so later connectivity changes are pushed with sendUpdate.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;
import es.selvavio.guiadelpradoandroid.purchasing.PurchasingServiceFactory;
import es.selvavio.guiadelpradoandroid.signal.Signal;
import es.selvavio.guiadelpradoandroid.utils.DeviceUtils;
import es.selvavio.guiadelpradoandroid.utils.NetworkType;
import es.selvavio.guiadelpradoandroid.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {
	
	DeviceUtils _deviceUtils;
	NetworkUtils _networkUtils;
	PurchasingServiceFactory _purchasingServiceFactory;
	
	/**
	 * Holds the handler currently registered on the network signal, so onActivate can remove it
	 * before adding a new one.
	 */
	private Signal.Handler<NetworkInfo> _networkChangeHandler = null;
	
	@Override
	public String getName() {
		return "deviceService";
	}
	
	@Inject
	DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils, PurchasingServiceFactory purchasingServiceFactory) {
		_deviceUtils = deviceUtils;
		_networkUtils = networkUtils;
		_purchasingServiceFactory = purchasingServiceFactory;
	}
	
	@Override
	protected JSONObject getInitJson() {
		JSONObject rootJson = null;
		try 
		{
			rootJson = new JSONObject();
			JSONObject update = new JSONObject();
			
			rootJson.put("path", getName());

			update.put("deviceId", _deviceUtils.getDeviceId());
			update.put("os", "Android " + Build.VERSION.RELEASE);
			update.put("deviceName", _deviceUtils.getDeviceName());
			// True whenever the factory returns any purchasing service, false when it returns
			// null.
			update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
			update.put("isOnline", _networkUtils.isOnline());
			// Built from the current network info without first checking isConnected, unlike the
			// change handler.
			update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
			// Sends the same value as deviceId.
			update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
			
			rootJson.put("update", update);
		} catch(JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			rootJson = null;
		}
		
		return rootJson;
	}
	
	@Override
	public JSONObject onActivate() {
		// A handler from an earlier activation is removed, so each network change is sent once.
		if (_networkChangeHandler != null) {
			_networkUtils.getNetworkChangedSignal().remove(_networkChangeHandler);
		}
		_networkChangeHandler = new Signal.Handler<NetworkInfo>() {
			@Override
			public void onDispatch(NetworkInfo networkInfo) {
				JSONObject rootJson = new JSONObject();
				JSONObject update = new JSONObject();

				// A null info counts as offline; for example a disconnected or null NetworkInfo
				// gives networkType UNKNOWN and isOnline false.
				boolean isConnected = networkInfo != null && networkInfo.isConnected();
				try {
					
					update.put("networkType", isConnected ? NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString());
					update.put("isOnline", isConnected);
					rootJson.put("update", update);
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}

				// Sent even after a JSONException, in which case rootJson may be empty or lack
				// "update"; the message carries no "path".
				sendUpdate(rootJson);
			}
		};
		
		_networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);
		
		// The handler is registered before the base activation result is returned.
		return super.onActivate();
	}
}
