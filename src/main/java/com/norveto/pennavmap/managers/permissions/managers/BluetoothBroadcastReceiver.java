/*
 * Registers a receiver for ACTION_STATE_CHANGED on the given context and forwards each valid new
 * adapter state to the delegate set with setDelegate; calls to start and stop must be paired.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Wraps a receiver for Bluetooth adapter state changes and passes each new state to the delegate.
 */
public class BluetoothBroadcastReceiver {
    private final Context context;
    private BluetoothCallBack delegate;

    public BluetoothBroadcastReceiver(Context context) {
        this.context = context;
    }

    public void setDelegate(BluetoothCallBack delegate) {
        this.delegate = delegate;
    }

    public void startMonitoring() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The delegate may be set or replaced after this, since it is read on each broadcast.
        context.registerReceiver(bluetoothStateReceiver, filter);
    }

    /**
     * Throws IllegalArgumentException if the receiver is not registered, so call this once for
     * each startMonitoring().
     */
    public void stopMonitoring() {
        context.unregisterReceiver(bluetoothStateReceiver);
    }

    /**
     * Held in a field so the same instance is passed to register and unregister.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // ERROR is the default when the extra is missing, and such broadcasts are dropped.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // With no delegate set yet, the state change is dropped.
                if (state != BluetoothAdapter.ERROR && delegate != null) {
                    delegate.onResultBluetoothState(state);
                }
            }
        }
    };
}
