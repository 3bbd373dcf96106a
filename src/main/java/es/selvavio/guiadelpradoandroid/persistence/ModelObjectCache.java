/*
 * ORMLite reference cache, built with super(true), that injects objects as it stores them. When
 * put stores an object that differs from the one cached under the same class and id, and that
 * object implements PostConstruct and asks for it, the object is injected from the application
 * graph and then postConstruct is called. silentPut stores without that step.
 */
package es.selvavio.guiadelpradoandroid.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ModelObjectCache extends ReferenceObjectCache
{
    @Inject
    ObjectGraph applicationGraph;

    @Inject
    public ModelObjectCache()
    {
        super(true);
    }

    @Override
    public <T, ID> void put(Class<T> clazz, ID id, T data)
    {
        // The identity check means putting the same instance again skips the store and the hooks,
        // so they run once per distinct object stored.
        if(get(clazz, id) != data)
        {
            super.put(clazz, id, data);

            if(data instanceof PostConstruct)
            {
                PostConstruct pc = (PostConstruct) data;

                if(pc.shouldPostConstruct())
                {
                    applicationGraph.inject(data);
                    pc.postConstruct();
                }
            }
        }
    }

    public <T, ID> void silentPut(Class<T> clazz, ID id, T data)
    {
        // Skips both the identity check and the PostConstruct injection.
        super.put(clazz, id, data);
    }
}
