/*
 * Stand-in for family Z's report server, which can't be had here. On StubServers' server
 * (host report.zx.example) it records the reports that RequestStarter sends.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Family Z's report recorder. */
public final class ZxServer {
	private static final List<String> reports = new ArrayList<>();

	/** The reports received so far, each as its query string. */
	public static synchronized List<String> reports() {
		return new ArrayList<>(reports);
	}

	static void register(HttpServer http) {
		http.createContext("/zx/report", ZxServer::record);
	}

	private static void record(HttpExchange exchange) throws IOException {
		exchange.sendResponseHeaders(204, -1);
		exchange.close();
		synchronized (ZxServer.class) {
			reports.add(exchange.getRequestURI().getQuery());
		}
	}
}
