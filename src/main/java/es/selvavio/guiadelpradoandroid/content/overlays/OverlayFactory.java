/*
 * Turns folio overlay model objects into overlay view objects, choosing the view class from the
 * overlay's run-time type and handing each view the injected services it needs. Image overlays are
 * picked per orientation and may be wrapped in a crossfade view that combines a thumbnail, a main
 * view and, for PDF assets, a zoomed view. Hyperlink overlays are not rendered directly: they are
 * rewritten as button overlays with a click binding that opens the link and then built through the
 * button path. Multi-state views and state views receive this factory itself, and call back into
 * it. contentForOverlay and some helpers return null for overlays they cannot show, so callers
 * must handle null.
 */
package es.selvavio.guiadelpradoandroid.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import es.selvavio.guiadelpradoandroid.MainApplication;
import es.selvavio.guiadelpradoandroid.R;
import es.selvavio.guiadelpradoandroid.analytics.overlays.OverlayTracker;
import es.selvavio.guiadelpradoandroid.content.LoadPriority;
import es.selvavio.guiadelpradoandroid.content.MediaPlaybackManager;
import es.selvavio.guiadelpradoandroid.content.RendererFactory;
import es.selvavio.guiadelpradoandroid.content.overlays.binding.OverlayBindingActionService;
import es.selvavio.guiadelpradoandroid.content.overlays.web.WebOverlayView;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;
import es.selvavio.guiadelpradoandroid.foliomodel.Asset;
import es.selvavio.guiadelpradoandroid.foliomodel.AudioOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.ButtonOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.Dimension;
import es.selvavio.guiadelpradoandroid.foliomodel.HyperlinkOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.ImageOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.ImagePanOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.ImageSequenceOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.MultiStateOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.OnEventOverlayBinding;
import es.selvavio.guiadelpradoandroid.foliomodel.OpenLinkAction;
import es.selvavio.guiadelpradoandroid.foliomodel.Overlay;
import es.selvavio.guiadelpradoandroid.foliomodel.PdfAsset;
import es.selvavio.guiadelpradoandroid.foliomodel.RasterAsset;
import es.selvavio.guiadelpradoandroid.foliomodel.ScrollableFrameOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.VideoOverlay;
import es.selvavio.guiadelpradoandroid.foliomodel.WebviewOverlay;
import es.selvavio.guiadelpradoandroid.folioview.controller.FolioViewUtils;
import es.selvavio.guiadelpradoandroid.folioview.model.FolioViewModel;
import es.selvavio.guiadelpradoandroid.folioview.model.VideoOverlayViewModel;
import es.selvavio.guiadelpradoandroid.image.BitmapFactory;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Orientation;
import es.selvavio.guiadelpradoandroid.pdf.PdfManager;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;
import es.selvavio.guiadelpradoandroid.utils.ActivityLifecycleService;
import es.selvavio.guiadelpradoandroid.utils.BitmapUtils;
import es.selvavio.guiadelpradoandroid.utils.MediaUtils;
import es.selvavio.guiadelpradoandroid.utils.concurrent.BackgroundExecutor;
import es.selvavio.guiadelpradoandroid.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The injected fields are set only after construction, so no constructor logic can use them.
 */
@Singleton
public class OverlayFactory {
    @Inject FolioViewUtils _folioViewUtils;
    @Inject PdfManager _pdfManager;
    @Inject FolioViewModel _folioViewModel;
    @Inject ThreadUtils _threadUtils;
    @Inject SignalFactory _signalFactory;
    @Inject ActivityLifecycleService _activityLifecycleService;
    @Inject OverlayBindingActionService _bindingService;
    @Inject BitmapUtils _bitmapUtils;
    @Inject BackgroundExecutor _executor;
    @Inject MediaUtils _mediaUtils;
    @Inject MediaPlaybackManager _mediaManager;
    @Inject BitmapFactory _bitmapFactory;
    @Inject RendererFactory _rendererFactory;

    /**
     * The first matching instanceof branch wins, so if one model type extends another, the one
     * listed earlier decides which view is built. The result is null for unknown types, for image
     * overlays with no asset, and for hyperlinks with no bounds in the current orientation.
     */
    public IOverlayView contentForOverlay(Context context,
                           Article article,
                           Overlay overlay,
                           IOverlayDataStore dataStore,
                           Orientation currentOrientation) {
        if(overlay instanceof ImageOverlay) {
            return contentForImageOverlay(context, article, (ImageOverlay) overlay, currentOrientation);
        } else if(overlay instanceof HyperlinkOverlay) {
            return contentForHyperlinkOverlay(context, article, (HyperlinkOverlay) overlay, dataStore, currentOrientation);
        } else if(overlay instanceof MultiStateOverlay) {
            return contentForContainerOverlay(context, article, (MultiStateOverlay) overlay, dataStore, currentOrientation);
        } else if(overlay instanceof ButtonOverlay) {
            return contentForButtonOverlay(context, article, (ButtonOverlay)overlay, dataStore, currentOrientation);
        } else if(overlay instanceof WebviewOverlay) {
            // Web overlays are built directly from the model object and data store, with no
            // orientation passed in.
            return new WebOverlayView(context, article, (WebviewOverlay)overlay, dataStore, _activityLifecycleService, _signalFactory);
        } else if(overlay instanceof VideoOverlay) {
            // Video overlays use the view model kept by the folio view model rather than the raw
            // overlay; the cast throws ClassCastException if getOverlay returns any other type for
            // a video overlay.
            VideoOverlayViewModel videoOverlay = (VideoOverlayViewModel) _folioViewModel.getOverlay(overlay, article);
            return new VideoOverlayView(context, article, videoOverlay, currentOrientation, _bindingService,
                                        _activityLifecycleService, _signalFactory);
        } else if(overlay instanceof ScrollableFrameOverlay) {
            return new ScrollableFrameOverlayView(context, article, (ScrollableFrameOverlay)overlay, currentOrientation, _signalFactory);
        } else if(overlay instanceof ImageSequenceOverlay) {
            return new ImageSequenceOverlayView(article, (ImageSequenceOverlay)overlay, context,
                                                currentOrientation, _bitmapUtils, _activityLifecycleService);
        } else if(overlay instanceof ImagePanOverlay) {
            return new ImagePanOverlayView(context, article, (ImagePanOverlay) overlay, currentOrientation, _signalFactory);
        } else if(overlay instanceof AudioOverlay) {
            return new AudioOverlayView(context, article, (AudioOverlay)overlay, currentOrientation, _bindingService,
                                        _executor, _activityLifecycleService, _threadUtils, _mediaUtils, _mediaManager, _bitmapFactory, _bitmapUtils, _signalFactory);
        } else {
            // Overlay types not listed above produce no view.
            return null;
        }
    }

    /**
     * Builds either a single ImageOverlayView or a CrossfadeOverlayView around up to three image
     * views, one per load priority.
     */
    private IOverlayView contentForImageOverlay(Context context,
                                 Article article,
                                 ImageOverlay overlay,
                                 Orientation currentOrientation) {
        IOverlayView overlayView = null;
        Asset asset;
        Asset pdfPlaceholderAsset;
        // Any orientation other than PORTRAIT takes the landscape asset and thumbnail.
        if(currentOrientation == Orientation.PORTRAIT) {
            asset = overlay.portraitAsset;
            pdfPlaceholderAsset = overlay.portraitPdfThumbnail;
        } else {
            asset = overlay.landscapeAsset;
            pdfPlaceholderAsset = overlay.landscapePdfThumbnail;
        }

        // With no asset for this orientation only a warning is logged and null is returned, even
        // when a thumbnail exists.
        if(asset == null) {
            DpsLog.w(DpsLogCategory.OVERLAYS,
                     "OverlayFactory.contentForImageOverlay asset is NULL for %s",
                     currentOrientation);
        } else {
            // The final constructor argument in every ImageOverlayView below is !isPDF, so it is
            // true for raster and other non-PDF assets.
            boolean isPDF = asset instanceof PdfAsset;
            ImageOverlayView thumbOverlayView = null;
            // The thumbnail view shows the placeholder asset, but its renderer comes from the
            // placeholder only for PDF overlays; for non-PDF overlays it uses the main asset's
            // renderer. It loads at OVERLAY_BACKGROUND priority.
            if(pdfPlaceholderAsset != null) {
                thumbOverlayView = new ImageOverlayView(context, article, overlay, pdfPlaceholderAsset, currentOrientation,
                                                        (isPDF ? _rendererFactory.rendererForAsset(article, pdfPlaceholderAsset)
                                                               : _rendererFactory.rendererForAsset(article, asset)),
                                                        LoadPriority.ContentType.OVERLAY_BACKGROUND, _signalFactory, !isPDF);
            }
            // For a PDF asset the main view uses rendererForPdfAsset with flags true, false, while
            // the zoomed view below uses true, true at OVERLAY_VIEWPORT priority.
            overlayView = new ImageOverlayView(context, article, overlay, asset, currentOrientation,
                                               (isPDF ? _rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, false)
                                                      : _rendererFactory.rendererForAsset(article, asset)),
                                               LoadPriority.ContentType.OVERLAY,  _signalFactory, !isPDF);

            ImageOverlayView zoomedOverlayView = null;
            if(isPDF) {
                zoomedOverlayView = new ImageOverlayView(context, article, overlay, asset, currentOrientation,
                                                         _rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, true),
                                                         LoadPriority.ContentType.OVERLAY_VIEWPORT, _signalFactory, !isPDF);
            }

            // A crossfade wrapper is built whenever the asset is a PDF or a thumbnail exists. For
            // example, a PDF with no thumbnail gives a crossfade of null, main and zoomed views,
            // while a raster image with no thumbnail returns the bare main view.
            if(zoomedOverlayView != null || thumbOverlayView != null) {
                overlayView = new CrossfadeOverlayView(context,
                                                       LoadPriority.ContentType.OVERLAY,
                                                       thumbOverlayView,
                                                       overlayView,
                                                       zoomedOverlayView,
                                                       _signalFactory,
                                                       article,
                                                       overlay,
                                                       -1);
            }

            // The description is set on whichever view is returned, so with a crossfade it goes on
            // the wrapper rather than on the inner views.
            if(overlay.contentDescriptionForAutomation != null) {
                overlayView.getView().setContentDescription(overlay.contentDescriptionForAutomation);
            }
        }

        return overlayView;
    }

    /**
     * Copies the hyperlink's id, bounds and description into a new ButtonOverlay and adds one
     * CLICK binding that runs an OpenLinkAction with the hyperlink's uri and flags.
     */
    private ButtonOverlayView contentForHyperlinkOverlay(Context context,
                                               Article article,
                                               HyperlinkOverlay overlay,
                                               IOverlayDataStore dataStore,
                                               Orientation currentOrientation) {
        Rect bounds;
        if(currentOrientation == Orientation.PORTRAIT) {
            bounds = overlay.portraitBounds;
        } else {
            bounds = overlay.landscapeBounds;
        }

        // The check uses only the current orientation's bounds; a hyperlink with only portrait
        // bounds shows nothing in landscape.
        if(bounds == null) return null;
        ButtonOverlay proxyOverlay = new ButtonOverlay(overlay.id);
        proxyOverlay.portraitBounds = overlay.portraitBounds;
        proxyOverlay.landscapeBounds = overlay.landscapeBounds;
        proxyOverlay.contentDescriptionForAutomation = overlay.contentDescriptionForAutomation;

        OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
        binding.action = new OpenLinkAction(overlay.uri, overlay.requestNavigationConfirmation, overlay.openInApplication);
        proxyOverlay.bindings.add(binding);

        if(overlay.upStateAssetUri != null) {
            // State images are sized from the current orientation's bounds and the same asset is
            // used for both orientations. For example, portrait bounds of 200x50 give a 200x50
            // Dimension that is also used as the landscape asset.
            RasterAsset asset = new RasterAsset(overlay.upStateAssetUri, new Dimension(bounds.width(), bounds.height()));
            proxyOverlay.portraitNormalAsset = asset;
            proxyOverlay.landscapeNormalAsset = asset;
        }
        if(overlay.downStateAssetUri != null) {
            RasterAsset asset = new RasterAsset(overlay.downStateAssetUri, new Dimension(bounds.width(), bounds.height()));
            proxyOverlay.portraitDownAsset = asset;
            proxyOverlay.landscapeDownAsset = asset;
        }
        // The proxy goes through the same path as a real button overlay; own tracking is then
        // turned off on the resulting view's tracker.
        ButtonOverlayView contentView = contentForButtonOverlay(context, article, proxyOverlay, dataStore, currentOrientation);
        contentView.getTracker().setOwnTrackingEnabled(false);

        return contentView;
    }

    private ButtonOverlayView contentForButtonOverlay(Context context,
                                               Article article,
                                               ButtonOverlay overlay,
                                               IOverlayDataStore dataStore,
                                               Orientation currentOrientation) {
        // The button view receives the data store together with rendering, threading and bitmap
        // services.
        return new ButtonOverlayView(article, overlay, dataStore, context,
                                      currentOrientation, _bindingService, _rendererFactory, _signalFactory, _threadUtils, _bitmapUtils);
    }

    private MultiStateOverlayView contentForContainerOverlay(Context context,
                                                             Article article,
                                                             MultiStateOverlay overlay,
                                                             IOverlayDataStore dataStore,
                                                             Orientation currentOrientation) {
        // Passing this lets the multi-state view call createStateView; each call gets a new
        // PlaySlideshowTaskFactory.
        return new MultiStateOverlayView(article, overlay, dataStore, context, currentOrientation,
                                         this, _activityLifecycleService, new MultiStateOverlayView.PlaySlideshowTaskFactory(),
                                         _signalFactory, _threadUtils, _bindingService);
    }

    /**
     * Builds one state of a multi-state overlay; it also receives this factory and the parent's
     * tracker.
     */
    StateView createStateView(Context context,
                              Article article,
                              MultiStateOverlay.State state,
                              IOverlayDataStore dataStore,
                              Orientation currentOrientation,
                              OverlayTracker parentTracker) {
        return new StateView(context, article, state, dataStore, currentOrientation, this, _folioViewUtils,
                _threadUtils, parentTracker, _signalFactory);
    }

    /**
     * The package name comes from the application context, not from a caller's context, and each
     * call creates a new RemoteViews.
     */
    RemoteViews getViewForAudioNotification() {
        // The layout is looked up in the app's own package.
        return new RemoteViews(MainApplication.getAppContext().getPackageName(), R.layout.audio_notification);
    }

    NotificationCompat.Builder getBuilderForAudioNotification(Context context) {
        // Returns a new builder with nothing set on it; callers configure the notification
        // themselves.
        return new NotificationCompat.Builder(context);
    }
}
