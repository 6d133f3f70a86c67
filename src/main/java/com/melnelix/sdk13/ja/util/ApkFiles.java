package com.melnelix.sdk13.ja.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.model.Account;

import java.io.File;

/**
 * Where the family keeps its files: images under <external storage>/sdk13/<offer id>/, app
 * packages in the private "apk" folder. Null when there is no name or no folder.
 */
public class ApkFiles {
	private static final String FOLDER = "sdk13";

	/** A screenshot of the offer. */
	public static File getCaptureFile(int offerId, String url) {
		return imageFile(offerId, url);
	}

	/** The offer's icon. */
	public static File getIconFile(Account account) {
		return imageFile(account.id, account.iconUrl);
	}

	/** The offer's app package. */
	public static File getApkFile(Account account) {
		String name = lastSegment(account.downloadUrl);
		return name == null ? null : new File(AdManager.appContext.getDir("apk", Context.MODE_PRIVATE), account.id + "_" + name);
	}

	private static File imageFile(int offerId, String url) {
		String name = lastSegment(url);
		if (name == null) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), FOLDER + "/" + offerId);
		return dir.isDirectory() || dir.mkdirs() ? new File(dir, name) : null;
	}

	private static String lastSegment(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String name = url.substring(url.lastIndexOf('/') + 1).replace("?", "");
		return name.length() == 0 ? null : name;
	}
}
