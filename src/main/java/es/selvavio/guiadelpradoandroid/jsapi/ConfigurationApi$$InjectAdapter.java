/*
 * Supplies ConfigurationApi objects to a Dagger object graph. attach resolves DeviceUtils,
 * ExternalIntentHandler and the JsApiService members binding. getDependencies reports the first
 * two as construction needs and the last as an injection need. get builds the object from both
 * utilities and then runs the JsApiService member injection.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import es.selvavio.guiadelpradoandroid.utils.DeviceUtils;
import es.selvavio.guiadelpradoandroid.utils.ExternalIntentHandler;

import java.util.Set;

import javax.inject.Provider;

/** 
 * Dagger binding that constructs and injects ConfigurationApi. 
 */  
public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> 
    implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi>  
{  
    // Injected dependencies.  
    private Binding<DeviceUtils> deviceUtils;  
    private Binding<ExternalIntentHandler> externalIntentHandler;  
  
    // Other bindings to delegate to.  
    private Binding<JsApiService> supertype;  
  
    public ConfigurationApi$$InjectAdapter()  
    {  
        // Unlike the other adapters here, singleton is false, so each get builds a new
        // ConfigurationApi; ConfigurationApi also carries no @Singleton annotation.
        super  
        (  
            "es.selvavio.guiadelpradoandroid.jsapi.ConfigurationApi",  
            "members/es.selvavio.guiadelpradoandroid.jsapi.ConfigurationApi",  
            /*singleton=*/ false,  
            ConfigurationApi.class  
        );  
    }  
  
    @Override  
    public void attach(Linker linker)  
    {  
        deviceUtils = (Binding<DeviceUtils>)linker.requestBinding  
        (  
            "es.selvavio.guiadelpradoandroid.utils.DeviceUtils",  
            ConfigurationApi.class  
        );  
        externalIntentHandler = (Binding<ExternalIntentHandler>)linker.requestBinding  
        (  
            "es.selvavio.guiadelpradoandroid.utils.ExternalIntentHandler",  
            ConfigurationApi.class  
        );  
  
        supertype = (Binding<JsApiService>)linker.requestBinding  
        (  
            "members/es.selvavio.guiadelpradoandroid.jsapi.JsApiService",  
            ConfigurationApi.class,  
            /*mustHaveInjections=*/ false,  
            /*library=*/ true  
        );  
    }  
  
    @Override  
    public void getDependencies(Set<Binding<?>> getBindings,  
        Set<Binding<?>> injectMembersBindings)  
    {  
        // Both utilities go to getBindings because get calls their get methods directly.
        getBindings.add(deviceUtils);  
        getBindings.add(externalIntentHandler);  
        injectMembersBindings.add(supertype);  
    }  
  
    @Override  
    public ConfigurationApi get()  
    {  
        // Arguments follow the constructor order, DeviceUtils then ExternalIntentHandler; both
        // bindings must be attached first or this line fails on null.
        ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());  
        injectMembers(result);  
        return result;  
    }  
  
    @Override  
    public void injectMembers(ConfigurationApi object)  
    {  
        // Member injection stops at JsApiService because ConfigurationApi declares no injected
        // fields of its own.
        supertype.injectMembers(object);  
    }  
}
