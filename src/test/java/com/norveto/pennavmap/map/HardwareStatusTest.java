/*
 * Toggles location and Bluetooth as the system would and checks the map screen's toasts. Each off
 * state must show that service's ToastManager toast with its string on screen, and turning the
 * service back on must clear both. Location goes through the LocationManager shadow. For
 * Bluetooth, the test changes the adapter state and sends ACTION_STATE_CHANGED itself. Each check
 * waits up to 15 s via await.
 */
package com.norveto.pennavmap.map;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On the map screen, turning location or Bluetooth off (the system's broadcast) shows that
 * service's toast, and turning it back on removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareStatusTest {

    /**
     * A fresh SDK and stub server per test, started on floor 21 and stopped in stop.
     */
    private HomeScreen screen;

    @Before
    public void start() throws Exception {
        screen = HomeScreen.start(21, 100, 100);
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void locationAndBluetoothOffShowTheirToastUntilBackOn() {
        // The application context serves both the system service lookup and the Bluetooth
        // broadcasts.
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The strings come from the home activity, so they match what its toast shows.
        String locationOff = screen.home.getString(R.string.com_penguin_nav_ui_location_service_off);
        String bluetoothOff = screen.home.getString(R.string.com_penguin_nav_ui_bluetooth_service_off);

        // The shadow sends the system's PROVIDERS_CHANGED broadcast itself.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Needs both ToastManager's record and the text in the window, so a toast recorded as
        // shown but not laid out fails, and so does a stale one.
        screen.await("location toast", () -> ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.LOCATION)
                && screen.texts().contains(locationOff));
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen.await("location toast gone", () -> !ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.LOCATION)
                && !screen.texts().contains(locationOff));

        // The adapter state is changed first and the broadcast sent after, so the state and the
        // broadcast's EXTRA_STATE agree whichever one the screen reads.
        BluetoothAdapter.getDefaultAdapter().disable();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        screen.await("bluetooth toast", () -> ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.BLUETOOTH)
                && screen.texts().contains(bluetoothOff));
        // Turned back on in the same order: state first, then the broadcast with STATE_ON.
        BluetoothAdapter.getDefaultAdapter().enable();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        screen.await("bluetooth toast gone", () -> !ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.BLUETOOTH)
                && !screen.texts().contains(bluetoothOff));
    }
}
