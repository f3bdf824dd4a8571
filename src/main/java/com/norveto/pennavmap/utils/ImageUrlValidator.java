/*
 * Validates image address strings with a fixed sequence of checks, each returning false as soon as
 * one fails.
 */
package com.norveto.pennavmap.utils;

import android.net.Uri;

/**
 * Checks image addresses before they are handed to the image loader. The check is on the text
 * only (no network), so it may run on any thread.
 */
public class ImageUrlValidator {

    private ImageUrlValidator() {
    }

    /**
     * True for an absolute http or https address with a host, e.g.
     * "https://example.com/images/1.png"; false for null, blank, "null" or relative text.
     */
    public static boolean isValidImageUrl(String url) {
        if (url == null) return false;
        String trimmed = url.trim();
        if (trimmed.isEmpty() || trimmed.equalsIgnoreCase("null")) return false;
        Uri uri = Uri.parse(trimmed);
        String scheme = uri.getScheme();
        // Uri.parse does not check syntax, so a relative text such as "images/1.png" yields a null
        // scheme and is rejected here.
        if (scheme == null) return false;
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) return false;
        // A text like "https:foo" has an https scheme but no host, so the host check is still
        // needed after the scheme passes.
        String host = uri.getHost();
        return host != null && !host.isEmpty();
    }
}
