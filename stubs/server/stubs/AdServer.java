/*
 * Stand-in for the ad server (http://www.adserver.example/1.3/...), which can't be had here.
 * It answers getadsmetadata, getads and gethtmlad from data files (metadata.json, ads.json,
 * ad.html, images/) in stubs/adserver, or in the folder that -Dadserver.data names; "${name}" in
 * a file becomes the request's parameter of that name. getads keeps the ads of the requested
 * placement (an ad without one serves every placement) and, for a request with an index, only
 * the ad at that index. A request without the app's ids is answered 400, one whose data file is
 * missing 404.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The ad server's answers, built from the request and the data files. */
public final class AdServer implements HttpHandler {
	private static final String PREFIX = "/1.3/";
	private static final Pattern FIELD = Pattern.compile("\\$\\{(\\w+)\\}");

	/** The requests served (path and query), in order, for tests to read. */
	public static final List<String> requests = new CopyOnWriteArrayList<>();

	static void register(HttpServer http) {
		http.createContext(PREFIX, new AdServer());
	}

	static Path dataFolder() {
		return Paths.get(System.getProperty("adserver.data", "stubs/adserver"));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String request = exchange.getRequestURI().toString();
		requests.add(request);
		System.out.println("   ad server: GET " + request);
		Map<String, String> params = parameters(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
		try {
			if (path.startsWith("images/")) {
				answer(exchange, 200, "image/png", Files.readAllBytes(dataFolder().resolve(path)));
			} else if (empty(params.get("publisherId")) || empty(params.get("productId"))) {
				answer(exchange, 400, "text/plain", "publisherId and productId are required");
			} else if (path.equals("getadsmetadata")) {
				answer(exchange, 200, "application/json", fill("metadata.json", params));
			} else if (path.equals("getads")) {
				answer(exchange, 200, "application/json", ads(fill("ads.json", params), params).toString());
			} else if (path.equals("gethtmlad")) {
				answer(exchange, 200, "text/html", fill("ad.html", params));
			} else {
				answer(exchange, 404, "text/plain", "no such call: " + path);
			}
		} catch (NoSuchFileException e) {
			answer(exchange, 404, "text/plain", "no data file " + e.getMessage());
		} catch (JSONException e) {
			answer(exchange, 500, "text/plain", "bad data file: " + e.getMessage());
		}
	}

	private static JSONObject ads(String data, Map<String, String> params) throws JSONException {
		JSONArray all = new JSONObject(data).getJSONArray("ads");
		JSONArray kept = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject ad = all.getJSONObject(i);
			if (!ad.has("placement") || ad.getString("placement").equals(params.get("placement"))) {
				kept.put(ad);
			}
		}
		if (params.containsKey("index") && kept.length() > 0) {
			kept = new JSONArray().put(kept.get(Integer.parseInt(params.get("index")) % kept.length()));
		}
		return new JSONObject().put("ads", kept);
	}

	/** The data file with each ${name} replaced by the parameter (letters, digits and ._:- kept). */
	private static String fill(String file, Map<String, String> params) throws IOException {
		String text = new String(Files.readAllBytes(dataFolder().resolve(file)), StandardCharsets.UTF_8);
		Matcher field = FIELD.matcher(text);
		StringBuffer out = new StringBuffer();
		while (field.find()) {
			String value = params.getOrDefault(field.group(1), "").replaceAll("[^\\w.:-]", "_");
			field.appendReplacement(out, Matcher.quoteReplacement(value));
		}
		return field.appendTail(out).toString();
	}

	private static Map<String, String> parameters(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
		answer(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
