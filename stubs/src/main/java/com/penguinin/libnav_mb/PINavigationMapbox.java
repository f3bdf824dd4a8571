// Stand-in for the base SDK's off-campus navigation library (not the real SDK): no road routing is available here, so every route request fails.
package com.penguinin.libnav_mb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.mapbox.maps.MapView;

import java.util.List;
import java.util.Map;

/**
 * Off-campus (street) navigation. This stand-in has no street network and no navigation fix:
 * {@link #requestRoute} answers {@link PIMapboxNavigationCallBack#onFailure()} on the main thread
 * (or {@link PIMapboxNavigationCallBack#onCanceled()} when {@link #cancelRequest()} comes first),
 * {@link #startNavigation} reports nothing, the user-location getters return null, and what
 * init and the camera calls are given is not kept, as nothing is drawn.
 */
public class PINavigationMapbox {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PIMapboxNavigationCallBack pendingCallBack;
    private Runnable pendingAnswer;

    public PINavigationMapbox() {
    }

    public void init(Context context, LifecycleOwner lifecycleOwner, String languageId) {
    }

    /**
     * @param points "origin" plus one entry per destination, each [longitude, latitude]
     * @param alternatives number of alternative routes wanted per destination
     */
    public synchronized void requestRoute(Map<String, List<Object>> points, int alternatives, PIMapboxNavigationCallBack callBack) {
        cancelPending();
        pendingCallBack = callBack;
        pendingAnswer = () -> {
            PIMapboxNavigationCallBack answered;
            synchronized (PINavigationMapbox.this) {
                answered = pendingCallBack;
                pendingCallBack = null;
                pendingAnswer = null;
            }
            if (answered != null) {
                answered.onFailure();
            }
        };
        mainHandler.post(pendingAnswer);
    }

    public void cancelRequest() {
        PIMapboxNavigationCallBack canceled;
        synchronized (this) {
            canceled = pendingCallBack;
            cancelPending();
        }
        if (canceled != null) {
            canceled.onCanceled();
        }
    }

    private void cancelPending() {
        if (pendingAnswer != null) {
            mainHandler.removeCallbacks(pendingAnswer);
        }
        pendingAnswer = null;
        pendingCallBack = null;
    }

    /** No route can have been delivered, so there is nothing to guide along. */
    public void startNavigation(MapboxNavigationDelegate delegate) {
    }

    public void stopNavigation() {
    }

    /** Map-matched [longitude, latitude] of the navigation, or null while there is none. */
    public List<Double> getUserLocation() {
        return null;
    }

    /** Raw [longitude, latitude] of the navigation, or null while there is none. */
    public List<Double> getRawUserLocation() {
        return null;
    }

    public void initNavigationCamera(Double latitude, Double longitude, MapView mapView, Double bottomPadding) {
    }

    public void setCameraBottomPadding(Double bottomPadding) {
    }

    public void stopNavigationCamera() {
    }

    public void clearNavigationCamera() {
    }
}
