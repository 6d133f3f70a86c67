/*
 * Reads resources from the packed asset "skd", a run of sections each headed by a type int and a
 * byte-size int, ended by a type of -1. Type 1 sections hold image entries and type 2 sections
 * hold a UTF-8 string table. Bitmaps are decoded on first request and kept in bitmapCache, while
 * the string table is parsed in full on the first getString call. The public lookups are
 * synchronized on the class, and loadBitmap is reached only through them.
 */
package com.melnelix.sdk13.download2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class ResourceLoader {
	private static int density;
	private static Map stringTable = new HashMap();
	private static Map bitmapCache = new HashMap();
	private static int lastRequestId = -1;
	private static int lastBitmapId = -1;

	private static int getDensity(Context context) {
		if (density == 0) {
			int d = context.getResources().getDisplayMetrics().densityDpi;
			// Computed once per process as densityDpi squared over 240, so 480 dpi gives 960 and
			// 160 dpi gives 106, which scales drawables by an extra dpi/240 factor.
			density = (int) (d * d / 240f);
		}
		return density;

	}

	/**
	 * Wraps the cached or newly loaded bitmap in a new BitmapDrawable on each call, or returns
	 * null when the id is not in the asset.
	 */
	public synchronized static Drawable getDrawable(Context context, int id) {
		if (bitmapCache.containsKey(id)) {
			return toDrawable(context,
					(Bitmap) bitmapCache.get(Integer.valueOf(id)));
		} else {
			Bitmap b = loadBitmap(context, id);
			if (b != null) {
				return toDrawable(context, b);
			}
		}
		return null;
	}

	public static Drawable toDrawable(Context context, Bitmap b) {
		BitmapDrawable d = new BitmapDrawable(b);
		d.setTargetDensity(getDensity(context));
		return d;
	}

	/**
	 * Each line is "id=value", with the key taken before the first '=' so the value may itself
	 * hold '=' ("12=a=b" maps 12 to "a=b"). Parsing stops at the first empty line, and a
	 * non-numeric key throws NumberFormatException, which leaves the entries already added in
	 * place.
	 */
	private static void parseStringTable(byte[] bytes) throws IOException {
		String s = new String(bytes, "utf-8");
		BufferedReader reader = new BufferedReader(new StringReader(s));

		while (true) {
			String line = reader.readLine();
			if (TextUtils.isEmpty(line)) {
				break;
			}

			if (!line.contains("=")) {
				continue;
			}

			if (line.startsWith("#")) {
				continue;// 注释
			}

			int index = line.indexOf("=");
			stringTable.put(Integer.valueOf(line.substring(0, index)),
					line.substring(index + 1));
		}
	}

	public synchronized static Bitmap getBitmap(Context context, int id) {
		if (bitmapCache.containsKey(id)) {
			return (Bitmap) bitmapCache.get(Integer.valueOf(id));
		} else {
			return loadBitmap(context, id);

		}
	}

	public synchronized static Drawable getNinePatchDrawable(
			Context context, int id) {
		NinePatchDrawable drawable = null;
		try {
			Bitmap bitmap = (Bitmap) bitmapCache.get(id);
			if (bitmap == null) {
				bitmap = loadBitmap(context, id);
			}

			// An unknown id leaves bitmap null, so this throws and the catch below returns null.
			byte[] chunks = bitmap.getNinePatchChunk();
			if (!NinePatch.isNinePatchChunk(chunks)) {
				return null;
			}
			Rect padding = new Rect();

			NinePatchChunk ninePatchChunk = NinePatchChunk.parse(chunks);
			drawable = new NinePatchDrawable(bitmap, chunks, ninePatchChunk.padding, null);
			drawable.getPadding(padding);
			drawable.setTargetDensity(getDensity(context));
		} catch (Exception e) {
			e.printStackTrace();
			drawable = null;
		}

		return drawable;
	}

	public synchronized static String getString(Context context, int id) {
		if (context == null) {
			return "";
		}
		// Loads only while the table is empty, so a failed or empty read is retried on the next
		// call. A missing id returns null.
		if (stringTable.size() == 0) {
			// 字符串未加载先加载字符串
			try (InputStream is = context.getAssets().open("skd")) {
				DataInputStream d = new DataInputStream(is);
				while (true) {
					int index = d.readInt();
					if (index == -1) {
						break;
					}

					int size = d.readInt(); // 资源大小

					if (index != 2) { // 非字符串资源类型
						d.skipBytes(size);
						continue;
					}

					byte[] bytes = new byte[size];
					d.readFully(bytes, 0, size);
					parseStringTable(bytes);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return (String) stringTable.get(id);
	}

	/**
	 * Only the first type-1 section is searched. Each entry is an id int, a size int and that many
	 * image bytes, and readLen adds 8 plus the data size per entry until it reaches the section
	 * size. For example, a 120-byte section holding entries of 50 and 54 data bytes ends after 58
	 * + 62 = 120. A read error or a missing -1 terminator ends in the catch with a null result.
	 */
	private static Bitmap loadBitmap(Context context, int id) {
		try (InputStream is = context.getAssets().open("skd")) {
			DataInputStream d = new DataInputStream(is);
			while (true) {
				int index = d.readInt();
				if (index == -1) {
					break;
				}
				int size = d.readInt();// 资源大小
				if (index != 1) {
					// 非图片资源类型
					d.skipBytes(size);
					continue;
				}
				int imageId;
				int imageSize;
				int readLen = 0;
				do {
					imageId = d.readInt();
					imageSize = d.readInt();
					if (imageId == id) {
						byte[] bytes = new byte[imageSize];
						d.readFully(bytes, 0, imageSize);
						Bitmap bitmap = BitmapFactory
								.decodeByteArray(bytes, 0, imageSize);
						bitmapCache.put(id, bitmap);
						return bitmap;
					} else {
						d.skipBytes(imageSize);
					}

					readLen += 4; // id
					readLen += 4; // size
					readLen += imageSize; // resource data
				} while (size > readLen);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
