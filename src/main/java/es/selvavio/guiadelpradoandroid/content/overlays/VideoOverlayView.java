/*
 * A VideoView built from a video overlay's view model. It resolves the overlay's video file among
 * the article's assets as a local file uri and asks for playback as soon as it is made.
 */
package es.selvavio.guiadelpradoandroid.content.overlays;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import es.selvavio.guiadelpradoandroid.content.overlays.binding.OverlayBindingActionService;
import es.selvavio.guiadelpradoandroid.folioview.model.VideoOverlayViewModel;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Orientation;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;
import es.selvavio.guiadelpradoandroid.utils.ActivityLifecycleService;

/**
 * Plays the video of its view model's overlay.
 */
public class VideoOverlayView extends VideoView implements IOverlayView
{
	public VideoOverlayView(Context context, Article article, VideoOverlayViewModel viewModel,
			Orientation orientation, OverlayBindingActionService bindingService,
			ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory)
	{
		super(context);
		// The article and the video path come from the view model, not from the article parameter.
		setVideoURI(Uri.fromFile(viewModel.getArticle().getAssetFile(viewModel.getOverlay().videoUri)));
		// Playback is requested here in the constructor, so no later call is needed to begin it.
		start();
	}

	@Override
	public View getView()
	{
		return this;
	}
}
