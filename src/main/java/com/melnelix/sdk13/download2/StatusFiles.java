/*
 * Keeps a one-line status file in each item's storage folder, marking the item installed with this
 * app's package name or cleared with "0". It also copies a file over a same-named target when the
 * source is larger. markInstalled and clearStatus overwrite the whole file, while isInstalled and
 * clearStatus read only its first line through readStatus. I/O errors are printed and swallowed,
 * so callers get no failure signal.
 */
package com.melnelix.sdk13.download2;

import android.content.Context;
import android.text.TextUtils;

import com.melnelix.sdk13.zx.model.AdItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class StatusFiles {
	public static void copyFile(File source, File target) {
		String sourceName = source.getName();
		String targetName = target.getName();

		// A 2048-byte source over a 1024-byte target is copied, equal sizes are skipped, and a
		// missing target counts as length 0.
		if ((!sourceName.equals(targetName))
				|| (source.length() <= target.length())) {
			return;
		}

		if (target.exists()) {
			target.delete();
		}

		byte[] buffer = new byte[1024];
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			int len = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	// Status line format: "1,<package name>" when installed, "0" when cleared
	public static void markInstalled(Context context, AdItem item) {
		File file = StorageFiles.getStatusFile(item);
		if (file == null) {
			return;
		}
		FileOutputStream stream = null;

		try {
			stream = new FileOutputStream(file);
			BufferedWriter writer2 = new BufferedWriter(new OutputStreamWriter(
					stream));

			StringBuilder sb = new StringBuilder();
			sb.append("1,").append(context.getPackageName());
			writer2.write(sb.toString());
			writer2.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(stream);
		}
	}

	public static boolean isInstalled(AdItem item) {
		boolean isInstalled = false;
		String status = readStatus(item);
		if (!TextUtils.isEmpty(status)) {
			String[] stateArray = status.split(",");
			// A first field of "0" gives false; a non-numeric first field makes Integer.valueOf
			// throw NumberFormatException out of this method.
			if (Integer.valueOf(stateArray[0]).intValue() == 1) {
				isInstalled = true;
			}
		}
		return isInstalled;
	}

	private static String readStatus(AdItem item) {
		File file = StorageFiles.getStatusFile(item);
		if ((file == null) || (!file.exists())) {
			return null;
		}
		InputStream is = null;
		String statusString = null;
		try {
			is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));
			// Only the first line is read; an empty file gives null, which isInstalled treats as
			// not installed.
			statusString = reader.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(is);
		}

		return statusString;
	}

	public static void clearStatus(Context context, AdItem item) {
		File file = StorageFiles.getStatusFile(item);
		if (file == null) {
			return;
		}
		String status = readStatus(item);

		if ((status == null) || (!status.startsWith("1"))) {
			return;
		}
		// A status of "1" splits into one part and "1,a,b" into three, so both skip the package
		// check below and can be cleared by any caller.
		String[] parts = status.split(",");

		// only the package that marked the item may clear it
		if ((parts.length == 2)
				&& (!parts[1].equals(context.getPackageName()))) {
			return;
		}

		FileOutputStream fileos = null;
		try {
			// Opening without append truncates the file, so "0" replaces the whole previous
			// status.
			fileos = new FileOutputStream(file);
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fileos));
			writer.write("0");
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fileos);
		}
	}

	private static void closeQuietly(InputStream stream) {
		if (stream != null)
			try {
				stream.close();
			} catch (Exception e) {

			}
	}

	private static void closeQuietly(OutputStream stream) {
		if (stream != null)
			try {
				stream.close();
			} catch (Exception e) {

			}
	}
}
