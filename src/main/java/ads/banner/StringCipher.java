package ads.banner;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The device id's form as the ad and EULA servers receive it (header device-id): URL-safe
 * Base64 of its UTF-8 bytes, the same for the same id.
 */
public final class StringCipher {
	public static String encrypt(String text) {
		return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
