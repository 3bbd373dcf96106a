/*
 * Supplies the DeviceApi singleton to a Dagger object graph. attach resolves DeviceUtils,
 * NetworkUtils and PurchasingServiceFactory plus the JsApiService members binding. getDependencies
 * lists the three services as construction needs and the supertype as an injection need. get
 * constructs DeviceApi from the three services before delegating member injection to JsApiService.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import es.selvavio.guiadelpradoandroid.purchasing.PurchasingServiceFactory;
import es.selvavio.guiadelpradoandroid.utils.DeviceUtils;
import es.selvavio.guiadelpradoandroid.utils.NetworkUtils;

import java.util.Set;

import javax.inject.Provider;

/** 
 * Dagger binding that constructs and injects DeviceApi. 
 */  
public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> 
    implements MembersInjector<DeviceApi>, Provider<DeviceApi>  
{  
    // Injected dependencies.  
    private Binding<DeviceUtils> deviceUtils;  
    private Binding<NetworkUtils> networkUtils;  
    private Binding<PurchasingServiceFactory> purchasingServiceFactory;  
  
    // Other bindings to delegate to.  
    private Binding<JsApiService> supertype;  
  
    public DeviceApi$$InjectAdapter()  
    {  
        // Flagged singleton, in line with the @Singleton annotation on DeviceApi.
        super  
        (  
            "es.selvavio.guiadelpradoandroid.jsapi.DeviceApi",  
            "members/es.selvavio.guiadelpradoandroid.jsapi.DeviceApi",  
            /*singleton=*/ true,  
            DeviceApi.class  
        );  
    }  
  
    @Override  
    public void attach(Linker linker)  
    {  
        deviceUtils = (Binding<DeviceUtils>)linker.requestBinding  
        (  
            "es.selvavio.guiadelpradoandroid.utils.DeviceUtils",  
            DeviceApi.class  
        );  
        networkUtils = (Binding<NetworkUtils>)linker.requestBinding  
        (  
            "es.selvavio.guiadelpradoandroid.utils.NetworkUtils",  
            DeviceApi.class  
        );  
        purchasingServiceFactory = (Binding<PurchasingServiceFactory>)linker.requestBinding  
        (  
            "es.selvavio.guiadelpradoandroid.purchasing.PurchasingServiceFactory",  
            DeviceApi.class  
        );  
  
        // Requested with the same mustHaveInjections and library flags as the other adapters, so
        // JsApiService fields are filled on every DeviceApi.
        supertype = (Binding<JsApiService>)linker.requestBinding  
        (  
            "members/es.selvavio.guiadelpradoandroid.jsapi.JsApiService",  
            DeviceApi.class,  
            /*mustHaveInjections=*/ false,  
            /*library=*/ true  
        );  
    }  
  
    @Override  
    public void getDependencies(Set<Binding<?>> getBindings,  
        Set<Binding<?>> injectMembersBindings)  
    {  
        // The dependencies reported here must be the ones get and injectMembers read, so adding a
        // constructor parameter means adding a request in attach and an entry here.
        getBindings.add(deviceUtils);  
        getBindings.add(networkUtils);  
        getBindings.add(purchasingServiceFactory);  
        injectMembersBindings.add(supertype);  
    }  
  
    @Override  
    public DeviceApi get()  
    {  
        // Argument order matches the DeviceApi constructor: DeviceUtils, NetworkUtils,
        // PurchasingServiceFactory; attach must have run first, since every field is null until
        // then.
        DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());  
        injectMembers(result);  
        return result;  
    }  
  
    @Override  
    public void injectMembers(DeviceApi object)  
    {  
        supertype.injectMembers(object);  
    }  
}
