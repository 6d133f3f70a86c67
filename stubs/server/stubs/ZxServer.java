/*
 * Stand-in for family Z's servers, which can't be had here. It serves the files (APKs, images)
 * that a run puts in a folder, on port 8013 of the stand-ins' address (host files.zx.example),
 * answering a "Range: bytes=N-" request with 206 and Content-Range as DownloadTask's resume
 * expects. On StubServers' server
 * (host report.zx.example) it records the reports that RequestStarter sends.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Family Z's file server and report recorder. */
public final class ZxServer {
	public static final int FILES_PORT = 8013;
	private static final List<String> reports = new ArrayList<>();
	private static HttpServer files;

	/** The folder that /zx/files/NAME serves: -Dstubs.zx.files, else target/zx-files. */
	public static File filesDir() {
		return new File(System.getProperty("stubs.zx.files", "target/zx-files"));
	}

	/** The reports received so far, each as its query string. */
	public static synchronized List<String> reports() {
		return new ArrayList<>(reports);
	}

	static void start(HttpServer http, String address) throws IOException {
		http.createContext("/zx/report", ZxServer::record);
		files = HttpServer.create(new InetSocketAddress(address, FILES_PORT), 0);
		files.createContext("/zx/files/", ZxServer::serveFile);
		files.start();
	}

	static void stop() {
		files.stop(0);
	}

	private static void record(HttpExchange exchange) throws IOException {
		exchange.sendResponseHeaders(204, -1);
		exchange.close();
		synchronized (ZxServer.class) {
			reports.add(exchange.getRequestURI().getQuery());
		}
	}

	private static void serveFile(HttpExchange exchange) throws IOException {
		File file = new File(filesDir(), exchange.getRequestURI().getPath().substring("/zx/files/".length()));
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		Matcher from = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
		boolean partial = from.matches();
		int start = partial ? (int) Math.min(Long.parseLong(from.group(1)), data.length) : 0;
		exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
		if (partial) {
			exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
		}
		exchange.sendResponseHeaders(partial ? 206 : 200, data.length == start ? -1 : data.length - start);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data, start, data.length - start);
		}
	}
}
