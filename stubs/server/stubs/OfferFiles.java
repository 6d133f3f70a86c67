/*
 * Stand-in for the file host that family J's offers point at (icons, screenshots): serves the
 * files of a folder under /files/, that folder being stubs/files or the one -Dstubs.files names.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** Answers GET /files/NAME with the file NAME of the folder, 404 when there is none. */
final class OfferFiles implements HttpHandler {
	static final String PATH = "/files/";

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(PATH.length());
		File file = new File(System.getProperty("stubs.files", "stubs/files"), name);
		if (name.contains("/") || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] body = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}
}
