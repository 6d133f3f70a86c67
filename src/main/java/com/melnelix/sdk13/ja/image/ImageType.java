/*
 * Selects which cache a loaded bitmap goes into: IconCache or CaptureCache.
 */
package com.melnelix.sdk13.ja.image;

public enum ImageType {
    Type_icon,
    Type_capture;
}
