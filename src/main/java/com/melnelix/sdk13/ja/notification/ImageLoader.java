/*
 * Gets an account's icon bitmap for a notification ad, from the cache file when it decodes there
 * or by downloading it first. After that it fetches the screenshots and posts NotificationPoster
 * on the main handler. It can also read five resource ids from the host app's generated resource
 * class by reflection. The names of the class and fields it looks for come from static byte arrays
 * decoded at class load.
 */
package com.melnelix.sdk13.ja.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.ja.util.ApkFiles;
import com.melnelix.sdk13.ja.util.Logger;
import com.melnelix.sdk13.download.TaskListener;
import com.melnelix.sdk13.model.NotificationAd;
import com.melnelix.sdk13.ja.task2.TaskDispatcher;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.ja.util.BitmapUtils;
import com.melnelix.sdk13.ja.util.ResourceUtil;

import java.io.File;
import java.lang.reflect.Field;

public class ImageLoader {

	private static byte[] pendingIdFieldBytes = new byte[] {};

	private static byte[] pageIdFieldBytes = new byte[] {};

	private static byte[] pendingClassBytes = new byte[] {};

	private static byte[] viewFieldsClassBytes = new byte[] { 105, 100 };

	private static byte[] iconFieldBytes = new byte[] {};

	private static byte[] tagFieldBytes = new byte[] {};

	private static byte[] fileFieldBytes = new byte[] {};

	/**
	 * Decoded once, when the class loads, through AppUtils.bytesToString.
	 */
	private static String pendingIdField = decode(pendingIdFieldBytes);

	private static String pageIdField = decode(pageIdFieldBytes);
	private static String pendingClass = decode(pendingClassBytes);
	private static String viewFieldsClass = decode(viewFieldsClassBytes);

	private static String iconField = decode(iconFieldBytes);

	private static String tagField = decode(tagFieldBytes);

	private static String fileField = decode(fileFieldBytes);

	public ImageLoader(Context context, NotificationAd request) {
		this.context = context;
		this.request = request;
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static String decode(byte[] b) {
		return AppUtils.bytesToString(b);
	}

	private void loadAsync(File file) {
		TaskDispatcher.post(new ImageLoadCallback(this, file));
	}

	/**
	 * Screenshot downloads are queued first, and then the notification is posted on the main
	 * handler. This runs both on a cache hit and after an icon download finishes.
	 */
	final void showBitmap() {
		downloadParts();
		AdManager.mainHandler.post(new NotificationPoster(this));

	}

	NotificationManager notificationManager;
	Bitmap bitmap;

	TaskListener noopListener = new NoopTaskListener(this);
	TaskListener bitmapListener = new ImageLoaderListener(this);

	/**
	 * The screenshot URLs are separated by semicolons. A URL is skipped when ApkFiles returns no
	 * file for it, and each remaining URL gets its own dispatcher job.
	 */
	private void downloadParts() {
		String parts = request.account.screenshotUrls;
		if (!TextUtils.isEmpty(parts)) {
			String[] urls = parts.split(";");
			for (String url : urls) {
				File file = ApkFiles.getCaptureFile(request.account.id,
						url);
				if (file != null) {
					TaskDispatcher.post(new FileDownloadCallback(this, url,
							file));
				}
			}
		}
	}

	/**
	 * Does nothing when there is no cache file. A cache file that is missing or does not decode
	 * starts a download, and one that decodes shows the notification straight away.
	 */
	public void load() {
		File file = getCacheFile();
		if (file != null) {
			bitmap = BitmapUtils.decodeFile(context, file.getPath());
			if (bitmap == null) {
				loadAsync(file);
			} else {
				showBitmap();
			}

		}
	}

	Context context;
	NotificationAd request;

	/**
	 * Types 1 to 4 get their own system icons. Any other type gets the share icon.
	 */
	static int iconForType(int type) {
		int icon = android.R.drawable.ic_menu_share;
		switch (type) {
		case 1:
			icon = android.R.drawable.sym_action_chat;
			break;
		case 2:
			icon = android.R.drawable.sym_action_email;
			break;
		case 3:
			icon = android.R.drawable.ic_input_add;
			break;
		case 4:
			icon = android.R.drawable.sym_def_app_icon;
			break;
		}
		return icon;
	}

	/**
	 * -1 means not found. loadResourceIds counts an id as found only when it is above 0.
	 */
	int pendingIdRes = -1;
	int pageIdRes = -1;

	int iconRes = -1;
	int tagRes = -1;
	int fileRes = -1;

	// 通过反射读取宿主应用资源类中的资源ID
	final boolean loadResourceIds() {
		// Looks at each nested class of the class named after the package and matches its simple
		// name against the two decoded class names. One of them gives a single id and the other
		// gives four. The result is true only if all five ids are above 0. Any exception, such as
		// a missing class or field, makes it return false. Ids already read before the exception
		// keep their values.
		boolean found = false;
		try {
			String packageName = context.getPackageName();
			Logger.logDebug(context.getPackageName());
			Class r = Class.forName(packageName + "");
			Logger.logDebug(r);
			Class[] clsArr = r.getDeclaredClasses();
			Logger.logDebug(clsArr != null ? clsArr.length : 0);

			for (int i = 0, length = clsArr.length; i < length; i++) {
				Class cls = clsArr[i];
				Logger.logDebug(cls);
				String name = cls.getSimpleName();

				if (pendingClass.equals(name)) {
					Field idFld = cls.getField(pendingIdField);
					// A null receiver is used because the fields read are static.
					pendingIdRes = idFld.getInt(null);

				} else if (viewFieldsClass.equals(name)) {
					pageIdRes = cls.getField(pageIdField).getInt(null);
					iconRes = cls.getField(iconField).getInt(null);
					tagRes = cls.getField(tagField).getInt(null);
					fileRes = cls.getField(fileField).getInt(null);

				}

				Logger.logDebug(pendingIdRes + "," + iconRes + "," + tagRes
						+ "," + pageIdRes + "," + fileRes);
			}
			found = pendingIdRes > 0 && iconRes > 0 && tagRes > 0
					&& pageIdRes > 0 && fileRes > 0;
		} catch (Exception e) {
			Logger.logDebug(ResourceUtil.getString(context, 29) + e);
			Logger.logError(e);

		}
		return found;
	}

	private File getCacheFile() {
		return ApkFiles.getIconFile(request.account);
	}

}
