/*
 * Sets a JsApiMediator's _threadUtils field from a ThreadUtils binding for Dagger. The
 * JsApiMediator constructor asks the application graph to inject it, so the field is filled before
 * that constructor returns. attach must run before injectMembers, which reads the binding attach
 * stores.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import es.selvavio.guiadelpradoandroid.utils.concurrent.ThreadUtils;

import java.util.Set;

/**
 * Dagger adapter for JsApiMediator
 * 
 */
public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator> 
		implements MembersInjector<JsApiMediator>
{
	private Binding<ThreadUtils> _threadUtils;

	
	public JsApiMediator$$InjectAdapter()
	{
		// The null provide key means this binding only injects members into an existing
		// JsApiMediator and never constructs one.
		super(null, 
			"members/es.selvavio.guiadelpradoandroid.jsapi.JsApiMediator", 
			false,
			JsApiMediator.class);
	}
	

	@Override
	public void attach(Linker linker)
	{
		// Request the sub-bindings
		_threadUtils = (Binding<ThreadUtils>) linker.requestBinding(
				"es.selvavio.guiadelpradoandroid.utils.concurrent.ThreadUtils", 
				JsApiMediator.class);
	}
	
	@Override
	public void getDependencies(
		Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Add the bindings to be injected
		injectMembersBindings.add(_threadUtils);
	}

	@Override
	public void injectMembers(JsApiMediator instance)
	{
		// Inject the binding
		instance._threadUtils = _threadUtils.get();
	}

}
