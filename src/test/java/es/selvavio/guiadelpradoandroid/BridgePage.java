package es.selvavio.guiadelpradoandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import es.selvavio.guiadelpradoandroid.jsapi.JsApiMediator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays a page's part of the bridge, since Robolectric's WebView runs no JavaScript: hands
 * messages to the WebView's bridge as the page would and collects each javascript: URL that the
 * bridge loads into it.
 */
public class BridgePage
{
	private final ShadowWebView _webView;
	private final String _bridgeName;
	private String _lastUrl;

	public BridgePage(WebView webView, String bridgeName)
	{
		_webView = shadowOf(webView);
		_bridgeName = bridgeName;
		// Starts from the URL already loaded, so only loads after construction are collected.
		_lastUrl = _webView.getLastLoadedUrl();
	}

	public JsApiMediator mediator()
	{
		return (JsApiMediator) _webView.getJavascriptInterface(_bridgeName);
	}

	/** Sends each message to the bridge, runs the main looper, and gives the URLs loaded */
	public List<String> send(String... messages)
	{
		for (String message : messages)
		{
			// Called directly, as the page's JavaScript would call it. The replies appear only
			// once the main looper runs.
			mediator().out(message);
		}
		return drain();
	}

	/** Runs the main looper's due tasks one at a time, and gives the javascript: URLs loaded */
	public List<String> drain()
	{
		List<String> urls = new ArrayList<String>();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs one task at a time rather than idling all at once, so each load is seen before the
		// next one replaces it.
		while (!looper.isIdle())
		{
			looper.runOneTask();
			String url = _webView.getLastLoadedUrl();
			// Each load is a new string: a repeated message still counts
			if (url != _lastUrl && url != null && url.startsWith("javascript:"))
			{
				urls.add(url);
			}
			_lastUrl = url;
		}
		return urls;
	}

	/** Launches LibraryActivity and gives its page */
	public static BridgePage library()
	{
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		// The page's WebView is the first child of the content view.
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return new BridgePage(webView, LibraryActivity.BRIDGE_NAME);
	}

	/** The two messages a page sends when it starts, for the given ready event */
	public List<String> start(String readyEventType)
	{
		// BridgeInitialized comes first, then the ready event. The first URL back carries the
		// services' init entries.
		return send("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"bridge\"}}",
				"{\"event\":{\"type\":\"" + readyEventType + "\",\"version\":\"1.1\",\"id\":\"page\"}}");
	}

	/** A message with one action for a service */
	public static String action(String actionsEventType, String destination, String action, String data)
	{
		return "{\"event\":{\"type\":\"" + actionsEventType + "\",\"actions\":[{\"destination\":\""
				+ destination + "\",\"action\":\"" + action + "\",\"data\":" + data + "}]}}";
	}

	/** The method ("_initialize" or "_update") that a bridge URL calls */
	public static String method(String url)
	{
		// Example: a URL ending in ,'_update') gives _update, the text between the last ,' and the
		// two closing characters.
		return url.substring(url.lastIndexOf(",'") + 2, url.length() - 2);
	}

	/** The entries that a bridge URL hands to the page */
	public static JSONArray entries(String url) throws JSONException
	{
		// The JSON array between .input( and the last ,' of the URL.
		return new JSONArray(url.substring(url.indexOf(".input(") + 7, url.lastIndexOf(",'")));
	}
}
