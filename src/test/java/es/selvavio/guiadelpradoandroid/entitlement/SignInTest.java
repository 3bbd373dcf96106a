/*
 * Exercises sign-in from the library bridge page against a local entitlement server, which is
 * started before each test and stopped after it. The signIn helper sends the displaySignIn action
 * and fills the dialog's two fields. It then confirms the dialog and collects the page's outgoing
 * URLs until a caller-supplied condition holds. The tests check the state and token pushed after a
 * successful sign-in. They also check that a refused password or a stopped server leaves the
 * shared EntitlementService signed out.
 */
package es.selvavio.guiadelpradoandroid.entitlement;

import static es.selvavio.guiadelpradoandroid.BridgePage.action;
import static es.selvavio.guiadelpradoandroid.BridgePage.entries;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import entitlementserver.EntitlementServer;

import es.selvavio.guiadelpradoandroid.BridgePage;
import es.selvavio.guiadelpradoandroid.MainApplication;
import es.selvavio.guiadelpradoandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest
{
	/**
	 * Page message asking authenticationService to run its displaySignIn method, which opens the
	 * sign-in dialog.
	 */
	private static final String DISPLAY_SIGN_IN = action("LibraryAPIActions", "authenticationService", "call",
			"{\"method\":\"displaySignIn\"}");

	private EntitlementServer _server;
	/**
	 * Taken from the application graph, so its token must match the token the page receives.
	 */
	private final EntitlementService _entitlement =
			MainApplication.getApplication().getApplicationGraph().get(EntitlementService.class);

	@Before
	public void startServer() throws Exception
	{
		String url = RuntimeEnvironment.getApplication().getString(R.string.entitlement_server_url);
		// Listens on the port of the configured server URL, so requests from the app reach this
		// server.
		_server = new EntitlementServer(Uri.parse(url).getPort());
	}

	@After
	public void stopServer()
	{
		_server.stop();
	}

	/** Opens the dialog from the page, fills it in, and gives the page's updates once done holds */
	private static List<String> signIn(BridgePage page, String userName, String password, BooleanSupplier done)
			throws Exception
	{
		// displaySignIn answers nothing at once; its visible effect is the dialog checked next.
		assertTrue(page.send(DISPLAY_SIGN_IN).isEmpty());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog's view holds the user name field as child 0 and the password field as child
		// 1.
		ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
		((EditText) fields.getChildAt(0)).setText(userName);
		((EditText) fields.getChildAt(1)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		List<String> urls = new ArrayList<String>();
		// Polls every 20 ms, draining the page each time, until done holds or 10 seconds pass;
		// hitting the deadline does not fail here, so callers must assert on the result.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
		{
			Thread.sleep(20);
			urls.addAll(page.drain());
		}
		// A final pause and drain pick up messages sent just after done became true, such as the
		// second token update.
		Thread.sleep(100);
		urls.addAll(page.drain());
		return urls;
	}

	@Test
	public void signingInFromThePageSendsTheNewStateAndToken() throws Exception
	{
		BridgePage page = BridgePage.library();
		page.start("LibraryAPIReady");

		List<String> urls = signIn(page, "visitor", "secret", () -> _entitlement.isAuthenticated());

		// Sign-in yields exactly two messages: the authentication state first, then a separate
		// token update.
		assertEquals(urls.toString(), 2, urls.size());
		JSONObject state = entries(urls.get(0)).getJSONObject(0);
		assertEquals("authenticationService", state.getString("path"));
		assertTrue(state.getJSONObject("update").getBoolean("isUserAuthenticated"));
		assertEquals("visitor", state.getJSONObject("update").getString("userName"));
		String token = state.getJSONObject("update").getString("token");
		assertFalse(token.isEmpty());
		assertEquals(token, _entitlement.getToken());
		assertEquals(token, entries(urls.get(1)).getJSONObject(0).getJSONObject("update").getString("token"));

		// Signed in, displaySignIn does nothing
		ShadowAlertDialog.reset();
		assertTrue(page.send(DISPLAY_SIGN_IN).isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aRefusedOrUnreachableSignInStaysSignedOut() throws Exception
	{
		BridgePage page = BridgePage.library();
		page.start("LibraryAPIReady");

		// An empty password is refused, so no state change arrives and completion is detected by
		// the refusal toast instead.
		List<String> urls = signIn(page, "visitor", "", () -> ShadowToast.getLatestToast() != null);
		assertTrue(urls.isEmpty());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sign_in_refused), ShadowToast.getTextOfLatestToast());
		assertFalse(_entitlement.isAuthenticated());
		assertNull(_entitlement.getToken());

		// With the server gone, a direct signIn call reports failure instead of throwing, and the
		// user stays signed out.
		_server.stop();
		assertFalse(_entitlement.signIn("visitor", "secret"));
		assertFalse(_entitlement.isAuthenticated());
		// ShadowAlertDialog was not reset in this test, so a dialog is still recorded after the
		// failed attempts.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
