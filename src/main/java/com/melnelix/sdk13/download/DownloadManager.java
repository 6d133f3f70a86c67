/*
 * Keeps the list of download tasks for the process, mirrored in the database through DownloadDao,
 * and sends new or paused tasks to a TaskDispatcher. On first creation it loads the stored records
 * and drops finished, blank-URL and over-age tasks. It resets interrupted tasks to state 5 and
 * merges duplicate rows. Changes to the list and the matching database writes happen inside
 * synchronized blocks on the task list.
 */
package com.melnelix.sdk13.download;

import android.content.Context;

import com.melnelix.sdk13.core.constants.StringConstants;
import com.melnelix.sdk13.ja.net.TaskDispatcher;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager {

	Context context;

	/**
	 * Null until getOrCreate has run once, so getInstance can return null.
	 */
	private static DownloadManager instance;

	public static DownloadManager getInstance() {
		return instance;
	}

	private TaskDispatcher scheduler;

	private List tasks;
	private DownloadDao store;
	private boolean paused;

	private DownloadManager(Context context) {
		// Set before the stored tasks are restored, so getInstance already returns this object
		// during that work.
		instance = this;
		this.context = context;
		scheduler = new TaskDispatcher();
		tasks = new CopyOnWriteArrayList();
		store = new DownloadDao(context);

		// Each stored row becomes a task. The checks below run in order, and the first one that
		// deletes the task skips the rest.
		Iterator i = store.queryAll().iterator();
		while (i.hasNext()) {
			DownloadRecord r = (DownloadRecord) i.next();
			DownloadTask t = new DownloadTask(context, r);
			int state = t.getState();

			// 状态为4的任务，删除
			if (state == 4) {
				deleteTask(t);
				continue;
			}
			// URL为空串的任务，删除
			if(t.getUrl()!=null&&"".equals(t.getUrl().trim())){
				 deleteTask(t);
				 continue;
			}
            
			// 超过30天没有下载完成的文件，就删除
			if ((System.currentTimeMillis() - t.getCreateTime()) > 2592000000L) {
				deleteTask(t);
				continue;
			}
			// 未完成的任务重置为状态5
			switch (state) {
			// A state-0 task stays at 0 only if the file with the marker suffix exists next to its
			// target file. Otherwise it is set to 5.
			case 0:
				File file = new File(t.getFile().getAbsoluteFile()
						+ StringConstants.markerSuffix);
				if (!file.exists())
					t.setState(5);
				break;
			case 1:
			case 2:
			case 3:
				t.setState(5);
				break;
			}
			// Tracking uses DownloadTask.equals. For a duplicate, the delete removes every row
			// with the same URL and path, and the insert writes one row back from the task already
			// in the list.
			if (!isTracked(t))
				tasks.add(t);
			else{
				// The same download stored twice: both rows go, the tracked task's row comes back.
				store.delete(toRecord(t));
				store.insert(toRecord(find(t)));
			}
		}
	}

	/**
	 * Synchronized so that two callers cannot both see a null instance and build two managers. The
	 * application context is kept so that no Activity is held.
	 */
	public static synchronized DownloadManager getOrCreate(Context context) {
		if (instance == null) {
			context = context.getApplicationContext();
			instance = new DownloadManager(context);
		}
		return instance;
	}

	/**
	 * Field mapping is not by name: the file tag goes to fileName, the type to errorCode, the file
	 * name to extra, and the creation time to lastUpdated. A null file is stored as an empty path.
	 */
	private DownloadRecord toRecord(DownloadTask t) {
		DownloadRecord r = new DownloadRecord();
		r.url = t.getUrl();
		r.path = t.getFile() == null ? "" : t.getFile().toString();
		r.status = t.getState();
		r.totalSize = t.getTotalBytes();
		r.downloadedSize = t.getDownloadedBytes();
		r.mimeType = t.getContentType();
		r.fileName = t.getFileTag();
		r.errorCode = t.getType();
		r.extra = t.getFileName();
		r.lastUpdated = t.getCreateTime();
		return r;
	}

	public boolean isTracked(DownloadTask t) {
		return tasks.contains(t);
	}

	public DownloadTask find(DownloadTask t) {
		synchronized (tasks) {
			for (int i = 0; i < tasks.size(); i++) {
				DownloadTask et = (DownloadTask) tasks.get(i);
				if (et.equals(t))
					return et;
			}
		}
		return null;
	}

	public boolean isPaused() {
		return paused;
	}

	public List getTasks() {
		return tasks;
	}

	/**
	 * A task that is already tracked is only set back to state 0. It is neither stored again nor
	 * submitted again.
	 */
	void addTask(DownloadTask t) {
		synchronized (tasks) {
			if (tasks.contains(t)) {
				t.setState(0);
			} else {
				tasks.add(t);
				store.insert(toRecord(t));
				scheduler.submit(t.getRequest());
			}
		}
	}

	public void removeTask(DownloadTask t) {
		synchronized (tasks) {
			// Unlike deleteTask, this touches the database and the request only if the task was
			// actually in the list.
			if (tasks.remove(t)) {
				store.delete(toRecord(t));
				t.getRequest().cancel();
			}
		}
	}

	/**
	 * Always deletes the stored row and cancels the request, even for a task that is not in the
	 * list. The constructor relies on this for tasks it has not added yet.
	 */
	public void deleteTask(DownloadTask t) {
		synchronized (tasks) {
			tasks.remove(t);
			store.delete(toRecord(t));
			t.getRequest().cancel();
		}
	}

	/**
	 * The request is paused and then handed to the scheduler again, but only for tracked tasks.
	 */
	void stopTask(DownloadTask t) {
		synchronized (tasks) {
			if (tasks.contains(t)) {
				t.getRequest().pause();
				scheduler.submit(t.getRequest());
			}
		}
	}

	/**
	 * Untracked tasks are not written, so a removed task cannot reappear through an update.
	 */
	public void updateTask(DownloadTask t) {
		synchronized (tasks) {
			if (tasks.contains(t)) {
				store.update(toRecord(t));
			}
		}
	}

}
