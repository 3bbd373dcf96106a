package es.selvavio.guiadelpradoandroid;

import android.net.Uri;

import entitlementserver.EntitlementServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (see README), kept out of the test run: starts the
 * entitlement server stand-in at the address of the app's setting, launches LibraryActivity,
 * hands each line of the file named by -Dbridge.messages to the library page's bridge as the
 * page would, and prints each javascript: URL that the bridge loads.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryLauncher
{
	@Test
	public void run() throws Exception
	{
		String server = RuntimeEnvironment.getApplication().getString(R.string.entitlement_server_url);
		// Listens on the port of the configured URL, so the app reaches it without any change.
		EntitlementServer entitlementServer = new EntitlementServer(Uri.parse(server).getPort());
		try
		{
			BridgePage page = BridgePage.library();

			// Needs -Dbridge.messages; without it Paths.get gets null and throws.
			for (String line : Files.readAllLines(Paths.get(System.getProperty("bridge.messages")), StandardCharsets.UTF_8))
			{
				// Blank lines are skipped; every other line is one message.
				if (!line.trim().isEmpty())
				{
					System.out.println("> " + line);
					for (String url : page.send(line))
					{
						System.out.println("< " + url);
					}
				}
			}
		}
		finally
		{
			// Stopped even when a message fails, so the port is free for the next run.
			entitlementServer.stop();
		}
	}
}
