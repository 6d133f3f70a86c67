/*
 * Parses a nine-patch chunk, read in native byte order, into stretch divisions, region colors and
 * padding; parse returns null when the first byte is zero.
 */
package com.melnelix.sdk13.download2;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
	public int[] divX;
	public int[] divY;
	public int[] colors;
	public Rect padding = new Rect();

	public static NinePatchChunk parse(byte[] chunk) {
		ByteBuffer buffer = ByteBuffer.wrap(chunk).order(
				ByteOrder.nativeOrder());

		if (buffer.get() == 0) {
			return null;
		}
		NinePatchChunk np = new NinePatchChunk();

		// Each count is one byte; with divX 2, divY 2 and colors 9 the chunk needs 32 header bytes
		// plus 13 ints, 84 bytes, or the buffer throws BufferUnderflowException.
		np.divX = new int[buffer.get()];
		np.divY = new int[buffer.get()];
		np.colors = new int[buffer.get()];

		validateDivCount(np.divX.length);
		validateDivCount(np.divY.length);

		// skip two unused header ints
		buffer.getInt();
		buffer.getInt();

		np.padding.left = buffer.getInt();
		np.padding.right = buffer.getInt();
		np.padding.top = buffer.getInt();
		np.padding.bottom = buffer.getInt();

		// skip one unused header int
		buffer.getInt();

		readInts(np.divX, buffer);
		readInts(np.divY, buffer);
		readInts(np.colors, buffer);

		return np;
	}

	private static void validateDivCount(int size) {
		// A count of 3 throws with the message ":3"; the colors count is not checked.
		if ((size == 0) || ((size & 0x1) != 0)) {
			throw new RuntimeException(":" + size);
		}
	}

	private static void readInts(int[] divs, ByteBuffer buffer) {
		int length = divs.length;
		for (int i = 0; i < length; i++)
			divs[i] = buffer.getInt();
	}
}
