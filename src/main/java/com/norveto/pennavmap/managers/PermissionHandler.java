/*
 * Coordinates runtime permission requests with Bluetooth and location-service checks for one
 * activity. When toasts are enabled, it shows or clears Bluetooth and location toast messages
 * through ToastManager. The constructor registers a receiver for Bluetooth state and location
 * provider changes on the activity, and release is the only place that unregisters it. setData
 * supplies the context and parent view that every toast call uses. After a permission is granted,
 * checkAllPermissions runs both the GPS and the Bluetooth checks, while
 * checkPermissionsAndBluetooth runs only the Bluetooth check.
 */
package com.norveto.pennavmap.managers;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.broadcast.PermissionsChangeReceiver;
import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.managers.permissions.PermissionsManager;
import com.norveto.pennavmap.managers.permissions.location.GpsUtils;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;

import java.lang.ref.WeakReference;

public class PermissionHandler {

    public PermissionsManager permissionsManager;
    private GpsUtils gpsUtils;
    private android.content.Context context;
    /**
     * Every method calls get() on this without a null check. These methods therefore work only
     * while the activity is still reachable and before release clears the reference.
     */
    private WeakReference<Activity> activity;
    private ViewGroup parentView;
    /**
     * Passed through unchanged to each showToastMsg call.
     */
    private boolean isNavigationMode = false;
    /**
     * When false, no toast is ever shown. checkBluetoothEnabled still removes the Bluetooth toast
     * from ToastManager's queue.
     */
    private boolean isWithShowToast = false;
    PermissionsChangeReceiver pChReceiver;
    public boolean isNavigationMode() {
        return isNavigationMode;
    }

    public void setNavigationMode(boolean navigationMode) {
        isNavigationMode = navigationMode;
    }

    public PermissionHandler(Activity activity, boolean isWithShowToast) {
        this.isWithShowToast = isWithShowToast;
        this.activity = new WeakReference<>(activity);
        permissionsManager = new PermissionsManager(activity);
        gpsUtils = new GpsUtils(activity);
        pChReceiver = new PermissionsChangeReceiver();

        bluetoothBroadcast();

    }

    /**
     * Registers the same receiver twice with separate filters. A single unregisterReceiver call in
     * release removes both registrations, because Android drops every filter registered for that
     * receiver.
     */
    private void bluetoothBroadcast() {

        activity.get().registerReceiver(
                pChReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        );

        activity.get().registerReceiver(
                pChReceiver,
                new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        );

    }

    /**
     * Until this is called, context and parentView are null, and the toast show and remove calls
     * receive those nulls.
     */
    public void setData(android.content.Context context, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;
    }

    /**
     * Runs both checks from the grant callback. A denial is ignored: no check runs and no error is
     * reported.
     */
    public void checkAllPermissions() {
        permissionsManager.requestPermissions(
                new PermissionsManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted(PermissionsManager.Permission permission) {
                        checkGps();
                        checkBluetoothEnabled();
                    }

                    @Override
                    public void onPermissionDenied(PermissionsManager.Permission permission) {}
                }
        );
    }


    /**
     * Delegates to init, which requests the same permissions but runs only the Bluetooth check on
     * grant.
     */
    public void checkPermissionsAndBluetooth() {
        init();
    }


    private void init() {
        permissionsManager.requestPermissions(
                new PermissionsManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted(PermissionsManager.Permission permission) {
                        checkBluetoothEnabled();
                    }
                    @Override
                    public void onPermissionDenied(PermissionsManager.Permission permission) {}
                }
        );
    }

    /**
     * With no adapter, it reports bluetoothNotExist to the external delegate and finishes the
     * activity. If Bluetooth is enabled and its toast is showing with toasts on, the toast is
     * removed from screen. Otherwise the toast is only dropped from ToastManager's queue. If
     * Bluetooth is disabled, it asks for the toast to be shown.
     */
    private void checkBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            PlugAndPlaySDK.externalPenNavUIDelegate.onPenNavInitializationError(InitializationErrorType.bluetoothNotExist.getTypeKey(),InitializationErrorType.bluetoothNotExist);
            activity.get().finish();
        }
        // Execution continues after finish(). A null adapter fails this test, so the else branch
        // also calls openBluetoothOsMsg.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.BLUETOOTH) && isWithShowToast) {
                ToastManager.getInstance().removeToastMsg(context, ToastManager.ToastType.BLUETOOTH);
            } else {
                ToastManager.getInstance().removeFromQueue(ToastManager.ToastType.BLUETOOTH);
            }
        } else {
            openBluetoothOsMsg();
        }
    }

    private void openBluetoothOsMsg() {
        if(isWithShowToast) {
            ToastManager.getInstance().showToastMsg(context, parentView, ToastManager.ToastType.BLUETOOTH, isNavigationMode);
        }
    }

    public void checkGps() {
        // turnGPSOn is started on the UI thread. Its callback receives whether GPS is on.
        activity.get().runOnUiThread(() -> {
            gpsUtils.turnGPSOn(isGPSEnable -> {
                // With toasts on, an enabled GPS clears a visible location toast and a disabled
                // GPS shows it.
                if(isWithShowToast) {
                    if (isGPSEnable) {
                        if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.LOCATION)) {
                            ToastManager.getInstance().removeToastMsg(context, ToastManager.ToastType.LOCATION);
                        }
                    } else {
                        ToastManager.getInstance().showToastMsg(context, parentView, ToastManager.ToastType.LOCATION, isNavigationMode);
                    }
                }
            },false);
        });
    }

    /**
     * Each resource is destroyed once and its field nulled. A second call therefore skips every
     * branch and never reaches activity.get().
     */
    public void release() {
        if (permissionsManager != null) {
            permissionsManager.destroy();
            permissionsManager = null;
        }
        if (gpsUtils != null) {
            gpsUtils.destroy();
            gpsUtils = null;
        }

        if (pChReceiver != null) {
            activity.get().unregisterReceiver(pChReceiver);
            pChReceiver = null;
        }

        // After this, any method that calls activity.get() would throw, so release has to be the
        // last call on this handler.
        activity = null;
        context = null;
    }
}
