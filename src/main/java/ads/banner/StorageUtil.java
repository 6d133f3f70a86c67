package ads.banner;

import android.content.Context;

import java.io.File;

/** Makes sure the app's internal or external files folder exists. */
class StorageUtil {
	static void prepareDir(Context context, boolean internal) {
		File dir = internal ? context.getFilesDir() : context.getExternalFilesDir(null);
		if (dir != null) {
			dir.mkdirs();
		}
	}
}
