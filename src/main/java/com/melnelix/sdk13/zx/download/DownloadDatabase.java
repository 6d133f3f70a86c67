package com.melnelix.sdk13.zx.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnelix.sdk13.download2.ResourceStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks' rows, one per URL and local file, in DownloadDatabaseHelper's table.
 */
class DownloadDatabase {
	static String columnId = "_id";
	static String columnUrl = "url";
	static String columnFileName = "file_name";
	static String columnDownloaded = "downloaded";
	static String columnTotal = "total";
	static String columnStatus = "status";
	static String columnPath = "path";
	static String columnChecksum = "checksum";
	static String columnResume = "resume";
	static String columnCategory = "category";
	static String columnTime = "created";

	private static final String WHERE = columnUrl + "=? AND " + columnFileName + "=?";

	private DownloadDatabaseHelper dbHelper;

	DownloadDatabase(Context context) {
		dbHelper = new DownloadDatabaseHelper(context);
	}

	private static String table() {
		return ResourceStrings.getString(103);
	}

	List<DownloadRecord> queryAll() {
		List<DownloadRecord> records = new ArrayList<DownloadRecord>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(table(), null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			DownloadRecord r = new DownloadRecord();
			r.url = cursor.getString(cursor.getColumnIndex(columnUrl));
			r.filePath = cursor.getString(cursor.getColumnIndex(columnFileName));
			r.status = cursor.getInt(cursor.getColumnIndex(columnStatus));
			r.totalSize = cursor.getInt(cursor.getColumnIndex(columnTotal));
			r.downloadedSize = cursor.getInt(cursor.getColumnIndex(columnDownloaded));
			r.fileName = cursor.getString(cursor.getColumnIndex(columnPath));
			r.checksum = cursor.getString(cursor.getColumnIndex(columnChecksum));
			r.resumeFlag = cursor.getInt(cursor.getColumnIndex(columnResume));
			r.category = cursor.getString(cursor.getColumnIndex(columnCategory));
			r.timestamp = cursor.getLong(cursor.getColumnIndex(columnTime));
			records.add(r);
		}
		cursor.close();
		db.close();
		return records;
	}

	private ContentValues toValues(DownloadRecord r) {
		ContentValues cv = new ContentValues();
		cv.put(columnUrl, r.url);
		cv.put(columnFileName, r.filePath);
		cv.put(columnStatus, r.status);
		cv.put(columnTotal, r.totalSize);
		cv.put(columnDownloaded, r.downloadedSize);
		cv.put(columnPath, r.fileName);
		cv.put(columnChecksum, r.checksum);
		cv.put(columnResume, r.resumeFlag);
		cv.put(columnCategory, r.category);
		cv.put(columnTime, r.timestamp);
		return cv;
	}

	synchronized void insert(DownloadRecord r) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.insert(table(), null, toValues(r));
		db.close();
	}

	synchronized void delete(DownloadRecord r) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(table(), WHERE, new String[] { r.url, r.filePath });
		db.close();
	}

	synchronized void update(DownloadRecord r) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.update(table(), toValues(r), WHERE, new String[] { r.url, r.filePath });
		db.close();
	}
}
