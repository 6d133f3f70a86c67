/*
 * Base HTTP callback that saves a response body to directory/name, unwrapping gzip when
 * Content-Encoding says so. It reports each step to an optional ReportLogger under the file name.
 * downloadFile returns the saved File, or null with the error logged; subclasses call it and then
 * work on the file. By default a response counts as handled when the file was saved.
 */
package ads.banner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;

public class ResponseFileHandler implements HttpCallback {
    
    protected String directory;
    protected String name;
    protected ReportLogger listener;

    public ResponseFileHandler(String directory, String fileName, ReportLogger listener) {
	this.name = fileName;
	this.directory = directory;
	this.listener = listener;
    }
    
    /**
     * Any exception, including a gzip header error, is logged and turns into a null result instead
     * of propagating.
     */
    protected final File downloadFile(HttpResponse response) {
	InputStream inputStream;
	File file = null;
	try {
	    inputStream = response.getEntity().getContent();
	    Header contentEncoding = response.getFirstHeader(HTTP.CONTENT_ENCODING);
	    if (contentEncoding != null
		    && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
		inputStream = new GZIPInputStream(inputStream);
	    }
	    
	    file = saveStream(inputStream);
	    
	} catch (Exception e) {
	    if (listener != null) {
		listener.logError(name, e);
	    }
	}
	
	return file;
    }

    private File saveStream(InputStream inputStream) {
	if (listener != null) {
	    // The message is logged before writing starts, so it appears even if the save then fails.
	    listener.logMessage(name);
	}
	File file = null;
	try {
	    file = OfferUtils.saveStream(inputStream, directory, name);
	} catch (IOException e) {
	    if (listener != null) {
		listener.logError(name, e);
	    }
	}
	return file;

    }

    @Override
    public boolean handleResponse(HttpResponse response) {
	File file = downloadFile(response);
	if (listener != null) {
	    listener.logFlag(name, file != null);
	}
	
	return file != null;
    }

    @Override
    public final void onStatus(int status) {
	if (listener != null) {
	    listener.logCode(name, status);
	}
    }
    
    @Override
    public final void onFailure(Exception e) {
	if (listener != null) {
	    listener.logError(name, e);
	}
	
    }
}
