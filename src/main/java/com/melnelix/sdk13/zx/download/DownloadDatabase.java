/*
 * Stores each DownloadRecord as one row and reads all rows back into records; delete and update
 * find rows by the record's url and file name together. Each call opens the database through the
 * helper and closes it before returning, and the table name is looked up as string 103 on every
 * call.
 */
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
	/**
	 * Several column names differ from the fields they hold, such as state in "downloaded",
	 * errorCode in "total" and type in "status"; queryAll and toValues both go through these
	 * constants, which keeps the pairing.
	 */
	static String columnId = "_id";
	static String columnUrl = "url";
	static String columnFileName = "file_name";
	static String columnState = "downloaded";
	static String columnErrorCode = "total";
	static String columnType = "status";
	static String columnPath = "path";
	static String columnTag = "checksum";
	static String columnRetries = "resume";
	static String columnExtra = "category";
	static String columnTime = "created";

	/**
	 * Any row whose url and file_name both equal the record's matches, so duplicate rows are
	 * updated or deleted together.
	 */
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
			r.fileName = cursor.getString(cursor.getColumnIndex(columnFileName));
			r.type = cursor.getInt(cursor.getColumnIndex(columnType));
			r.errorCode = cursor.getInt(cursor.getColumnIndex(columnErrorCode));
			r.state = cursor.getInt(cursor.getColumnIndex(columnState));
			r.path = cursor.getString(cursor.getColumnIndex(columnPath));
			r.tag = cursor.getString(cursor.getColumnIndex(columnTag));
			r.retries = cursor.getInt(cursor.getColumnIndex(columnRetries));
			r.extra = cursor.getString(cursor.getColumnIndex(columnExtra));
			r.lastModified = cursor.getLong(cursor.getColumnIndex(columnTime));
			records.add(r);
		}
		cursor.close();
		db.close();
		return records;
	}

	/**
	 * No _id value is put, so an inserted row gets its id from SQLite and update leaves it alone.
	 */
	private ContentValues toValues(DownloadRecord r) {
		ContentValues cv = new ContentValues();
		cv.put(columnUrl, r.url);
		cv.put(columnFileName, r.fileName);
		cv.put(columnType, r.type);
		cv.put(columnErrorCode, r.errorCode);
		cv.put(columnState, r.state);
		cv.put(columnPath, r.path);
		cv.put(columnTag, r.tag);
		cv.put(columnRetries, r.retries);
		cv.put(columnExtra, r.extra);
		cv.put(columnTime, r.lastModified);
		return cv;
	}

	/**
	 * Insert does not look for a row with the same URL and file name, so calling it twice leaves
	 * two rows.
	 */
	synchronized void insert(DownloadRecord r) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.insert(table(), null, toValues(r));
		db.close();
	}

	synchronized void delete(DownloadRecord r) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(table(), WHERE, new String[] { r.url, r.fileName });
		db.close();
	}

	synchronized void update(DownloadRecord r) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.update(table(), toValues(r), WHERE, new String[] { r.url, r.fileName });
		db.close();
	}
}
