/*
 * Stand-in for family M's server (www.offers.example), which can't be had here: it serves the
 * feeds, the preloader archive, media and flow pages from a data folder (stubs/data/offers, or the
 * folder that -Doffers.data names), and records the reports posted to /report. Not the real
 * server: a plain stand-in that lets the code run.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Under /offers/: GET path answers the data folder's file at path ("{host}" in a .json file becomes the request's
 * host; a .zip with no file of its own is its folder zipped), gzipped when the client takes it.
 * GET click/id sends a market offer of the feed to its store page. POST /report keeps the report.
 */
public final class OffersServer {
	/** The reports received, oldest first. */
	public static final List<JSONObject> reports = new CopyOnWriteArrayList<JSONObject>();

	static void register(HttpServer http) {
		http.createContext("/offers/", OffersServer::handle);
	}

	static File data() {
		return new File(System.getProperty("offers.data", "stubs/data/offers"));
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/offers".length());
		byte[] body;
		int status = 200;
		String store;
		if (path.equals("/report") && exchange.getRequestMethod().equals("POST")) {
			JSONObject report;
			try {
				report = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			} catch (JSONException e) {
				throw new IOException(e);
			}
			reports.add(report);
			System.out.println("[offers stand-in] report " + report.opt("Action") + " of " + report.opt("Component") + " / " + report.opt("Event") + " " + report.opt("AdditionalParams"));
			body = "{}".getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/click/") && (store = storeLink(path.substring("/click/".length()))) != null) {
			exchange.getResponseHeaders().set("Location", store);
			status = 302;
			body = new byte[0];
			System.out.println("[offers stand-in] GET " + exchange.getRequestURI() + " 302 to the store");
		} else {
			File file = new File(data(), path);
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
				if (path.endsWith(".json")) {
					body = new String(body, StandardCharsets.UTF_8).replace("{host}", exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
				}
			} else if (path.endsWith(".zip") && new File(data(), path.substring(0, path.length() - 4)).isDirectory()) {
				body = zip(new File(data(), path.substring(0, path.length() - 4)));
			} else {
				status = 404;
				body = new byte[0];
			}
			System.out.println("[offers stand-in] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + status);
		}
		String accepts = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (accepts != null && accepts.contains("gzip") && body.length > 0) {
			ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
				out.write(body);
			}
			body = gzipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The store page of the feed's market offer with this id, or null. */
	private static String storeLink(String id) throws IOException {
		try {
			JSONArray ads = new JSONObject(new String(Files.readAllBytes(new File(data(), "feed/offerwall-feed.json").toPath()), StandardCharsets.UTF_8)).getJSONArray("ads");
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				if (ad.getString("id").equals(id) && ad.getString("type").equals("market")) {
					return "market://details?id=" + ad.getString("package");
				}
			}
			return null;
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static byte[] zip(File folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (File file : folder.listFiles()) {
				zip.putNextEntry(new ZipEntry(file.getName()));
				zip.write(Files.readAllBytes(file.toPath()));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}
}
