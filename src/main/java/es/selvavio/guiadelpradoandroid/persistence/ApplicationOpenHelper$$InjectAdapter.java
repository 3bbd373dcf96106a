/*
 * Dagger binding that builds ApplicationOpenHelper. attach resolves the Context needed by the
 * constructor, the UpgradeHelper field and the members of the OrmLiteSqliteOpenHelper supertype.
 * get constructs the helper with the Context and then calls injectMembers, which sets
 * _upgradeHelper and lets the supertype binding inject inherited members. getDependencies lists
 * Context as needed for construction and the other two as needed for member injection.
 */
package es.selvavio.guiadelpradoandroid.persistence;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationOpenHelper$$InjectAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper>, MembersInjector<ApplicationOpenHelper> {
  private Binding<Context> contextBinding;
  private Binding<UpgradeHelper> upgradeHelperBinding;
  private Binding<OrmLiteSqliteOpenHelper> supertypeBinding;

  public ApplicationOpenHelper$$InjectAdapter() {
    // Passes the provide key, the "members/" key for field injection, a singleton flag of true,
    // and the class it builds.
    super("es.selvavio.guiadelpradoandroid.persistence.ApplicationOpenHelper", "members/es.selvavio.guiadelpradoandroid.persistence.ApplicationOpenHelper", true, ApplicationOpenHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationOpenHelper.class);
    upgradeHelperBinding = (Binding<UpgradeHelper>) linker.requestBinding("es.selvavio.guiadelpradoandroid.persistence.UpgradeHelper", ApplicationOpenHelper.class);
    // The "members/" key asks for injection of the supertype's members rather than a provider of a
    // new supertype instance.
    supertypeBinding = (Binding<OrmLiteSqliteOpenHelper>) linker.requestBinding("members/com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper", ApplicationOpenHelper.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    injectMembersBindings.add(upgradeHelperBinding);
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public ApplicationOpenHelper get() {
    ApplicationOpenHelper result = new ApplicationOpenHelper(contextBinding.get());
    // Fields are injected before the helper is returned, so _upgradeHelper is set before any
    // caller can trigger onUpgrade.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplicationOpenHelper object) {
    object._upgradeHelper = upgradeHelperBinding.get();
    // The class's own field is set first, then members inherited from OrmLiteSqliteOpenHelper.
    supertypeBinding.injectMembers(object);
  }
}
