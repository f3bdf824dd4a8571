package com.norveto.pennavmap.map;

import static com.norveto.pennavmap.map.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import penguin.com.pennav.PILocationManager;

/**
 * J32: on the map screen, turning location or Bluetooth off (the system's broadcast) shows that
 * service's toast, and turning it back on removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareStatusTest {

    private SdkHost host;
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        host = new SdkHost();
    }

    @After
    public void tearDown() {
        screens.destroyAll();
        host.stop();
    }

    @Test
    public void locationAndBluetoothOffShowTheirToastUntilBackOn() throws Exception {
        host.setPosition(10, 500, 600);
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeActivity home = screens.startToHome(host, hostActivity);
        assertTrue(await(() -> PILocationManager.getLastKnownLocation() != null, 10000));
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        // The shadow sends the system's PROVIDERS_CHANGED broadcast itself.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertTrue("location toast", await(() -> ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.LOCATION), 5000));
        TextView locationText = home.findViewById(R.id.com_penguin_nav_ui_toast_text);
        assertTrue(locationText.isShown());
        assertEquals(home.getString(R.string.com_penguin_nav_ui_location_service_off), locationText.getText().toString());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue("location back", await(() -> !ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.LOCATION) && !locationText.isShown(), 5000));

        BluetoothAdapter.getDefaultAdapter().disable();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertTrue("bluetooth toast", await(() -> ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.BLUETOOTH), 5000));
        TextView bluetoothText = home.findViewById(R.id.com_penguin_nav_ui_toast_text);
        assertTrue(bluetoothText.isShown());
        assertEquals(home.getString(R.string.com_penguin_nav_ui_bluetooth_service_off), bluetoothText.getText().toString());

        BluetoothAdapter.getDefaultAdapter().enable();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertTrue("bluetooth back", await(() -> !ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.BLUETOOTH) && !bluetoothText.isShown(), 5000));
    }
}
