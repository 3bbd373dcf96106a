/*
 * Robolectric tests that drive OverlayFactory.contentForOverlay with overlays built in code,
 * checking which view each kind gets and how that view behaves. Each test instance makes a fresh
 * temporary folder as its article's folder, and png writes images into it. Image loading finishes
 * asynchronously, so await runs the main looper until a condition holds. Views are always made in
 * portrait for one plain activity with an empty data store. LibraryModel and FolioViewModel are
 * fetched from the running application's graph, and one test expects the factory's views to see
 * those same instances.
 */
package es.selvavio.guiadelpradoandroid.content.overlays;

import static es.selvavio.guiadelpradoandroid.BridgePage.entries;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import es.selvavio.guiadelpradoandroid.BridgePage;
import es.selvavio.guiadelpradoandroid.MainApplication;
import es.selvavio.guiadelpradoandroid.content.LoadPriority;
import es.selvavio.guiadelpradoandroid.content.overlays.web.WebOverlayView;
import es.selvavio.guiadelpradoandroid.foliomodel.*;
import es.selvavio.guiadelpradoandroid.folioview.model.FolioViewModel;
import es.selvavio.guiadelpradoandroid.folioview.model.VideoOverlayViewModel;
import es.selvavio.guiadelpradoandroid.library.model.LibraryModel;
import es.selvavio.guiadelpradoandroid.model.Article;
import es.selvavio.guiadelpradoandroid.model.Folio;
import es.selvavio.guiadelpradoandroid.model.Orientation;

import dagger.ObjectGraph;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OverlayFactoryTest
{
	/**
	 * The web overlay test depends on views made by the factory seeing the same FolioViewModel and
	 * LibraryModel fetched from this graph.
	 */
	private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
	private final OverlayFactory _factory = _graph.get(OverlayFactory.class);
	/**
	 * A fully set-up plain activity, used to host views and to record the activities they start.
	 */
	private final Activity _activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final File _folder;
	private final Article _article;
	/**
	 * Compiles with no overrides, so the interface declares no abstract methods.
	 */
	private final IOverlayDataStore _store = new IOverlayDataStore() { };

	public OverlayFactoryTest() throws Exception
	{
		// JUnit creates one instance per test method, so each test writes its PNGs into its own
		// folder.
		_folder = Files.createTempDirectory("article").toFile();
		_article = new Article("a1", _folder);
	}

	/** Writes a PNG of the size into the article's folder and gives its uri */
	private String png(String uri, int width, int height) throws Exception
	{
		try (FileOutputStream out = new FileOutputStream(new File(_folder, uri)))
		{
			// A blank ARGB_8888 bitmap saved as PNG; only its width and height matter to the
			// assertions.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The uri is relative, matching how Article.getAssetFile resolves assets against the
		// folder.
		return uri;
	}

	private IOverlayView content(Overlay overlay)
	{
		// Always in PORTRAIT, which is why an overlay with only a landscape asset gets no view
		// further down.
		return _factory.contentForOverlay(_activity, _article, overlay, _store, Orientation.PORTRAIT);
	}

	/** Runs the main looper until the condition holds, letting background work finish */
	private static void await(BooleanSupplier condition) throws InterruptedException
	{
		// Polls every 10 ms for up to 10 seconds; idling the main looper each round lets results
		// posted from background work reach the views.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10))
		{
			// Fails the test once 10 seconds have passed without the condition holding.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Bitmap bitmap(View view)
	{
		// Assumes an ImageView showing a BitmapDrawable; gives null until a bitmap has been set.
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) view).getDrawable();
		return drawable == null ? null : drawable.getBitmap();
	}

	private static void awaitSize(View view, int width, int height) throws InterruptedException
	{
		// Waits for any bitmap, then checks its size; e.g. a 40x30 file whose asset asks for 20x15
		// must end up 20x15.
		await(() -> bitmap(view) != null);
		assertEquals(width, bitmap(view).getWidth());
		assertEquals(height, bitmap(view).getHeight());
	}

	/**
	 * Sets only the portrait asset and thumbnail; the automation description is the text the view
	 * must expose as its content description.
	 */
	private ImageOverlay image(String id, Asset asset, Asset thumbnail)
	{
		ImageOverlay overlay = new ImageOverlay(id);
		overlay.portraitAsset = asset;
		overlay.portraitPdfThumbnail = thumbnail;
		overlay.contentDescriptionForAutomation = "image " + id;
		return overlay;
	}

	@Test
	public void eachOverlayKindGetsItsView() throws Exception
	{
		String png = png("i.png", 4, 4);
		ImageSequenceOverlay sequence = new ImageSequenceOverlay("s");
		sequence.images.add(new RasterAsset(png, null));
		ScrollableFrameOverlay frame = new ScrollableFrameOverlay("f");
		frame.contentAsset = new RasterAsset(png, null);
		ImagePanOverlay pan = new ImagePanOverlay("p");
		pan.asset = new RasterAsset(png, null);
		HyperlinkOverlay link = new HyperlinkOverlay("h");
		link.portraitBounds = new Rect(0, 0, 10, 10);
		WebviewOverlay web = new WebviewOverlay("w");
		web.url = "http://localhost/";
		VideoOverlay video = new VideoOverlay("v");
		video.videoUri = "v.mp4";
		AudioOverlay audio = new AudioOverlay("a");
		audio.audioUri = "a.mp3";

		// Pairs of an overlay and its expected view class; a hyperlink gets a ButtonOverlayView,
		// the same as a plain button.
		Object[][] kinds = {
			{ image("i", new RasterAsset(png, null), null), ImageOverlayView.class },
			{ link, ButtonOverlayView.class },
			{ new MultiStateOverlay("m"), MultiStateOverlayView.class },
			{ new ButtonOverlay("b"), ButtonOverlayView.class },
			{ web, WebOverlayView.class },
			{ video, VideoOverlayView.class },
			{ frame, ScrollableFrameOverlayView.class },
			{ sequence, ImageSequenceOverlayView.class },
			{ pan, ImagePanOverlayView.class },
			{ audio, AudioOverlayView.class },
		};
		for (Object[] kind : kinds)
		{
			assertEquals(kind[1], content((Overlay) kind[0]).getClass());
		}
		// An overlay of no listed kind, and a hyperlink without portrait bounds, get null instead
		// of a view.
		assertNull(content(new Overlay("unlisted")));
		assertNull(content(new HyperlinkOverlay("no bounds")));
	}

	@Test
	public void imageOverlaysShowTheirFileOrPdfPageWithCrossfadeLayers() throws Exception
	{
		// The asset's 20x15 size must win over the file's 40x30 pixels.
		IOverlayView plain = content(image("plain", new RasterAsset(png("big.png", 40, 30), new Dimension(20, 15)), null));
		awaitSize(plain.getView(), 20, 15);
		assertEquals("image plain", plain.getView().getContentDescription());

		IOverlayView thumbed = content(image("thumbed", new RasterAsset(png("main.png", 8, 6), null),
				new RasterAsset(png("thumb.png", 2, 2), null)));
		ViewGroup crossfade = (ViewGroup) thumbed.getView();
		_activity.setContentView(crossfade);
		assertEquals(CrossfadeOverlayView.class, crossfade.getClass());
		assertEquals("image thumbed", crossfade.getContentDescription());
		// Two layers: the thumbnail first, underneath, and the main image above it.
		assertEquals(2, crossfade.getChildCount());
		ImageOverlayView thumb = (ImageOverlayView) crossfade.getChildAt(0);
		ImageOverlayView main = (ImageOverlayView) crossfade.getChildAt(1);
		assertEquals(LoadPriority.ContentType.OVERLAY_BACKGROUND, thumb.getContentType());
		assertEquals("thumb.png", thumb.getAsset().uri);
		// The main layer starts fully transparent, so at first only the thumbnail shows.
		assertEquals(0f, main.getAlpha(), 0f);
		awaitSize(main, 8, 6);
		// A raster thumbnail is drawn with the main asset's renderer
		awaitSize(thumb, 8, 6);
		// Idles for twice the fade time so the fade has certainly ended and the main layer is
		// fully opaque.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CrossfadeOverlayView.FADE_MILLIS * 2));
		assertEquals(1f, main.getAlpha(), 0f);

		File pdf = new File(_folder, "page.pdf");
		// An empty file only has to exist here; the page layers are then checked for the asset's
		// 30x40 size.
		assertTrue(pdf.createNewFile());
		ViewGroup pdfView = (ViewGroup) content(image("pdf", new PdfAsset("page.pdf", 0, new Dimension(30, 40)), null)).getView();
		// A PDF asset also gets two layers, with content types OVERLAY and OVERLAY_VIEWPORT, and
		// both take their size from the asset.
		assertEquals(2, pdfView.getChildCount());
		assertEquals(LoadPriority.ContentType.OVERLAY, ((ImageOverlayView) pdfView.getChildAt(0)).getContentType());
		assertEquals(LoadPriority.ContentType.OVERLAY_VIEWPORT, ((ImageOverlayView) pdfView.getChildAt(1)).getContentType());
		awaitSize(pdfView.getChildAt(0), 30, 40);
		awaitSize(pdfView.getChildAt(1), 30, 40);

		// Without a portrait asset there is no view in portrait, even though a landscape asset
		// exists.
		ImageOverlay landscapeOnly = image("landscape", null, null);
		landscapeOnly.landscapeAsset = new RasterAsset("big.png", null);
		assertNull(content(landscapeOnly));
	}

	/**
	 * Bounds from 10,10 to 60,30 give a 50x20 button, so the 5x5 up image and the 7x7 down image
	 * are both expected at that size.
	 */
	private HyperlinkOverlay link(String uri, boolean confirm) throws Exception
	{
		HyperlinkOverlay link = new HyperlinkOverlay("link");
		link.uri = uri;
		link.requestNavigationConfirmation = confirm;
		link.portraitBounds = new Rect(10, 10, 60, 30);
		link.upStateAssetUri = png("up.png", 5, 5);
		link.downStateAssetUri = png("down.png", 7, 7);
		return link;
	}

	@Test
	public void hyperlinksOpenTheirUriAndOnlyPlainButtonPressesAreRecorded() throws Exception
	{
		View confirmed = content(link("https://www.museodelprado.es/", true)).getView();
		// The up image, scaled to the 50x20 bounds.
		awaitSize(confirmed, 50, 20);
		Bitmap up = bitmap(confirmed);
		confirmed.setPressed(true);
		// Pressing swaps in the down image asynchronously, again at the width of the bounds.
		await(() -> bitmap(confirmed) != up);
		assertEquals(50, bitmap(confirmed).getWidth());
		confirmed.setPressed(false);
		// Releasing brings back the very same up bitmap object, so it is kept rather than loaded
		// again.
		assertSame(up, bitmap(confirmed));

		// With confirmation requested, a click only opens a dialog; nothing starts until its
		// positive button is pressed.
		confirmed.performClick();
		assertNull(shadowOf(_activity).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work before looking for the started activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://www.museodelprado.es/", opened.getDataString());

		// Without confirmation, a click opens the uri at once; hyperlink clicks log no ANALYTICS
		// event.
		content(link("geo:40.41,-3.69", false)).getView().performClick();
		assertEquals("geo:40.41,-3.69", shadowOf(_activity).getNextStartedActivity().getDataString());
		assertTrue(ShadowLog.getLogsForTag("ANALYTICS").isEmpty());

		ButtonOverlay button = new ButtonOverlay("button");
		// A plain button starts no activity but logs exactly one click event in this format.
		content(button).getView().performClick();
		assertNull(shadowOf(_activity).getNextStartedActivity());
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("ANALYTICS");
		assertEquals(1, events.size());
		assertEquals("OVERLAY_EVENT event=click overlayId=button", events.get(0).msg);
	}

	@Test
	public void multiStateOverlaysShowOneStateAtATime() throws Exception
	{
		// Two states, each holding a 3x3 image with bounds from 1,2 to 4,5, an unlisted overlay
		// and a button.
		MultiStateOverlay slideshow = new MultiStateOverlay("m");
		for (String id : new String[] { "s0", "s1" })
		{
			MultiStateOverlay.State state = new MultiStateOverlay.State(id);
			ImageOverlay image = image(id, new RasterAsset(png(id + ".png", 3, 3), null), null);
			image.portraitBounds = new Rect(1, 2, 4, 5);
			state.overlays.add(image);
			// The unlisted overlay gets no view, so each state ends up with two children: the
			// image and the button.
			state.overlays.add(new Overlay("unlisted"));
			state.overlays.add(new ButtonOverlay("b" + id));
			slideshow.states.add(state);
		}
		slideshow.slideshow = true;
		ViewGroup view = (ViewGroup) content(slideshow).getView();
		_activity.setContentView(view);

		assertEquals(2, view.getChildCount());
		for (int i = 0; i < 2; i++)
		{
			ViewGroup state = (ViewGroup) view.getChildAt(i);
			assertEquals(StateView.class, state.getClass());
			assertEquals(2, state.getChildCount());
			assertEquals("image s" + i, state.getChildAt(0).getContentDescription());
			// The width comes from the bounds, 4 - 1 = 3, not from the file.
			assertEquals(3, state.getChildAt(0).getLayoutParams().width);
		}
		// Only the first state is visible at the start.
		assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());
		assertEquals(View.GONE, view.getChildAt(1).getVisibility());
		((ViewGroup) view.getChildAt(0)).getChildAt(1).performClick();
		// A button inside a state names the multistate overlay as its parent in the logged event.
		assertEquals("OVERLAY_EVENT event=click overlayId=bs0 parentOverlayId=m",
				ShadowLog.getLogsForTag("ANALYTICS").get(0).msg);

		// One interval of looper time moves the slideshow to the next state; a second interval
		// wraps back to the first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slideshow.slideshowIntervalMillis));
		assertEquals(View.GONE, view.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slideshow.slideshowIntervalMillis));
		assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());
	}

	@Test
	public void webOverlaysBridgeTheReadingServiceToTheCurrentFolio() throws Exception
	{
		LibraryModel library = _graph.get(LibraryModel.class);
		FolioViewModel folioView = _graph.get(FolioViewModel.class);
		Folio first = new Folio("f1", "Guía");
		Folio second = new Folio("f2", "Obras maestras");
		// Both folios are in the library, and the first is made current before the page connects.
		library.addFolio(first);
		library.addFolio(second);
		folioView.setCurrentFolio(first);

		WebviewOverlay overlay = new WebviewOverlay("w");
		overlay.url = "web/index.html";
		WebOverlayView view = (WebOverlayView) content(overlay);
		assertEquals("file://" + new File(_folder, "web/index.html").getPath(), shadowOf(view).getLastLoadedUrl());

		// BridgePage plays the page's side; start sends the initialization message and then the
		// ReadingAPIReady message.
		BridgePage page = new BridgePage(view, WebOverlayView.BRIDGE_NAME);
		List<String> init = page.start("ReadingAPIReady");
		// The first URL's first entry initializes readingService with the current folio, f1.
		JSONObject entry = entries(init.get(0)).getJSONObject(0);
		assertEquals("readingService", entry.getString("path"));
		assertEquals("f1", entry.getJSONObject("update").getJSONObject("currentFolio").getString("id"));

		// Changing the current folio pushes an update that carries the new folio's fields.
		folioView.setCurrentFolio(second);
		JSONObject change = entries(page.drain().get(0)).getJSONObject(0);
		assertEquals("Obras maestras", change.getJSONObject("update").getJSONObject("currentFolio").getString("title"));
		// A title change on the current folio arrives as an update at the nested path
		// readingService.currentFolio.
		second.setTitle("Masterpieces");
		JSONObject title = entries(page.drain().get(0)).getJSONObject(0);
		assertEquals("readingService.currentFolio", title.getString("path"));
		assertEquals("Masterpieces", title.getJSONObject("update").getString("title"));
		// Changes to a folio that is no longer current load nothing into the page.
		first.setTitle("no longer current");
		assertTrue(page.drain().isEmpty());
	}

	@Test
	public void videoPlaysFromItsViewModelAndAudioTogglesWithANotification() throws Exception
	{
		VideoOverlay video = new VideoOverlay("v");
		video.videoUri = "movie.mp4";
		// View models are kept per overlay and article: the same pair gives the same instance, and
		// another article gets a new one.
		VideoOverlayViewModel viewModel = (VideoOverlayViewModel) _graph.get(FolioViewModel.class).getOverlay(video, _article);
		assertSame(viewModel, _graph.get(FolioViewModel.class).getOverlay(video, _article));
		assertNotSame(viewModel, _graph.get(FolioViewModel.class).getOverlay(video, new Article("a2", _folder)));
		// The video view must point at the file in the article's folder and be in START state,
		// meaning it was told to play.
		ShadowVideoView shadowVideo = Shadow.extract(content(video).getView());
		assertEquals("file://" + new File(_folder, "movie.mp4").getPath(), shadowVideo.getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

		AudioOverlay audio = new AudioOverlay("a");
		audio.audioUri = "sound.mp3";
		audio.contentDescriptionForAutomation = "Audioguide";
		// Registers a 60-second duration for the file so the shadow media player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(_folder, "sound.mp3").getPath()),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		View view = content(audio).getView();
		NotificationManager notifications = (NotificationManager) _activity.getSystemService(Context.NOTIFICATION_SERVICE);

		// Clicks toggle playback: the first shows one notification with the expected custom
		// layout, the second removes it, and the third shows it again.
		view.performClick();
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals(2130903054, shown.get(0).contentView.getLayoutId());
		view.performClick();
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		view.performClick();
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void scrollableSequenceAndPanViewsShowTheirContent() throws Exception
	{
		ScrollableFrameOverlay frame = new ScrollableFrameOverlay("f");
		// A 10x300 image inside a scrolling frame keeps its full 300-pixel height.
		frame.contentAsset = new RasterAsset(png("long.png", 10, 300), null);
		ViewGroup scroll = (ViewGroup) content(frame).getView();
		assertEquals(300, bitmap(scroll.getChildAt(0)).getHeight());

		ImageSequenceOverlay sequence = new ImageSequenceOverlay("s");
		sequence.images.add(new RasterAsset(png("one.png", 1, 1), null));
		// The second image's 4x4 size overrides its 2x2 file.
		sequence.images.add(new RasterAsset(png("two.png", 2, 2), new Dimension(4, 4)));
		View steps = content(sequence).getView();
		assertEquals(1, bitmap(steps).getWidth());
		// Each click steps to the next image and wraps from the last back to the first.
		steps.performClick();
		assertEquals(4, bitmap(steps).getWidth());
		steps.performClick();
		assertEquals(1, bitmap(steps).getWidth());

		ImagePanOverlay pan = new ImagePanOverlay("p");
		pan.asset = new RasterAsset(png("wide.png", 200, 100), null);
		ImageView panned = (ImageView) content(pan).getView();
		// A 50x50 view over a 200x100 image, laid out by hand because it is never attached to a
		// window.
		panned.layout(0, 0, 50, 50);
		long now = SystemClock.uptimeMillis();
		panned.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
		// Dragging from 40,40 to 10,30 moves the image by -30 on x and -10 on y.
		panned.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 30, 0));
		float[] values = new float[9];
		panned.getImageMatrix().getValues(values);
		assertEquals(-30f, values[Matrix.MTRANS_X], 0f);
		assertEquals(-10f, values[Matrix.MTRANS_Y], 0f);
		// A huge drag is clamped to the image edges: x = -30 - 510 stops at -150 (50 - 200), and y
		// = -10 + 470 stops at 0, the top edge.
		panned.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -500, 500, 0));
		panned.getImageMatrix().getValues(values);
		assertEquals(-150f, values[Matrix.MTRANS_X], 0f);
		assertEquals(0f, values[Matrix.MTRANS_Y], 0f);
		assertNotNull(panned.getDrawable());
	}
}
