/*
 * Stand-in servers for the ad families' servers, which can't be had here. One HTTP server on
 * 127.0.0.1:80; the code's hosts point at this machine through the hosts file stubs/hosts
 * (-Djdk.net.hosts.file, set in pom.xml). Each family's stand-in adds its own paths.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/** Starts and stops the stand-in servers that the app's families talk to. */
public final class StubServers {
	private static HttpServer http;

	/** Starts the servers once; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.start();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}
}
