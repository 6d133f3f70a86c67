package ads.banner;

import java.io.File;

import org.apache.http.HttpResponse;

/**
 * Downloads a file and hands it to Unzipper.unzip with the directory; the return value is that call's
 * result.
 */
public final class ArchiveFileHandler extends ResponseFileHandler {

    ArchiveFileHandler(String directory, String fileName,
	    ReportLogger listener) {
	super(directory, fileName, listener);
    }

    @Override
    public final boolean handleResponse(HttpResponse response) {
	boolean result;
	File file = super.downloadFile(response);
	// file may be null here when the download failed.
	result = Unzipper.unzip(directory, file);
	
	if (listener != null) {
	    listener.logFlag(name, file != null);
	}
	
	return result;
    }
}
