package es.selvavio.guiadelpradoandroid;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest
{
	@Test
	public void starts()
	{
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		BridgePage page = new BridgePage(webView, LibraryActivity.BRIDGE_NAME);
		List<String> urls = page.start("LibraryAPIReady");
		System.out.println(urls);
		assertEquals(1, urls.size());
	}

	@Test
	public void startsAgain()
	{
		starts();
	}
}
