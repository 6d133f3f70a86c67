package com.melnelix.sdk13.zx.download;

import android.content.Context;

import com.melnelix.sdk13.download2.ResourceStrings;
import com.melnelix.sdk13.ja.net.DefaultHttpTask;
import com.melnelix.sdk13.ja.net.HttpRequest;
import com.melnelix.sdk13.ja.net.HttpTask;
import com.melnelix.sdk13.ja.net.StateListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;

public class DownloadTask implements StateListener {
	private String url;
	private File file;
	private int status;
	private long totalBytes;
	private int downloadedBytes;
	private int resumeFlag;
	private String fileName;
	private String category;
	private String checksum;
	private Object tag;
	private long timestamp;
	private BufferedInputStream inputStream;
	private HttpTask connection;
	private DownloadManager manager;
	public static final int STATUS_IDLE = 0; // 等待
	public static final int STATUS_PREPARING = 1; // 准备
	public static final int STATUS_RUNNING = 2; // 开始
	public static final int STATUS_PAUSED = 3; // 暂停
	public static final int STATUS_COMPLETED = 4; // 完成
	public static final int STATUS_FAILED = 5; // 失败
	private DownloadTaskListener listener;
	private int maxRetries = 3;

	DownloadTask(Context context, DownloadRecord record) {
		HttpRequest config = new HttpRequest(record.url);
		connection = new DefaultHttpTask(context, config);
		manager = DownloadManager.getInstance();

		url = record.url;
		file = new File(record.filePath);
		downloadedBytes = record.downloadedSize;
		totalBytes = record.totalSize;
		status = record.status;
		fileName = record.fileName;
		checksum = record.checksum;
		resumeFlag = record.resumeFlag;
		category = record.category;
		timestamp = record.timestamp;
	}

	public DownloadTask(String url, File file, int resumeFlag) {
		this.file = file;
		this.url = url;
		HttpRequest config = new HttpRequest(url);
		connection = new DefaultHttpTask(
				DownloadManager.getInstance().context, config);
		totalBytes = -1;
		status = STATUS_IDLE;
		this.resumeFlag = resumeFlag;
		this.timestamp = System.currentTimeMillis();
		configureRange();
	}

	private void writeStream(InputStream stream) {
		int read = 0;
		RandomAccessFile access = null;
		try {
			File temp = new File(file.getAbsolutePath()
					+ ResourceStrings.getString(81));
			File temp_dir = temp.getParentFile();
			if(!temp_dir.exists()){
				temp_dir.mkdirs();
			}
			access = new RandomAccessFile(temp, "rw");
			if (resumeFlag == 1) {
				String contentRange = null;
				Map headers = connection.getResponseHeaders();
				if (!"bytes".equalsIgnoreCase(
						(String) headers.get("Accept-Ranges"))) {
					resumeFlag = 0;
					onFailure(null); // 执行失败回调
					throw new RuntimeException(ResourceStrings.getString(59));
				}
				contentRange = (String) headers
						.get("Content-Range");
				if (null != contentRange) {
					String startPoint = contentRange.substring(6).split(
							ResourceStrings.getString(82))[0];
					long segIndex = Long.valueOf(startPoint).longValue();
					if (segIndex != access.length()) {
						throw new RuntimeException(
								ResourceStrings.getString(58));
					}
					access.seek(access.length());
				}
			}

			byte[] buffer = new byte[4096];
			while (status == STATUS_RUNNING) {
				read = stream.read(buffer);
				if (read == -1) {
					break;
				}

				access.write(buffer, 0, read);
				this.downloadedBytes += read;
				if (listener != null) {
					listener.onProgressChanged(this, read);
				}
			}

			if (read == -1) {
				// 下载完成，重命名文件
				temp.renameTo(file);
				setStatus(STATUS_COMPLETED); // 完成下载，状态更新为完成
			}

		} catch (Exception e) {
			e.printStackTrace();
			onFailure(e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != access) {
				try {
					access.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.cancel();
			}
		}

	}

	private void onFailure(Exception error) {
		setStatus(STATUS_FAILED); // 失败状态更新
	}

	/**
	 * 获取实际的下载大小
	 */
	public long getLocalFileSize() {
		File f = new File(file.getAbsoluteFile() + ResourceStrings.getString(81));
		if (f.exists() && f.isFile())
			return f.length();
		return 0;
	}

	private void configureRange() {
		connection.setListener(this);
		if (resumeFlag == 1) { // 支持断点
			long offset = getLocalFileSize();
			downloadedBytes = (int) offset;
			String range = new StringBuilder().append(ResourceStrings.getString(79))
					.append(offset).append("-").toString();
			connection.getRequest().putHeader("Range", range);
		} else {
			downloadedBytes = 0;
			connection.getRequest().putHeader("Range", ResourceStrings.getString(80));
		}

		manager = DownloadManager.getInstance();
	}

	private void restart() {
		HttpRequest config = new HttpRequest(url);
		connection = new DefaultHttpTask(
				DownloadManager.getInstance().context, config);
		configureHeaders();
		configureRange();
		setStatus(STATUS_PREPARING);
		manager.refreshTask(this);
	}

	/**
	 * 判断文件是否已经下载完毕
	 */
	public boolean isFileComplete() {
		return file != null ? file.exists() : false;
	}

	private void configureHeaders() {
		if (connection != null) {
			connection.getRequest().putHeader("Accept",
					ResourceStrings.getString(119));
			connection.getRequest().putHeader("Accept-Language", "zh-CN");
			connection.getRequest().putHeader("Charset", "UTF-8");
			if (this.resumeFlag == 1) {
				long offset = getLocalFileSize();
				downloadedBytes = (int) offset;
				String range = new StringBuilder().append(ResourceStrings.getString(79))
						.append(offset).append("-").toString();
				connection.getRequest().putHeader("Range", range);
			} else {
				connection.getRequest().putHeader("Range", ResourceStrings.getString(80));
				downloadedBytes = 0;
			}
			connection.getRequest().putHeader("User-Agent",
					ResourceStrings.getString(120));
			connection.getRequest().putHeader("Connection", "Keep-Alive");
		}
	}

	public String getCategory() {
		return category;
	}

	public void enqueue() {
		setStatus(STATUS_IDLE);
		manager.removeTask(this);
	}

	public void retryIfPossible() {
		if(isFileComplete()) {
			setStatus(STATUS_COMPLETED);
			return;
		}
		
		switch (this.status) {
		case STATUS_FAILED:
			start();
			break;
		case STATUS_IDLE:
			DownloadTask task = manager.findTask(this);
			if (task == null) {// 不存在相同的下载任务，添加任务并启动下载
				downloadedBytes = 0;
				this.setStatus(STATUS_PREPARING);
				manager.addTask(this);
			} else if (!manager.isTracked(this)
					|| (task.status == STATUS_COMPLETED || task.status == STATUS_FAILED)) { // 添加疑似相同的下载任务
				if (file != null) { // 下载数据将被存储到当前文件
					this.setStatus(STATUS_PREPARING); // 重新下载
					manager.addTask(this);
				}
			}

			break;
		case STATUS_PAUSED:
			start();
			break;
		case STATUS_PREPARING:
		case STATUS_RUNNING:
			break;
		case STATUS_COMPLETED:
			break;
		
		}

	}

	public void setListener(DownloadTaskListener listener) {
		this.listener = listener;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		if (status != this.status) {
			this.status = status;
			if (status == STATUS_COMPLETED && manager.isPaused()
					|| status == STATUS_FAILED && manager.isCompleted()) {
				this.enqueue();
			} else {
				manager.updateTask(this);
			}

			if (listener != null) {
				listener.onStatusChanged(this, status);
			}
		}
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public HttpTask getConnection() {
		return connection;
	}

	public File getFile() {
		return file;
	}

	public long getTotalSize() {
		if (connection == null) {
			return totalBytes;
		}

		if (this.totalBytes == -1 && connection.getState() == 200) {
			Map headers = connection.getResponseHeaders();
			if (null != headers) {
				String contentRange = (String) headers
						.get("Content-Range");
				long bytes = 0;
				if (null != contentRange) {
					bytes = Long.valueOf(
							contentRange.substring(
									contentRange.lastIndexOf("/") + 1).trim())
							.longValue();
					totalBytes = bytes;
				}
			}
		}

		return totalBytes;
	}

	public long getDownloadedSize() {
		return this.downloadedBytes;
	}

	public String getFileName() {
		if (this.fileName == null && connection.getState() == 200) {
			Map headers = connection.getResponseHeaders();
			if (null != headers) {
				fileName = (String) headers
						.get("filename");
			}
		}
		return this.fileName;
	}

	public String getChecksum() {
		return this.checksum;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public int getResumeFlag() {
		return resumeFlag;
	}

	@Override
	public void onStateChanged(HttpTask task, int newState) {
		switch (this.status) {
		case STATUS_RUNNING:
		case STATUS_PREPARING:
			switch (newState) {
			case -2:
				break;
			case 200:
				setStatus(STATUS_RUNNING);
				InputStream stream = task.getResponseStream();
				inputStream = new BufferedInputStream(stream, 1024 * 4);
				totalBytes = -1;
				totalBytes = getTotalSize();
				this.writeStream(inputStream);
				break;
			case -4: // 处理失败
			case -3:
				this.onFailure(task.getError());
				break;
			default:
				task.cancel();
				break;
			}
		}
	}

	public String getUrl() {
		return url;
	}

	public void start() {
		if (isFileComplete()) {
			setStatus(STATUS_COMPLETED);
			return;
		}

		switch (status) {
		case STATUS_FAILED:
		case STATUS_IDLE:
		case STATUS_PREPARING:
		case STATUS_PAUSED:
			restart();
			break;
		case STATUS_RUNNING:
			break;
		case STATUS_COMPLETED:
			break;
		}
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof DownloadTask)) {
			return false;
		} else {
			DownloadTask task = (DownloadTask) object;
			String t_url = this.getUrl();
			if (t_url != null && file != null && t_url.equals(task.getUrl())
					&& file.equals(task.getFile()))
				return true;
			else
				return false;
		}
	}

	public Object getTag() {
		return tag;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append(getUrl()).append(" ");
		builder.append(file).append(" ");
		builder.append(status).append(" ");
		builder.append(downloadedBytes).append(" ");
		builder.append(totalBytes).append("");
		builder.append("]");
		return builder.toString();
	}
}
