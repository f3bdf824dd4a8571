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
 * {@link #startNavigation} reports nothing, and the user-location getters return null.
 */
public class PINavigationMapbox {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private String languageId;
    private PIMapboxNavigationCallBack pendingCallBack;
    private Runnable pendingAnswer;
    private MapboxNavigationDelegate navigationDelegate;
    private MapView cameraMapView;
    private Double cameraBottomPadding;

    public PINavigationMapbox() {
    }

    public void init(Context context, LifecycleOwner lifecycleOwner, String languageId) {
        this.context = context;
        this.languageId = languageId;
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
        this.navigationDelegate = delegate;
    }

    public void stopNavigation() {
        this.navigationDelegate = null;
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
        this.cameraMapView = mapView;
        this.cameraBottomPadding = bottomPadding;
    }

    public void setCameraBottomPadding(Double bottomPadding) {
        this.cameraBottomPadding = bottomPadding;
    }

    public void stopNavigationCamera() {
        this.cameraMapView = null;
    }

    public void clearNavigationCamera() {
        this.cameraMapView = null;
        this.cameraBottomPadding = null;
    }
}
