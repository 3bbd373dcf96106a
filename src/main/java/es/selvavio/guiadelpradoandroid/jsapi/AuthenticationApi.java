/*
 * Exposes sign-in state to page scripts under the "authenticationService" path. getInitJson gives
 * the current state. onActivate subscribes to the provider's authentication signal and, when the
 * provider is an EntitlementService, to its token signal. Each dispatch is turned into an update
 * message by getUpdateJson and sent with sendUpdate. call handles "displaySignIn" by opening the
 * sign-in screen when nobody is signed in.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import android.app.Activity;

import es.selvavio.guiadelpradoandroid.LibraryActivity;
import es.selvavio.guiadelpradoandroid.MainApplication;
import es.selvavio.guiadelpradoandroid.auth.AuthenticationProvider;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;
import es.selvavio.guiadelpradoandroid.entitlement.EntitlementService;
import es.selvavio.guiadelpradoandroid.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService {

	@Override
	public String getName() {
		return "authenticationService";
	}
	
	private Signal.Handler<Boolean> _authenticationChangedHandler = null;
	private Signal.Handler<String> _tokenChangedHandler = null;
	
	private AuthenticationProvider _authenticationProvider;
	
	@Inject
	AuthenticationApi(AuthenticationProvider authenticationProvider) {
		_authenticationProvider = authenticationProvider;
	}
	
	@Override
	public JSONObject onActivate() {
		_authenticationChangedHandler = new Signal.Handler<Boolean>() {
			@Override
			public void onDispatch(Boolean isAuthenticated) {
				try {
					// A null path leaves "path" out of the message, since JSONObject.put removes
					// the key for a null value.
					sendUpdate(getUpdateJson(null, isAuthenticated));
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}
			}
		};
		
		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
		
		// Token and user name exist only on EntitlementService, so other providers never get a
		// token subscription.
		if(_authenticationProvider instanceof EntitlementService) {
			_tokenChangedHandler = new Signal.Handler<String>() {
				@Override
				public void onDispatch(String token) {
					try {
						// Sends only the token; the null flag leaves out isUserAuthenticated and
						// userName.
						sendUpdate(getTokenUpdateJson(null));
					} catch (JSONException e) {
						DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
					}
				}
			};			
			((EntitlementService)_authenticationProvider).getTokenChangedSignal().add(_tokenChangedHandler);
		}

		return super.onActivate();
	}
	
	@Override
	protected JSONObject getInitJson() {
		JSONObject rootJson = null;
		
		try {
			rootJson = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
		
		return rootJson;
	}

	@Override
	protected void call(JsApiAction action) {
				
		try {
			String method = action.data.getString("method");
			if(method.equals("displaySignIn")) {
				// Any other method name is ignored without a log entry, and nothing happens when a
				// user is already signed in or when the current activity is not a LibraryActivity,
				// including when it is null.
				if(!_authenticationProvider.isAuthenticated()) {
					final Activity currentActivity = MainApplication.getCurrentActivity();
					if(currentActivity instanceof LibraryActivity) {	
						currentActivity.runOnUiThread(new Runnable() {
							public void run() {
								((LibraryActivity)currentActivity).showAuthentication();
							}
						});
					}
				}
			}
			
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	private JSONObject getTokenUpdateJson(String path) throws JSONException {
		return getUpdateJson(path, null);
	}

	/**
	 * Example: a signed-in EntitlementService with token "abc" and no user name gives
	 * {"path":"authenticationService","update":{"isUserAuthenticated":true,"userName":"","token":"abc"}};
	 * a missing token or user name is sent as an empty string, and other providers always send an
	 * empty token.
	 */
	private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
		JSONObject rootJson = new JSONObject();
		JSONObject update = new JSONObject();
		
		String token = null;
		String userName = null;
		if(_authenticationProvider instanceof EntitlementService) {
			EntitlementService entitlementService = (EntitlementService)_authenticationProvider;
			token = entitlementService.getToken();
			userName = entitlementService.getUserName();
		}	
		
		rootJson.put("path", path);
		
		if(isAuthenticated != null) {
			update.put("isUserAuthenticated", isAuthenticated);
		    update.put("userName", userName == null ? "" : userName);
		}
		update.put("token", token == null ? "" : token);
		
		rootJson.put("update", update);
		
		return rootJson;
	}
}
