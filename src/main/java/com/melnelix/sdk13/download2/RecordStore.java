/*
 * Keeps an append-only text file of keys under the external storage directory, each line holding a
 * key and the time it was written. hasRecord scans the file and addRecord appends to it without
 * checking for duplicates, so callers test hasRecord first. Both do nothing useful when storage is
 * unmounted or the file's folder cannot be made.
 */
package com.melnelix.sdk13.download2;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class RecordStore {
	private String fileName;

	public RecordStore() {
		// The relative file name comes from ResourceStrings, so its context must be set before
		// construction.
		this.fileName = ResourceStrings.getString(78);
	}

	private File getRecordFile() {
		File record = null;
		if (isMounted()) {
			File file = new File(
					Environment.getExternalStorageDirectory(),
					this.fileName);
			if (ensureParentDir(file)) {
				record = file;
			}
		}
		return record;
	}

	private void closeQuietly(InputStream is) {
		if (is != null)
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	private void closeQuietly(OutputStream os) {
		if (os != null)
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	private boolean ensureParentDir(File file) {
		boolean canWork = false;
		String path = file.getParent();
		// A path with no parent folder counts as unusable, so getRecordFile returns null.
		if ((path == null) || ("".equals(path))) {
			return canWork;
		}
		File ppfile = new File(path);
		return (ppfile.exists()) ? true : ppfile.mkdirs();
	}

	private boolean isMounted() {
		return "mounted".equals(Environment.getExternalStorageState());
	}

	// Records are stored one per line as "key=timestamp"
	public boolean hasRecord(String key) {
		boolean has = false;
		File file = getRecordFile();

		if ((file == null) || (!file.exists())) {
			return has;
		}

		InputStream is = null;
		// Any read error ends the scan, and the result stays false.
		try {
			is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));
			String line = "";
			while ((line = reader.readLine()) != null) {
				try {
					String[] arr = line.split("=");
					// A line must split into exactly two parts, so "k=1" matches key "k" but
					// "k=a=1" never does.
					if ((arr.length == 2) && (key.equals(arr[0]))) {
						has = true;
						break;
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}

		finally {
			closeQuietly(is);
		}
		return has;
	}

	public void addRecord(String key) {
		File file = getRecordFile();
		if (file == null) {
			return;
		}
		OutputStream os = null;
		try {
			// Append mode keeps the earlier records.
			os = new FileOutputStream(file, true);
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					os));
			StringBuilder sb = new StringBuilder();
			sb.append(key).append("=").append(System.currentTimeMillis())
					.append("\n");
			writer.write(sb.toString());
			// The flush is what pushes the buffered line to the file, since only os is closed
			// afterwards.
			writer.flush();
		} catch (Exception e) {
		} finally {
			closeQuietly(os);
		}
	}
}
