/*
 * Turns font data into Typeface objects, either from raw TrueType bytes or from an Android font
 * resource. Both loaders log failures and return null rather than throwing, so callers must handle
 * a null typeface.
 */
package com.norveto.pennavmap.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FontFactory {
    private static final String TAG = "FontFactory";

    /**
     * Typeface.createFromFile needs a path, so the bytes go to a temp file in the cache dir first.
     * The name is the file prefix and must be at least three characters, because createTempFile
     * otherwise throws IllegalArgumentException, which this catch does not handle.
     */
    public static Typeface loadCustomFontFromDatabase(Context context, byte[] fontBytes,String name)  {
        File tempFontFile = null;

        try {
            if (fontBytes == null) return null;

            // Create temp file
            tempFontFile = File.createTempFile(name, ".ttf", context.getCacheDir());
            tempFontFile.deleteOnExit();

            // Write bytes to temp file using try-with-resources
            try (FileOutputStream fos = new FileOutputStream(tempFontFile)) {
                fos.write(fontBytes);
            }

            // Create typeface from file
            return Typeface.createFromFile(tempFontFile);

        } catch (IOException e) {
            Log.e(TAG, "Error loading custom font", e);
            return null;
        } finally {
            // Clean up temp file
            if (tempFontFile != null && tempFontFile.exists()) {
                if (!tempFontFile.delete()) {
                    Log.w(TAG, "Failed to delete temporary font file");
                }
            }
        }
    }

    public static Typeface loadFontFromResources(Context context, int fontResourceId) {
        try {
            return ResourcesCompat.getFont(context, fontResourceId);
        } catch (Exception e) {
            Log.e(TAG, "Error loading custom font from resources", e);
            return null;
        }
    }
}
