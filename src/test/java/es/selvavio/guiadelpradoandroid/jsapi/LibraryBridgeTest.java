/*
 * Drives the library page bridge through BridgePage. start performs the LibraryAPIReady handshake
 * and returns the javascript URLs sent back, send delivers page messages and returns the replies,
 * and drain collects updates pushed later. The handshake's _initialize message lists eight
 * services in a fixed order, so tests read a service's initial state by index: 1 library, 4
 * device, 5 configuration. Tests then change things on the app side, such as library folios,
 * connectivity and installed activities, and check the resulting _update messages and analytics
 * log lines. They also check that bad messages are dropped without stopping the bridge.
 */
package es.selvavio.guiadelpradoandroid.jsapi;

import static es.selvavio.guiadelpradoandroid.BridgePage.action;
import static es.selvavio.guiadelpradoandroid.BridgePage.entries;
import static es.selvavio.guiadelpradoandroid.BridgePage.method;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import es.selvavio.guiadelpradoandroid.BridgePage;
import es.selvavio.guiadelpradoandroid.MainApplication;
import es.selvavio.guiadelpradoandroid.library.model.LibraryModel;
import es.selvavio.guiadelpradoandroid.model.Folio;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LibraryBridgeTest
{
	private static final String ACTIONS = "LibraryAPIActions";

	private final Context _context = RuntimeEnvironment.getApplication();

	/**
	 * Asserts there is exactly one URL, that it calls the expected method, and that it carries
	 * exactly one entry, then returns that entry; a failure message lists all the URLs.
	 */
	private static JSONObject only(List<String> urls, String expectedMethod) throws Exception
	{
		assertEquals(urls.toString(), 1, urls.size());
		assertEquals(expectedMethod, method(urls.get(0)));
		JSONArray entries = entries(urls.get(0));
		assertEquals(1, entries.length());
		return entries.getJSONObject(0);
	}

	@Test
	public void handshakeInitializesTheServicesInRegistrationOrder() throws Exception
	{
		BridgePage page = BridgePage.library();
		List<String> urls = page.start("LibraryAPIReady");

		assertEquals(1, urls.size());
		// Every reply is a javascript URL that calls bridge.input with an array of entries.
		assertTrue(urls.get(0).startsWith("javascript:bridge.input(["));
		assertEquals("_initialize", method(urls.get(0)));
		JSONArray entries = entries(urls.get(0));
		String[] names = { "authenticationService", "libraryService", "transactionService", "dialogService",
				"deviceService", "configurationService", "analyticsService", "settingsService" };
		assertEquals(names.length, entries.length());
		for (int i = 0; i < names.length; i++)
		{
			assertEquals(names[i], entries.getJSONObject(i).getString("path"));
		}
		JSONObject auth = entries.getJSONObject(0).getJSONObject("update");
		assertFalse(auth.getBoolean("isUserAuthenticated"));
		// When signed out, the token is sent as an empty string rather than omitted or null.
		assertEquals("", auth.getString("token"));
		assertEquals("page", page.mediator().getId());
	}

	@Test
	public void libraryFoliosAndTheirChangesReachThePage() throws Exception
	{
		// A folio added before the handshake appears in the initial folioMap, which is sent as an
		// array.
		LibraryModel library = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
		library.addFolio(new Folio("f1", "Las Meninas"));
		BridgePage page = BridgePage.library();

		JSONObject init = entries(page.start("LibraryAPIReady").get(0)).getJSONObject(1);
		JSONArray folioMap = init.getJSONObject("update").getJSONArray("folioMap");
		assertEquals(1, folioMap.length());
		assertEquals("Las Meninas", folioMap.getJSONObject(0).getString("title"));

		Folio added = new Folio("f2", "El jardín de las delicias");
		// A folio added after the handshake arrives as an add entry on libraryService.folioMap.
		library.addFolio(added);
		JSONObject add = only(page.drain(), "_update");
		assertEquals("libraryService.folioMap", add.getString("path"));
		assertEquals("f2", add.getJSONArray("add").getJSONObject(0).getString("id"));

		// A title change on a followed folio is addressed to that folio's key and carries only the
		// update.
		added.setTitle("The Garden of Earthly Delights");
		JSONObject change = only(page.drain(), "_update");
		assertEquals("libraryService.folioMap['f2']", change.getString("path"));
		assertEquals("The Garden of Earthly Delights", change.getJSONObject("update").getString("title"));

		library.removeFolio(added);
		JSONObject remove = only(page.drain(), "_update");
		assertEquals("f2", remove.getJSONArray("remove").getString(0));
		// After removal the folio is no longer followed, so changing it produces no message.
		added.setTitle("no longer followed");
		assertTrue(page.drain().isEmpty());
	}

	@Test
	public void deviceStateAndConnectivityChangesReachThePage() throws Exception
	{
		// A fixed ANDROID_ID makes the reported deviceId predictable.
		Settings.Secure.putString(_context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected WIFI network makes the initial device state online, with networkType WIFI.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		BridgePage page = BridgePage.library();

		JSONObject device = entries(page.start("LibraryAPIReady").get(0)).getJSONObject(4).getJSONObject("update");
		assertEquals("device-1", device.getString("deviceId"));
		assertTrue(device.getString("os").startsWith("Android "));
		assertFalse(device.getString("deviceName").isEmpty());
		assertFalse(device.getBoolean("isPurchasingEnabled"));
		assertTrue(device.getBoolean("isOnline"));
		assertEquals("WIFI", device.getString("networkType"));

		// Clearing the active network and broadcasting CONNECTIVITY_ACTION produces a
		// deviceService update with isOnline false and networkType UNKNOWN.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		_context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		JSONObject change = only(page.drain(), "_update");
		assertEquals("deviceService", change.getString("path"));
		assertFalse(change.getJSONObject("update").getBoolean("isOnline"));
		assertEquals("UNKNOWN", change.getJSONObject("update").getString("networkType"));
	}

	@Test
	public void configurationAnswersCanOpenUrl() throws Exception
	{
		// Registers an activity that handles VIEW intents with the geo scheme and the default
		// category, so a geo URL can be resolved.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("geo");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName maps = new ComponentName("org.maps", "org.maps.MapActivity");
		shadowOf(_context.getPackageManager()).addActivityIfNotPresent(maps);
		shadowOf(_context.getPackageManager()).addIntentFilterForActivity(maps, filter);
		BridgePage page = BridgePage.library();

		JSONObject config = entries(page.start("LibraryAPIReady").get(0)).getJSONObject(5).getJSONObject("update");
		assertEquals("es.selvavio.guiadelpradoandroid", config.getString("applicationID"));
		assertEquals("1.0", config.getString("applicationVersion"));
		// The third version field reports MainApplication.VIEWER_VERSION rather than the app's own
		// version.
		assertEquals(MainApplication.VIEWER_VERSION.toString(), config.getString("adobeApplicationVersion"));

		// The answer echoes callbackId so the page can pair it with its request.
		JSONObject geo = only(page.send(action(ACTIONS, "configurationService", "call",
				"{\"method\":\"canOpenURL\",\"url\":\"geo:40.41,-3.69\",\"callbackId\":\"c1\"}")), "_update");
		assertEquals("c1", geo.getJSONObject("update").getString("callbackId"));
		assertTrue(geo.getJSONObject("update").getBoolean("urlCanBeOpened"));
		// No activity handles this scheme, so the answer is false.
		JSONObject unknown = only(page.send(action(ACTIONS, "configurationService", "call",
				"{\"method\":\"canOpenURL\",\"url\":\"nothing:here\",\"callbackId\":\"c2\"}")), "_update");
		assertFalse(unknown.getJSONObject("update").getBoolean("urlCanBeOpened"));
	}

	@Test
	public void analyticsCallsRecordOneEventEach() throws Exception
	{
		BridgePage page = BridgePage.library();
		page.start("LibraryAPIReady");
		String variables = "\"variables\":{\"productId\":\"p1\",\"entitlementCategory\":\"subscription\",\"purchasePrice\":\"3\",\"customVariable2\":\"x\"}";
		page.send(action(ACTIONS, "analyticsService", "call", "{\"method\":\"trackPurchaseStart\",\"event\":{" + variables + "}}"),
				action(ACTIONS, "analyticsService", "call", "{\"method\":\"trackPurchaseComplete\",\"event\":{" + variables + "}}"),
				action(ACTIONS, "analyticsService", "call", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent10\"," + variables + "}}"),
				action(ACTIONS, "analyticsService", "call", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent11\"," + variables + "}}"),
				action(ACTIONS, "analyticsService", "call", "{\"method\":\"trackNothing\",\"event\":{" + variables + "}}"));

		// Five calls give three log lines: one each for start, complete and customEvent10.
		// customEvent11 and the unknown trackNothing log nothing. The start line omits
		// purchasePrice, the custom event omits purchaseType, and category subscription becomes
		// purchaseType=SUBSCRIPTION.
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("ANALYTICS");
		assertEquals(3, events.size());
		assertEquals("FOLIO_PURCHASE_START purchaseType=SUBSCRIPTION productId=p1 customVariable2=x", events.get(0).msg);
		assertEquals("FOLIO_PURCHASE_COMPLETE purchaseType=SUBSCRIPTION productId=p1 purchasePrice=3 customVariable2=x", events.get(1).msg);
		assertEquals("CUSTOM_EVENT10 productId=p1 purchasePrice=3 customVariable2=x", events.get(2).msg);
	}

	@Test
	public void malformedOrMisdirectedMessagesAreDroppedAndTheBridgeGoesOn() throws Exception
	{
		BridgePage page = BridgePage.library();
		page.start("LibraryAPIReady");

		// Unparsable JSON, an unknown service, or a call without a method yields no reply and no
		// analytics event.
		assertTrue(page.send("{\"event\": [not json").isEmpty());
		assertTrue(page.send(action(ACTIONS, "noSuchService", "call", "{\"method\":\"canOpenURL\"}")).isEmpty());
		assertTrue(page.send(action(ACTIONS, "configurationService", "call", "{\"url\":\"geo:0,0\",\"callbackId\":\"c\"}")).isEmpty());
		assertTrue(page.send(action(ACTIONS, "analyticsService", "call", "{\"event\":{\"variables\":{}}}")).isEmpty());
		assertTrue(ShadowLog.getLogsForTag("ANALYTICS").isEmpty());
		// Two of these dropped messages are logged under JS_BRIDGE as Method not found.
		assertEquals(2, ShadowLog.getLogsForTag("JS_BRIDGE").stream().filter(l -> l.msg.startsWith("Method not found")).count());

		// A message that fails part-way keeps what ran before it and skips the rest
		List<String> urls = page.send("[" + action(ACTIONS, "configurationService", "call",
				"{\"method\":\"canOpenURL\",\"url\":\"geo:0,0\",\"callbackId\":\"c3\"}") + ",{\"event\":{}},"
				+ action(ACTIONS, "configurationService", "call",
				"{\"method\":\"canOpenURL\",\"url\":\"geo:0,0\",\"callbackId\":\"c4\"}") + "]");
		// The empty middle event fails, so only the reply for c3 comes back and c4 never runs.
		assertEquals("c3", only(urls, "_update").getJSONObject("update").getString("callbackId"));
	}
}
