/*
 * Parses a serialized nine-patch chunk, as returned by Bitmap.getNinePatchChunk, into its padding,
 * stretch divisions and colors. Values are read in the device's native byte order. The fixed
 * sequence is a flag byte, three count bytes, header ints, and then the three int arrays.
 */
package com.melnelix.sdk13.ja.util;

import android.graphics.Rect;

import com.melnelix.sdk13.core.constants.StringConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
    public Rect padding = new Rect();
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    public static NinePatchChunk parse(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder());
        byte wasSerialized = buffer.get();
        // A zero flag byte gives null instead of a chunk.
        if (wasSerialized == 0) {
            return null;
        }
        NinePatchChunk chunk = new NinePatchChunk();
        chunk.xDivs = new int[buffer.get()];
        chunk.yDivs = new int[buffer.get()];
        chunk.colors = new int[buffer.get()];
        // Only the two div counts are checked. Each must be non-zero and even, or a
        // RuntimeException carrying the count is thrown.
        checkDivCount(chunk.xDivs.length);
        checkDivCount(chunk.yDivs.length);
        // These two ints and the one after the padding are read only to advance the buffer.
        buffer.getInt();
        buffer.getInt();
        chunk.padding.left = buffer.getInt();
        chunk.padding.right = buffer.getInt();
        chunk.padding.top = buffer.getInt();
        chunk.padding.bottom = buffer.getInt();
        buffer.getInt();
        readInts(chunk.xDivs, buffer);
        readInts(chunk.yDivs, buffer);
        readInts(chunk.colors, buffer);
        return chunk;
    }

    private static void checkDivCount(int length) {
        if ((length == 0) || ((length & 1) != 0)) {
            throw new RuntimeException(StringConstants.errorPrefix + length);
        }
    }

    private static void readInts(int[] dest, ByteBuffer buffer) {
        int count = dest.length;
        for (int i = 0; i < count; i++) {
            dest[i] = buffer.getInt();
        }
    }
}
