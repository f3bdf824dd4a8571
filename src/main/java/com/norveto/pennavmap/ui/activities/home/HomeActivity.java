/*
 * Builds the screen in onCreate. It inflates the layout, puts a new map fragment in the frame and
 * gives that fragment this activity as its home view. It then subscribes to the event bus, points
 * the static TimeBroadcastReceiver callback at the fragment's parking-time update, registers the
 * receiver for its RESULT action and starts TimeService. onDestroy undoes each of these steps, and
 * tells the host delegate only when the activity is really finishing.
 */
package com.norveto.pennavmap.ui.activities.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.broadcast.TimeBroadcastReceiver;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityHomeBinding;
import com.norveto.pennavmap.models.bus.BackButtonEventBusData;
import com.norveto.pennavmap.services.TimeService;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;

/**
 * The home screen: hosts the map fragment, closes when the host dismisses the SDK, and relays the
 * parking "time ago" ticks of TimeService to the map.
 */
public class HomeActivity extends AppCompatActivity implements HomeContract.View {

    private final TimeBroadcastReceiver timeBroadcastReceiver = new TimeBroadcastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComPenguinNavUiActivityHomeBinding binding = ComPenguinNavUiActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        PIMapViewFragment mapViewFragment = PIMapViewFragment.newInstance();
        // Set before the commit, so the fragment already has its home view when its own lifecycle
        // starts.
        mapViewFragment.homeView = this;
        getSupportFragmentManager().beginTransaction().replace(binding.mFrame.getId(), mapViewFragment).commit();

        PIEventBus.getInstance().register(this);
        // The callback is static and outlives this activity, so onDestroy clears it; otherwise
        // ticks would reach a destroyed fragment.
        TimeBroadcastReceiver.setCallback(mapViewFragment::updateParkingTimeAgo);
        registerReceiver(timeBroadcastReceiver, new IntentFilter(TimeBroadcastReceiver.RESULT), RECEIVER_NOT_EXPORTED);
        startService(new Intent(this, TimeService.class));
    }

    /**
     * Runs on the main thread for each BackButtonEventBusData posted, and closes this screen.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onDismiss(BackButtonEventBusData data) {
        finish();
    }

    @Override
    protected void onDestroy() {
        PIEventBus.getInstance().unregister(this);
        TimeBroadcastReceiver.setCallback(null);
        unregisterReceiver(timeBroadcastReceiver);
        stopService(new Intent(this, TimeService.class));
        // isFinishing is false when the activity is only being recreated, for example on a
        // configuration change. The host is therefore told about the dismissal once, when the
        // screen really goes away.
        if (isFinishing() && PlugAndPlaySDK.penNavUIDelegate != null) {
            PlugAndPlaySDK.penNavUIDelegate.onPenNavUIDismiss();
        }
        super.onDestroy();
    }
}
