/*
 * Stand-in for the EULA server (https://eula.service.example/ProtocolGW/protocol/eula and
 * .../eulastatus), which can't be had here. It serves HTTPS on port 443 of the hosts file's
 * address, with the key that the build makes in target/eula.p12 (the test runs' trust store, set
 * in pom.xml). "eula" answers the EULA's body and footer from body.html and footer.html in
 * stubs/eula, or in the folder that -Deula.data names ("${name}" in a file becomes the field of
 * that name in the request's application details), with a chain made from the texts and step 1.
 * "eulastatus" keeps and prints the answer reported. A request without the app's ids is answered
 * 400.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/** The EULA server's two calls. */
public final class EulaServer {
	private static final String PREFIX = "/ProtocolGW/protocol/";
	private static final Pattern FIELD = Pattern.compile("\\$\\{(\\w+)\\}");

	/** The answers reported to eulastatus (with the request's device-id header), oldest first. */
	public static final List<JSONObject> statuses = new CopyOnWriteArrayList<>();

	private static HttpsServer https;

	static void start(String address) throws IOException {
		https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		https.createContext(PREFIX, EulaServer::handle);
		https.start();
	}

	static void stop() {
		if (https != null) {
			https.stop(0);
			https = null;
		}
	}

	private static SSLContext sslContext() throws IOException {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/eula.p12"))) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(factory.getKeyManagers(), null, null);
			return ssl;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
		System.out.println("   EULA server: POST " + path);
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			JSONObject app = request.optJSONObject("applicationDetails");
			if (app == null || !app.has("appId") || !app.has("devId")) {
				answer(exchange, 400, "the application details with appId and devId are required");
			} else if (path.equals("eula")) {
				String body = fill("body.html", app);
				String footer = fill("footer.html", app);
				JSONObject content = new JSONObject().put("body", body).put("footer", footer)
						.put("chain", Integer.toHexString((body + footer).hashCode())).put("step", "1");
				answer(exchange, 200, new JSONObject().put("content", content).toString());
			} else if (path.equals("eulastatus")) {
				JSONObject status = request.getJSONObject("acceptance").put("deviceId", URLDecoder.decode(exchange.getRequestHeaders().getFirst("device-id"), StandardCharsets.UTF_8));
				statuses.add(status);
				System.out.println("   EULA server: status " + status);
				answer(exchange, 200, "{}");
			} else {
				answer(exchange, 404, "no such call: " + path);
			}
		} catch (NoSuchFileException e) {
			answer(exchange, 404, "no data file " + e.getMessage());
		} catch (JSONException e) {
			answer(exchange, 400, "bad request: " + e.getMessage());
		}
	}

	/** The data file with each ${name} replaced by that field (letters, digits and ._:- kept). */
	private static String fill(String file, JSONObject fields) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(System.getProperty("eula.data", "stubs/eula"), file)), StandardCharsets.UTF_8);
		Matcher field = FIELD.matcher(text);
		StringBuffer out = new StringBuffer();
		while (field.find()) {
			String value = fields.optString(field.group(1), "").replaceAll("[^\\w.:-]", "_");
			field.appendReplacement(out, Matcher.quoteReplacement(value));
		}
		return field.appendTail(out).toString();
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
