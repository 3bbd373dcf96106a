package es.selvavio.guiadelpradoandroid.auth;

import es.selvavio.guiadelpradoandroid.signal.Signal;

/**
 * Knows whether the user is signed in, and tells when that changes.
 */
public interface AuthenticationProvider
{
	/**
	 * Current state, which can be read at any time; the signal reports only the changes.
	 */
	boolean isAuthenticated();

	Signal<Boolean> getAuthenticationChangedSignal();
}
