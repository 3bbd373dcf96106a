/*
 * Serves the "analyticsService" path of the JavaScript bridge by turning tracking calls from page
 * scripts into TrackerService events. call reads a "method" name plus an "event" object and its
 * "variables" from the action data. It then picks a purchase-start, purchase-complete or custom
 * event and passes the variable strings through. getInitJson only announces the path, call never
 * replies to the script, and each JSONException is caught and logged.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import es.selvavio.guiadelpradoandroid.analytics.PurchaseType;
import es.selvavio.guiadelpradoandroid.analytics.TrackEventType;
import es.selvavio.guiadelpradoandroid.analytics.TrackerService;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AnalyticsApi extends JsApiService {

	/**
	 * Set once by the injected constructor and read by call for every tracked event.
	 */
	TrackerService _trackerService;

	@Override
	public String getName() {
		return "analyticsService";
	}

	@Inject
	AnalyticsApi(TrackerService trackerService) {
		_trackerService = trackerService;
	}
	
	@Override
	protected JSONObject getInitJson() {
		// Yields {"path":"analyticsService"}, or null after a logged JSONException.
		JSONObject rootJson = null;
		
		try {
			rootJson = new JSONObject();
			rootJson.put("path", getName());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			rootJson = null;
		}
		
		return rootJson;
	}
	
	@Override
	protected void call(JsApiAction action) {
		try {
			// getString and getJSONObject throw when a key is missing, so an action without
			// "method", "event" or "event.variables" drops to the catch below and nothing is
			// tracked, even for trackCustomEvent, which reads event.variables too.
			String method = action.data.getString("method");		
			JSONObject event = action.data.getJSONObject("event");
			JSONObject variables = event.getJSONObject("variables");

			if (method.equals("trackPurchaseStart")) {
				
				// optString returns an empty string for a missing variable, so absent fields reach
				// the tracker as "" rather than null; the price slot is always "" here, while the
				// complete branch forwards purchasePrice.
				_trackerService.trackFolioPurchaseExtra(
						TrackEventType.FOLIO_PURCHASE_START, 
						PurchaseType.fromString(variables.optString("entitlementCategory")),
						variables.optString("productId"), 
						"", 
						variables.optString("folioManifestId"),
						"",/* purchasePrice */
						null,
						null,
						variables.optString("screenId"), 
						variables.optString("stackId"), 
						variables.optString("stackTitle"), 
						variables.optString("customVariable1"), 
						variables.optString("customVariable2"),
						variables.optString("customVariable3"), 
						variables.optString("customVariable4"), 
						variables.optString("customVariable5"),
						variables.optString("customVariable6"), 
						variables.optString("customVariable7"), 
						variables.optString("customVariable8"),
						variables.optString("customVariable9"), 
						variables.optString("customVariable10")
						);

			} else if (method.equals("trackPurchaseComplete")) {

				// Same argument layout as the start event, except for the event type and the
				// forwarded purchasePrice.
				_trackerService.trackFolioPurchaseExtra(
						TrackEventType.FOLIO_PURCHASE_COMPLETE, 
						PurchaseType.fromString(variables.optString("entitlementCategory")),
						variables.optString("productId"), 
						"", 
						variables.optString("folioManifestId"),
						variables.optString("purchasePrice"),
						null,
						null,
						variables.optString("screenId"), 
						variables.optString("stackId"), 
						variables.optString("stackTitle"), 
						variables.optString("customVariable1"), 
						variables.optString("customVariable2"),
						variables.optString("customVariable3"), 
						variables.optString("customVariable4"), 
						variables.optString("customVariable5"),
						variables.optString("customVariable6"), 
						variables.optString("customVariable7"), 
						variables.optString("customVariable8"),
						variables.optString("customVariable9"), 
						variables.optString("customVariable10")
						);

			} else if (method.equals("trackCustomEvent")) {

				// The event name sits on the event object itself, not in variables; a missing name
				// becomes "" through optString and maps to no type.
				TrackEventType eventType = getCustomEventType(event.optString("analyticsEvent"));
				// Unknown names, such as "customEvent11", give null, and the call is dropped
				// without a log entry.
				if (eventType != null) {
					_trackerService.trackCustom(
							eventType, 
							variables.optString("productId"), 
							variables.optString("folioManifestId"),
							variables.optString("purchasePrice"), 
							variables.optString("screenId"),
							variables.optString("stackId"), 
							variables.optString("stackTitle"), 
							variables.optString("customVariable1"),
							variables.optString("customVariable2"), 
							variables.optString("customVariable3"), 
							variables.optString("customVariable4"),
							variables.optString("customVariable5"), 
							variables.optString("customVariable6"), 
							variables.optString("customVariable7"),
							variables.optString("customVariable8"), 
							variables.optString("customVariable9"), 
							variables.optString("customVariable10"));
				}

			} else
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer" );
			
		} catch (JSONException e) {
			// Reached for any missing required key, not only a missing method.
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	/**
	 * Maps "customEvent1" through "customEvent10" to CUSTOM_EVENT1 through CUSTOM_EVENT10 by
	 * exact, case-sensitive match; for example "customEvent3" gives CUSTOM_EVENT3, while
	 * "CustomEvent3" or null gives null.
	 */
	private TrackEventType getCustomEventType(String analyticsEvent) {
		TrackEventType eventType = null;
		if (analyticsEvent != null) {
			if (analyticsEvent.equals("customEvent1"))
				eventType = TrackEventType.CUSTOM_EVENT1;
			else if (analyticsEvent.equals("customEvent2"))
				eventType = TrackEventType.CUSTOM_EVENT2;
			else if (analyticsEvent.equals("customEvent3"))
				eventType = TrackEventType.CUSTOM_EVENT3;
			else if (analyticsEvent.equals("customEvent4"))
				eventType = TrackEventType.CUSTOM_EVENT4;
			else if (analyticsEvent.equals("customEvent5"))
				eventType = TrackEventType.CUSTOM_EVENT5;
			else if (analyticsEvent.equals("customEvent6"))
				eventType = TrackEventType.CUSTOM_EVENT6;
			else if (analyticsEvent.equals("customEvent7"))
				eventType = TrackEventType.CUSTOM_EVENT7;
			else if (analyticsEvent.equals("customEvent8"))
				eventType = TrackEventType.CUSTOM_EVENT8;
			else if (analyticsEvent.equals("customEvent9"))
				eventType = TrackEventType.CUSTOM_EVENT9;
			else if (analyticsEvent.equals("customEvent10"))
				eventType = TrackEventType.CUSTOM_EVENT10;
		}
		return eventType;
	}
}
