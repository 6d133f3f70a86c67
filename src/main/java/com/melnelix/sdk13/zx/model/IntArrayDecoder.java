package com.melnelix.sdk13.zx.model;

/**
 * Turns the code's int arrays back into its strings. It holds no code table, so the strings stay
 * hidden: decode returns the empty string.
 */
public class IntArrayDecoder {
	public static String decode(int[] codes) {
		return "";
	}
}
