/*
 * Asks the server for shortest-path distances from the user's last known position to the gates of
 * one venue, and hands the matched gates to the view. getVenueGatesDistance does this work on a
 * background executor. It reads the saved avoid options, builds the request from the location and
 * the venue, and then enqueues the request so the reply arrives in a callback. Each gate in the
 * reply is matched against the venue's own gate nodes by getVenueGate before it is shown. The
 * venue must be set, through the constructor or setVenue, before a request starts, because both
 * the request and the matching read it.
 */
package com.norveto.pennavmap.ui.fragments.venue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.models.navigation.APIResponse.VenueGateDistanceResponse;
import com.norveto.pennavmap.models.navigation.APIResponse.VenueGateResponseData;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.postmodels.PostVenueGatesDistance;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.PILocationManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VenueGatesNavigationPresenter implements VenueGatesNavigationContract.Actions{

    /**
     * Receives every result list; it is called with an empty list when there is no location, when
     * the reply has no gates, or when the network call fails.
     */
    VenueGatesNavigationContract.Views views;
    Venue venue;

    public VenueGatesNavigationPresenter(VenueGatesNavigationContract.Views views){
        this.views = views;
    }

    public VenueGatesNavigationPresenter(VenueGatesNavigationContract.Views views,Venue venue){
        this.views = views;
        this.venue = venue;
    }

    public void setVenue(Venue venue){
        this.venue = venue;
    }

    final String VenueGateData_KEY = "data";

    @Override
    public void getVenueGatesDistance(Context context){
        try {
            // Reading the preferences and the location runs off the caller's thread; the network
            // call itself is then enqueued asynchronously.
            Executors.newSingleThreadExecutor().submit(() -> {

                NavigationAvoid navAvoid = MUtils.getAvoidListFromPref(context);
                // When no avoid options are saved, a default NavigationAvoid is sent, so the
                // request always carries one.
                if(navAvoid == null){
                    navAvoid = new NavigationAvoid();
                }

                PILocation location = PILocationManager.getLastKnownLocation();
                if(location != null) {
                    // The start is the matched point on the navigation graph, together with its
                    // floor id and edge id; the false flag and the avoid options are passed along
                    // unchanged.
                    PostVenueGatesDistance postVenueGatesDistance = new PostVenueGatesDistance(location.getMatchingPoints().point.x, location.getMatchingPoints().point.y, location.floor.id, location.edge.id,
                            venue.ID, false, navAvoid);
                        // The request is authorised with the shared API token as a bearer header.
                        Call<ResponseBody> venueGatesDistanceCall = ApiController.getInstance(context).getApiMethods().getVenueGatesShortestPathDistance(postVenueGatesDistance,
                                "Bearer " + AppSharedData.apiToken);
                        venueGatesDistanceCall.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response1) {
                                // Unsuccessful responses call showResults nowhere, so
                                // the view receives no update in that case.
                                if (response1.isSuccessful()) {
                                    try {
                                        String response = response1.body().string();
                                        // throws if the body is not a JSON object
                                        new JSONObject(response);
                                        JsonParser jparser = new JsonParser();
                                        JsonElement mJson = jparser.parse(response);
                                        Gson gson = new Gson();
                                        VenueGateDistanceResponse resultGates = gson.fromJson(mJson, VenueGateDistanceResponse.class);

                                        // A missing or empty data list still produces a callback,
                                        // with an empty list.
                                        if (resultGates.data == null || resultGates.data.size() == 0) {
                                            views.showResults(new ArrayList<>());
                                            return;
                                        }

                                        ArrayList<VenueGateDistance> venueGates = new ArrayList<>();
                                        // only the first matched gate is marked as selected
                                        boolean nearestSelected = true;
                                        for (VenueGateResponseData gData : resultGates.data) {
                                            // A gate that the venue has no node for at exactly
                                            // that floor and those coordinates is dropped, so the
                                            // shown list can be shorter than the reply.
                                            VenueGateNode venueGate = getVenueGate(gData.floorId, gData.x, gData.y);
                                            if (venueGate == null)
                                                continue;
                                            venueGates.add(new VenueGateDistance(gData.id, venueGate, gData.pathDistance, nearestSelected));

                                            // Example: with three gates in reply order where the
                                            // first has no match, the second becomes the selected
                                            // one and the third does not.
                                            nearestSelected = false;
                                        }
                                        views.showResults(venueGates);
                                    } catch (Exception e) {
                                        // Any parse or mapping error is only printed, so the view
                                        // gets no callback for this request.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                t.printStackTrace();
                                // A transport failure reports an empty list, the same as a reply
                                // with no gates.
                                views.showResults(new ArrayList<>());
                            }
                        });
                    }
                else{
                    views.showResults(new ArrayList<>());
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Scans all of the venue's gate nodes in order and needs exact integer matches on floor, x and
     * y; it returns the first hit, or null when none matches.
     */
    public VenueGateNode getVenueGate(int floorID,int x,int y){
        for(VenueGateNode gateNode : venue.listAllGateNodes){
            if(floorID == gateNode.floorGateNode.floorID &&
                    x == gateNode.floorGateNode.x &&
                    y == gateNode.floorGateNode.y) {
                return gateNode;
            }
        }
        return null;
    }
}
