/*
 * Creates and versions the download table that DownloadDao reads and writes, using the same
 * database and table names as the DAO.
 */
package com.melnelix.sdk13.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melnelix.sdk13.core.constants.StringConstants;

class DownloadDbHelper extends SQLiteOpenHelper {

	DownloadDbHelper(Context context) {
		// Schema version 7. Raising it makes onUpgrade run on existing installs.
		super(context, DownloadDao.databaseName, null, 7);
	}

	public void onCreate(SQLiteDatabase db) {
		// Taken once, when the table is created, so the last-updated default is a fixed time built
		// into the schema rather than the time each row is inserted.
		long now = System.currentTimeMillis();
		db.execSQL("CREATE TABLE if not EXISTS " + DownloadDao.tableName + " ("
				+ StringConstants.columnId + " INTEGER PRIMARY KEY,"
				+ StringConstants.columnUrl + " TEXT,"
				+ StringConstants.columnPath + " TEXT,"
				+ StringConstants.columnDownloadedSize + " LONG,"
				+ StringConstants.columnTotalSize + " LONG,"
				+ StringConstants.columnStatus + " INTEGER,"
				+ StringConstants.columnMimeType + " TEXT,"
				+ StringConstants.columnFileName + " TEXT,"
				+ StringConstants.columnErrorCode + " INTEGER, "
				+ StringConstants.columnExtra + " TEXT, "
				+ StringConstants.columnLastUpdated + " LONG DEFAULT " + now
				+ ");");
	}

	/**
	 * An upgrade drops the table and builds it again, so every stored download record is lost.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + DownloadDao.tableName);
		onCreate(db);
	}

}
