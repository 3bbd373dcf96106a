package es.selvavio.guiadelpradoandroid.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action sent by the JS side: the service it is for, its kind ("add" or "call") and its data.
 */
public class JsApiAction
{
	/** The action kind: "add" or "call" */
	public final String action;

	/** The action's data */
	public final JSONObject data;

	private final String _destination;

	/**
	 * @param json The action as JS sent it.
	 * @throws JSONException When the destination, action or data is missing.
	 */
	public JsApiAction(JSONObject json) throws JSONException
	{
		// getString throws JSONException when the key is missing.
		_destination = json.getString("destination");
		action = json.getString("action");
		// The data must be a JSON object; any other value throws.
		data = json.getJSONObject("data");
	}

	/** The name of the service the action is for */
	public String getDestination()
	{
		return _destination;
	}
}
