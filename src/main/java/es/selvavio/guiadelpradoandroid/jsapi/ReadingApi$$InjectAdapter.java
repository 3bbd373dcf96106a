/*
 * Builds ReadingApi for Dagger. get constructs it with the FolioViewModel resolved from the linked
 * binding, then runs injectMembers, which delegates to the FolioApiService members binding for
 * inherited fields. attach must run first, since get and injectMembers read the bindings it
 * stores.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import es.selvavio.guiadelpradoandroid.folioview.model.FolioViewModel;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter for ReadingApi.
 * 
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi> 
		implements Provider<ReadingApi>, MembersInjector<ReadingApi>
{
	private Binding<FolioViewModel> folioViewModel;
	private Binding<FolioApiService> supertype;

	
	public ReadingApi$$InjectAdapter()
	{
		// Passing true marks the binding as a singleton, matching ReadingApi's @Singleton, so the
		// graph shares one instance.
		super("es.selvavio.guiadelpradoandroid.jsapi.ReadingApi", 
			"members/es.selvavio.guiadelpradoandroid.jsapi.ReadingApi", 
			true,
			ReadingApi.class);
	}
	

	@Override
	public void attach(Linker linker)
	{
		// Request the sub-bindings
		folioViewModel = (Binding<FolioViewModel>) linker.requestBinding(
				"es.selvavio.guiadelpradoandroid.folioview.model.FolioViewModel", 	
				ReadingApi.class);
		supertype = (Binding<FolioApiService>) linker.requestBinding(
				"members/es.selvavio.guiadelpradoandroid.jsapi.FolioApiService", 
				ReadingApi.class, 
				false, 
				true);
	}
	
	@Override
	public void getDependencies(
		Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Add the bindings to be injected
		getBindings.add(folioViewModel);

		// Add the supertypes
		injectMembersBindings.add(supertype);
	}

	@Override
	public ReadingApi get()
	{
		// Construct the object
		ReadingApi result = new ReadingApi(folioViewModel.get());
		
		// Add the members
		injectMembers(result);
		
		// Return the object
		return result;
	}

	@Override
	public void injectMembers(ReadingApi instance)
	{
		// Inject into supertypes
		supertype.injectMembers(instance);
	}

}
