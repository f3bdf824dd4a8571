/*
 * Models one stop in a multi-stop trip, such as the user's position, a POI, a gate, a parking spot
 * or a shared location, together with its route, estimate and display data. StationManager owns
 * the ordered station list, and prepare() reads it to set this station's nextIndex and letter
 * before isLastCalculate() decides whether it is the final stop. getTripNode() turns the station
 * into a TripNode by choosing between a POI id, a venue id, live location data or stored
 * DestinationLocation coordinates. index, nextIndex, _letterindex, letter and isLastIndex form
 * positional state that reset() clears and prepare() rebuilds.
 */
package com.norveto.pennavmap.models.station;

import android.graphics.Bitmap;

import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.managers.TransportationManager;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.instructions.RouteEstimationData;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;

import java.util.List;
import java.util.Objects;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.UncoverInstruction;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

public class StationModel {
    final String TAG  = "StationModel";
    /**
     * Position in StationManager's list of the station after this one. prepare() sets it;
     * getNextStation() and isLastCalculate() read it.
     */
    int nextIndex;
    /**
     * Position of this station in StationManager's trip list. prepare() starts its scans just
     * after it, and reset() sets it to -1.
     */
    int index;
    private int icon;
    private int poiId;
    /**
     * Position of the station whose label was last assigned to letter, or -1 until setIndex or
     * prepare assigns one.
     */
    int _letterindex = -1;
    /**
     * Written only by isLastCalculate, and exposed through isDestination().
     */
    boolean isLastIndex = false;
    private boolean isReached = false;
    /**
     * Boxed Boolean. getTripNode unboxes it, so setting it to null makes that method throw a
     * NullPointerException.
     */
    private Boolean isUserLocation = false;
    private String letter;
    private String StationName = "";
    private String iconUrl;
    private Bitmap iconBitmap;
    private StationType stationType = StationType.STATION;
    private POIsPolygonModel poi;
    /**
     * Stored coordinates that getTripNode uses when there is no POI.
     */
    private DestinationLocation location;
    private NavigationType navigationType;
    private RouteEstimationData routeEstimationData;
    private RouteData route;
    private UncoverInstruction uncoverInstruction;
    private List<Schedule> scheduleList;

    public StationModel() {
    }

    public StationModel(int index) {
        this.index = index;
    }
    public enum StationType {
        LOCATION, STATION, DESTINATION, STOP, GROUP;
    }

    /**
     * Copies fields one by one, sharing the same poi, location, route, bitmap and schedule
     * references as the source. uncoverInstruction and _letterindex are not copied, so the copy
     * keeps null and -1 for them.
     */
    public StationModel(StationModel stationModel) {
        this.nextIndex = stationModel.nextIndex;
        this.isLastIndex = stationModel.isLastIndex;
        this.index = stationModel.index;
        this.letter = stationModel.getLetter();
        this.isReached = stationModel.isReached;
        this.isUserLocation = stationModel.isUserLocation;
        this.StationName = stationModel.StationName;
        this.iconUrl = stationModel.iconUrl;
        this.iconBitmap = stationModel.iconBitmap;
        this.stationType = stationModel.stationType;
        this.poiId = stationModel.poiId;
        this.poi = stationModel.poi;
        this.icon = stationModel.icon;
        this.location = stationModel.location;
        this.navigationType = stationModel.navigationType;
        this.routeEstimationData = stationModel.routeEstimationData;
        this.route = stationModel.route;
        this.scheduleList = stationModel.scheduleList;
    }

    public List<Schedule> getScheduleList() {
        return scheduleList;
    }

    public UncoverInstruction getUncoverInstruction() {
        return uncoverInstruction;
    }

    public void setUncoverInstruction(UncoverInstruction uncoverInstruction) {
        this.uncoverInstruction = uncoverInstruction;
    }

    /**
     * True only when an uncover instruction exists and holds a non-null instruction, so callers
     * can read it without further null checks.
     */
    public boolean checkUnCoveredNullity() {
        return getUncoverInstruction() != null && getUncoverInstruction().getInstruction() != null;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Besides storing index, this relabels the station from the current nextIndex rather than from
     * the new index, so nextIndex must already be set. For example, nextIndex 4 gives letter =
     * positionToAlphabatic(2) and _letterindex = 4.
     */
    public void setIndex(int index) {
        this.index = index;
        setLetter(NavigationHelperUtilData.positionToAlphabatic(nextIndex - 2));
        _letterindex = nextIndex;
    }

    public void setReached(boolean reached) {
        isReached = reached;
    }


    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public String getStationName() {
        return StationName;
    }

    /**
     * Returns this so calls can be chained with setStationType and setIcon.
     */
    public StationModel setStationName(String stationName) {
        StationName = stationName;
        return this;
    }

    public POIsPolygonModel getPoi() {
        return poi;
    }

    public void setPoi(POIsPolygonModel poi) {
        this.poi = poi;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public StationType getStationType() {
        return stationType;
    }

    public StationModel setStationType(StationType stationType) {
        this.stationType = stationType;
        return this;
    }


    public int getIcon() {
        return icon;
    }

    public StationModel setIcon(int icon) {
        this.icon = icon;
        return this;
    }


    public NavigationType getNavigationType() {
        return navigationType;
    }

    public void setNavigationType(NavigationType navigationType) {
        this.navigationType = navigationType;
    }

    public DestinationLocation getLocation() {
        return location;
    }

    /**
     * Clearing poi makes getTripNode build the node from this location instead of returning a
     * plain poiId node.
     */
    public void setLocation(DestinationLocation location) {
        this.location = location;
        poi = null;
    }

    public Boolean isUserLocationType() {
        return isUserLocation;
    }

    public void setUserLocation(Boolean userLocation) {
        isUserLocation = userLocation;
    }


    public RouteData getRoute() {
        return route;
    }

    public void setRoute(RouteData route) {
        this.route = route;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }


    public boolean isReached() {
        return isReached;
    }

    /**
     * One-way setter; setReached(false) is the only way to clear the flag again.
     */
    public void setAsReached() {
        isReached = true;
    }


    public RouteEstimationData getRouteEstimationData() {
        return routeEstimationData;
    }

    public void setRouteEstimationData(RouteEstimationData routeEstimationData) {
        this.routeEstimationData = routeEstimationData;
    }


    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * Reflects the last isLastCalculate result, not stationType, so it is stale until prepare() or
     * isLastCalculate() runs.
     */
    public boolean isDestination() {
        return isLastIndex;
    }


    /**
     * Looks up nextIndex in StationManager. It may return null, which isLastCalculate treats as
     * the end of the trip.
     */
    public StationModel getNextStation() {
        return StationManager.getInstance().getStation(nextIndex);
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }


    /**
     * True when the stored location's station id equals the default venue's ID. requireNonNull
     * throws if there is no default venue; that exception is logged and the result is false.
     */
    public boolean isCampus() {
        try {
            if (getLocation() == null)
                return false;
            return getLocation().getStationId() == Objects.requireNonNull(PIDBManager.getDefaultVenue()).ID;
        }catch (Exception e){
            AppLogger.logError("StationModel", e.getMessage(), e);
        }
        return false;
    }

    public boolean isParking() {
        return navigationType == NavigationType.Parking;
    }

    public boolean isStop(){
        return stationType == StationType.STOP;
    }

    public boolean isVenueGate() {
        return navigationType == NavigationType.VenueGate;
    }

    public boolean isCampusGate() {
        return navigationType == NavigationType.CampusGate;
    }

    public boolean isSharedLocation() {
        return navigationType == NavigationType.SharedLocation;
    }

    public boolean isPOI() {
        return navigationType == NavigationType.PoI;
    }

    /**
     * A route counts as available only when it exists and carries a shortest path; prepare() uses
     * this to find stations still waiting for a route.
     */
    public boolean isRouteAvailable(){
        if(getRoute() != null ) return getRoute().shortestPath != null;
        return false;
    }

    public TripNode getTripNode() {
        TripNode tripNode = new TripNode();

        // When a POI is attached, the node is just its poiId. Otherwise the branches below fill
        // currentLocation, which is attached even if no branch wrote to it.
        if (poi == null) {
            penguin.com.pennav.Model.Location currentLocation = new penguin.com.pennav.Model.Location();
            // The user's own position: the campus destination gate is used when the last fix is
            // off campus; otherwise the live map-matched position is used.
            if (isUserLocationType()) {
                PILocation lastLocation = PILocationManager.getLastKnownLocation();
                // Off campus, routing starts from the gate's edge, floor, x/y point and
                // latitude/longitude instead of the raw GPS fix.
                if (NavigationHelperUtilData.campusDestinationGate != null && lastLocation != null && lastLocation.offCampus) {
                    currentLocation.withEdgeId(NavigationHelperUtilData.campusDestinationGate.getEdgeId()).
                            withFloorId(NavigationHelperUtilData.campusDestinationGate.getFloorId()).
                            withX(NavigationHelperUtilData.campusDestinationGate.getPointX()).
                            withY(NavigationHelperUtilData.campusDestinationGate.getPointY());
                    currentLocation.setLatitude(NavigationHelperUtilData.campusDestinationGate.getLatitude());
                    currentLocation.setLongitude(NavigationHelperUtilData.campusDestinationGate.getLongitude());
                } else if (lastLocation != null && lastLocation.position != null && lastLocation.position.coordinate != null) {
                    // True only when the user is on the default floor, a recalculation was
                    // triggered and the user left the path. In that case routing restarts from
                    // recalculateSourcePoint instead of the current matched point.
                    boolean validInternalSegmentRecalculation = lastLocation.floor.isDefault && lastLocation.isRecalculateTrigger &&
                            lastLocation.isOutOfNavigationPath;
                    // Each coordinate takes the same source: the recalculation point's edge,
                    // floor, point and outdoor location, or else the live edge, floor, matched
                    // point and GPS coordinate.
                    currentLocation.withEdgeId(validInternalSegmentRecalculation ? lastLocation.recalculateSourcePoint.edge.id : lastLocation.edge.id).
                            withFloorId(validInternalSegmentRecalculation ? lastLocation.recalculateSourcePoint.edge.floorId : lastLocation.floor.id).
                            withX(validInternalSegmentRecalculation ? lastLocation.recalculateSourcePoint.point.x : lastLocation.getMatchingPoints().point.x).
                            withY(validInternalSegmentRecalculation ? lastLocation.recalculateSourcePoint.point.y : lastLocation.getMatchingPoints().point.y);

                    currentLocation.setLatitude(validInternalSegmentRecalculation ? lastLocation.recalculateSourcePoint.outdoorLocation.latitude : lastLocation.position.coordinate.latitude);
                    currentLocation.setLongitude(validInternalSegmentRecalculation ? lastLocation.recalculateSourcePoint.outdoorLocation.longitude : lastLocation.position.coordinate.longitude);
                }
            }
            else if (this.navigationType == NavigationType.VenueGate && this.location != null && (
                    this.location.getEdgeId() == -1 ||
                            TransportationManager.getInstance(null).getSelectedTransitModel().getId() == TransportationManager.CAR_TRANSIT_MODE_ID)) {
                // The venue id replaces coordinates when the gate has no edge (edgeId -1) or car
                // transit is selected.
                tripNode.setVenueId(this.location.getStationId());   //in case of car, use the venue gate id instead of the edge id
            }
            else if (this.location != null) {
                // Any other stored location is copied field by field: edge, floor, x/y point,
                // latitude and longitude.
                currentLocation.withEdgeId(this.location.getEdgeId()).
                        withFloorId(this.location.getFloorId()).
                        withX(this.location.getPointX()).
                        withY(this.location.getPointY());
                currentLocation.setLatitude(this.location.getLatitude());
                currentLocation.setLongitude(this.location.getLongitude());
            }
            else
                tripNode.withPoiId(poiId);
            // Runs for every branch without a POI, so a venue-gate or poiId node still carries an
            // empty Location object.
            tripNode.withLocation(currentLocation);
        } else
            tripNode.withPoiId(poiId);


        return tripNode;
    }

    /**
     * Must run after StationManager's list is complete, because it scans the entries after index.
     * Any exception is printed and leaves the fields partly updated.
     */
    public void prepare() {
        try {
            List<StationModel> stations = StationManager.getInstance().getTripStationModels();
            // Scans forward from the next station while stations lack a route; the first one that
            // differs from this station gives the letter label.
            int k = index + 1;
            AppLogger.log(TAG,"Start a new Calc " + index + " -----------------"+ getStationName());
            while (k < stations.size() && !stations.get(k).isRouteAvailable()) {
                StationModel nextStation = stations.get(k);
                AppLogger.log(TAG,"" + nextStation.getStationName() +" index : "+ k);
                if (!nextStation.isRouteAvailable() && !nextStation.equals(this)) {
                    // The label is based on k - 2. For example, index 2 with station 3 still
                    // unrouted sets letter = positionToAlphabatic(1) and _letterindex = 3.
                    setLetter(NavigationHelperUtilData.positionToAlphabatic(k - 2));
                    _letterindex = k;
                    break;
                }
                k++;
            }

            // nextIndex becomes the first later station that is not equal to this one, so
            // duplicates of this station are skipped.
            for (int i = index + 1; i < stations.size(); i++) {
                StationModel nextStation = stations.get(i);
                if (!nextStation.equals(this)) {
                    setNextIndex(i);
                    break;
                }
            }

            // Without an added stop, a station equal to the last list entry still points one past
            // its own index. That usually makes getStation return null, so the station is marked
            // last.
            if (!StationManager.getInstance().isAddStopExist() && this.equals(stations.get(stations.size() - 1)))
                setNextIndex(index + 1);
            // Runs last because it depends on the nextIndex chosen above.
            isLastCalculate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * isLastIndex is true exactly when StationManager returns null for nextIndex. Exceptions are
     * printed and leave the previous value in place.
     */
    public void isLastCalculate() {
        try {
            StationModel nextStation = StationManager.getInstance().getStation((nextIndex));
            AppLogger.log("isLastCalculate","nextStation : "+ nextStation);
            if (nextStation == null)
                isLastIndex = true;
            else
                isLastIndex = false;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two stations are equal when poiId, name, stationType and navigationType match; index,
     * location and route are ignored. prepare() relies on this to skip entries equal to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StationModel stationModel = (StationModel) o;
        return poiId == stationModel.poiId && Objects.equals(StationName, stationModel.StationName) && stationType == stationModel.stationType && navigationType == stationModel.navigationType ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(letter, index, isReached, isUserLocation, StationName, iconUrl, iconBitmap, stationType, poiId, poi, icon, location, navigationType, routeEstimationData, route);
    }

    @Override
    public String toString() {
        return "StationModel{" + "TAG='" + TAG + '\'' +
                ", nextIndex=" + nextIndex +
                ", index=" + index +
                ", icon=" + icon +
                ", poiId=" + poiId +
                ", _letterindex=" + _letterindex +
                ", isLastIndex=" + isLastIndex +
                ", isReached=" + isReached +
                ", isUserLocation=" + isUserLocation +
                ", letter='" + letter + '\'' +
                ", StationName='" + StationName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconBitmap=" + iconBitmap +
                ", stationType=" + stationType +
                ", poi=" + poi +
                ", location=" + location +
                ", navigationType=" + navigationType +
                ", routeEstimationData=" + routeEstimationData +
                ", route=" + route +
                '}';
    }

    /**
     * Clears only positional state, keeping identity, location and route data. prepare() must run
     * again before getNextStation or isDestination give useful results.
     */
    public void reset() {
        index = -1;
        nextIndex = -1;
        _letterindex = -1;
        letter = "";
        isLastIndex = false;
    }

    /**
     * POIs, shared locations, parking and venue gates all count as indoor destinations, except a
     * venue gate that is the default venue (campus).
     */
    public boolean isIndoorDestination() {
        return isPOI() || (isVenueGate() && !isCampus()) || isSharedLocation() || isParking() ;
    }

    /**
     * For PoI navigation the floor comes from the loaded POI; for other types it comes from the
     * stored location. A missing source gives -1, and the method then returns null.
     */
    public Floor getDestinationFloor(){
        // if type is poi, but poi details is not loaded , don't attempt to get floor
        int floorIdOfDestination = getNavigationType() != null && getNavigationType().equals(NavigationType.PoI) ?
                getPoi() != null ? getPoi().getFloorId() : -1 :
                getLocation() != null ? getLocation().getFloorId() : -1;
        if(floorIdOfDestination != -1)
            return PIDBManager.getFloorByID(floorIdOfDestination);

        return null;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setScheduleList(List<Schedule> schedules) {
        scheduleList = schedules;
    }


}
