/*
 * Callback that reports whether location settings allow GPS use.
 */
package com.norveto.pennavmap.location;

public interface OnGpsListener {
    void gpsStatus(boolean isGPSEnable);
}
