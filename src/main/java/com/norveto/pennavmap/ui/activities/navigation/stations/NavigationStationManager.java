/*
 * Tracks the user's progress through a trip with several stations. It pairs a list of computed
 * routes with the trip's station models, which are held by the StationManager singleton. setRoute
 * stores the routes, and extractSubPaths attaches them in order to each non-stop station from the
 * current route index onward, then flattens their sub-paths into the two public lists. Most
 * queries read the station at mCurrentRouteIndex from StationManager and use the route attached to
 * it, so they depend on that index and on extraction having run. getNextRoute moves the index
 * forward and marks passed stations reached, and reset returns both counters to their starting
 * values.
 */
package com.norveto.pennavmap.ui.activities.navigation.stations;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.overviewPathCreator.RouteNotFoundException;

import java.util.ArrayList;
import java.util.Collections;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.EdgeRouteData;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.ShortestPath;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.enums.TransitModeType;

public class NavigationStationManager {
    final String TAG = "NavigationStationManager";
    /**
     * Routes in trip order, as passed to setRoute, counting only non-stop stations; null until a
     * non-null list is set. extractSubPaths walks it with its own counter.
     */
    private ArrayList<RouteData> mRouteData;
    /**
     * Position within the current route's sub-paths; -1 before any route is set, 0 right after
     * setRoute. The isLast checks compare it with the sub-path count minus one.
     */
    private int mCurrentUserSubPath = -1;
    private Context context;
    public Context getContext() {
        return context;
    }
    public  Boolean offCampus = false;
    private Floor unCoveredFloor = null;
    StationManager stationManager;

    /**
     * Index into StationManager's trip stations of the station whose route is active;
     * extractSubPaths also starts its station walk here.
     */
    private int mCurrentRouteIndex = 0;
    /**
     * Rebuilt on each extraction: the sub-paths of every route concatenated in route order.
     */
    public ArrayList<SubPath> subPaths = new ArrayList<>();
    /**
     * Rebuilt on each extraction; keeps every entry of mRouteData, nulls included, so positions
     * line up with it.
     */
    public ArrayList<RouteData> routeDataList = new ArrayList<>();
    ParkingModel parkingModel;

    public NavigationStationManager(Context context) {
        this.context = context;
        this.stationManager = StationManager.getInstance();
        parkingModel = new ParkingModel();
        parkingModel.getSharedRef(context);
    }

    public void reset() {
        mCurrentRouteIndex = 0;
        mCurrentUserSubPath = -1;
    }

    /**
     * A null list is ignored and leaves the earlier routes and counters untouched; otherwise the
     * list replaces mRouteData and is spread over the stations.
     */
    public void setRoute(ArrayList<RouteData> routeData) throws RouteNotFoundException {
        if (routeData != null) {
            validateRoute(routeData);
            mRouteData = routeData;
            extractSubPaths();
            mCurrentUserSubPath = 0;
        }
    }

    public Floor getUnCoveredFloor() {
        return unCoveredFloor;
    }

    public void setUnCoveredFloor(Floor unCoveredfloor) {
        unCoveredFloor = unCoveredfloor;
    }

    /**
     * The i-th non-stop station gets the i-th route. Example: stations [A, STOP, B, C] from index
     * 0 with two routes: A gets route 0, B gets route 1, C logs no route and the loop stops. Any
     * exception is printed and swallowed, leaving the lists partly built.
     */
    public void extractSubPaths() {
        try {
            if (mRouteData != null) {
                subPaths.clear();
                routeDataList.clear();
                int i = 0;
                final int stationSize = stationManager.getTripCountWithParking();

                // Assign the routes in order to every station that is not a stop
                for (int j = mCurrentRouteIndex; j < stationSize; j++) {
                    StationModel station = stationManager.getTripStationModels().get(j);

                    if (station.getStationType() != StationModel.StationType.STOP) {


                        int finalJ = j;

                        AppLogger.log(TAG, "---------------------------------------------------");
                        
                        // The index is recorded before the bounds check, so the station where the
                        // loop stops still gets its position.
                        station.setIndex(j);
                        
                        AppLogger.log(TAG,station.getStationName() + " Name : " + station.getStationName());
                        AppLogger.log(TAG,station.getStationName() + " index : " + finalJ);
                        if (mRouteData.size() <= i) {
                            AppLogger.log(TAG,station.getStationName() + " hasRoute : False");
                            break;
                        }
                        RouteData route = mRouteData.get(i);
                        // A null route, or one with no shortest path, still uses up its slot (i
                        // advances) so later stations keep their pairing by order.
                        if (route != null && route.shortestPath != null) {
                            station.setRoute(route);
                            AppLogger.log(TAG,station.getStationName() + " hasRoute : True");

                        }else {
                            AppLogger.log(TAG,station.getStationName() + " hasRoute : False");

                        }
                        AppLogger.log(TAG, "---------------------------------------------------");


                        i++;
                    }
                }
                // prepare and isLastCalculate run only after all assignments, over the same first
                // stationSize models, so they see the final routes.
                stationManager.getTripStationModels().stream().limit(stationSize).forEach(StationModel::prepare);
                stationManager.getTripStationModels().stream().limit(stationSize).forEach(StationModel::isLastCalculate);

                mRouteData.forEach(route -> {
                    if (route != null && route.shortestPath != null && route.shortestPath != null) {
                        subPaths.addAll(route.shortestPath.subPaths);
                        routeDataList.add(route);
                    } else {
                        // Adds nothing: a route without a path contributes no sub-paths but still
                        // takes its place in routeDataList.
                        subPaths.addAll(Collections.emptyList());
                        routeDataList.add(route);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Finds the route data of the edge at the user's last known location
    public EdgeRouteData getCurrentEdgeRouteData() {
        EdgeRouteData current = null;
        // Scans every edge of every sub-path of the current route and returns the data of the
        // first one whose id matches the location's edge. Returns null when there is no current
        // route or no match.
        PILocation lastLocation = PILocationManager.getLastKnownLocation();
        RouteData routeData = currentRouteData();

        if (routeData != null && routeData.shortestPath != null && routeData.shortestPath != null) {
            ShortestPath sp = routeData.shortestPath;
            for (int index = 0; index < sp.subPaths.size(); index++) {
                for (int i = 0; i < sp.subPaths.get(index).edges.size(); i++) {
                    if (sp.subPaths.get(index).edges.get(i).edge.id == lastLocation.edge.id) {
                        current = sp.subPaths.get(index).edges.get(i).data;
                        return current;
                    }
                }
            }
        }

        return current;
    }


    /**
     * Returns the route attached to the current station, not an element of mRouteData. Returns
     * null when there is no station at the index, no routes are set, the index is outside the trip
     * count, or the station has no route.
     */
    public RouteData currentRouteData() {
        if (stationManager.getStation(mCurrentRouteIndex) == null) {
            return null;
        }

        if (mRouteData != null && mCurrentRouteIndex >= 0 && mCurrentRouteIndex < stationManager.getTripCounts()
                && getCurrentStation() != null && getCurrentStation().getRoute() != null) {
            return getCurrentStation().getRoute();
        } else {
            return null;
        }
    }


    /**
     * True only when the station after the current one is the destination and the sub-path counter
     * is on that route's last sub-path. Example: 3 sub-paths and a counter of 2 gives true.
     */
    public boolean isLastRouteAndSubPath() {
        if (mRouteData != null && getCurrentStation() != null && getCurrentStation().isRouteAvailable() && isLastRoute()) {
            var routeData = currentRouteData();
            if (routeData != null && getCurrentStation() != null && getCurrentStation().isRouteAvailable()) {
                var sp = routeData.shortestPath;
                if (sp != null) {
                    int count = sp.subPaths.size();
                    return mCurrentUserSubPath == count - 1;
                }
            }
        }
        return false;
    }

    /**
     * The current route is the last one when the station after the current one is the destination.
     */
    public boolean isLastRoute() {
        var nextStation = getCurrentStation() != null ? getCurrentStation().getNextStation() : null;
        return (mRouteData != null && getCurrentStation() != null && getCurrentStation().isRouteAvailable() && nextStation != null && nextStation.isDestination());
    }

    /**
     * With zero sub-paths, count - 1 is -1, so this holds only while the counter is still -1.
     */
    public boolean isLastSubPath() {
        var routeData = currentRouteData();
        if (routeData != null && getCurrentStation() != null && getCurrentStation().isRouteAvailable()) {
            var sp = routeData.shortestPath;
            if (sp != null) {
                int count = sp.subPaths.size();
                return mCurrentUserSubPath == count - 1;
            }
        }
        return false;
    }

    private void validateRoute(ArrayList<RouteData> route) throws RouteNotFoundException {
        // Thrown with an error code meaning the location is not ready for navigation, with a
        // localized message.
        if (route == null) {
            throw new RouteNotFoundException(new ErrorCode(PILocationSharedEnum.ErrorType.CurrentLocationNotReadyForNavigation, context.getString(R.string.com_penguin_nav_ui_route_is_not_detected_yet)));
        }
    }

    /**
     * Unlike the other getters, this indexes mRouteData directly by mCurrentRouteIndex. It returns
     * an empty list rather than null when nothing matches.
     */
    public @Nullable ArrayList<SubPath> getFirstSupPathInCurrentRoute() {
        if (mRouteData != null && mCurrentRouteIndex < mRouteData.size() && mRouteData.get(mCurrentRouteIndex) != null) {
            var subPath = mRouteData.get(mCurrentRouteIndex).shortestPath;
            if (subPath != null) {
                return subPath.subPaths;
            }

        }
        return new ArrayList<>();
    }

    /**
     * The last sub-path of the current station's route; null when there is no route or its
     * sub-path list is empty.
     */
    public @Nullable
    SubPath getLastSubPathForCurrentRoute() {
        var routeData = currentRouteData();
        if (routeData != null && getCurrentStation() != null && getCurrentStation().isRouteAvailable()) {
            int count = routeData.shortestPath.subPaths.size();
            if (count > 0) {
                return routeData.shortestPath.subPaths.get(count - 1);
            }
        }
        return null;
    }


    /**
     * Takes nextIndex from the station after the current one. If that station is a stop, it
     * returns null and leaves the index unchanged. Otherwise it marks stations from the current
     * index to nextIndex - 1 reached, sets the index to nextIndex - 1 and the trip index to
     * nextIndex. Example: current 0 and nextIndex 3 gives index 2 and trip index 3. Any exception,
     * such as a missing station, yields null.
     */
    public RouteData getNextRoute() {
        try {
            int nextIndex = getCurrentStation().getNextStation().getNextIndex();
            if (getCurrentStation().getNextStation().isStop()) {
                return null;
            }
            stationManager.setReachStations(mCurrentRouteIndex, nextIndex - 1);
            mCurrentRouteIndex = nextIndex - 1;
            stationManager.setCurrentStationTripIndex(nextIndex);
            if (mCurrentRouteIndex >= stationManager.getTripCounts()) {
                return null;
            }
            return getCurrentRoute();
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
    }


    /**
     * Empty string when there is no current route, so callers can display the result directly.
     */
    @NonNull
    public String getLetter() {
        if (currentRouteData() == null || (getCurrentStation() == null || !getCurrentStation().isRouteAvailable())) {
            return "";
        }
        return getCurrentStation().getLetter();
    }

    @NonNull
    public String getNextLetter() {
        if (currentRouteData() == null || (getCurrentStation() == null || !getCurrentStation().isRouteAvailable() || getCurrentStation().getNextStation() == null)) {
            return "";
        }
        return getCurrentStation().getNextStation().getLetter();
    }

    public int getCurrentRouteIndex() {
        return mCurrentRouteIndex;
    }

    public @Nullable
    RouteData getCurrentRoute() {
        if (currentRouteData() != null && getCurrentStation() != null && getCurrentStation().isRouteAvailable()) {
            return getCurrentStation().getRoute();
        }
        return null;
    }

    public StationModel getCurrentStation() {
        return stationManager.getStation(mCurrentRouteIndex);
    }

    /**
     * Bounded by getSize() rather than the trip count; null past the end or without a manager.
     */
    public @Nullable
    StationModel getCurrentDestinationStation() {
        if (stationManager == null) {
            return null;
        }
        int index = mCurrentRouteIndex + 1;

        // Condition to avoid out of bound exception
        if (stationManager != null && index < stationManager.getSize()) {
            return stationManager.getStation(index);
        } else {
            return null;
        }
    }

    /**
     * Pairs neighbouring stations (i-1, i) for i from 1 to size-2. Example: 4 trip stations give
     * (0,1) and (1,2). A list of 0 or 1 stations gives an empty result.
     */
    public @NonNull
    ArrayList<StationModel[]> getTrips() {

        ArrayList<StationModel[]> trips = new ArrayList<>();
        if (stationManager == null) {
            return trips;
        }
        int count = stationManager.getTripStationModels().size() - 1;
        if (count == 0) {
            return trips;
        }
        for (int i = 1; i < stationManager.getTripStationModels().size() - 1; i++) {
            trips.add(new StationModel[]{stationManager.getStation(i - 1), stationManager.getStation(i)});
        }

        return trips;
    }


    public void handelRecalculate() {

        // The station is fetched before resetLocationStation so its reached flag can still be
        // cleared afterwards.
        int userLocationIndex = StationManager.getInstance().getUserLocationIndex();
        var userLocationStation = StationManager.getInstance().getStation(userLocationIndex);
        StationManager.getInstance().resetLocationStation();

        userLocationStation.setReached(false);

        // Using current station and user's location to swap user's location with current destination
        // station.
        int locationIndex = getCurrentStation().getNextIndex() - 1;
        // The user is already in the slot before the next station, so nothing is swapped. Example:
        // user index 0 and nextIndex 3 would otherwise swap stations 0 and 2.
        if (userLocationIndex == locationIndex) {
            return;
        }
        getCurrentStation().setAsReached();
        StationManager.getInstance().swapStations(userLocationIndex, locationIndex);
    }

    public boolean isCurrentRouteModeWalking() {
        // Re-scans the route for each of its three calls; false when the edge has no data or no
        // mode.
        return getCurrentEdgeRouteData() != null && getCurrentEdgeRouteData().transportationMode != null && getCurrentEdgeRouteData().transportationMode == TransitModeType.WALKING;
    }


    public boolean isNextSubPathLastSubPath(int nextSubPathIndex) {
        // Checks getCurrentRoute, then reads currentRouteData; both return the current station's
        // route whenever either is non-null.
        return getCurrentRoute() != null && getCurrentRoute().shortestPath != null && currentRouteData().shortestPath.subPaths != null && nextSubPathIndex == currentRouteData().shortestPath.subPaths.size() - 1;
    }


    public boolean checkShortestPathNullity() {
        return currentRouteData() != null && currentRouteData().shortestPath != null;
    }

    public boolean checkSubPathsNullity() {
        return currentRouteData() != null && currentRouteData().shortestPath != null && currentRouteData().shortestPath.subPaths != null;
    }

    /**
     * Returns true when the index is past the end.
     */
    public boolean isIndexPastLastSubPath(int nextSubPathIndex) {
        // Assumes a current route with sub-paths; checkSubPathsNullity is the matching guard to
        // call first.
        return nextSubPathIndex >= currentRouteData().shortestPath.subPaths.size();
    }

    /**
     * Needs a valid index and a non-empty sub-path; otherwise the list lookups throw.
     */
    public int getLastEdgeId(int nextSubPathIndex) {
        var lastEdgeInSubPath = currentRouteData().shortestPath.subPaths.get(nextSubPathIndex).edges.size() - 1;
        return currentRouteData().shortestPath.subPaths.get(nextSubPathIndex).edges.get(lastEdgeInSubPath).edge.id;
    }
}
