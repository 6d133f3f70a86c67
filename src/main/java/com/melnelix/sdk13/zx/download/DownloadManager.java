package com.melnelix.sdk13.zx.download;

import android.content.Context;

import com.melnelix.sdk13.ja.net.TaskDispatcher;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DownloadManager {
	Context context;
	private TaskDispatcher store;
	private LinkedList tasks;
	private DownloadDatabase dbHelper;
	private boolean paused;
	private boolean completed;
	private static DownloadManager instance = null;

	public static DownloadManager getInstance() {
		return instance;
	}

	private DownloadManager(Context context) {
		instance = this;
		this.context = context;
		store = new TaskDispatcher();
		tasks = new LinkedList();
		dbHelper = new DownloadDatabase(context);

		List<DownloadRecord> records = dbHelper.queryAll();
		DownloadTask task;
		for (DownloadRecord record : records) {
			task = new DownloadTask(context, record);
			int taskStatus = task.getStatus();
			if (taskStatus != DownloadTask.STATUS_COMPLETED // 当前状态不为完成状态
					&& (task.getUrl() != null && !"".equals(task.getUrl().trim()))) {
				// 超过30天的任务删除
				if (System.currentTimeMillis() - task.getTimestamp() > 1000l * 60 * 60 * 24 * 30) {
					deleteTask(task);
				} else {
					// 等待、准备、开始、暂停的任务置为失败状态
					switch (taskStatus) {
					case DownloadTask.STATUS_IDLE:
					case DownloadTask.STATUS_PREPARING:
					case DownloadTask.STATUS_RUNNING:
					case DownloadTask.STATUS_PAUSED:
						task.setStatus(DownloadTask.STATUS_FAILED);
						;
					}

					if (!isTracked(task)) {
						tasks.add(task);
					} else {
						deleteTask(task);
					}
				}
			} else { // 已完成或url为空的任务，删除任务
				deleteTask(task);
			}
		}

		Iterator it = tasks.iterator();
		DownloadTask t = null;
		while (it.hasNext()) {
			t = (DownloadTask) it.next();
		}
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			Context appContext = context.getApplicationContext();
			instance = new DownloadManager(appContext);
		}

		return instance;
	}

	private DownloadRecord toRecord(DownloadTask task) {
		DownloadRecord record = new DownloadRecord();
		record.url = task.getUrl();
		record.filePath = task.getFile() == null ? "" : task.getFile()
				.toString();
		record.status = task.getStatus();
		record.totalSize = (int) task.getTotalSize();
		record.downloadedSize = (int) task.getDownloadedSize();
		record.fileName = task.getFileName();
		record.checksum = task.getChecksum();
		record.resumeFlag = task.getResumeFlag();
		record.category = task.getCategory();
		record.timestamp = task.getTimestamp();
		return record;
	}

	/**
	 * 根据url和file判断下载任务是否已存在
	 */
	public boolean isTracked(DownloadTask task) {
		return tasks.contains(task);
	}

	public DownloadTask findTask(DownloadTask task) {
		synchronized (tasks) {
			for (int i = 0; i < tasks.size(); i++) {
				DownloadTask nt = (DownloadTask) tasks.get(i);
				if (nt.equals(task)) {
					return nt;
				}
			}
		}

		return null;
	}

	public boolean isPaused() {
		return paused;
	}

	void addTask(DownloadTask task) {
		synchronized (tasks) {
			if (!tasks.contains(task)) {
				tasks.add(task);
				dbHelper.insert(toRecord(task));

				store.submit(task.getConnection());
				return;
			}

			task.start();
		}
	}

	public boolean isCompleted() {
		return this.completed;
	}

	public List getTasks() {
		return tasks;
	}

	/**
	 * 移除已存在的下载任务
	 */
	public void removeTask(DownloadTask task) {
		synchronized (tasks) {
			if (tasks.remove(task)) {
				dbHelper.delete(toRecord(task));
				task.getConnection().cancel();
			}
		}
	}

	/**
	 * 删除下载任务
	 */
	public void deleteTask(DownloadTask task) {
		synchronized (tasks) {
			tasks.remove(task);
			dbHelper.delete(toRecord(task));
			task.getConnection().cancel();
		}
	}

	void refreshTask(DownloadTask task) {
		synchronized (tasks) {
			if (tasks.contains(task)) {
				task.getConnection().reset();
				store.submit(task.getConnection());
			}
		}
	}

	public void updateTask(DownloadTask task) {
		synchronized (tasks) {
			if (tasks.contains(task)) {
				dbHelper.update(toRecord(task));
			}
		}
	}
}
