/*
 * Accepts any value and does nothing with it.
 */
package com.melnelix.sdk13.download2;

public class Sink {
	public static void consume(Object value) {
	}
}
