package es.selvavio.guiadelpradoandroid.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Handles marshalling of JavaScript reading requests from an article's web views.
 */
public class ReadingApiMediator extends JsApiMediator
{
	/** Reading service (injected) */
	@Inject ReadingApi _readingApi;

	/** Construct the mediator */
	public ReadingApiMediator(WebView webView)
	{
		// Superclass construction (also performs injection)
		super(webView);

		// The injected service exists only once super has returned. It is registered under its own
		// name, so actions addressed to that name reach it.
		_services.put(_readingApi.getName(), _readingApi);
	}

	@Override
	protected String getJsApiReadyEventType()
	{
		// The event a page sends when it is ready for this bridge; the tests start a page with it.
		return "ReadingAPIReady";
	}

	@Override
	protected String getJsApiActionsEventType()
	{
		return "ReadingAPIActions";
	}
}
