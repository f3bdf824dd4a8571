/*
 * Results of the GPS and Bluetooth checks: missing permissions, hardware ready or refused, and
 * optional state-change notices.
 */
package com.norveto.pennavmap.managers.permissions.managers;

/**
 * Outcome of the GPS and Bluetooth checks made by GpsBluetoothManager.
 */
public interface GPSBluetoothCallback {
    /**
     * A runtime permission is missing; the flags tell which ones are granted.
     */
    void onRequestPermission(boolean isGPSGranted, boolean isBLEGranted);

    /**
     * Permissions are granted and the radios are on.
     */
    void onHardwareReady();

    /**
     * The user refused to turn on GPS or Bluetooth.
     */
    void onHardwareCanceled();

    /**
     * Empty defaults, so implementers override only the state changes they need.
     */
    default void onLocationStateChange(boolean isEnabled, boolean isGranted) {
    }

    default void onBLEStateChange(boolean isEnabled, boolean isGranted) {
    }
}
