/*
 * Updates the map marker for the current navigation destination according to the destination's
 * navigation type. drawIcon takes the destination floor from the route's last sub-path and the
 * user's floor from the last known location. It works out whether both match and the user is on
 * the final sub-path, then sends the work to IndoorMapsDrawing or the campus manager. The floor
 * ids and flags are fields and keep their values between calls. Collaborators are fixed at
 * construction through the Builder.
 */
package com.norveto.pennavmap.ui.activities.navigation.Utils;

import android.content.Context;

import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;

import java.util.Objects;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.PIRenderMap;

public class DestinationIconDrawer {
   private final Context mContext;
    private final PIRenderMap mPiRenderMap;
    private final RoutesList mRoutesList;
    private final NavigationStationManager mNavigationStationManager;
    private final ParkingModel mParkingModel;
    private IndoorMapsDrawing mDrawing;
    /**
     * If a call finds no last sub-path, destinationFloorId keeps its value from an earlier call (0
     * before the first).
     */
    int  destinationFloorId , currentFloorID;
    /**
     * Recomputed on each drawIcon call that gets past the location check.
     */
    boolean lastSubPath , isAllowToDraw;



    /**
     * No null checks here: mNavigationStationManager must be non-null for drawIcon, and
     * mParkingModel for Parking destinations.
     */
    public DestinationIconDrawer(Context mContext, PIRenderMap mPiRenderMap, RoutesList mRoutesList, NavigationStationManager mNavigationStationManager, IndoorMapsDrawing drawing, ParkingModel mParkingModel) {
        this.mContext = mContext;
        this.mPiRenderMap = mPiRenderMap;
        this.mRoutesList = mRoutesList;
        this.mNavigationStationManager = mNavigationStationManager;
        this.mParkingModel = mParkingModel;
        this.mDrawing = drawing;
    }


    public void drawIcon(StationModel currentDestinationStation) {
        // Without a station, a drawing helper or a navigation type, there is nothing to choose a
        // marker from.
        if (currentDestinationStation == null ||mDrawing == null || currentDestinationStation.getNavigationType() == null) {
            return;
        }
        if (mNavigationStationManager.getLastSubPathForCurrentRoute()!=null){
            destinationFloorId = mNavigationStationManager.getLastSubPathForCurrentRoute().floorID;

        }
        // Nothing is drawn while there is no last known location.
        PILocation lastKnownLocation = PILocationManager.getLastKnownLocation();
        if (lastKnownLocation == null) {
            return;
        }
        // The floor id of the last known location drives both the floor comparison and
        // isAllowToDraw.
        currentFloorID = lastKnownLocation.floor.id;
          lastSubPath = mNavigationStationManager.isLastSubPath();
           // Example: destination floor 3, current floor 3, lastSubPath false gives false; both
           // conditions are needed.
           isAllowToDraw = (destinationFloorId == currentFloorID) && lastSubPath;

        switch (currentDestinationStation.getNavigationType()) {
            case PoI:

                // PoI destinations are handled only on the destination floor; on any other floor
                // the marker is left as it is.
                if (currentFloorID == destinationFloorId) {
                    Floor floor = currentDestinationStation.getPoi() != null ? PIDBManager.getFloorByID(currentDestinationStation.getPoi().getFloorId()) : null;
                    // A missing POI or an unknown floor also takes the removal branch, as does a
                    // floor marked isUncover.
                    if (floor != null && !floor.isUncover) {
                        drawPoiIcon(currentDestinationStation, isAllowToDraw);
                    } else {
                        // Remove the destination marker if the floor is null or uncovered
                        DrawingPoiManager.removeDestinationMarker();
                    }
                }
                break;
            case CampusGate:
         // Campus gates only select the campus marker, with no floor or route checks.
         DrawingCampusManager.getInstance().selectMarker(true);
                break;
            case VenueGate:
                // drawPoiIcon, drawVenueIcon and drawParkingIcon ignore the isAllowToDraw
                // argument; only drawSharedLocationIcon forwards it to the drawing call.
                drawVenueIcon(currentDestinationStation, isAllowToDraw);
                break;
            case Parking:
                drawParkingIcon(currentDestinationStation, isAllowToDraw);
                break;
            case SharedLocation:
                drawSharedLocationIcon(currentDestinationStation, isAllowToDraw);
                break;
        }
    }

    private void drawPoiIcon(StationModel currentDestinationStation,boolean isAllowToDraw) {
        // getPoi() is non-null here because drawIcon only gets this far after finding a floor for
        // the POI; the call also needs route data with a shortest path and the POI on the user's
        // current floor.
        if (PILocationManager.getLastKnownLocation() != null &&  mRoutesList != null && mRoutesList.data != null && mNavigationStationManager.currentRouteData() != null && (currentDestinationStation.getPoi().getFloorId() == PILocationManager.getLastKnownLocation().floor.id) && mNavigationStationManager.currentRouteData().shortestPath != null) {
           mDrawing.setPoiIconState(currentDestinationStation, Objects.requireNonNull(PILocationManager.getLastKnownLocation()).floor,true
              );
       }
    }

    private void drawVenueIcon(StationModel currentDestinationStation,boolean isAllowToDraw) {

        // Location is not checked again here; requireNonNull throws NullPointerException if the
        // last known location has become null since drawIcon checked it.
        if ( mRoutesList != null && mRoutesList.data != null && mNavigationStationManager.currentRouteData() != null && mNavigationStationManager.currentRouteData().shortestPath != null) {

          mDrawing.setVenueIconState(currentDestinationStation, Objects.requireNonNull(PILocationManager.getLastKnownLocation()).floor, mPiRenderMap,mContext,true
             );
       }
    }

    private void drawParkingIcon(StationModel currentDestinationStation,boolean isAllowToDraw) {
        // Parking draws whenever the type is Parking, with no route or floor checks; getSharedRef
        // is called on the model before it is passed to setParkingIconState.
        mParkingModel.getSharedRef(mContext);

        mDrawing.setParkingIconState(currentDestinationStation, mPiRenderMap, mContext,mParkingModel, Objects.requireNonNull(PILocationManager.getLastKnownLocation()).floor  );
    }

    private void drawSharedLocationIcon(StationModel currentDestinationStation,boolean isAllowToDraw) {
        try {
            // Also needs a floor record for destinationFloorId; any Throwable is caught and
            // printed, so a failure only skips this draw.
            if (  mRoutesList != null && mRoutesList.data != null && mNavigationStationManager.currentRouteData() != null && mNavigationStationManager.currentRouteData().shortestPath != null && PIDBManager.getFloorByID(destinationFloorId) != null && PILocationManager.getLastKnownLocation() != null) {

                mDrawing.setSharedLocationIconState(currentDestinationStation, Objects.requireNonNull(PILocationManager.getLastKnownLocation()).floor, mPiRenderMap, mContext,isAllowToDraw,true);
              }
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }



    /**
     * A builder class for constructing instances of {@link DestinationIconDrawer}.
     */
    public static class Builder {
        /**
         * Only the context is required; every other collaborator stays null unless its with…
         * method is called, and build passes them on without checks.
         */
        private final Context mContext;
        private PIRenderMap mPiRenderMap;
        private RoutesList mRoutesList;
        private NavigationStationManager mNavigationStationManager;
        private ParkingModel mParkingModel;
        private IndoorMapsDrawing mDrawing;
       public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder withPiRenderMap(PIRenderMap piRenderMap) {
            this.mPiRenderMap = piRenderMap;
            return this;
        }
        public Builder withRoutesList(RoutesList routesList) {
            this.mRoutesList = routesList;
            return this;
        }
        public Builder withNavigationStationManager(NavigationStationManager navigationStationManager) {
            this.mNavigationStationManager = navigationStationManager;
            return this;
        }
        public Builder withParkingModel(ParkingModel parkingModel) {
            this.mParkingModel = parkingModel;
            return this;
        }
    public Builder withDrawing(IndoorMapsDrawing drawing) {
           this.mDrawing = drawing;
            return this;
        }
        public DestinationIconDrawer build() {
            // The constructor takes the drawing helper before the parking model, the reverse of
            // the field order above.
            return new DestinationIconDrawer(mContext, mPiRenderMap, mRoutesList, mNavigationStationManager,mDrawing, mParkingModel);
        }
    }
}
