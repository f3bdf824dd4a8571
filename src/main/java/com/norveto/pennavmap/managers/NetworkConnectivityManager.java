/*
 * Watches network changes and turns them into Wi-Fi status events. Each availability or loss
 * callback re-reads the system's active network and records in static flags whether it is Wi-Fi or
 * mobile. It then publishes a CONNECTED or DISCONNECTED event through ToastsMsgStatus and the app
 * event bus. The context and flags are static, so all instances share them.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiNetworkConnectivityEvent;

import java.lang.ref.WeakReference;

public class NetworkConnectivityManager extends ConnectivityManager.NetworkCallback {
    /**
     * Static and weak: each new instance replaces the context for all instances, and
     * checkWifiConnection does nothing once it is cleared or collected.
     */
    private static WeakReference<Context> context;
    private static boolean wifiConnected = false;
    private static boolean mobileConnected = false;

    public NetworkConnectivityManager(Context context) {
        NetworkConnectivityManager.context = new WeakReference<>(context);
    }

    /**
     * The passed network is not inspected; both callbacks re-check the active network, and that is
     * what the event reflects.
     */
    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        checkWifiConnection();
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        checkWifiConnection();
    }

    public static void checkWifiConnection() {
        if (context == null || context.get() == null) {
            return;
        }

        ConnectivityManager cm = ContextCompat.getSystemService(context.get(), ConnectivityManager.class);
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();

        // Only a connected active network counts; a connected mobile network sets mobileConnected
        // and leaves wifiConnected false.
        if (activeInfo != null && activeInfo.isConnected()) {
            wifiConnected = activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
            mobileConnected = activeInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } else {
            wifiConnected = false;
            mobileConnected = false;
        }


        // CONNECTED is skipped while Wi-Fi notices are ignored, but DISCONNECTED is posted on
        // every check without Wi-Fi, including each repeat while on mobile data.
        if (wifiConnected) {
            if (!ToastsMsgStatus.isWifiConnectivityIgnored()) {
                wifiConnectionStatus(PiNetworkConnectivityEvent.WIFIStatus.CONNECTED);
            }
        } else {
            wifiConnectionStatus(PiNetworkConnectivityEvent.WIFIStatus.DISCONNECTED);
        }
    }


    /**
     * Whether the system's active network is connected.
     */
    public static boolean isInternetAvailable(Context context) {
        NetworkInfo activeInfo = ContextCompat.getSystemService(context, ConnectivityManager.class).getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnected();
    }

    private static void wifiConnectionStatus(PiNetworkConnectivityEvent.WIFIStatus wifiConnectionStatus) {
        PiNetworkConnectivityEvent piNetworkConnectivityEvent = new PiNetworkConnectivityEvent();
        piNetworkConnectivityEvent.setWifiStatus(wifiConnectionStatus);
        // The event is both stored in ToastsMsgStatus and posted on the event bus.
        ToastsMsgStatus.setPiNetworkConnectivityEvent(piNetworkConnectivityEvent);
        PIEventBusData<PiNetworkConnectivityEvent> eventBus = new PIEventBusData<>();
        eventBus.setData(piNetworkConnectivityEvent);
        PIEventBus.getInstance().post(eventBus);
    }

}
