/*
 * Connects OverlayFactory to the Dagger 1 object graph so the factory can be built and its
 * injected fields filled at run time. Linking happens first: the linker calls attach, which looks
 * up one binding per dependency by fully-qualified class name. getDependencies then reports those
 * bindings so the graph can be checked and ordered. Only after that may get or injectMembers run,
 * because both read the binding fields that attach sets. get creates a bare OverlayFactory and
 * passes it to injectMembers, which copies each dependency's current instance into the matching
 * field.
 */
package es.selvavio.guiadelpradoandroid.content.overlays;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import es.selvavio.guiadelpradoandroid.content.MediaPlaybackManager;
import es.selvavio.guiadelpradoandroid.content.RendererFactory;
import es.selvavio.guiadelpradoandroid.content.overlays.binding.OverlayBindingActionService;
import es.selvavio.guiadelpradoandroid.folioview.controller.FolioViewUtils;
import es.selvavio.guiadelpradoandroid.folioview.model.FolioViewModel;
import es.selvavio.guiadelpradoandroid.image.BitmapFactory;
import es.selvavio.guiadelpradoandroid.pdf.PdfManager;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;
import es.selvavio.guiadelpradoandroid.utils.ActivityLifecycleService;
import es.selvavio.guiadelpradoandroid.utils.BitmapUtils;
import es.selvavio.guiadelpradoandroid.utils.MediaUtils;
import es.selvavio.guiadelpradoandroid.utils.concurrent.BackgroundExecutor;
import es.selvavio.guiadelpradoandroid.utils.concurrent.ThreadUtils;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<OverlayFactory>} implementation which satisfies JIT injections of that type.
 */
public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory>
    implements MembersInjector<OverlayFactory>, Provider<OverlayFactory> {

  /**
   * One binding per injected field of OverlayFactory, all null until attach has run; adding an
   * injected field there needs a matching field here plus lines in attach, getDependencies and
   * injectMembers.
   */
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;
  private Binding<OverlayBindingActionService> _bindingService;
  private Binding<BitmapUtils> _bitmapUtils;
  private Binding<BackgroundExecutor> _executor;
  private Binding<MediaPlaybackManager> _mediaManager;
  private Binding<MediaUtils> _mediaUtils;

  public OverlayFactory$$InjectAdapter() {
    super("es.selvavio.guiadelpradoandroid.content.overlays.OverlayFactory", "members/es.selvavio.guiadelpradoandroid.content.overlays.OverlayFactory", true, OverlayFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key must be exactly the fully-qualified class name of the field's type, or the linker
    // looks up a different binding; OverlayFactory.class is passed as the requester so a missing
    // binding can be reported against it.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("es.selvavio.guiadelpradoandroid.content.RendererFactory", OverlayFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("es.selvavio.guiadelpradoandroid.folioview.controller.FolioViewUtils", OverlayFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("es.selvavio.guiadelpradoandroid.image.BitmapFactory", OverlayFactory.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("es.selvavio.guiadelpradoandroid.pdf.PdfManager", OverlayFactory.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("es.selvavio.guiadelpradoandroid.folioview.model.FolioViewModel", OverlayFactory.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("es.selvavio.guiadelpradoandroid.utils.concurrent.ThreadUtils", OverlayFactory.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("es.selvavio.guiadelpradoandroid.signal.SignalFactory", OverlayFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("es.selvavio.guiadelpradoandroid.utils.ActivityLifecycleService", OverlayFactory.class);
    _bindingService = (Binding<OverlayBindingActionService>) linker.requestBinding("es.selvavio.guiadelpradoandroid.content.overlays.binding.OverlayBindingActionService", OverlayFactory.class);
    _bitmapUtils = (Binding<BitmapUtils>) linker.requestBinding("es.selvavio.guiadelpradoandroid.utils.BitmapUtils", OverlayFactory.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("es.selvavio.guiadelpradoandroid.utils.concurrent.BackgroundExecutor", OverlayFactory.class);
    _mediaManager = (Binding<MediaPlaybackManager>) linker.requestBinding("es.selvavio.guiadelpradoandroid.content.MediaPlaybackManager", OverlayFactory.class);
    _mediaUtils = (Binding<MediaUtils>) linker.requestBinding("es.selvavio.guiadelpradoandroid.utils.MediaUtils", OverlayFactory.class);
  }

  /**
   * Used internally to collect dependencies of bindings/providers
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> dependencies) {
    // All thirteen bindings go into dependencies and none into injectables, because OverlayFactory
    // takes everything through its own fields rather than from a supertype.
    dependencies.add(_rendererFactory);
    dependencies.add(_folioViewUtils);
    dependencies.add(_bitmapFactory);
    dependencies.add(_pdfManager);
    dependencies.add(_folioViewModel);
    dependencies.add(_threadUtils);
    dependencies.add(_signalFactory);
    dependencies.add(_activityLifecycleService);
    dependencies.add(_bindingService);
    dependencies.add(_bitmapUtils);
    dependencies.add(_executor);
    dependencies.add(_mediaManager);
    dependencies.add(_mediaUtils);
  }

  /**
   * Used internally obtain instances for this binding.
   */
  @Override
  public OverlayFactory get() {
    // The no-argument constructor runs before any field is set, so code in OverlayFactory's
    // constructor would see every injected field as null.
    OverlayFactory result = new OverlayFactory();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given {@code OverlayFactory}.
   */
  @Override
  public void injectMembers(OverlayFactory object) {
    // Each field is filled by calling get on its binding, so singleton dependencies hand back
    // their shared instance; the direct assignments work only because the target fields are
    // package-private and in this same package.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._threadUtils = _threadUtils.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
    object._bindingService = _bindingService.get();
    object._bitmapUtils = _bitmapUtils.get();
    object._executor = _executor.get();
    object._mediaManager = _mediaManager.get();
    object._mediaUtils = _mediaUtils.get();
  }

}
