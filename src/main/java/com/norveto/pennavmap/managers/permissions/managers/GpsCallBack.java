/*
 * Callback through which GpsBroadcastReceiver reports the GPS provider switching on (true) or off
 * (false).
 */
package com.norveto.pennavmap.managers.permissions.managers;

public interface GpsCallBack {
    void onResultLocationState(boolean state);
}
