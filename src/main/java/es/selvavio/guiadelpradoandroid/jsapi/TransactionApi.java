package es.selvavio.guiadelpradoandroid.jsapi;

import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge service registered as "transactionService". It has no actions yet. One shared instance per object graph.
 */
@Singleton
public class TransactionApi extends JsApiService {

	@Override
	public String getName() {
		return "transactionService";
	}

	@Inject
	TransactionApi() {
	}

	@Override
	protected JSONObject getInitJson() {
		// Null when the object can't be built; the failure is logged under the JS bridge category.
		JSONObject rootJson = null;

		try {
			rootJson = new JSONObject();
			// The page addresses this service by this path, which is its registered name.
			rootJson.put("path", getName());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			rootJson = null;
		}

		return rootJson;
	}
}
