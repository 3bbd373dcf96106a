/*
 * Signs a user in by posting the name and password as a form to the address in the
 * entitlement_server_url resource, and keeps the token held in the reply body. signIn treats an
 * IOException, a non-200 reply or an empty reply as a refusal. On success it stores the user name
 * and token, then dispatches the authentication and token signals. isAuthenticated and getToken
 * read the stored token, which stays null until a sign-in succeeds.
 */
package es.selvavio.guiadelpradoandroid.entitlement;

import android.content.Context;
import android.net.Uri;

import es.selvavio.guiadelpradoandroid.R;
import es.selvavio.guiadelpradoandroid.auth.AuthenticationProvider;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;
import es.selvavio.guiadelpradoandroid.signal.Signal;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the user in against the entitlement server, whose address is the entitlement_server_url
 * setting, and keeps the token it gives.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider
{
	private final Context _context;
	private final Signal<Boolean> _authenticationChangedSignal;
	private final Signal<String> _tokenChangedSignal;

	/**
	 * Volatile, so a token set on the thread that signs in is seen by readers on other threads.
	 * Null means not signed in.
	 */
	private volatile String _token = null;
	private volatile String _userName = null;

	@Inject
	public EntitlementService(Context context, SignalFactory signalFactory)
	{
		_context = context;
		_authenticationChangedSignal = signalFactory.createSignal();
		_tokenChangedSignal = signalFactory.createSignal();
	}

	/**
	 * Sends the user name and password to the entitlement server; blocks, so call it off the UI
	 * thread. On success the token and user name are kept and both signals dispatched.
	 *
	 * @return Whether the server gave a token.
	 */
	public boolean signIn(String userName, String password)
	{
		String token;
		try
		{
			token = requestToken(userName, password);
		}
		catch (IOException ex)
		{
			// A failed sign-in leaves any earlier token and user name in place.
			DpsLog.w(DpsLogCategory.ENTITLEMENT, ex, "Entitlement server unreachable");
			return false;
		}
		// requestToken returns null for a non-200 reply and the trimmed body otherwise, so a blank
		// 200 reply also counts as refused.
		if (token == null || token.isEmpty())
		{
			DpsLog.w(DpsLogCategory.ENTITLEMENT, "Sign-in refused for %s", userName);
			return false;
		}

		// The fields are set before the signals fire, so handlers that call getToken or
		// isAuthenticated see the new values.
		_userName = userName;
		_token = token;
		_authenticationChangedSignal.dispatch(true);
		_tokenChangedSignal.dispatch(token);
		return true;
	}

	/** The token the server gave, or null when it refused */
	private String requestToken(String userName, String password) throws IOException
	{
		// Uri.Builder percent-encodes both values. For example, user "u" with password "a b" gives
		// userName=u&password=a%20b.
		String form = new Uri.Builder()
				.appendQueryParameter("userName", userName)
				.appendQueryParameter("password", password)
				.build().getEncodedQuery();
		// A malformed address throws MalformedURLException, an IOException, so signIn reports it
		// as an unreachable server.
		URL url = new URL(_context.getString(R.string.entitlement_server_url));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try
		{
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// Closing the output stream ends the request body before the response code is read.
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			// getResponseCode sends the request and waits for the reply's status.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return null;
			}
			try (InputStream in = connection.getInputStream())
			{
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				// Copies the body in 1024-byte chunks until read returns -1 at the end of the
				// stream.
				for (int read; (read = in.read(buffer)) != -1; )
				{
					body.write(buffer, 0, read);
				}
				// Trimming drops surrounding whitespace, such as a trailing newline, from the
				// token.
				return body.toString("UTF-8").trim();
			}
		}
		finally
		{
			// Runs on every path from the try, including the null return and any IOException
			// thrown while writing or reading.
			connection.disconnect();
		}
	}

	@Override
	public boolean isAuthenticated()
	{
		return _token != null;
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal()
	{
		return _authenticationChangedSignal;
	}

	public Signal<String> getTokenChangedSignal()
	{
		return _tokenChangedSignal;
	}

	public String getToken()
	{
		return _token;
	}

	public String getUserName()
	{
		return _userName;
	}
}
