package es.selvavio.guiadelpradoandroid.jsapi;

import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;
import es.selvavio.guiadelpradoandroid.model.Folio;
import es.selvavio.guiadelpradoandroid.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for services that send folios to JS and follow their changes.
 */
public abstract class FolioApiService extends JsApiService
{
	/** Bound handler for changes of a followed folio */
	private Signal.Handler<Folio> _folioChangedHandler = null;

	/** Makes the handler for folio changes */
	protected void init()
	{
		// Must run before addFolioSignals, which adds this handler.
		_folioChangedHandler = new Signal.Handler<Folio>()
		{
			@Override
			public void onDispatch(Folio folio)
			{
				try
				{
					// getFolioJson gives a JSONObject for any non-null folio, so the cast holds
					// when the dispatched folio is non-null.
					sendFolioUpdate((JSONObject) getFolioJson(folio), folio);
				}
				catch (JSONException ex)
				{
					DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
				}
			}
		};
	}

	/** Follows the folio's changes; a null folio is ignored */
	protected void addFolioSignals(Folio folio)
	{
		if (folio != null)
		{
			// The same handler instance is used, so removeFolioSignals can take it off again.
			folio.getChangedSignal().add(_folioChangedHandler);
		}
	}

	/** Stops following the folio's changes; a null folio is ignored */
	protected void removeFolioSignals(Folio folio)
	{
		if (folio != null)
		{
			folio.getChangedSignal().remove(_folioChangedHandler);
		}
	}

	/** The folio's fields as JSON, or JSONObject.NULL for no folio */
	protected Object getFolioJson(Folio folio) throws JSONException
	{
		if (folio == null)
		{
			return JSONObject.NULL;
		}
		JSONObject json = new JSONObject();
		json.put("id", folio.getId());
		json.put("title", folio.getTitle());
		return json;
	}

	/**
	 * Send the JSON of a changed folio.
	 *
	 * @param update The folio's JSON.
	 * @param folio The folio that changed.
	 */
	protected abstract void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException;
}
