/*
 * Maps items and URLs to files under a root folder on external storage whose name comes from
 * ResourceStrings, with one subfolder per item name; it also gives an APK path in the app's
 * private "apk" directory. The root is set up at class load if storage is mounted, and getIdDir
 * repeats that setup on every call, so asking for a path also creates folders.
 */
package com.melnelix.sdk13.download2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.zx.model.IntArrayDecoder;

import java.io.File;

public class StorageFiles {
	private static File rootDir;
	/**
	 * Read during class initialization, so ResourceStrings must already hold its context when
	 * StorageFiles is first used.
	 */
	private static String folderName = ResourceStrings.getString(6);

	static {
		if (isMounted())
			initRootDir();
	}

	public static File getCacheFile(int id, String url) {
		File file = null;
		if ((rootDir == null) && (initRootDir() == null))
			return file;

		String heroId = lastSegment(url);
		if (!TextUtils.isEmpty(heroId)) {
			// For id 7 and a URL ending in "/pic", the file is rootDir/7/pic followed by a dot and
			// the decoded extension.
			file = new File(rootDir, new StringBuilder().append(id)
					.append("/").append(heroId).append(".")
					.append(IntArrayDecoder.decode(new int[] { 4, 1, 20 }))
					.toString());

			ensureParentDir(file);
		}
		return file;
	}

	public static File getApkFile(Context context, AdItem item) {
		File apkDir = context.getDir("apk", 0);
		String str = buildFileName(item);
		File apkFile = new File(apkDir, str);
		return apkFile;
	}

	public static File getItemFile(AdItem item) {
		File file = null;
		File idDir = getIdDir(item);
		if (idDir == null)
			return file;

		String str = buildFileName(item);
		file = new File(idDir, str);
		ensureParentDir(file);
		return file;
	}

	public static File getStatusFile(AdItem item) {
		File idDir = getIdDir(item);
		if (idDir == null) {
			return null;
		}
		File statusFile = new File(idDir, "f");
		return statusFile;
	}

	public static boolean ensureParentDir(File target) {
		File file = target.getParentFile();
		return (file.exists()) && (file.isDirectory()) ? true
				: file.mkdirs();
	}

	private static File getIdDir(AdItem item) {

		File root = initRootDir();
		if (root == null) {
			return null;
		}

		File file = new File(root, new StringBuilder().append(item.name)
				.toString());
		if ((!file.exists()) || (file.isFile())) {
			file.mkdir();
		}
		return file;
	}

	/**
	 * Takes the text after the last slash of item.b and drops question marks, giving
	 * "<name>_<j>_<text>"; item.b must not be null.
	 */
	private static String buildFileName(AdItem item) {
		String orgStr = item.b;
		String ss = orgStr.substring(
				orgStr.lastIndexOf("/") + 1,
				orgStr.length()).replace("?", "");
		// A name of "n", a j of 3 and a b ending in "/app.apk?x=1" give "n_3_app.apkx=1".
		String fileName = item.name + "_" + item.j
				+ "_" + ss;
		return fileName;
	}

	private static String lastSegment(String path) {
		String segment = null;

		if ((path == null) || (path.trim().length() == 0)) {
			return segment;
		}

		// String.split drops trailing empty strings, so "a/b/" yields "b" and "/" yields an empty
		// array, which the next check handles.
		String[] parts = path.split("/");

		if ((parts == null) || (parts.length == 0)) {
			return segment;
		}

		segment = parts[(parts.length - 1)];
		return segment;
	}

	public static boolean isMounted() {
		return "mounted".equals(Environment.getExternalStorageState());
	}

	public static boolean isExistingDir(File dir) {
		return (dir.exists()) && (dir.isDirectory());
	}

	private static File initRootDir() {

		// rootDir is reassigned on each call, even when the folder then cannot be created and null
		// is returned.
		rootDir = new File(Environment.getExternalStorageDirectory(),
				folderName);

		return ((isExistingDir(rootDir)) || (rootDir.mkdirs())) ? rootDir
				: null;
	}
}
