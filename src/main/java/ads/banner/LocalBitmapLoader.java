/*
 * Loads a bitmap stored under the app's files directory and keeps each decoded result in a static
 * map keyed by file name. Later calls with the same name get the same Bitmap without reading the
 * file again.
 */
package ads.banner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LocalBitmapLoader
{
	private static final Map<String, Bitmap> bitmapCache = new HashMap();

	/**
	 * The second attempt runs only when the first returns null. The file path comes from
	 * getFilesDir either way, so the flag changes only what StorageUtil.prepareDir is asked to
	 * prepare.
	 */
	public static Bitmap loadBitmap(Context context, String filePrefix)
	{
		Bitmap bitmap = loadBitmapFromFile(context, filePrefix, false);
		if (bitmap == null) {
			bitmap = loadBitmapFromFile(context, filePrefix, true);
		}
		return bitmap;
	}

	private static Bitmap loadBitmapFromFile(Context context, String filePrefix, boolean internal)
	{
		InputStream in = null;
		Bitmap result = bitmapCache.get(filePrefix);

		if (result == null) {
			StorageUtil.prepareDir(context, internal);
			try {
				in = new FileInputStream(context.getFilesDir().getPath()
						+ "/" + filePrefix);
				result = BitmapFactory.decodeStream(in);
				Resources res = context.getResources();
				// Change drawable density ratio to whatever the system current
				// density is.
				int density = DisplayMetrics.DENSITY_DEFAULT;
				if (res != null) {
					density = res.getDisplayMetrics().densityDpi;
				}
				// decodeStream gives null for undecodable data, which makes this call throw. The
				// catch turns that, or a missing file, into a null return, and nothing is cached.
				result.setDensity(density);
				bitmapCache.put(filePrefix, result);
			} catch (Exception e) {
				return null;
			} finally {
				if (in != null)
					try {
						in.close();
					} catch (IOException e) {
					}
			}
		}
		return result;
	}
}
