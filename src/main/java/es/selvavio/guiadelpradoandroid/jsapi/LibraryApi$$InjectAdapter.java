/*
 * Builds LibraryApi for Dagger. get constructs it with the LibraryModel resolved from the linked
 * binding, then runs injectMembers, which hands the instance to the FolioApiService members
 * binding so inherited injected fields are filled. attach must run before get or injectMembers,
 * since both read the bindings it stores.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import es.selvavio.guiadelpradoandroid.library.model.LibraryModel;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter for LibraryApi.
 * 
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi> 
		implements Provider<LibraryApi>, MembersInjector<LibraryApi>
{
	private Binding<LibraryModel> libraryModel;
	private Binding<FolioApiService> supertype;

	
	public LibraryApi$$InjectAdapter()
	{
		// Passing true marks the binding as a singleton, matching the @Singleton on LibraryApi, so
		// the graph reuses one instance.
		super("es.selvavio.guiadelpradoandroid.jsapi.LibraryApi", 
			"members/es.selvavio.guiadelpradoandroid.jsapi.LibraryApi", 
			true,
			LibraryApi.class);
	}
	

	@Override
	public void attach(Linker linker)
	{
		// Request the sub-bindings
		libraryModel = (Binding<LibraryModel>) linker.requestBinding(
				"es.selvavio.guiadelpradoandroid.library.model.LibraryModel", 
				LibraryApi.class);
		supertype = (Binding<FolioApiService>) linker.requestBinding(
				"members/es.selvavio.guiadelpradoandroid.jsapi.FolioApiService", 
				LibraryApi.class, 
				false, 
				true);
	}
	
	@Override
	public void getDependencies(
		Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Add the bindings to be injected
		getBindings.add(libraryModel);

		// Add the supertypes
		injectMembersBindings.add(supertype);
	}

	@Override
	public LibraryApi get()
	{
		// Construct the object
		LibraryApi result = new LibraryApi(libraryModel.get());
		
		// Add the members
		injectMembers(result);
		
		// Return the object
		return result;
	}

	@Override
	public void injectMembers(LibraryApi instance)
	{
		// Inject into supertype
		supertype.injectMembers(instance);
	}

}
