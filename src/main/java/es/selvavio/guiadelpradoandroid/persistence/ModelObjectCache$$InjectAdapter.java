/*
 * Dagger binding for ModelObjectCache. get calls the no-arg constructor and then injectMembers,
 * which sets the application ObjectGraph field and injects the members of the ReferenceObjectCache
 * supertype. getDependencies lists both bindings as member-injection dependencies, and
 * construction needs none.
 */
package es.selvavio.guiadelpradoandroid.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ModelObjectCache$$InjectAdapter extends Binding<ModelObjectCache> implements Provider<ModelObjectCache>, MembersInjector<ModelObjectCache> {
  private Binding<ObjectGraph> applicationGraph;
  private Binding<ReferenceObjectCache> supertypeBinding;

  public ModelObjectCache$$InjectAdapter() {
    // The provide key, the "members/" key and the class are passed with a singleton flag of true.
    super("es.selvavio.guiadelpradoandroid.persistence.ModelObjectCache", "members/es.selvavio.guiadelpradoandroid.persistence.ModelObjectCache", true, ModelObjectCache.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    applicationGraph = (Binding<ObjectGraph>) linker.requestBinding("dagger.ObjectGraph", ModelObjectCache.class);
    // The "members/" key requests injection of the inherited ReferenceObjectCache members.
    supertypeBinding = (Binding<ReferenceObjectCache>) linker.requestBinding("members/com.j256.ormlite.dao.ReferenceObjectCache", ModelObjectCache.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(applicationGraph);
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public ModelObjectCache get() {
    ModelObjectCache result = new ModelObjectCache();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModelObjectCache object) {
    // get returns only after this runs, so applicationGraph is set before the cache's put can use
    // it to inject stored objects.
    object.applicationGraph = applicationGraph.get();
    supertypeBinding.injectMembers(object);
  }
}
