/*
 * Turns system Bluetooth-state and location-provider broadcasts into HardwareStatus events on
 * PIEventBus, and records in static flags that a hardware-off state was seen. For each matching
 * action it creates a new PIEventBusData. It sets the data from whether the hardware is now on or
 * off and from the toast type ToastManager is currently showing. It then posts the event even when
 * no data was set.
 */
package com.norveto.pennavmap.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.HardwareStatus;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;

import java.util.Objects;

public class PermissionsChangeReceiver extends BroadcastReceiver {

    /**
     * Set to true when Bluetooth turns off or GPS is disabled; nothing in this class sets them
     * back to false.
     */
    public static boolean isGpsDialogShown = false;
    public static boolean isBluetoothDialogShown =  false;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            PIEventBusData<HardwareStatus> eventBus = new PIEventBusData<>();
            // ON_BLUETOOTH_ENABLED is chosen only while the showing toast is of type BLUETOOTH;
            // otherwise the event stays without data.
            if (mBluetoothAdapter.isEnabled()) {
                if (Objects.nonNull(ToastManager.getInstance().getCurrentShowingToastType()) &&
                        ToastManager.getInstance().getCurrentShowingToastType().equals(ToastManager.ToastType.BLUETOOTH)) {
                    eventBus.setData(HardwareStatus.ON_BLUETOOTH_ENABLED);
                }
            }
            // EXTRA_STATE defaults to -1 when absent, which never matches STATE_OFF; because this
            // check runs after the enabled branch, PERMISSION_DENIED overrides
            // ON_BLUETOOTH_ENABLED if both apply.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                eventBus.setData(HardwareStatus.PERMISSION_DENIED);
                isBluetoothDialogShown = true;
            }
            // Posted even with no data set, for example on STATE_TURNING_ON while no Bluetooth
            // toast is showing.
            PIEventBus.getInstance().post(eventBus);
        }

        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            PIEventBusData<HardwareStatus> eventBus = new PIEventBusData<>();

            if (!isGpsEnabled) {
                isGpsDialogShown = true;
                eventBus.setData(HardwareStatus.PERMISSION_DENIED);
            }else {
                // The nonNull check guards the equals call when no toast is showing;
                // ON_LOCATION_ENABLED is sent only while the LOCATION toast is up.
                if (Objects.nonNull(ToastManager.getInstance().getCurrentShowingToastType()) && ToastManager.getInstance().getCurrentShowingToastType().equals(ToastManager.ToastType.LOCATION)) {
                    eventBus.setData(HardwareStatus.ON_LOCATION_ENABLED);
                }
            }
            PIEventBus.getInstance().post(eventBus);
        }
    }

}
