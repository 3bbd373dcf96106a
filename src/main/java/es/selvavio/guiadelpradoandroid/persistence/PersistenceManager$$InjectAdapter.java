/*
 * Dagger binding for PersistenceManager. get builds it with the no-arg constructor, and
 * injectMembers then sets the ModelObjectCache and ApplicationOpenHelper fields from their
 * bindings. getDependencies lists both as member-injection dependencies and none as construction
 * dependencies, and no supertype members are injected.
 */
package es.selvavio.guiadelpradoandroid.persistence;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PersistenceManager$$InjectAdapter extends Binding<PersistenceManager> implements Provider<PersistenceManager>, MembersInjector<PersistenceManager> {
  private Binding<ModelObjectCache> _modelObjectCache;
  private Binding<ApplicationOpenHelper> _helper;

  public PersistenceManager$$InjectAdapter() {
    // The provide key, the "members/" key and the class are passed with a singleton flag of true.
    super("es.selvavio.guiadelpradoandroid.persistence.PersistenceManager", "members/es.selvavio.guiadelpradoandroid.persistence.PersistenceManager", true, PersistenceManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _modelObjectCache = (Binding<ModelObjectCache>) linker.requestBinding("es.selvavio.guiadelpradoandroid.persistence.ModelObjectCache", PersistenceManager.class);
    _helper = (Binding<ApplicationOpenHelper>) linker.requestBinding("es.selvavio.guiadelpradoandroid.persistence.ApplicationOpenHelper", PersistenceManager.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_modelObjectCache);
    injectMembersBindings.add(_helper);
  }

  @Override
  public PersistenceManager get() {
    PersistenceManager result = new PersistenceManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersistenceManager object) {
    object._modelObjectCache = _modelObjectCache.get();
    // The helper must come from this binding, because ApplicationOpenHelper's constructor throws
    // on a second live instance.
    object._helper = _helper.get();
  }
}
