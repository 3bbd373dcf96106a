/*
 * Builds AnalyticsApi instances for a Dagger object graph. The linker calls attach first, which
 * resolves the TrackerService binding and the JsApiService members binding, and getDependencies
 * then reports them. get constructs AnalyticsApi from a TrackerService and passes it to
 * injectMembers, which fills the fields JsApiService declares.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import es.selvavio.guiadelpradoandroid.analytics.TrackerService;

import java.util.Set;

import javax.inject.Provider;

/** 
 * Dagger binding that constructs and injects AnalyticsApi. 
 */  
public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> 
    implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi>  
{  
    // Injected dependencies.  
    private Binding<TrackerService> trackerService;  
  
    // Other bindings to delegate to.  
    private Binding<JsApiService> supertype;  
  
    /**
     * Registers the provider key, the members key and the class, and flags the binding as
     * singleton.
     */
    public AnalyticsApi$$InjectAdapter()  
    {  
        super  
        (  
            "es.selvavio.guiadelpradoandroid.jsapi.AnalyticsApi",  
            "members/es.selvavio.guiadelpradoandroid.jsapi.AnalyticsApi",  
            /*singleton=*/ true,  
            AnalyticsApi.class  
        );  
    }  
  
    @Override  
    public void attach(Linker linker)  
    {  
        trackerService = (Binding<TrackerService>)linker.requestBinding  
        (  
            "es.selvavio.guiadelpradoandroid.analytics.TrackerService",  
            AnalyticsApi.class  
        );  
  
        // This supertype binding carries the injections of JsApiService, so fields declared there
        // are filled for every AnalyticsApi this adapter builds.
        supertype = (Binding<JsApiService>)linker.requestBinding  
        (  
            "members/es.selvavio.guiadelpradoandroid.jsapi.JsApiService",  
            AnalyticsApi.class,  
            /*mustHaveInjections=*/ false,  
            /*library=*/ true  
        );  
    }  
  
    @Override  
    public void getDependencies(Set<Binding<?>> getBindings,  
        Set<Binding<?>> injectMembersBindings)  
    {  
        getBindings.add(trackerService);  
        injectMembersBindings.add(supertype);  
    }  
  
    @Override  
    public AnalyticsApi get()  
    {  
        // attach must have run first, or trackerService is still null here; the object is fully
        // constructed before injectMembers sets the superclass fields on it.
        AnalyticsApi result = new AnalyticsApi(trackerService.get());  
        injectMembers(result);  
        return result;  
    }  
  
    @Override  
    public void injectMembers(AnalyticsApi object)  
    {  
        supertype.injectMembers(object);  
    }  
}
