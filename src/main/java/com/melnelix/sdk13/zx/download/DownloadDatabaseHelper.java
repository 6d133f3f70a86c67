package com.melnelix.sdk13.zx.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melnelix.sdk13.download2.ResourceStrings;

class DownloadDatabaseHelper extends SQLiteOpenHelper {

	DownloadDatabaseHelper(Context context) {
		super(context, ResourceStrings.getString(15), null, 5);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		long timeValue = System.currentTimeMillis();
		db.execSQL("CREATE TABLE " + ResourceStrings.getString(103) + " ("
				+ DownloadDatabase.columnId + " INTEGER PRIMARY KEY,"
				+ DownloadDatabase.columnUrl + " TEXT,"
				+ DownloadDatabase.columnFileName + " TEXT,"
				+ DownloadDatabase.columnDownloaded + " INTEGER,"
				+ DownloadDatabase.columnTotal + " INTEGER,"
				+ DownloadDatabase.columnStatus + " INTEGER,"
				+ DownloadDatabase.columnPath + " TEXT,"
				+ DownloadDatabase.columnChecksum + " TEXT,"
				+ DownloadDatabase.columnResume + " INTEGER, "
				+ DownloadDatabase.columnCategory + " TEXT, "
				+ DownloadDatabase.columnTime + " LONG DEFAULT " + timeValue
				+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + ResourceStrings.getString(103));
		onCreate(db);
	}
}
