package es.selvavio.guiadelpradoandroid.signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes signals for the models and services.
 */
@Singleton
public class SignalFactory
{
	@Inject
	public SignalFactory()
	{
	}

	public <T> Signal<T> createSignal()
	{
		// A new signal on each call; callers share nothing.
		return new Signal<T>();
	}
}
