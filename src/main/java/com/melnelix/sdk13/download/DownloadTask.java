/*
 * Downloads one URL into a file and can resume where an earlier part-file stopped. start queues
 * the task with its manager, restarts it or finishes it at once. The request's state callback then
 * streams the body into the part-file and renames that to the file when the body is complete. Each
 * state change is stored through the manager and passed to every listener, which also hears the
 * byte count of each chunk.
 */
package com.melnelix.sdk13.download;

import android.content.Context;

import com.melnelix.sdk13.core.constants.StringConstants;
import com.melnelix.sdk13.ja.net.DefaultHttpTask;
import com.melnelix.sdk13.ja.net.HttpRequest;
import com.melnelix.sdk13.ja.net.HttpTask;
import com.melnelix.sdk13.ja.net.StateListener;
import com.melnelix.sdk13.ja.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One file download over the ja.net queue. States: 0 waiting, 1 preparing, 2 running, 3 paused,
 * 4 done, 5 failed. The body goes to the file plus StringConstants.markerSuffix, which is renamed
 * to the file when complete; type 1 resumes a part-file with a Range header.
 */
public class DownloadTask implements StateListener {
	private String url;
	private File file;
	private int state;
	private long totalBytes = -1;
	private long downloadedBytes;
	private int type;
	private String contentType;
	private String fileTag;
	private String fileName;
	private long createTime;
	private HttpTask request;
	private DownloadManager manager;
	private List listeners = new CopyOnWriteArrayList();

	DownloadTask(Context context, DownloadRecord r) {
		manager = DownloadManager.getInstance();
		request = new DefaultHttpTask(context, new HttpRequest(r.url));
		url = r.url;
		file = new File(r.path);
		state = r.status;
		totalBytes = r.totalSize;
		downloadedBytes = r.downloadedSize;
		contentType = r.mimeType;
		// The stored record's columns are reused: the fileName column holds the tag, errorCode
		// holds the type and extra holds the file name.
		fileTag = r.fileName;
		type = r.errorCode;
		fileName = r.extra;
		createTime = r.lastUpdated;
	}

	public DownloadTask(String url, File file, int type) {
		manager = DownloadManager.getInstance();
		this.url = url;
		this.file = file;
		this.type = type;
		this.createTime = System.currentTimeMillis();
		request = new DefaultHttpTask(manager.context, new HttpRequest(url));
		configureRange();
	}

	private File partFile() {
		return new File(file.getAbsolutePath() + StringConstants.markerSuffix);
	}

	private void configureRange() {
		request.setListener(this);
		// With type 1 and a 5000-byte part-file, the header is "bytes=5000-"; in any other case it
		// is "bytes=0-", which asks for the whole body.
		downloadedBytes = type == 1 && partFile().isFile() ? partFile().length() : 0;
		request.getRequest().putHeader("Range", "bytes=" + downloadedBytes + "-");
	}

	/** Starts a new task, restarts a failed or paused one; a complete file finishes at once. */
	public void start() {
		// The part-file becomes the file only once it is complete, so an existing file means there
		// is nothing left to fetch.
		if (file.exists()) {
			setState(4);
			return;
		}
		switch (state) {
		case 0:
			// If a matching task is already tracked, only a done or failed one is restarted; a
			// queued or running one is left alone.
			DownloadTask tracked = manager.find(this);
			if (tracked == null) {
				setState(1);
				manager.addTask(this);
			} else if (tracked.state == 4 || tracked.state == 5) {
				restart();
			}
			break;
		case 1:
		case 3:
		case 5:
			restart();
			break;
		}
	}

	/**
	 * A new request is needed because writeStream cancels the old one. configureRange re-reads the
	 * part-file, so the resume offset follows what is already on disk.
	 */
	private void restart() {
		request = new DefaultHttpTask(manager.context, new HttpRequest(url));
		configureRange();
		setState(1);
		manager.stopTask(this);
	}

	public void onStateChanged(HttpTask task, int httpState) {
		// Only a preparing or running task reacts, so late callbacks after a pause, finish or
		// failure change nothing.
		if (state != 1 && state != 2) {
			return;
		}
		switch (httpState) {
		case 200:
			setState(2);
			writeStream(task.getResponseStream());
			break;
		case -3:
		case -4:
			setState(5);
			break;
		}
	}

	private void writeStream(InputStream in) {
		RandomAccessFile out = null;
		try {
			File part = partFile();
			part.getParentFile().mkdirs();
			out = new RandomAccessFile(part, "rw");
			Map headers = request.getResponseHeaders();
			if (type == 1) {
				// A server without byte ranges switches the task to type 0 and fails it. A later
				// restart then asks for the whole body from offset 0.
				if (!"bytes".equalsIgnoreCase((String) headers.get("Accept-Ranges"))) {
					type = 0;
					throw new IllegalStateException("no ranges: " + url);
				}
			}
			String range = (String) headers.get("Content-Range");
			if (type == 1 && range != null) {
				// For "bytes 5000-9999/10000", substring(6) yields "5000-9999/10000" and the split
				// gives 5000. That must equal the part-file's length before the write appends at
				// its end.
				if (Long.parseLong(range.substring(6).split("-")[0]) != out.length()) {
					throw new IllegalStateException("range mismatch: " + range);
				}
				out.seek(out.length());
			} else {
				out.setLength(0);
				downloadedBytes = 0;
			}
			byte[] buffer = new byte[4096];
			int read = 0;
			// The state is checked before each 4096-byte chunk, so a pause set elsewhere stops
			// writing with read not -1, and the part-file is kept without a rename.
			while (state == 2 && (read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				downloadedBytes += read;
				for (Object listener : listeners) {
					((TaskListener) listener).onProgress(this, read);
				}
			}
			out.close();
			out = null;
			if (read == -1 && part.renameTo(file)) {
				setState(4);
			}
		} catch (Exception e) {
			Logger.logError(e);
			setState(5);
		} finally {
			try {
				in.close();
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				Logger.logError(e);
			}
			request.cancel();
		}
	}

	public void addListener(TaskListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		// Setting the current state again neither stores the task nor calls any listener.
		if (state != this.state) {
			this.state = state;
			manager.updateTask(this);
			for (Object listener : listeners) {
				((TaskListener) listener).onStateChanged(this, state);
			}
		}
	}

	/** The size of the whole file, from the Content-Range of the response; -1 until known. */
	public long getTotalBytes() {
		if (totalBytes == -1 && request.getState() == 200 && request.getResponseHeaders() != null) {
			String range = (String) request.getResponseHeaders().get("Content-Range");
			if (range != null) {
				// For "bytes 0-9999/10000" the size becomes 10000; without a Content-Range header
				// it stays -1 and is read again on a later call.
				totalBytes = Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
			}
		}
		return totalBytes;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public String getContentType() {
		if (contentType == null && request.getState() == 200 && request.getResponseHeaders() != null) {
			contentType = (String) request.getResponseHeaders().get("filename");
		}
		return contentType;
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getFileTag() {
		return fileTag;
	}

	public int getType() {
		return type;
	}

	public String getFileName() {
		return fileName;
	}

	public HttpTask getRequest() {
		return request;
	}

	public boolean equals(Object object) {
		if (!(object instanceof DownloadTask)) {
			return false;
		}
		DownloadTask t = (DownloadTask) object;
		// Two tasks match only by URL and file; hashCode uses the URL alone, so equal tasks always
		// share a hash.
		return url != null && file != null && url.equals(t.url) && file.equals(t.file);
	}

	public int hashCode() {
		return url == null ? 0 : url.hashCode();
	}
}
