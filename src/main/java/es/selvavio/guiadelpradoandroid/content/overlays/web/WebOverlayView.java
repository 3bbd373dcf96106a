package es.selvavio.guiadelpradoandroid.content.overlays.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import es.selvavio.guiadelpradoandroid.content.overlays.IOverlayDataStore;
import es.selvavio.guiadelpradoandroid.content.overlays.IOverlayView;
import es.selvavio.guiadelpradoandroid.foliomodel.WebviewOverlay;
import es.selvavio.guiadelpradoandroid.jsapi.ReadingApiMediator;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;
import es.selvavio.guiadelpradoandroid.utils.ActivityLifecycleService;

/**
 * A web overlay: loads its url (a file of the article when it has no scheme), with the reading
 * service's bridge as its JavaScript interface.
 */
public class WebOverlayView extends WebView implements IOverlayView
{
	/** Name under which the page finds the bridge (window.nativeBridge) */
	public static final String BRIDGE_NAME = "nativeBridge";

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public WebOverlayView(Context context, Article article, WebviewOverlay overlay, IOverlayDataStore dataStore,
			ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory)
	{
		super(context);
		getSettings().setJavaScriptEnabled(true);
		// A JavaScript interface takes effect on the next page load, so it is added before
		// loadUrl.
		addJavascriptInterface(new ReadingApiMediator(this), BRIDGE_NAME);

		// A url with a scheme, such as http, is loaded as it is; "page.html" becomes a file uri of
		// the article's file.
		Uri uri = Uri.parse(overlay.url);
		loadUrl(uri.getScheme() != null ? overlay.url : Uri.fromFile(article.getAssetFile(overlay.url)).toString());
	}

	@Override
	public View getView()
	{
		return this;
	}
}
