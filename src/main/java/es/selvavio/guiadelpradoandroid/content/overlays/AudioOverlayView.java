/*
 * A button for one sound of the article. It starts with the play icon, and a click toggles the
 * sound through the shared MediaPlaybackManager, which also stops any other sound. The result sets
 * the icon to pause or play and posts or cancels the audio notification. The notification uses
 * OverlayFactory's remote views and builder and is titled with the overlay's content description.
 * An IOException while playing is logged under OVERLAYS and leaves the icon and notification as
 * they were.
 */
package es.selvavio.guiadelpradoandroid.content.overlays;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import es.selvavio.guiadelpradoandroid.MainApplication;
import es.selvavio.guiadelpradoandroid.R;
import es.selvavio.guiadelpradoandroid.content.MediaPlaybackManager;
import es.selvavio.guiadelpradoandroid.content.overlays.binding.OverlayBindingActionService;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLog;
import es.selvavio.guiadelpradoandroid.debug.log.DpsLogCategory;
import es.selvavio.guiadelpradoandroid.foliomodel.AudioOverlay;
import es.selvavio.guiadelpradoandroid.image.BitmapFactory;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Orientation;
import es.selvavio.guiadelpradoandroid.signal.SignalFactory;
import es.selvavio.guiadelpradoandroid.utils.ActivityLifecycleService;
import es.selvavio.guiadelpradoandroid.utils.BitmapUtils;
import es.selvavio.guiadelpradoandroid.utils.MediaUtils;
import es.selvavio.guiadelpradoandroid.utils.concurrent.BackgroundExecutor;
import es.selvavio.guiadelpradoandroid.utils.concurrent.ThreadUtils;

import java.io.IOException;

/**
 * A sound of the article: a tap plays it, and pauses it, through the MediaPlaybackManager; while it
 * plays, a notification names it.
 */
public class AudioOverlayView extends ImageView implements IOverlayView
{
	/** The one audio notification: one sound plays at a time */
	static final int AUDIO_NOTIFICATION_ID = 1;

	public AudioOverlayView(Context context, final Article article, final AudioOverlay overlay,
			Orientation orientation, OverlayBindingActionService bindingService, BackgroundExecutor executor,
			ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils,
			final MediaPlaybackManager mediaManager, BitmapFactory bitmapFactory, BitmapUtils bitmapUtils,
			SignalFactory signalFactory)
	{
		super(context);
		// Starts in the stopped state; the click handler updates the icon from then on.
		setImageResource(android.R.drawable.ic_media_play);
		setContentDescription(overlay.contentDescriptionForAutomation);
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					// The manager pauses or resumes when the path matches the sound it holds;
					// otherwise it stops that sound and starts this one. Either way the return
					// value is whether this file now plays.
					boolean playing = mediaManager.togglePlayback(article.getAssetFile(overlay.audioUri).getPath());
					setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
					showNotification(playing, overlay);
				}
				catch (IOException ex)
				{
					// Only the failure is logged; icon and notification keep their previous state.
					DpsLog.w(DpsLogCategory.OVERLAYS, ex, "Can't play " + overlay.audioUri);
				}
			}
		});
	}

	private void showNotification(boolean playing, AudioOverlay overlay)
	{
		NotificationManager notifications =
				(NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		if (!playing)
		{
			// Pausing removes the notification.
			notifications.cancel(AUDIO_NOTIFICATION_ID);
			return;
		}
		// The factory is fetched from the application graph each time a notification is shown.
		OverlayFactory factory = MainApplication.getApplication().getApplicationGraph().get(OverlayFactory.class);
		RemoteViews content = factory.getViewForAudioNotification();
		content.setTextViewText(R.id.audio_notification_title, overlay.contentDescriptionForAutomation);
		// The fixed ID makes each notify replace the earlier notification instead of adding one.
		// Being ongoing, it stays until the cancel above.
		notifications.notify(AUDIO_NOTIFICATION_ID, factory.getBuilderForAudioNotification(getContext())
				.setSmallIcon(android.R.drawable.ic_media_play)
				.setContent(content)
				.setOngoing(true)
				.getNotification());
	}

	@Override
	public View getView()
	{
		return this;
	}
}
