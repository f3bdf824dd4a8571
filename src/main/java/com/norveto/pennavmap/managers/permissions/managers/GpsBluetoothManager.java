/*
 * Tracks whether location and Bluetooth are usable for an activity: it checks runtime permissions,
 * asks the user to switch GPS or Bluetooth on through dialogs, and reports each state to a
 * GPSBluetoothCallback listener. The constructor builds the permission list for the running
 * Android version, creates the two state helpers and starts two receivers. Those receivers call
 * back into onResultBluetoothState and onResultLocationState, which update the listener and open
 * or close the dialogs. Both dialogs are built from one shared AlertDialog.Builder, so each show
 * method sets the message and both buttons again before creating its dialog. onHardwareReady is
 * sent only at points where GPS and Bluetooth are both found enabled. destroy stops both receivers
 * and drops the helpers and listener, which ends the object's use.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;

import com.norveto.pennavmap.R;

public class GpsBluetoothManager implements BluetoothCallBack, GpsCallBack {
    /**
     * requireContext supplies string resources and registers the receivers; activity hosts the
     * dialogs and starts the settings screens.
     */
    Context requireContext;
    Activity activity;
    GPSBluetoothCallback listener;
    AlertDialog.Builder alertDialogBuilder;
    AlertDialog alertDialogLocationService = null;
    AlertDialog alertDialogBluetoothService = null;
    private ActivityResultLauncher<String[]>  requestPermissionLauncher = null;
    BluetoothBroadcastReceiver bluetoothBroadcastReceiver;
    GpsBroadcastReceiver gpsBroadcastReceiver;
    GpsStateManager locationStateManager;
    BluetoothStateManager bluetoothStateManager;
    /**
     * When true, pressing cancel while GPS or Bluetooth is still off reopens the same dialog. When
     * false, cancel only reports onHardwareCanceled.
     */
    public boolean isBlockingTheUI = false;
    public GpsBluetoothManager(Activity activity,
                               ActivityResultLauncher<String[]> requestPermissionLauncher,
                               Context requireContext,
                               GPSBluetoothCallback listener) {
        this.requestPermissionLauncher = requestPermissionLauncher;
        this.activity = activity;
        // Fills permissionsArray here, so requestPermissions and the rationale check have an array
        // to work with.
        initPermissionsStrings();
        this.requireContext = requireContext;
        this.listener = listener;
        alertDialogBuilder = new AlertDialog.Builder(activity);
        bluetoothStateManager = new BluetoothStateManager(activity);
        locationStateManager = new GpsStateManager(activity);
        bluetoothBroadcastReceiver = new BluetoothBroadcastReceiver(requireContext);
        bluetoothBroadcastReceiver.setDelegate(this);
        bluetoothBroadcastReceiver.startMonitoring();
        gpsBroadcastReceiver = new GpsBroadcastReceiver(requireContext);
        // Seeds the receiver with the current GPS state, so its first broadcast reports only a
        // real change. Without this it starts from true, and a GPS that is already off would be
        // reported as a change.
        gpsBroadcastReceiver.isGPSEnabled = locationStateManager.checkGPSEnabled();
        gpsBroadcastReceiver.setDelegate(this);
        gpsBroadcastReceiver.startMonitoring();
    }

    // Accessor for permissionsArray
    public String[] getPermissionsArray() {
        return permissionsArray;
    }

    /**
     * Field initializers run before the constructor body, so this null never overwrites the array
     * set during construction.
     */
    private String[] permissionsArray = null;

    /**
     * Picks the list by SDK level. API 33 and up gets five entries, including POST_NOTIFICATIONS.
     * API 31–32 gets the two location and two Bluetooth permissions. Anything older gets only fine
     * and coarse location. The array is both stored and returned.
     */
    private String[] initPermissionsStrings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ (API level 33+)
            permissionsArray = new String[] {
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.POST_NOTIFICATIONS"};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ (API level 31+)
            permissionsArray = new String[] {
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT"};
        } else {
            // Android 11 and below
            permissionsArray = new String[] {
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"};
        }
        return permissionsArray;
    }


    public void requestEnableBLE() {
        showBluetoothDisabledAlertToUser();
    }

    /**
     * Checks run in order: permissions first, then the GPS switch, then the Bluetooth switch, then
     * a final ready check. A disabled service gets its dialog and a state callback. Any exception
     * is printed and swallowed, so the caller never sees a failure.
     */
    public void checkGPSAndBluetooth() {
        try {
            Boolean isGPSGranted = locationStateManager.isGpsGranted();
            Boolean isBluetoothPermissionGranted = bluetoothStateManager.isBluetoothPermissionGranted();
            // A missing permission stops the check here, before any dialog. For example, with
            // location granted and Bluetooth denied, the listener gets onRequestPermission(true,
            // false) and nothing else.
            if (!isGPSGranted || !isBluetoothPermissionGranted) {
                listener.onRequestPermission(isGPSGranted, isBluetoothPermissionGranted);
                return;
            }

            if (locationStateManager != null) {
                boolean isGPSEnabled = locationStateManager.checkGPSEnabled();
                // isGPSGranted is always true on this path, because the check above returns when
                // it is false.
                if (!isGPSEnabled && isGPSGranted) {
                    showGPSDisabledAlertToUser();
                    listener.onLocationStateChange(isGPSEnabled, locationStateManager.isGpsGranted());
                }
            }

            if (bluetoothStateManager != null) {
                if (isBluetoothPermissionGranted) {
                    boolean isBluetoothEnabled = bluetoothStateManager.checkBluetoothEnabled();
                    if (!isBluetoothEnabled) {
                        showBluetoothDisabledAlertToUser();
                        listener.onBLEStateChange(isBluetoothEnabled, bluetoothStateManager.isBluetoothPermissionGranted());
                    }
                }
            }
            // Both switches are read again so the ready decision uses current values.
            // onHardwareReady goes out only when both are on.
            Boolean isGPSEnabled = null;

            if (locationStateManager != null) {
                isGPSEnabled = locationStateManager.checkGPSEnabled();
            }
            Boolean isBluetoothEnabled = null;
            if (bluetoothStateManager != null) {
                isBluetoothEnabled = bluetoothStateManager.checkBluetoothEnabled();
            }
            if (isGPSEnabled && isBluetoothEnabled) {
                listener.onHardwareReady();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * True only when both location permissions and the Bluetooth permission are held.
     */
    public boolean arePermissionGranted() {
        return locationStateManager.isGpsGranted() && bluetoothStateManager.isBluetoothPermissionGranted();
    }

    public boolean isLocationPermissionsGranted() {
        return locationStateManager.isGpsGranted();
    }
    /**
     * Combines the GPS provider being switched on with the Bluetooth permission. A null
     * bluetoothStateManager gives false.
     */
    public boolean isBleGranted() {
        return locationStateManager.checkGPSEnabled() && bluetoothStateManager != null && bluetoothStateManager.isBluetoothPermissionGranted();
    }

    /**
     * Hands the version-specific array to the caller's launcher. The grant results arrive in that
     * launcher's callback.
     */
    public void requestPermissions() {
        requestPermissionLauncher.launch(permissionsArray);
    }


    /**
     * The receivers are unregistered before their references are cleared, since stopMonitoring
     * needs them. After this, the state handlers skip the listener through their null checks.
     */
    public void destroy() {
        if (bluetoothBroadcastReceiver != null) {
            bluetoothBroadcastReceiver.stopMonitoring();
        }
        if (gpsBroadcastReceiver != null) {
            gpsBroadcastReceiver.stopMonitoring();
        }
        bluetoothBroadcastReceiver = null;
        gpsBroadcastReceiver = null;
        locationStateManager = null;
        bluetoothStateManager = null;

        listener = null;
        alertDialogLocationService = null;
        requestPermissionLauncher = null;
    }


    @Override
    public void onResultBluetoothState(int state) {

        // OFF and TURNING_OFF are treated the same way: the listener hears that Bluetooth is
        // disabled, and the enable dialog is shown. Nothing happens after destroy, or when the
        // permission result is null.
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
            case BluetoothAdapter.STATE_TURNING_OFF:
                if (listener != null && bluetoothStateManager != null) {
                    Boolean isBluetoothPermissionGranted = bluetoothStateManager.isBluetoothPermissionGranted();
                    if (isBluetoothPermissionGranted != null) {
                        boolean isEnabled = false; // Bluetooth is turning off or off
                        listener.onBLEStateChange(isEnabled, isBluetoothPermissionGranted);
                        showBluetoothDisabledAlertToUser();
                    }
                }
                break;
            // TURNING_ON counts as enabled for onBLEStateChange; onHardwareReady waits for ON
            // with GPS enabled.
            case BluetoothAdapter.STATE_ON:
            case BluetoothAdapter.STATE_TURNING_ON:
                if (listener != null && bluetoothStateManager != null) {
                    Boolean isBluetoothPermissionGranted = bluetoothStateManager.isBluetoothPermissionGranted();
                    if (isBluetoothPermissionGranted != null) {
                        boolean isEnabled = true; // Bluetooth is on or turning on
                        listener.onBLEStateChange(isEnabled, isBluetoothPermissionGranted);
                        if (state == BluetoothAdapter.STATE_ON && locationStateManager != null
                                && locationStateManager.checkGPSEnabled()) {
                            listener.onHardwareReady();
                        }
                        // An enable-Bluetooth dialog still on screen is closed and cleared once
                        // Bluetooth comes on, so the prompt does not linger.
                        if (alertDialogBluetoothService != null && alertDialogBluetoothService.isShowing()) {
                            alertDialogBluetoothService.cancel();
                            alertDialogBluetoothService.hide();
                            alertDialogBluetoothService = null;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResultLocationState(boolean state) {
        // The dialog is opened or closed before the listener is told, and onHardwareReady is sent
        // only when GPS and Bluetooth are on and the permission result is available.
        if(!state ){
            showGPSDisabledAlertToUser();
        } else {
            try {
                if (alertDialogLocationService != null && alertDialogLocationService.isShowing()) {
                    alertDialogLocationService.dismiss();
                    alertDialogLocationService = null;
                }
            } catch (IllegalArgumentException e) {
                // Log or handle the scenario if the dialog was not attached
                Log.e("DialogError", "Attempted to dismiss a dialog that is not attached.", e);
            }
        }
        // Runs after the dialog handling for both on and off, and is skipped after destroy has
        // cleared the listener and manager.
        if (listener != null && locationStateManager != null) {
            Boolean isGpsGranted = locationStateManager.isGpsGranted();
            if (isGpsGranted != null) {
                listener.onLocationStateChange(state, isGpsGranted);
                if (state && bluetoothStateManager != null && bluetoothStateManager.checkBluetoothEnabled())
                    listener.onHardwareReady();
            }
        }
    }

    /**
     * Returns true as soon as any permission in the array calls for a rationale. The system
     * returns false for a permission never requested and for one denied permanently.
     */
    public boolean checkShouldShowRequestPermissionRationale() {
        for (String permission : permissionsArray) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Grant relaunches the permission request when a rationale is due. Otherwise it posts
     * showAppSetting to the main looper, since the system would not show the request again. Cancel
     * just closes the dialog, with no callback.
     */
    public void ShowRequestPermissionRationaleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder
                .setCancelable(false)
                .setMessage(requireContext.getString(R.string.com_penguin_nav_ui_bluetooth_location_msg_access))
                .setPositiveButton(requireContext.getString(R.string.com_penguin_nav_ui_grant), (dialogInterface, i) -> {
                    // Check if we should show the rationale for permissions
                    boolean shouldShowRationale = checkShouldShowRequestPermissionRationale();
                    if (shouldShowRationale) {
                        requestPermissionLauncher.launch(permissionsArray);
                    } else {
                        // Show settings if no rationale should be displayed
                        new Handler(Looper.getMainLooper()).post(this::showAppSetting);
                    }
                })
                .setNegativeButton(requireContext.getString(R.string.com_penguin_nav_ui_cancel), null)
                .create();
        // Show the dialog
        dialog.show();
    }

    /**
     * Request code passed to startActivityForResult when the app's details settings screen is
     * opened.
     */
    public final int SETTINGS = 4098;
    public void showAppSetting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder
                .setCancelable(false)
                .setMessage(requireContext.getString(R.string.com_penguin_nav_ui_bluetooth_location_msg_access) +
                        requireContext.getString(R.string.com_penguin_nav_ui_go_settings_permissions))
                .setPositiveButton(requireContext.getString(R.string.com_penguin_nav_ui_go_settings), (dialogInterface, i) -> {
                    // The "package" URI built from this app's package name opens the settings page
                    // for this app rather than the global list.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivityForResult(intent, SETTINGS);
                })
                .setNegativeButton(requireContext.getString(R.string.com_penguin_nav_ui_cancel), (dialogInterface, i) -> {
                    // User clicked cancel, just dismiss the dialog
                    dialogInterface.dismiss();
                })
                .show();
    }

    /**
     * Does nothing if the activity is gone or finishing. Any GPS dialog already showing is
     * dismissed first, so only one is tracked in alertDialogLocationService.
     */
    private void showGPSDisabledAlertToUser() {
        if (activity == null || activity.isFinishing()) return;
        if (alertDialogLocationService != null && alertDialogLocationService.isShowing()) {
            alertDialogLocationService.dismiss();
            alertDialogLocationService = null;
        }
        alertDialogBuilder.setMessage(requireContext.getString(R.string.com_penguin_nav_ui_gps_enable_msg))
                .setCancelable(false)
                .setPositiveButton(requireContext.getString(R.string.com_penguin_nav_ui_enable),
                        (dialog, which) -> {
                            // Enable opens the system location settings. When the user switches
                            // GPS on there, the provider-change broadcast reaches
                            // onResultLocationState, which closes any remaining dialog and
                            // notifies the listener.
                            Intent callGPSSettingIntent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(callGPSSettingIntent, null);
                            alertDialogLocationService = null;
                        });
        alertDialogBuilder.setNegativeButton(requireContext.getString(R.string.com_penguin_nav_ui_cancel),
                (dialog, which) -> {
                    // If GPS is still off and the UI is blocking, the dialog is shown again. The
                    // listener then receives onHardwareCanceled either way.
                    if (!locationStateManager.checkGPSEnabled()) {
                        if (isBlockingTheUI) showGPSDisabledAlertToUser();
                    }
                    alertDialogLocationService = null;
                    if (listener != null) listener.onHardwareCanceled();
                    dialog.cancel();
                });
        // A dialog still showing was dismissed and cleared above, so a new one is created here.
        if (alertDialogLocationService == null) {
            alertDialogLocationService = alertDialogBuilder.create();
            alertDialogLocationService.show();
        }
    }

    /**
     * Suppresses the lint warning about permissions for the Bluetooth adapter calls made in this
     * method's button handler.
     */
    @SuppressLint("MissingPermission")
    private  void showBluetoothDisabledAlertToUser() {
        if (activity == null || activity.isFinishing()) return;
        if (alertDialogBluetoothService != null && alertDialogBluetoothService.isShowing()) {
            alertDialogBluetoothService.dismiss();
            alertDialogBluetoothService = null;
        }
        if (alertDialogBluetoothService == null) {
            alertDialogBuilder.setMessage(requireContext.getString(R.string.com_penguin_nav_ui_enable_bluetooth))
                    .setCancelable(false)
                    .setPositiveButton(requireContext.getString(R.string.com_penguin_nav_ui_enable),
                            (dialog, which) -> {
                                // Asks for Bluetooth to be turned on only if the adapter is still
                                // off when Enable is pressed. The later state broadcast updates
                                // the listener.
                                if (!bluetoothStateManager.mBluetoothAdapter.isEnabled()) {
                                    bluetoothStateManager.requestBluetoothEnabled();
                                }
                                alertDialogBluetoothService = null;
                            })
                    .setNegativeButton(requireContext.getString(R.string.com_penguin_nav_ui_cancel),
                            (dialog, which) -> {
                                // The re-prompt on cancel is decided by the Bluetooth state.
                                if (bluetoothStateManager != null && !bluetoothStateManager.checkBluetoothEnabled()) {
                                    if (isBlockingTheUI) showBluetoothDisabledAlertToUser();
                                }
                                alertDialogBluetoothService = null;
                                if (listener != null) listener.onHardwareCanceled();
                                dialog.cancel();
                            });

            // Creating the dialog here makes the field non-null, so the UI-thread block below has
            // something to show.
            alertDialogBluetoothService = alertDialogBuilder.create();

            // Showing is posted with runOnUiThread, so it also works when a broadcast or another
            // thread triggers it. The check skips the show if the field was cleared, or the dialog
            // is already up, by the time it runs.
            activity.runOnUiThread(() -> {
                if (alertDialogBluetoothService != null && !alertDialogBluetoothService.isShowing()) {
                    alertDialogBluetoothService.show();
                }
            });
        }
    }

}
