package ads.banner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Downloads and decodes an image; blocking. */
class BitmapDecoder {

	/** The image at the URL, or null when it can't be had. */
	static Bitmap decode(String url) {
		InputStream in = null;
		try {
			in = new URL(url).openStream();
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Logger.log(Log.WARN, "Could not load the image " + url, e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
