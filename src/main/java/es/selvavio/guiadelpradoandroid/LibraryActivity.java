/*
 * Hosts the library page and the sign-in dialog. onCreate builds a WebView with JavaScript on,
 * exposes a LibraryApiMediator to the page under BRIDGE_NAME, and loads the URL held in the string
 * resources. showAuthentication builds a two-field dialog whose sign-in button passes the typed
 * text to signIn. signIn fetches EntitlementService from the application graph and calls its
 * signIn on a new thread. It returns to the UI thread only to show a toast when that call returns
 * false.
 */
package es.selvavio.guiadelpradoandroid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import es.selvavio.guiadelpradoandroid.entitlement.EntitlementService;
import es.selvavio.guiadelpradoandroid.jsapi.LibraryApiMediator;

/**
 * The launcher activity: the library page in a WebView, bridged to the native services.
 */
public class LibraryActivity extends Activity
{
	/** Name under which the page finds the bridge (window.nativeBridge) */
	public static final String BRIDGE_NAME = "nativeBridge";

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		WebView webView = new WebView(this);
		// JavaScript must be on, or the page can't call the bridge.
		webView.getSettings().setJavaScriptEnabled(true);
		// Added before loadUrl so that the page being loaded already sees window.nativeBridge.
		webView.addJavascriptInterface(new LibraryApiMediator(webView), BRIDGE_NAME);
		setContentView(webView);

		webView.loadUrl(getString(R.string.library_page_url));
	}

	/**
	 * Asks for user name and password and signs in with them off the UI thread; a refusal is
	 * shown.
	 */
	public void showAuthentication()
	{
		final EditText userName = new EditText(this);
		userName.setHint(R.string.user_name);
		final EditText password = new EditText(this);
		password.setHint(R.string.password);
		// The password variation masks the typed characters.
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout fields = new LinearLayout(this);
		fields.setOrientation(LinearLayout.VERTICAL);
		fields.addView(userName);
		fields.addView(password);

		new AlertDialog.Builder(this)
				.setTitle(R.string.sign_in)
				.setView(fields)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.sign_in, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Reads both fields when the button is clicked, so the text typed up to
						// that moment is used.
						signIn(userName.getText().toString(), password.getText().toString());
					}
				})
				.show();
	}

	private void signIn(final String userName, final String password)
	{
		// Looked up on the UI thread before the worker starts; the thread only uses the captured
		// reference.
		final EntitlementService entitlementService =
				MainApplication.getApplication().getApplicationGraph().get(EntitlementService.class);
		// Runs on its own thread, named "sign-in", so the click handler returns at once whatever
		// signIn takes.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// A true result shows nothing here.
				if (!entitlementService.signIn(userName, password))
				{
					// Toasts must be shown from the UI thread, so the refusal is posted back to
					// it.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							Toast.makeText(LibraryActivity.this, R.string.sign_in_refused, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}, "sign-in").start();
	}
}
