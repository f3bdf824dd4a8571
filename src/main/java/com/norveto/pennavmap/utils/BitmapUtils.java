/*
 * Holds a static scaling helper; the private constructor keeps the class from being instantiated.
 */
package com.norveto.pennavmap.utils;

import android.graphics.Bitmap;

/**
 * Bitmap size helpers.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The bitmap scaled with filtering to width x height; null stays null.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) return null;
        // When the size already matches, the same instance is returned, not a copy, so callers
        // must not recycle it as if it were new.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
