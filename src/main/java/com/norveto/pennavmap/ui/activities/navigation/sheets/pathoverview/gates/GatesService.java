/*
 * Asks the API for the shortest path distances from a start point to each gate of a venue and
 * passes the raw gate entries to a listener. prepareStartStationInfo picks the start point. It
 * uses the campus destination gate, the first trip station or the device's last known location,
 * depending on whether the user is off campus and what the first station is. fetchingGates builds
 * the request body from the venue id and the user's avoid settings, cancels any earlier call,
 * sends the request with a bearer token and parses the JSON reply with Gson.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.managers.AvoidManager;
import com.norveto.pennavmap.models.navigation.APIResponse.VenueGateDistanceResponse;
import com.norveto.pennavmap.models.navigation.APIResponse.VenueGateResponseData;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.postmodels.PostVenueGatesDistance;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.AppSharedData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GatesService {
    private final Gson gson = new Gson();
    /**
     * Only the latest call is kept, so cancelRequest affects just that one.
     */
    private Call<ResponseBody> gatesCall;
    Venue venue;

    /**
     * fetchingGates passes the non-empty data array of a 200 reply to onLoaded and reports other
     * outcomes, apart from a canceled call, through onLoadFailed; onLoadedGatecampus carries
     * ready-made gate objects.
     */
    public interface GatesListener {
        void onLoaded(ArrayList<VenueGateResponseData> data);

        void onLoadedGatecampus(ArrayList<VenueGateDistance> data);

        void onLoadFailed();
    }

    /**
     * Fills the start-point fields of the request body. All values start at 0; floor and edge are
     * written only together with x and y. A PoI first station sets the source POI id instead and
     * leaves the coordinates at 0.
     */
    public void prepareStartStationInfo(PostVenueGatesDistance postVenueGatesDistance) {
        int startStationX = 0, startStationY = 0, startStationFloorId = 0, startStationEdgeId = 0;
        // Off campus the order is: the campus destination gate, then the first trip station, then
        // the matched point of the last known location.
        if (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus) {
            if (NavigationHelperUtilData.campusDestinationGate != null) {
                startStationX = NavigationHelperUtilData.campusDestinationGate.getPointX();
                startStationY = NavigationHelperUtilData.campusDestinationGate.getPointY();
                startStationFloorId = NavigationHelperUtilData.campusDestinationGate.getFloorId();
                startStationEdgeId = NavigationHelperUtilData.campusDestinationGate.getEdgeId();
            } else {
                if (StationManager.getInstance().getTripStation(0) != null) {
                    StationModel firstStation = StationManager.getInstance().getTripStation(0);
                    if(firstStation !=null){
                        // Station types other than PoI, SharedLocation, Parking and VenueGate
                        // leave every start value at 0, so no start point is sent.
                        switch (firstStation.getNavigationType()) {
                            case PoI -> {
                                postVenueGatesDistance.setSourcePoiId(firstStation.getPoiId());
                            }
                            case SharedLocation, Parking, VenueGate -> {
                                startStationX = firstStation.getLocation() != null ? firstStation.getLocation().getPointX() : 0;
                                startStationY = firstStation.getLocation() != null ? firstStation.getLocation().getPointY() : 0;
                                startStationFloorId = firstStation.getLocation() != null ? firstStation.getLocation().getFloorId() : 0;
                                startStationEdgeId = firstStation.getLocation() != null ? firstStation.getLocation().getEdgeId() : 0;
                            }

                        }

                    }

                } else {
                    // The matched map point gives x and y, while floor and edge come from the
                    // location itself, each 0 when missing.
                    PILocation location = PILocationManager.getLastKnownLocation();
                    if (location != null && location.getMatchingPoints() != null && location.getMatchingPoints().point != null) {
                        startStationX = location.getMatchingPoints().point.x;
                        startStationY = location.getMatchingPoints().point.y;
                    }
                    startStationFloorId = location != null && location.floor != null ? location.floor.id : 0;
                    startStationEdgeId = location != null && location.edge != null ? location.edge.id : 0;


                }
            }

        } else {
            // On campus, or with no known location, the first trip station is used unless it
            // stands for the user's own location; otherwise the last known location is read.
            if (StationManager.getInstance().getTripStation(0) != null && !StationManager.getInstance().getTripStation(0).getNavigationType().equals(NavigationType.UserLocation)) {
                StationModel firstStation = StationManager.getInstance().getTripStation(0);
                if(firstStation !=null){
                    switch (firstStation.getNavigationType()) {
                        case PoI -> {
                            postVenueGatesDistance.setSourcePoiId(firstStation.getPoiId());
                        }
                        case SharedLocation, Parking, VenueGate -> {
                            startStationX = firstStation.getLocation() != null ? firstStation.getLocation().getPointX() : 0;
                            startStationY = firstStation.getLocation() != null ? firstStation.getLocation().getPointY() : 0;
                            startStationFloorId = firstStation.getLocation() != null ? firstStation.getLocation().getFloorId() : 0;
                            startStationEdgeId = firstStation.getLocation() != null ? firstStation.getLocation().getEdgeId() : 0;
                        }

                    }

                }

            } else {
                PILocation location = PILocationManager.getLastKnownLocation();
                if(location !=null){
                    startStationX = (location != null && location.getMatchingPoints() != null && location.getMatchingPoints().point != null) ? location.getMatchingPoints().point.x : 0;
                    startStationY = (location != null && location.getMatchingPoints() != null && location.getMatchingPoints().point != null)? location.getMatchingPoints().point.y : 0;
                    startStationFloorId = (location != null && location.floor != null) ? location.floor.id : 0;
                    startStationEdgeId = (location != null && location.edge != null) ? location.edge.id : 0;
                }
            }
        }
        // Both coordinates must be non-zero: a station at x 340, y 0 sends no start point at all.
        if (startStationX != 0 && startStationY != 0) {
            postVenueGatesDistance.setX(startStationX).setY(startStationY).setFloorId(startStationFloorId).setEdgeId(startStationEdgeId);
        }
    }

    public void fetchingGates(Context mContext, Venue destVenue, final GatesService.GatesListener listener, LifecycleOwner lifeCycle) {

        // A missing venue fails at once through the listener and leaves gatesCall untouched.
        if (destVenue == null) {
            Log.e("GatesService", "fetchingGates: destVenue is null");
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        // Cancelling the earlier call makes its onFailure see isCanceled and stay quiet, so only
        // the newest request reports a result.
        if (gatesCall != null) gatesCall.cancel();
        venue = destVenue;
        NavigationAvoid navigationAvoid = AvoidManager.getInstance().getAvoids(mContext);

        PostVenueGatesDistance postVenueGatesDistance = new PostVenueGatesDistance(destVenue.ID, false, navigationAvoid);
        // Must run before the call is built, so the start point is part of the body that gets
        // sent.
        prepareStartStationInfo(postVenueGatesDistance);
        // The stored API token is sent with a "Bearer " prefix.
        gatesCall = ApiController.getInstance(mContext).getApiMethods().getVenueGatesShortestPathDistance(postVenueGatesDistance, "Bearer " + AppSharedData.apiToken);
        gatesCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Only status 200 is parsed; any other code reports failure and raises the
                // disconnected connection toast.
                if (response.code() == 200) {
                    // try-with-resources closes the body after it is read; a missing body,
                    // unparsable JSON, null data or an empty data array each end in onLoadFailed.
                    try (ResponseBody responseBody = response.body()) {
                        if (responseBody != null) {
                            VenueGateDistanceResponse gateModelResponse = gson.fromJson(responseBody.string(), VenueGateDistanceResponse.class);
                            if (gateModelResponse != null) {
                                if (gateModelResponse.data != null) {
                                    ArrayList<VenueGateResponseData> gateData = gateModelResponse.data;
                                    if (gateData.isEmpty()) {
                                        if (listener != null) {
                                            listener.onLoadFailed();
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onLoaded(gateData);
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onLoadFailed();
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onLoadFailed();
                                }
                            }

                        } else {
                            if (listener != null) {
                                listener.onLoadFailed();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onLoadFailed();

                    }
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A call canceled by a newer fetch or by cancelRequest reports nothing; any other
                // transport failure reports failure and shows the disconnected toast.
                if (!call.isCanceled()) {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                }
            }
        });


    }

    /**
     * Does nothing when no request has been made.
     */
    public void cancelRequest() {
        if (gatesCall != null)
            gatesCall.cancel();
    }

}
