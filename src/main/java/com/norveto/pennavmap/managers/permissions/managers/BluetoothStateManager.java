/*
 * Wraps the BluetoothAdapter obtained from the activity's BluetoothManager. It reports whether the
 * adapter exists and is on and whether the API 31 runtime permissions are granted, and it starts
 * the system enable dialog. The adapter is fetched once, in the constructor.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Reads the Bluetooth adapter's state and runtime permissions for one activity, and asks the
 * system to turn Bluetooth on.
 */
public class BluetoothStateManager {
    private final Activity activity;
    /**
     * Null on a device without Bluetooth.
     */
    public final BluetoothAdapter mBluetoothAdapter;

    public BluetoothStateManager(Activity activity) {
        this.activity = activity;
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing BluetoothManager also leaves the adapter null, which checkBluetoothEnabled
        // treats as off.
        mBluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }

    /**
     * False when the device has no Bluetooth adapter.
     */
    public boolean checkBluetoothEnabled() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * From API 31 the scan and connect permissions are needed; before that Bluetooth needs no
     * runtime permission.
     */
    public Boolean isBluetoothPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Both scan and connect must be granted; either one alone gives false.
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Shows the system dialog that asks the user to turn Bluetooth on.
     */
    @SuppressLint("MissingPermission")
    public void requestBluetoothEnabled() {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Started with startActivity, not for a result, so the user's choice is not reported here;
        // a later checkBluetoothEnabled shows it.
        activity.startActivity(enableIntent);
    }
}
