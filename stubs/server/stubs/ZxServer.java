/*
 * Stand-in for family Z's servers, which can't be had here. It serves the files (APKs, images)
 * that a run puts in a folder, on port 8013 of the stand-ins' address (host files.zx.example),
 * answering a "Range: bytes=N-" request with 206 and Content-Range as DownloadTask's resume
 * expects; it writes its own HTTP because DownloadTask reads "Accept-Ranges" and "Content-Range"
 * in exactly that case, which com.sun.net.httpserver doesn't keep. On StubServers' server
 * (host report.zx.example) it records the reports that RequestStarter sends.
 */
package stubs;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Family Z's file server and report recorder. */
public final class ZxServer {
	public static final int FILES_PORT = 8013;
	private static final List<String> reports = new ArrayList<>();
	private static ServerSocket files;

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
		ServerSocket server = files = new ServerSocket(FILES_PORT, 50, InetAddress.getByName(address));
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					serveFile(socket);
				} catch (IOException e) {
					// closed, or the client went away
				}
			}
		}, "zx-files");
		thread.setDaemon(true);
		thread.start();
	}

	static void stop() {
		try {
			files.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private static void record(HttpExchange exchange) throws IOException {
		exchange.sendResponseHeaders(204, -1);
		exchange.close();
		synchronized (ZxServer.class) {
			reports.add(exchange.getRequestURI().getQuery());
		}
	}

	private static void serveFile(Socket socket) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), ISO_8859_1));
		String path = in.readLine().split(" ")[1];
		String range = "";
		for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
			if (line.regionMatches(true, 0, "Range:", 0, 6)) {
				range = line.substring(6).trim();
			}
		}
		File file = new File(filesDir(), path.replaceFirst("^/zx/files/", ""));
		OutputStream out = socket.getOutputStream();
		if (!path.startsWith("/zx/files/") || !file.isFile()) {
			out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(ISO_8859_1));
			return;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		Matcher from = Pattern.compile("bytes=(\\d+)-").matcher(range);
		int start = from.matches() ? (int) Math.min(Long.parseLong(from.group(1)), data.length) : 0;
		StringBuilder head = new StringBuilder(from.matches() ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
		head.append("Accept-Ranges: bytes\r\nContent-Length: ").append(data.length - start).append("\r\nConnection: close\r\n");
		if (from.matches()) {
			head.append("Content-Range: bytes ").append(start).append('-').append(data.length - 1).append('/').append(data.length).append("\r\n");
		}
		out.write(head.append("\r\n").toString().getBytes(ISO_8859_1));
		out.write(data, start, data.length - start);
		out.flush();
	}
}
