/*
 * STAND-IN: the entitlement (sign-in) server is an outside service that is not rebuilt here.
 * This is a small HTTP server of its own on loopback, for runs and tests on this machine: a POST
 * to /signin with a form holding a non-empty userName and password gets a fresh token as plain
 * text; anything else is refused with 401.
 */
package entitlementserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class EntitlementServer
{
	private final HttpServer _server;

	/** Starts serving on the loopback address at the given port */
	public EntitlementServer(int port) throws IOException
	{
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		_server.createContext("/signin", exchange ->
		{
			Map<String, String> form = new HashMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&"))
			{
				String[] nameAndValue = pair.split("=", 2);
				if (nameAndValue.length == 2)
				{
					form.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
							URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8));
				}
			}
			boolean granted = "POST".equals(exchange.getRequestMethod())
					&& !form.getOrDefault("userName", "").isEmpty()
					&& !form.getOrDefault("password", "").isEmpty();
			byte[] answer = (granted ? UUID.randomUUID().toString() : "refused").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(granted ? 200 : 401, answer.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(answer);
			}
		});
		_server.start();
	}

	public void stop()
	{
		_server.stop(0);
	}

	/** Runs the server alone: java entitlementserver.EntitlementServer PORT */
	public static void main(String[] args) throws IOException
	{
		new EntitlementServer(Integer.parseInt(args[0]));
	}
}
