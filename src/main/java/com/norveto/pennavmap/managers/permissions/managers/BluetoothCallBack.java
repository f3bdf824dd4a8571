/*
 * Callback used by BluetoothBroadcastReceiver to pass on each adapter state change.
 */
package com.norveto.pennavmap.managers.permissions.managers;

/**
 * Receives the Bluetooth adapter's new state, one of the BluetoothAdapter.STATE_* values.
 */
public interface BluetoothCallBack {
    void onResultBluetoothState(int state);
}
