/*
 * Stand-in servers for the ad families' servers, which can't be had here. One HTTP server on
 * the address that stubs/hosts gives (127.0.0.1), port 80; the code's hosts point at this machine through the hosts file stubs/hosts
 * (-Djdk.net.hosts.file, set in pom.xml). Each family's stand-in adds its own paths; the EULA
 * server's (EulaServer) serves HTTPS on port 443 of the same address.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Starts and stops the stand-in servers that the app's families talk to. */
public final class StubServers {
	private static HttpServer http;

	/** Starts the servers once; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		http = HttpServer.create(new InetSocketAddress(hostsAddress(), 80), 0);
		AdServer.register(http);
		OffersServer.register(http);
		ZxServer.register(http);
		http.createContext(OfferFiles.PATH, new OfferFiles());
		http.start();
		EulaServer.start(hostsAddress());
	}

	/** The address that the hosts file gives the servers' names (127.0.0.1 unless it says another). */
	static String hostsAddress() throws IOException {
		String file = System.getProperty("jdk.net.hosts.file");
		if (file == null) {
			return "127.0.0.1";
		}
		for (String line : Files.readAllLines(Paths.get(file))) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				return line.trim().split("\\s+")[0];
			}
		}
		return "127.0.0.1";
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			EulaServer.stop();
			http = null;
		}
	}

	/** A test rule that starts the servers before each test and stops them after it. */
	public static ExternalResource running() {
		return new ExternalResource() {
			@Override
			protected void before() throws IOException {
				start();
			}

			@Override
			protected void after() {
				stop();
			}
		};
	}
}
