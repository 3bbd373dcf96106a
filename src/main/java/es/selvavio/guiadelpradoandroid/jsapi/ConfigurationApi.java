/*
 * Answers configuration questions from page scripts under the "configurationService" path.
 * getInitJson reports the application id, marketing version and viewer version. call handles
 * "canOpenURL" by checking the URL through ExternalIntentHandler and replying with sendUpdate,
 * tagged with the script's callbackId.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import android.net.Uri;

import com.google.common.base.Strings;

import es.selvavio.guiadelpradoandroid.MainApplication;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;
import es.selvavio.guiadelpradoandroid.utils.DeviceUtils;
import es.selvavio.guiadelpradoandroid.utils.ExternalIntentHandler;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {
	
	private DeviceUtils _deviceUtils;
	private ExternalIntentHandler _externalIntentHandler;

	@Inject
	public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
		_deviceUtils = deviceUtils;
		_externalIntentHandler = externalIntentHandler;
	}
	
	@Override
	public String getName() {
		return "configurationService";
	}

	@Override
	protected JSONObject getInitJson() {
		// Null is returned when building the JSON fails, after the error is logged.
		JSONObject rootJson = null;
		
		try {
			rootJson = new JSONObject();
			JSONObject update = new JSONObject();
			
			rootJson.put("path", getName());
			update.put("applicationID", _deviceUtils.getApplicationId());
			update.put("applicationVersion", _deviceUtils.getMarketingVersion());
			// VIEWER_VERSION is converted with toString, while the other two values come straight
			// from DeviceUtils.
			update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
			rootJson.put("update", update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			rootJson = null;
		}
		
		return rootJson;
	}

	@Override
	protected void call(JsApiAction action) {
				
		try {
			String method = action.data.getString("method");
			
			if(method.equals("canOpenURL")) {
				// getString throws when url or callbackId is missing, so such requests end in the
				// catch below with no reply.
				String url = action.data.getString("url");
				String callbackId = action.data.getString("callbackId");
				
				// Empty values also get no reply; the reply itself carries no "path", only the
				// callbackId and the answer.
				if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
					JSONObject rootJson = new JSONObject();
					JSONObject update = new JSONObject();
					
					update.put("callbackId", callbackId);
					update.put("urlCanBeOpened", canUrlBeOpened(url));
					rootJson.put("update", update);
					
					sendUpdate(rootJson);
				}
				
			} else 
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	/**
	 * Any exception thrown while parsing or checking the URI is swallowed and reported as false.
	 */
	private boolean canUrlBeOpened(String urlString) {
		boolean result = false;
		
		try {
			Uri uri = Uri.parse(urlString);
			result = _externalIntentHandler.canHandleUri(uri);
		} catch (Exception ex) {
		}

		return result;
	}
}
