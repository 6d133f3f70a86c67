package ads.banner;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking HTTP helper that sends a JSON body by POST, or GET when there is none, and returns the
 * body of a 200 response as a string.
 */
public class HttpRequestHelper {

	/**
	 * Connect and read limits in milliseconds; a stalled server fails the call after about 3.5
	 * seconds per phase.
	 */
	private static final int CONNECTION_TIMEOUT = 3500;
	private static final int SOCKET_TIMEOUT = 3500;
	
	static{
		 // Connection reuse is turned off process-wide on platform versions before Froyo.
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			 System.setProperty("http.keepAlive", "false");
		 }
	}
	
	/**
	 * Only prepares the connection, with the given headers, and does not connect. The context is
	 * not used here.
	 */
	private static HttpURLConnection openConnection(Context context, String urlStr, byte[] b , Map<String, String> headers) throws IOException {
		URL aURL = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
		
		conn.addRequestProperty("Cache-Control", "no-cache");
		if (b!=null){
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// The fixed length must equal the bytes written later, or the write fails.
			conn.setFixedLengthStreamingMode(b.length);
			conn.setRequestProperty("Content-Type", "application/json");
		} else {
			conn.setRequestMethod("GET");
		}
		// Must be set before the connection is used, because request properties cannot change
		// after connecting.
		conn.setRequestProperty("Accept", "application/json, text/html, text/plain");
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		conn.setReadTimeout(SOCKET_TIMEOUT);
		conn.setConnectTimeout(CONNECTION_TIMEOUT);
		return conn;
	}
	
	/**
	 * Returns null when the status is not 200 or the response has no stream. Any failure,
	 * including a bad URL, is rethrown as a non-retryable RequestException.
	 */
	public static String executeRequest(Context context, String urlStr, byte[] b , Map<String, String> headers)  throws RequestException {
		
		HttpURLConnection conn = null;
		OutputStream os = null;
		InputStream inStream = null;
		Reader reader = null;
		
		String output = null;
		try {
			conn = openConnection(context, urlStr, b, headers);
			
			// The body must be fully written and closed before asking for the response code, which
			// sends the request.
			if(b!=null){
				try {
					os = conn.getOutputStream();
					os.write(b);
				} finally {
					// Close errors are swallowed so they cannot hide the write result or the
					// response.
					try {
						if(os!=null) {
							os.flush();
							os.close();
						}
					} catch (IOException ioe) {}
				}
			}
			
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inStream = conn.getInputStream();
				if (inStream != null) {
					final Writer writer = new StringWriter();
					final char[] buffer = new char[1024];
					// The body is always decoded as UTF-8, whatever charset the server declares.
					reader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
					int read;
					while ((read = reader.read(buffer)) != -1) {
						writer.write(buffer, 0, read);
					}
					output = writer.toString();
				}
			}

		} catch (Exception e) {
			throw new RequestException("Error execute "+ "Exception " + e.getMessage(), e);
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException ioe) {}	
            // Disconnect runs on every path, including errors, so the connection is released.
            if (conn != null) {
            	conn.disconnect();
            }
		}

		return output;
		
	}
	
	
}
