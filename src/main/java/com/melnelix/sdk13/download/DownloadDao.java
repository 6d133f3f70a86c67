/*
 * Keeps one SQLite row per download and turns rows into DownloadRecord objects and back. Every
 * method opens its own database handle from the shared DownloadDbHelper and closes it before
 * returning. Rows are matched on the URL and file path together, so those two values act as the
 * key for delete and update.
 */
package com.melnelix.sdk13.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.core.constants.StringConstants;
import com.melnelix.sdk13.ja.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

class DownloadDao {

		/**
		 * Set once when the class is first loaded, so AdManager.appContext must already be set
		 * before any DAO or DownloadDbHelper is used.
		 */
		static String databaseName = ResourceUtil.getString(AdManager.appContext, 21);
		/**
		 * The table name is the database name with "7" added, so both follow the same resource
		 * string.
		 */
		static String tableName = databaseName + "7";

		private DownloadDbHelper dbHelper;

		public DownloadDao(Context context) {
			dbHelper = new DownloadDbHelper(context);
		}


		/**
		 * Reads every row, copying each column into a new DownloadRecord by looking up its column
		 * index by name. An empty table gives an empty list, not null.
		 */
		public List queryAll() {
			List l = new ArrayList();
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Null projection, selection and order mean all columns of all rows, in no set order.
			Cursor cursor = db.query(tableName, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				DownloadRecord r = new DownloadRecord();
				r.url = cursor.getString(cursor.getColumnIndex(StringConstants.columnUrl));
				r.path = cursor.getString(cursor.getColumnIndex(StringConstants.columnPath));
				r.downloadedSize = cursor.getLong(cursor
						.getColumnIndex(StringConstants.columnDownloadedSize));
				r.totalSize = cursor.getLong(cursor.getColumnIndex(StringConstants.columnTotalSize));
				r.status = cursor.getInt(cursor.getColumnIndex(StringConstants.columnStatus));
				r.mimeType = cursor.getString(cursor.getColumnIndex(StringConstants.columnMimeType));
				r.fileName = cursor.getString(cursor.getColumnIndex(StringConstants.columnFileName));
				r.errorCode = cursor.getInt(cursor.getColumnIndex(StringConstants.columnErrorCode));
				r.extra = cursor.getString(cursor.getColumnIndex(StringConstants.columnExtra));
				r.lastUpdated = cursor.getLong(cursor.getColumnIndex(StringConstants.columnLastUpdated));
				l.add(r);
			}
			// The cursor is closed before the database, since reading from it needs the database
			// to be open.
			cursor.close();
			db.close();
			return l;
		}


		/**
		 * Writes every field of the record as a new row. Nothing checks for an existing row with
		 * the same URL and path, so calling this twice stores the download twice.
		 */
		public synchronized void insert(DownloadRecord r) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(StringConstants.columnUrl, r.url);
			cv.put(StringConstants.columnPath, r.path);
			cv.put(StringConstants.columnDownloadedSize, r.downloadedSize);
			cv.put(StringConstants.columnTotalSize, r.totalSize);
			cv.put(StringConstants.columnStatus, r.status);
			cv.put(StringConstants.columnMimeType, r.mimeType);
			cv.put(StringConstants.columnFileName, r.fileName);
			cv.put(StringConstants.columnErrorCode, r.errorCode);
			cv.put(StringConstants.columnExtra, r.extra);
			cv.put(StringConstants.columnLastUpdated, r.lastUpdated);
			db.insert(tableName, null, cv);
			db.close();
		}


		/**
		 * Removes every row whose URL and path match the record. The where clause must therefore
		 * take exactly two arguments, in the order URL then path.
		 */
		public void delete(DownloadRecord r) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.delete(tableName, StringConstants.whereClause, new String[] {
				r.url, r.path });
			db.close();
		}


		/**
		 * Overwrites all columns, URL and path included, of the rows matching the record's URL and
		 * path. If no row matches, nothing is written and no row is added.
		 */
		public synchronized void update(DownloadRecord r) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(StringConstants.columnUrl, r.url);
			cv.put(StringConstants.columnPath, r.path);
			cv.put(StringConstants.columnDownloadedSize, r.downloadedSize);
			cv.put(StringConstants.columnTotalSize, r.totalSize);
			cv.put(StringConstants.columnStatus, r.status);
			cv.put(StringConstants.columnMimeType, r.mimeType);
			cv.put(StringConstants.columnFileName, r.fileName);
			cv.put(StringConstants.columnErrorCode, r.errorCode);
			cv.put(StringConstants.columnExtra, r.extra);
			cv.put(StringConstants.columnLastUpdated, r.lastUpdated);
			db.update(tableName, cv, StringConstants.whereClause, new String[] {
				r.url, r.path });
			db.close();
		}
	}
