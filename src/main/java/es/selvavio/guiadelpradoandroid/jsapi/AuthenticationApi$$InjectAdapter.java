/*
 * Builds AuthenticationApi for a Dagger object graph. attach resolves an AuthenticationProvider
 * binding and the JsApiService members binding, and getDependencies reports them. get constructs
 * the object from the provider before injectMembers fills the JsApiService fields.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import es.selvavio.guiadelpradoandroid.auth.AuthenticationProvider;

import java.util.Set;

import javax.inject.Provider;

/** 
 * Dagger binding that constructs and injects AuthenticationApi. 
 */  
public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> 
    implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi>  
{  
    // Injected dependencies.  
    private Binding<AuthenticationProvider> authenticationProvider;  
  
    // Other bindings to delegate to.  
    private Binding<JsApiService> supertype;  
  
    public AuthenticationApi$$InjectAdapter()  
    {  
        // Flagged singleton, matching the @Singleton annotation on AuthenticationApi.
        super  
        (  
            "es.selvavio.guiadelpradoandroid.jsapi.AuthenticationApi",  
            "members/es.selvavio.guiadelpradoandroid.jsapi.AuthenticationApi",  
            /*singleton=*/ true,  
            AuthenticationApi.class  
        );  
    }  
  
    @Override  
    public void attach(Linker linker)  
    {  
        // Whatever the graph binds to this key is the provider that call, getInitJson and the
        // signal handlers later query.
        authenticationProvider = (Binding<AuthenticationProvider>)linker.requestBinding  
        (  
            "es.selvavio.guiadelpradoandroid.auth.AuthenticationProvider",  
            AuthenticationApi.class  
        );  
  
        supertype = (Binding<JsApiService>)linker.requestBinding  
        (  
            "members/es.selvavio.guiadelpradoandroid.jsapi.JsApiService",  
            AuthenticationApi.class,  
            /*mustHaveInjections=*/ false,  
            /*library=*/ true  
        );  
    }  
  
    @Override  
    public void getDependencies(Set<Binding<?>> getBindings,  
        Set<Binding<?>> injectMembersBindings)  
    {  
        // Only the provider is needed to construct the object; supertype is needed only for member
        // injection, so the two go to separate sets.
        getBindings.add(authenticationProvider);  
        injectMembersBindings.add(supertype);  
    }  
  
    @Override  
    public AuthenticationApi get()  
    {  
        // Relies on attach having run, since both fields are null before that.
        AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());  
        injectMembers(result);  
        return result;  
    }  
  
    @Override  
    public void injectMembers(AuthenticationApi object)  
    {  
        // AuthenticationApi declares no injected fields of its own, so injection is wholly
        // delegated to the superclass binding.
        supertype.injectMembers(object);  
    }  
}
