/*
 * A process-wide singleton holding the deep-link prefix. setUrl must run before hashUrl can
 * produce a full link, and decode reverses hashUrl by removing the same prefix and Base64-decoding
 * the rest. Changing the prefix between sharing and opening a link leaves the old prefix in place,
 * so decoding fails.
 */
package com.norveto.pennavmap.sharedData;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Builds and reads share links. A link is the deep-link prefix set by the host app
 * ("schema://host/") followed by the Base64 (UTF-8, no line wrapping) of the comma-joined fields
 * the share models prepare; the last field is the share type. Without a prefix sharing is off.
 */
public class HashingHelper {

    private static HashingHelper instance;

    private String url;

    private HashingHelper() {
    }

    /**
     * synchronized, so two threads making the first call at the same time still get a single
     * instance.
     */
    public static synchronized HashingHelper getInstance() {
        if (instance == null) {
            instance = new HashingHelper();
        }
        return instance;
    }

    /**
     * The deep-link prefix put in front of every hash, e.g. "myapp://share/".
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * True when a deep-link prefix is set, i.e. links can be shared.
     */
    public boolean isUrlExist() {
        return url != null && !url.isEmpty();
    }

    /**
     * The share link for the comma-joined data: prefix + Base64 of the data.
     */
    public String hashUrl(String data) {
        if (data == null) return null;
        String hash = Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // With no prefix set, the result is the bare Base64 hash, which decode still accepts.
        return (url != null ? url : "") + hash;
    }

    /**
     * The comma-joined data of a share link or of its hash alone; the prefix, when present, is
     * dropped first. Null when the text is not valid Base64.
     */
    public String decode(String sharedLink) {
        if (sharedLink == null) return null;
        String hash = sharedLink.trim();
        // The prefix is removed only when it is set and the trimmed text starts with it; otherwise
        // the whole trimmed text is taken as the hash.
        if (isUrlExist() && hash.startsWith(url)) {
            hash = hash.substring(url.length());
        }
        try {
            // DEFAULT decoding accepts the NO_WRAP output of hashUrl; malformed input makes
            // Base64.decode throw IllegalArgumentException, which is caught below.
            return new String(Base64.decode(hash, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
