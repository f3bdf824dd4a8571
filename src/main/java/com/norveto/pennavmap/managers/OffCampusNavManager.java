/*
 * Plans and runs off-campus navigation toward campus gates. requestPath gathers candidate gates,
 * either the given destination or all gates from CampusGateAPI, and keys each gate by edge id and
 * coordinates alongside the user's origin. It then creates a new navigation object and asks it for
 * routes; onRouteReady maps each returned sub-path back to its gate and reports the pairs plus a
 * shortest pair. startNavigation then forwards the library's guidance events to an
 * OffCampusNavigationDelegate. navMapbox is only assigned inside requestPath, so startNavigation
 * and the camera methods, which use it without a null check, need requestPath to have created it
 * first.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.mapbox.maps.MapView;
import com.norveto.pennavmap.GateSubPathPair;
import com.norveto.pennavmap.SubPathMapper;
import com.norveto.pennavmap.interfaces.OffCampusNavigationDelegate;
import com.norveto.pennavmap.models.campus.CampusGate;
import com.norveto.pennavmap.models.campus.CampusGateAPI;
import com.norveto.pennavmap.utils.MConstants;
import com.penguinin.libnav_mb.MapboxNavigationDelegate;
import com.penguinin.libnav_mb.PIMapboxNavigationCallBack;
import com.penguinin.libnav_mb.PINavigationMapbox;
import com.penguinin.libnav_mb.models.SubPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedData;

public class OffCampusNavManager {

    /**
     * Null until requestPath runs, and recreated on every requestPath run.
     */
    PINavigationMapbox navMapbox;

    private final static double TOLERANCE = 0.009660475547445;
    private static final Logger LOGGER = Logger.getLogger(OffCampusNavManager.class.getName());

    /**
     * Cleared by stopNavigation and clearNavigation.
     */
    OffCampusNavigationDelegate delegate;

    public CompletableFuture<List<CampusGate>> getCampusGate(Context context) {
        return new CampusGateAPI().execute(context, 1);
    }

    public void startNavigation(OffCampusNavigationDelegate delegate) {
        this.delegate = delegate;
        // The null checks below read the startNavigation parameter captured by this anonymous
        // class, which shadows the field, so clearing the field does not change them.
        navMapbox.startNavigation(new MapboxNavigationDelegate() {
            @Override
            public void onLocationChange(double latitude, double longitude, @Nullable Double bearing) {
                if (delegate != null) {
                    delegate.onOffCampusLocationChange(latitude, longitude, bearing);
                }
            }

            @Override
            public void onRouteProgressChange(@Nullable Float stepDistanceRemaining, float legDistanceRemaining, double legDurationRemaining, float legFractionTraveled) {

                // Progress and banner updates are reposted to the main looper; location, voice,
                // off-route and arrival events run on whichever thread the library calls from.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (delegate != null) {
                        delegate.onRouteProgressChange(stepDistanceRemaining, legDistanceRemaining, legDurationRemaining, legFractionTraveled);
                    }
                });
            }

            @Override
            public void onNewBannerInstructions(@NonNull String instructionText, @Nullable Bitmap instructionImage, @Nullable Bitmap upcomingInstructionImage) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (delegate != null) {
                        delegate.onNewBannerInstructions(instructionText, instructionImage, upcomingInstructionImage);
                    }
                });
            }
            @Override
            public void onNewVoiceInstruction(@Nullable String announcement) {
                if (delegate != null) {
                    delegate.onNewVoiceInstruction(announcement);
                }
            }

            @Override
            public void onOffRouteStateChange(boolean offRoute) {
                if (delegate != null) {
                    delegate.onOffRouteStateChange(offRoute);
                }
            }

            @Override
            public void onDestinationArrival() {
                if (delegate != null) {
                    delegate.onDestinationArrival();
                }
            }
        });
    }

    public void stopNavigation() {
        delegate = null;
        if (navMapbox != null) {
            navMapbox.stopNavigation();
        }
    }

    /**
     * Unlike stopNavigation, this also clears the navigation camera before stopping.
     */
    public void clearNavigation() {
        delegate = null;
        if (navMapbox != null) {
            navMapbox.clearNavigationCamera();
            navMapbox.stopNavigation();
        }
    }

    /**
     * Returns null while no navigation object exists.
     */
    public List<Double> getUserLocation() {
        return navMapbox == null ? null : navMapbox.getUserLocation();
    }

    /**
     * requestPath reads index 0 of this list as longitude and index 1 as latitude.
     */
    public List<Double> getRawUserLocation() {
        return navMapbox == null ? null : navMapbox.getRawUserLocation();
    }


    public void setCameraBottomPadding(Double bottomPadding) {
        navMapbox.setCameraBottomPadding(bottomPadding);
    }

    public void stopNavigationCamera() {
        navMapbox.stopNavigationCamera();
    }

    public void initNavigationCamera(Double latitude, Double longitude, MapView mapView, Double bottomPadding) {
        navMapbox.initNavigationCamera(latitude, longitude, mapView, bottomPadding);
    }

    /**
     * The callback is never called when the last known location lacks a position or coordinate, or
     * when setting up the route request throws; in both cases the request ends silently.
     */
    public void requestPath(Context context, LifecycleOwner lifeCycle, CampusGate destination, PIMapboxNavigationGatesCallBack navigationGatesCallBack) {
        CompletableFuture<List<CampusGate>> future;
        if (destination != null) {
            // A given destination skips the network fetch and becomes the only candidate gate.
            future = CompletableFuture.completedFuture(List.of(destination));
        } else {
            future = getCampusGate(context);
        }
        // The identity thenApplyAsync only moves the continuation onto the async executor;
        // building the map and setting up navigation are then posted to the main thread.
        future.thenApplyAsync(gates -> gates)
                .thenAccept(gates -> new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, List<Object>> dictionaryGates = new HashMap<>();
                        PILocation location = PILocationManager.getLastKnownLocation();
                        if (location == null || location.position == null || location.position.coordinate == null) {
                            return;
                        }
                        // The raw location of an existing navigation object is preferred as
                        // origin, otherwise the last known GPS fix is used; the pair is stored as
                        // longitude, latitude.
                        double originLong = getRawUserLocation() == null ? location.gps.longitude : getRawUserLocation().get(0);
                        double originLat = getRawUserLocation() == null ? location.gps.latitude : getRawUserLocation().get(1);
                        dictionaryGates.put("origin", Arrays.asList(originLong, originLat));
                        // Each gate is keyed as "edgeId_latitude_longitude"
                        for (CampusGate gate : gates) {
                            CampusGate.Point coordinate = gate.getCoordinates();
                            // Example: edge_id 5 at latitude 32.1, longitude 34.8 gives key
                            // "5_32.1_34.8" with value [34.8, 32.1]. Gates sharing edge id and
                            // coordinates collapse into one entry, since the map keeps the last
                            // put.
                            dictionaryGates.put(gate.edge_id + "_" + coordinate.getLatitude() + "_" + coordinate.getLongitude(), Arrays.asList(coordinate.getLongitude(), coordinate.getLatitude()));
                        }
                        try {
                            // Any previous navigation object is dropped, and a fresh one is
                            // initialized with the app language before each route request.
                            navMapbox = null;
                            navMapbox = new PINavigationMapbox();
                            navMapbox.init(context, lifeCycle, MConstants.LANG_ID);
                            navMapbox.requestRoute(dictionaryGates, 2, new PIMapboxNavigationCallBack() {
                                @Override
                                public void onCanceled() {
                                    AppLogger.log("navMapbox.requestRoute", "onCanceled");
                                    navigationGatesCallBack.onCanceled();

                                }

                                @Override
                                public void onFailure() {
                                    AppLogger.log("navMapbox.requestRoute", "onFailure");
                                     navigationGatesCallBack.onFailure();
                                }

                                @Override
                                public void onRouteReady(@NotNull Map<String, SubPath> subPathList, @org.jetbrains.annotations.Nullable SubPath minSupPath) {
                                    AppLogger.log("navMapbox.requestRoute", "onRouteReady");
                                    List<GateSubPathPair> gateSubPathList = new ArrayList<>();

                                    GateSubPathPair minGateSubPathPair = null;

                                    penguin.com.pennav.Model.Navigation.SubPath minsubPath = SubPathMapper.mapNavigationRouteToEdgeRoute(minSupPath);
                                    ArrayList<penguin.com.pennav.Model.Navigation.SubPath> mappedSubPaths = new ArrayList<>();

                                    // The empty initial id can never equal a gate key, since every
                                    // gate key contains underscores.
                                    String minSupPathID = "";
                                    double minDuration = Double.MAX_VALUE;

                                    // Each returned key is matched back to a gate by rebuilding
                                    // the same string as the request keys, so both formats must
                                    // stay identical; gates with no matching key are not reported.
                                    for (Map.Entry<String, SubPath> entry : subPathList.entrySet()) {
                                        String key = entry.getKey();
                                        SubPath valueSupPath = entry.getValue();
                                        penguin.com.pennav.Model.Navigation.SubPath mappedSubPath = SubPathMapper.mapNavigationRouteToEdgeRoute(valueSupPath);
                                        mappedSubPaths.add(mappedSubPath);

                                        // Because of <=, the later entry wins among equal
                                        // durations, e.g. durations 300, 200, 200 end with the
                                        // third key.
                                        if (valueSupPath.duration <= minDuration) {
                                            minDuration = valueSupPath.duration;
                                            minSupPathID = key;
                                        }

                                        for (CampusGate gate : gates) {
                                            double roundedLat2 = gate.getCoordinates().getLatitude();
                                            double roundedLon2 = gate.getCoordinates().getLongitude();
                                            String gateID = gate.edge_id + "_" + roundedLat2 + "_" + roundedLon2;
                                            if (gateID.equals(key)) {
                                                GateSubPathPair gateSubPathPair = new GateSubPathPair(gate, mappedSubPath);
                                                gateSubPathList.add(gateSubPathPair);
                                            }
                                            // This compares against the current minimum key inside
                                            // the entry loop, so minGateSubPathPair ends up naming
                                            // the gate of the final minimum key. It is paired with
                                            // the mapped minSupPath passed by the library, not
                                            // with that entry's own sub-path.
                                            if (minSupPathID.equals(gateID)) {
                                                minGateSubPathPair = new GateSubPathPair(gate, minsubPath);
                                            }
                                        }
                                    }
                                    // With no sub-paths returned, no callback is made.
                                    if (mappedSubPaths.isEmpty()) {
                                        return;
                                    }
                                    if (navigationGatesCallBack != null) {
                                        navigationGatesCallBack.onRouteReady(gateSubPathList, minGateSubPathPair);
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            // Exceptions are only printed; navigationGatesCallBack is not told.
                            ex.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Does nothing if no route request has created a navigation object.
     */
    public void cancelRequest() {
        if (navMapbox != null) {
            navMapbox.cancelRequest();
        }
    }

    /**
     * Results of requestPath: onRouteReady gets every gate matched to a returned sub-path, plus a
     * pair for the shortest-duration route, which stays null when that route matches no gate.
     */
    public interface PIMapboxNavigationGatesCallBack {
        void onRouteReady(@NonNull List<GateSubPathPair> gateSubPathList, @Nullable GateSubPathPair minGateSubPathPair);
        void onCanceled();
        void onFailure();
    }

    /**
     * Scales, rounds with Math.round and scales back, e.g. round(1.23456, 2) turns 123.456 into
     * 123, then 1.23.
     */
    public static double round(double value, int decimalPlaces) {
        double scale = Math.pow(10, decimalPlaces);
        return Math.round(value * scale) / scale;
    }

    /**
     * Probes at runtime for three classes of the optional navigation library, so code can check
     * for it before using it; a missing class is logged and yields false instead of throwing.
     */
    public static boolean isLibNavMbAvailable() {
        try {
            Class.forName("com.penguinin.libnav_mb.PINavigationMapbox");
            Class.forName("com.penguinin.libnav_mb.RequestType");
            Class.forName("com.penguinin.libnav_mb.PIMapboxNavigationCallBack");
            return true;
        } catch (ClassNotFoundException e) {
            LOGGER.severe("Required class not found: " + e.getMessage());
            return false;
        }
    }

    public static boolean canNavigateOffCampus()
    {
        // All four must hold: off-campus navigation not disabled in shared data, the library
        // present, a last known location, and that location flagged offCampus.
        return !PILocationSharedData.disableOffCampusNavigation && OffCampusNavManager.isLibNavMbAvailable() && PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus;
    }
}
