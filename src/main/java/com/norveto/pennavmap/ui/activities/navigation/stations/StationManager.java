package com.norveto.pennavmap.ui.activities.navigation.stations;

import static com.norveto.pennavmap.enums.NavigationType.Parking;
import static com.norveto.pennavmap.enums.NavigationType.PoI;
import static com.norveto.pennavmap.enums.NavigationType.SharedLocation;
import static com.norveto.pennavmap.models.station.StationModel.StationType.DESTINATION;
import static com.norveto.pennavmap.models.station.StationModel.StationType.STATION;
import static com.norveto.pennavmap.models.station.StationModel.StationType.STOP;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.CategoryStorage;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.bus.NavigationEventBusData;
import com.norveto.pennavmap.models.instructions.RouteEstimationData;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.ImageUtils;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.POIHelper;
import com.norveto.pennavmap.utils.UtilsLanguage;
import com.norveto.pennavmap.utils.VectorIconHelper;
import com.norveto.pennavmap.utils.VenuePlaceHolderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.enums.TransitModeType;
import penguin.com.pennav.renderer.mapbox.PinMarker.PICircleDrawable;

/**
 * A single instance from getInstance holds all state in instance fields, so every caller reads and
 * edits the same trip, shown list, snapshot and indexes.
 */
public class StationManager {
    /**
     * Index into the trip list of the station now being navigated to. It starts at 1 because index
     * 0 holds the origin.
     */
    public int getCurrentStationTripIndex() {
        return currentStationTripIndex;
    }

    public void setCurrentStationTripIndex(int currentStationTripIndex) {
        this.currentStationTripIndex = currentStationTripIndex;
    }

    /**
     * Despite its name, this resets currentStationTripIndex to 1, the first entry after the
     * origin; currentDestinationStationIndex is left alone.
     */
    public void setCurrentDestinationStationIndex() {
        currentStationTripIndex = 1;
    }

    /**
     * The placeholder, when present, is always the last entry, so the real destination sits one
     * slot earlier. Example: [origin, A, B, add stop] has size 4 and lastIndex 2, so this is true
     * only when the current index is 2.
     */
    public boolean isCurrentStationLastStation() {

        // If add stop exists, exclude it when checking for the last station
        int lastIndex = isAddStopExist() ? 2 : 1;

        return tripStationModels != null && currentStationTripIndex == tripStationModels.size() - lastIndex;
    }


    /**
     * The placeholder is found by its STOP type, not by identity with addStopItem, so any STOP
     * entry counts.
     */
    public boolean isAddStopExist() {
        return tripStationModels.stream().anyMatch(stationModel -> stationModel.getStationType().equals(STOP));
    }

    /**
     * Read by isCurrentStationLastStation and the floor checks near the end; it is changed only by
     * the two setters above.
     */
    private int currentStationTripIndex = 1;

    /**
     * Marks a single trip entry as reached; an index outside the list only writes a log line and
     * changes nothing.
     */
    public void setReachStation(int index) {
        if (index >= 0 && index < tripStationModels.size()) {
            tripStationModels.get(index).setAsReached();
        } else {
            AppLogger.log(this.getClass().getName(), "setReachStation-Index out of bounds");
        }
    }

    /**
     * Sets stationPosition back to -1, which puts updateStationList into append mode, and resets
     * currentDestinationStationIndex. currentStationTripIndex is not touched here.
     */
    public void reset() {
        stationPosition = -1;
        currentDestinationStationIndex = 1;
    }

    enum GroupList {
        Grouped,
        Ungrouped
    }

/**
 * updateStationType and addAddStop append the placeholder only while the trip has fewer than this
 * many entries. With 15 real stations no placeholder is added, and isMaximumAdded then reports
 * true.
 */
private final int MAX_STATIONS_SIZE = 15;

    private static StationManager instance;
    // ones to be showed in the list
    private ArrayList<StationModel> stationModels;

    // the ones in the trip
    private ArrayList<StationModel> tripStationModels;

    /**
     * The one placeholder instance created by setAddStopStation. The same object is re-appended
     * each time updateStationType runs, and removeAddStop removes it by equality.
     */
    private StationModel addStopItem;
    /**
     * One GROUP entry reused on every regrouping. Its station name carries the number of hidden
     * stations as text, for example "3".
     */
    private StationModel groupStationItem;

    /**
     * Set only through setGroupMode. isInGroupMode instead checks whether the shown list holds a
     * GROUP entry, so the two can give different answers.
     */
    private boolean isGroupMode = false;
    private boolean isSheetExpanded=false;

    /**
     * When true, updateGroupMode always shows the full trip, whatever its length.
     */
    private boolean isManualUngrouped=false;

    /**
     * A value of -1 makes updateStationList append a new station; any other value is the trip
     * index that the next inserted station replaces.
     */
    private int stationPosition = -1;
    /**
     * Read only by getCurrentDestinationStation; within this class only reset writes it.
     */
    private int currentDestinationStationIndex=1;

    /**
     * Snapshot of the trip made by backUpStationList. rollbackStationList restores it, and
     * isStationListOrderNotChanged compares the live trip against it.
     */
    private ArrayList<StationModel> backUpStations;

    /**
     * Told by removeStation about each POI it removes, before the entry leaves the list.
     */
    private StationOperationListener stationOperationListener;
 public void setStationOperationListener(StationOperationListener stationOperationListener) {
        this.stationOperationListener = stationOperationListener;
    }

    public int getStationPosition() {
        return stationPosition;
    }

    public void setStationPosition(int stationPosition) {
        this.stationPosition = stationPosition;
    }
    /**
     * All three lists start empty and the GROUP entry is made once; it is then reused for the life
     * of the instance.
     */
    private StationManager() {
        stationModels = new ArrayList<>();
        tripStationModels = new ArrayList<>();
        backUpStations = new ArrayList<>();
        groupStationItem = new StationModel().setStationType(StationModel.StationType.GROUP);
    }

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static StationManager getInstance() {
        if (instance == null) {
            instance = new StationManager();
        }

        return instance;
    }

    /**
     * Returns the live shown list. After disableGroupMode this is the trip list object itself, so
     * changing it changes the trip.
     */
    public ArrayList<StationModel> getStations() {
        return stationModels;
    }

    /**
     * Returns the live list, not a copy; edits through it skip updateStationType.
     */
    public ArrayList<StationModel> getTripStationModels() {
        return tripStationModels;
    }

    /**
     * Replaces the list reference as given; no types are reassigned and no placeholder is added.
     */
    public void setTripStationModels(ArrayList<StationModel> tripStationModels) {
        this.tripStationModels = tripStationModels;
    }

    /**
     * Unlike getStation, this also returns the placeholder entry. An out-of-range index gives
     * null.
     */
    public StationModel getTripStation(int index) {
        if (index >= 0 && index < tripStationModels.size()) {
            return tripStationModels.get(index);
        }
        return null;
    }

    /**
     * True while the shown list holds the GROUP entry, which happens only after updateGroupMode
     * has collapsed a long trip.
     */
    public boolean isInGroupMode() {
        return stationModels.stream().anyMatch(stationModel -> stationModel.getStationType() == StationModel.StationType.GROUP);
    }

    /**
     * Despite its name, this returns the first entry whose type is DESTINATION, or null when no
     * entry has that type.
     */
    public StationModel getLastDestinationStationModel() {
        Optional<StationModel> firstDestinationStation = tripStationModels
                .stream()
                .filter(station -> station.getStationType() == StationModel.StationType.DESTINATION)
                .findFirst();
        return firstDestinationStation.orElse(null);
    }

    /**
     * Same search as getLastDestinationStationModel but returns the position, or -1 when no
     * DESTINATION entry exists.
     */
    public int getIndexOfLastDestinationStation() {
        OptionalInt indexOptional = IntStream.range(0, tripStationModels.size())
                .filter(i -> tripStationModels.get(i).getStationType() == StationModel.StationType.DESTINATION)
                .findFirst();

        if (indexOptional.isPresent()) {
            return indexOptional.getAsInt();
        } else {
            return -1;
        }
    }
    /**
     * Pairs the DESTINATION entry with its index. getStation gives null for a STOP entry, so only
     * the -1 case yields (null, -1) here.
     */
    public Pair<StationModel, Integer> getVenueGateStation() {
        int indexToInsert = getIndexOfLastDestinationStation();
        if(indexToInsert >= 0 && indexToInsert <= getTripCounts())
            return new Pair<>(getStation(indexToInsert), indexToInsert);
        else return new Pair<>(null, -1);
    }

    /**
     * The lower bound of 1 keeps the origin at index 0 from ever being returned as a destination.
     */
    public StationModel getCurrentDestinationStation() {
        if (!tripStationModels.isEmpty() && currentDestinationStationIndex > 0 && currentDestinationStationIndex < tripStationModels.size()) {
            return tripStationModels.get(currentDestinationStationIndex);
        }
        return null;
    }

    /**
     * Returns the last real entry, skipping the trailing placeholder. Example: [origin, A, add
     * stop] gives index 3 - 2 = 1, which is A. A list holding only the placeholder gives index -1;
     * get then throws, and the catch returns null.
     */
    public StationModel getTripDestination() {
        // If add stop exists, subtract 1 from the counts
        int lastIndex = isAddStopExist() ? 2 : 1;

        try {
            return tripStationModels.get(tripStationModels.size() - lastIndex);
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
    }


    /**
     * Counts real stations, excluding the placeholder. The insert methods pass this count to new
     * StationModel(...) when they build the next entry.
     */
    public int getTripCounts() {
        // If add stop exists, subtract 1 from the counts
        boolean isStopExist = tripStationModels.stream().anyMatch(stationModel -> stationModel.getStationType().equals(STOP));
        int lastIndex = isStopExist ? 1 : 0;

        return tripStationModels.size() - lastIndex;
    }

    /**
     * Despite its name, only STOP entries are excluded, so parking stations are counted and the
     * result matches getTripCounts.
     */
    public int getTripCountWithParking() {
        // If add stop exists, subtract 1 from the counts
        boolean isParkingOrStopExist = tripStationModels.stream()
                .anyMatch(stationModel -> stationModel.getStationType().equals(STOP));
        int lastIndex = isParkingOrStopExist ? 1 : 0;

        return tripStationModels.size() - lastIndex;
    }

    /**
     * True when no placeholder is in the trip. That happens at fifteen entries, when no
     * placeholder has been set, or after removeAddStop.
     */
    public boolean isMaximumAdded() {
        // The maximum is reached when no add stop item is in the trip
        boolean isStopExist = tripStationModels.stream().anyMatch(stationModel -> stationModel.getStationType().equals(STOP));
        return isStopExist ? false : true;
    }

    /**
     * Position of the first user-location entry, or -1 when the trip has none.
     */
    public int getUserLocationIndex() {
        for (int i = 0; i < tripStationModels.size(); i++) {
            if (tripStationModels.get(i).isUserLocationType()) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Returns null for an index outside the list and also for the placeholder, so callers never
     * get the STOP entry from here.
     */
    public StationModel getStation(int stationPosition) {
        if (stationPosition >= 0 && stationPosition < tripStationModels.size() &&
                tripStationModels.get(stationPosition).getStationType() != STOP) {
            return tripStationModels.get(stationPosition);
        }
        return null;
    }


    /**
     * The clone is a new list that holds the same StationModel objects. Removing the last index
     * assumes the placeholder is last, which updateStationType keeps true.
     */
    public ArrayList<StationModel> getTripStationListWithoutAddStop() {
        ArrayList<StationModel> stationModels = (ArrayList) getTripStationModels().clone();

        if (isAddStopExist()) {
            stationModels.remove(tripStationModels.size() - 1);
        }

        return stationModels;
    }

    /**
     * Collects entries 0 to "to" inclusive, leaving out STOP entries. Example: [o, A, B] with to =
     * 3 and no placeholder lowers "to" to 2 and returns all three. [o, A, B, stop] with to = 3
     * returns o, A and B.
     */
    public List<StationModel> getStations(int to) {
        List<StationModel> stations = new ArrayList<>();
        int from = 0;
        // If the end index equals the list size and no add stop exists, subtract 1 from it
        if (to == tripStationModels.size() && !isAddStopExist()) {
            to = to - 1;
        }

        // Ensure that the start and end indexes are valid
        if (from >= 0 && to < tripStationModels.size() && from <= to) {
            for (int i = from; i <= to; i++) {
                // Check if the station type is not STOP and add it to the list
                if (tripStationModels.get(i).getStationType() != STOP) {
                    stations.add(tripStationModels.get(i));
                }
            }
        }

        return stations;
    }



    /**
     * Resolves stationPosition against the trip and gives null for -1, for out-of-range values and
     * for the placeholder.
     */
    public StationModel getCurrentStation() {
        if (stationPosition >= 0 && stationPosition < tripStationModels.size()
                && tripStationModels.get(stationPosition).getStationType() != STOP) {
            return tripStationModels.get(stationPosition);
        }
        return null;
    }

    /**
     * Reads the shown list, which in group mode holds the GROUP entry rather than the hidden
     * stations. An index past the end gives null.
     */
    public StationModel getAdapterStation(int index) {
        if (index < stationModels.size()) {
            return stationModels.get(index);
        }
        return null;
    }

    /**
     * A user-location station goes to the front only when the last known position is off campus
     * and the trip already has entries; every other station is appended. Appending after the
     * placeholder is harmless, because updateStationType removes the placeholder and appends it
     * again.
     */
    public void addStation(StationModel stationModel) {
        if (stationModel.isUserLocationType() && PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus) {
            if (!tripStationModels.isEmpty()) {
                tripStationModels.add(0, stationModel); // Add at the beginning
            } else {
                tripStationModels.add(stationModel); // Add normally
            }
        } else {
            tripStationModels.add(stationModel); // Add normally
        }

        updateStationType();
    }

    /**
     * The index counts the placeholder as well. updateStationType then strips the placeholder and
     * re-appends it, so it ends up last again.
     */
    public void addStationAt(int index, StationModel stationModel) {
        tripStationModels.add(index, stationModel);
        updateStationType();
    }

    /**
     * Searches the shown list, not the trip. While grouped, a POI hidden behind the GROUP entry is
     * not found.
     */
    public boolean isPOIAdded(int poiId) {
        return stationModels.stream()
                .anyMatch(station -> station.isPOI() && station.getPoiId() == poiId);
    }

    /**
     * The snapshot is taken before the removal, so the comparison in updateStationType sees a
     * changed list and posts a navigation event.
     */
    public void removeStation(int index) {
        backUpStationList();
        if (index < tripStationModels.size()) {
            if (stationOperationListener != null && tripStationModels.get(index).isPOI())
                stationOperationListener.onPoiRemoved(tripStationModels.get(index).getPoiId());
            tripStationModels.remove(index);
            // Renumbers the remaining entries so the origin gets -1 and the first entry after it
            // gets 0, the same numbering swapStations uses.
            IntStream.range(0, tripStationModels.size()).forEach(i -> tripStationModels.get(i).setIndex(i - 1));
            updateStationType();
        }
    }

    /**
     * True when more than one trip entry carries this poiId; the placeholder is included in the
     * count.
     */
    public boolean isPoiAddedMoreThanOnce(int poiId) {
        return tripStationModels.stream()
                .filter(station -> station.getPoiId() == poiId)
                .collect(Collectors.toList())
                .size() > 1;
    }

    /**
     * Replaces the entry at index and recomputes types. An index outside the list is ignored
     * without a log line.
     */
    public void updateStation(StationModel stationModel, int index) {
        if (index >= 0 && index < tripStationModels.size()) {
            tripStationModels.set(index, stationModel);
            updateStationType();
        }
    }

    /**
     * Returns a boxed Boolean; anyMatch never yields null, so the value is always true or false.
     */
    public Boolean isUserLocationIncluded() {
        return tripStationModels.stream().anyMatch(StationModel::isUserLocationType);
    }

    public StationModel getUserLocationtStation() {
        return tripStationModels
                .stream()
                .filter(StationModel::isUserLocationType)
                .findFirst()
                .orElse(null);
    }

    /**
     * Checks only index 0 and gives false for an empty trip.
     */
    public boolean isFirstStationUserLocation() {
        return tripStationModels
                .stream()
                .findFirst()
                .map(StationModel::isUserLocationType)
                .orElse(false);
    }

    public boolean isUserLocation(int index) {
        if (index >= 0 && index < tripStationModels.size()) {
            StationModel tripStationModel = tripStationModels.get(index);
            if (tripStationModel != null) {
                return tripStationModel.isUserLocationType();
            }
        }
        return false;
    }


    /**
     * Both indexes must be inside the list. The stored indexes use the same minus-one numbering as
     * removeStation; swapping 1 and 2 sets the source to 1 and the destination to 0. The routes
     * are cleared and both models reset so the legs get computed again. Types are not reassigned
     * here.
     */
    public void swapStations(int sourceIndex, int destinationIndex) {
        if (sourceIndex >= 0 && sourceIndex < tripStationModels.size() && destinationIndex >= 0 && destinationIndex < tripStationModels.size()) {
            StationModel sourceStation = getStation(sourceIndex);
            StationModel destinationStation = getStation(destinationIndex);

            if (sourceStation != null && destinationStation != null) {
                sourceStation.setIndex(destinationIndex - 1);
                destinationStation.setIndex(sourceIndex - 1);
                destinationStation.setRoute(null);
                sourceStation.setRoute(null);

                sourceStation.reset();
                destinationStation.reset();
            }
            // The list swap happens even when getStation returned null for one side, for example
            // the placeholder; in that case no index, route or reset updates are made.
            Collections.swap(tripStationModels, sourceIndex, destinationIndex);
        } else {
            AppLogger.log(this.getClass().getName(), "swapStations - Index out of bounds");
        }
    }


    /**
     * The size includes the placeholder, so [origin, destination, add stop] already shows remove
     * buttons.
     */
    public boolean isShowRemoveButtons() {
        return tripStationModels.size() > 2;
    }

    /**
     * Compares name, type and navigation type at each position, and returns false at once when the
     * sizes differ. Other fields, such as location or reached state, are not compared.
     */
    public boolean isStationListOrderNotChanged() {
        if (backUpStations.size() != tripStationModels.size()) {
            return false;
        }

        return IntStream.range(0, backUpStations.size())
                .allMatch(i ->
                        Objects.equals(backUpStations.get(i).getStationName(), tripStationModels.get(i).getStationName()) &&
                                Objects.equals(backUpStations.get(i).getStationType(), tripStationModels.get(i).getStationType()) &&
                                Objects.equals(backUpStations.get(i).getNavigationType(), tripStationModels.get(i).getNavigationType())
                );
    }

    /**
     * Runs after each structural edit. The steps must stay in this order: removing STOP first
     * keeps the placeholder from being chosen as DESTINATION, and it must be re-appended before
     * updateGroupMode builds the shown list.
     */
    public void updateStationType() {
        // first remove add stop station
        tripStationModels.removeIf(station -> station.getStationType().equals(STOP));

        // mark every station that is not the user location as a regular station
        tripStationModels
                .stream()
                .filter(model -> !model.isUserLocationType())
                .forEach(model -> model.setStationType(StationModel.StationType.STATION));

        // After the step above, only user-location entries can still be DESTINATION. So this
        // branch fires when a user-location entry was the destination and some other station now
        // comes last, and it turns that entry back into LOCATION. The branch needs a user-location
        // entry, because the index is used directly.
        if(getLastDestinationStationModel() != null && !getTripDestination().isUserLocationType())
            tripStationModels.get(getUserLocationIndex()).setStationType(StationModel.StationType.LOCATION);

        // update last station
        tripStationModels
                .stream()
                .filter(element -> tripStationModels.size() >= 2) // Check if the list size is greater than or equal to 2
                .reduce((first, second) -> second) // Get the last element
                .ifPresent(element -> element.setStationType(DESTINATION)); // Set station type to DESTINATION if the list is not empty

        //  only add it if user trip is less than 15 and add stop not exists
        if (tripStationModels.size() < MAX_STATIONS_SIZE && addStopItem != null) {
            tripStationModels.add(addStopItem);
        }


        // Rebuilds the shown list from the trip now that types and the placeholder are final.
        updateGroupMode();
        // Posts when the trip no longer matches the last snapshot, including when their sizes
        // differ, so a trip that matches its snapshot causes no event.
        if (!isStationListOrderNotChanged()) {
            postToNavigate();
        }
    }

    /**
     * Posts a NavigationEventBusData with no fields set; subscribers on the event bus decide how
     * to react.
     */
    private static void postToNavigate() {
        NavigationEventBusData eventBus = new NavigationEventBusData();
        PIEventBus.getInstance().post(eventBus);

    }


    /**
     * Creates fresh lists, so the shown list no longer aliases the trip until updateGroupMode or
     * disableGroupMode runs. addStopItem, the trip indexes and the group flags are kept.
     */
    public void clearStations() {
        stationModels = new ArrayList<>();
        tripStationModels = new ArrayList<>();
        backUpStations = new ArrayList<>();
        stationPosition = -1;
    }

    /**
     * Builds a new list with new StationModel(station) for each entry, so the snapshot holds
     * objects distinct from the live entries, the placeholder included.
     */
    public void backUpStationList() {
        backUpStations = new ArrayList<>();
        for (StationModel station : tripStationModels) {
            backUpStations.add(new StationModel(station));
        }
    }


    /**
     * Clears and refills the existing list object, so any alias held by the shown list stays
     * valid. New instances are made again, so the snapshot can be restored more than once. Types
     * are not recomputed.
     */
    public void rollbackStationList() {
        tripStationModels.clear();
        for (StationModel station : backUpStations) {
            tripStationModels.add(new StationModel(station));
        }
    }

    /**
     * Builds the user-location station from the last known position. It is added only when a
     * coordinate and the matched indoor position were found.
     */
    public void addLocationStation(String locationName) {
        // The index given to the model is the current count of real stations.
        StationModel locationStation = new StationModel(getTripCounts()).setStationType(StationModel.StationType.LOCATION).setStationName(locationName);
        locationStation.setUserLocation(true);
        locationStation.setNavigationType(NavigationType.UserLocation);

        PILocation currentLocation = PILocationManager.getLastKnownLocation();
        if (currentLocation != null) {
            // -1 marks a coordinate that was not found. The check below treats either axis equal
            // to -1 as missing.
            double longitude = -1, latitude = -1;

            // Off campus, the raw GPS position is used; on campus, the coordinate of the position
            // matched to the indoor graph is used.
            if (currentLocation.offCampus) {
                longitude = currentLocation.gps.longitude;
                latitude = currentLocation.gps.latitude;
            } else if (currentLocation.getMatchingPoints() != null && currentLocation.getMatchingPoints().coordinate != null) {
                longitude = currentLocation.getMatchingPoints().coordinate.longitude;
                latitude = currentLocation.getMatchingPoints().coordinate.latitude;
            }

            // Floor, edge and matched point are required even off campus, because the
            // DestinationLocation is built from them; when any is missing, no station is added.
            if (longitude != -1 && latitude != -1 && currentLocation.floor != null && currentLocation.edge != null
                    && currentLocation.getMatchingPoints() != null) {
                DestinationLocation destination = new DestinationLocation(
                        currentLocation.floor.id,
                        currentLocation.edge.id,
                        currentLocation.getMatchingPoints().point.x,
                        currentLocation.getMatchingPoints().point.y,
                        currentLocation.getMatchingPoints().floatPoint.x,
                        currentLocation.getMatchingPoints().floatPoint.y,
                        longitude,
                        latitude
                );
                locationStation.setLocation(destination);

                addStation(locationStation);
            }
        }
    }

    /**
     * Refreshes the location of the existing user-location entry in place. The list is not changed
     * and updateStationType is not called, so no navigation event is posted.
     */
    public void resetLocationStation() {
        int userLocationIndex = getUserLocationIndex();
        if (userLocationIndex != -1) {
            StationModel locationStation = tripStationModels.get(userLocationIndex);
            locationStation.setUserLocation(true);
            locationStation.setNavigationType(NavigationType.UserLocation);

            PILocation currentLocation = PILocationManager.getLastKnownLocation();
            if (currentLocation != null) {
                // Rerouting is true when the position is on the default floor, a recalculation was
                // triggered and the user is off the navigation path. In that case the
                // recalculation source point supplies the floor, edge and points instead of the
                // matched point.
                boolean rerouting = currentLocation.floor != null && currentLocation.floor.isDefault
                        && currentLocation.isRecalculateTrigger
                        && currentLocation.isOutOfNavigationPath;

                double longitude = -1, latitude = -1;

                if (currentLocation.offCampus) {
                    longitude = currentLocation.gps.longitude;
                    latitude = currentLocation.gps.latitude;
                } else if (currentLocation.getMatchingPoints() != null && currentLocation.getMatchingPoints().coordinate != null) {
                    // The rerouting choice affects only the on-campus branch; off campus the GPS
                    // coordinate is used either way.
                    longitude = rerouting ? currentLocation.recalculateSourcePoint.outdoorLocation.longitude : currentLocation.getMatchingPoints().coordinate.longitude;
                    latitude = rerouting ? currentLocation.recalculateSourcePoint.outdoorLocation.latitude : currentLocation.getMatchingPoints().coordinate.latitude;
                }

                // When rerouting, the floor, edge and matched-point checks are skipped, because
                // every field then comes from recalculateSourcePoint.
                if (longitude != -1 && latitude != -1 && (rerouting || (currentLocation.floor != null
                        && currentLocation.edge != null && currentLocation.getMatchingPoints() != null))) {
                    DestinationLocation destination = new DestinationLocation(
                            rerouting ? currentLocation.recalculateSourcePoint.edge.floorId : currentLocation.floor.id,
                            rerouting ? currentLocation.recalculateSourcePoint.edge.id : currentLocation.edge.id,
                            rerouting ? currentLocation.recalculateSourcePoint.point.x : currentLocation.getMatchingPoints().point.x,
                            rerouting ? currentLocation.recalculateSourcePoint.point.y : currentLocation.getMatchingPoints().point.y,
                            rerouting ? currentLocation.recalculateSourcePoint.floatPoint.x : currentLocation.getMatchingPoints().floatPoint.x,
                            rerouting ? currentLocation.recalculateSourcePoint.floatPoint.y : currentLocation.getMatchingPoints().floatPoint.y,
                            longitude,
                            latitude
                    );

                    locationStation.setLocation(destination);
                }
            }
        }
    }

    /**
     * Each call makes a new placeholder object. An older one still in the trip is removed the next
     * time updateStationType runs, since that method removes every STOP entry.
     */
    public void setAddStopStation(String addDescription) {
        addStopItem = new StationModel().setStationType(StationModel.StationType.STOP).setStationName(addDescription);
    }

    /**
     * Removes the first entry equal to addStopItem. No types are recomputed and the shown list is
     * not regrouped.
     */
    public void removeAddStop() {
        tripStationModels.remove(addStopItem);
    }

    /**
     * Unlike updateStationType, this also checks isAddStopExist, so a placeholder already present
     * is not added a second time.
     */
    public void addAddStop() {
        if (tripStationModels.size() < MAX_STATIONS_SIZE && addStopItem != null && !isAddStopExist()) {
            tripStationModels.add(addStopItem);
        }
    }

    /**
     * Reached stations are skipped, so the node list starts at the first unreached station. The
     * placeholder is skipped both by identity and by STOP type.
     */
    public ArrayList<TripNode> getTripNodes() {
        ArrayList<TripNode> tripNodes = new ArrayList<>();
        for (StationModel stationModel : tripStationModels) {
            if (stationModel != null) {
                if (stationModel.isReached()) {
                    continue;
                }
                if (stationModel == addStopItem || stationModel.getStationType().equals(STOP)) {
                    continue;
                }

                TripNode tripNode = stationModel.getTripNode();
                tripNode.setUserLocation(stationModel.isUserLocationType());
                // Every node gets the same off-campus flag, taken from the last known position at
                // the time of this call.
                tripNode.setUserOffCampus(PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus);

                if (tripNode != null) {
                    tripNodes.add(tripNode);
                }
            }
        }
        return tripNodes;
    }


    /**
     * The user-location entry is marked unreached first, so it survives the removal and stays the
     * starting point of the remaining trip.
     */
    public void removeReached() {
        if (getUserLocationtStation() != null) {
            getUserLocationtStation().setReached(false);
        }
        tripStationModels.removeIf(StationModel::isReached);
    }

    public int getCountOfReached() {
        return (int) tripStationModels.stream()
                .filter(StationModel::isReached)
                .count();
    }

    /**
     * Makes the shown list the very same object as the trip list, so later trip edits appear there
     * at once.
     */
    public void disableGroupMode() {
        stationModels = tripStationModels;
    }

    /**
     * When a connection message is showing, the trip is first restored from the snapshot. Trips
     * with more than four entries are collapsed, and the placeholder is counted. Example: [o, A,
     * B, C, D, stop] has size 6 and ends in STOP, so the diff is 3 and the group count is 3; the
     * shown list becomes [o, group "3", D, stop]. [o, A, B, C, D] gives [o, group "3", D].
     */
    public void updateGroupMode() {
        if (ToastManager.getInstance().isConnectionMsgAdded()) {
            rollbackStationList();
        }
        if (!isManualUngrouped()) {
            if(tripStationModels.size()>4){
                StationModel lastStationModel = tripStationModels.get(tripStationModels.size() - 1);
                boolean isLastStationAddStop = lastStationModel.getStationType().equals(STOP);
                int groupDiffValue = isLastStationAddStop ? 3 : 2;

                int groupCount = tripStationModels.size() - groupDiffValue;

                stationModels = new ArrayList<>();
                stationModels.add(tripStationModels.get(0));
                groupStationItem.setStationName(groupCount + "");
                stationModels.add(groupStationItem);

                if (isLastStationAddStop) {
                    stationModels.add(tripStationModels.get(tripStationModels.size() - 2));
                }

                stationModels.add(tripStationModels.get(tripStationModels.size() - 1));
            }else {
                disableGroupMode();
            }
        }else {
            disableGroupMode();
        }

    }

    /**
     * Passing false only clears the flag; the shown list keeps whatever grouping it has until
     * updateGroupMode or disableGroupMode runs.
     */
    public void setGroupMode(boolean isGroupMode) {
        this.isGroupMode = isGroupMode;
        if (isGroupMode) {
            updateGroupMode();
        }
    }

    /**
     * The routes are legs in trip order, and route k (counting from 1) gives its estimate to trip
     * station k, the station where that leg ends. The counter also moves on for null routes, so
     * later legs stay matched to their stations.
     */
    public void prepareRouteEstimationData(ArrayList<RouteData> routes) {
        int stationIndex = 0;
        // iterate on all stations on trip
        for (RouteData route : routes) {
            stationIndex++;
            double estTime = 0.0;
            if (route != null && route.shortestPath != null && route.shortestPath.subPaths != null) {
                // Calculate total length of all subpaths
                double totalLength = route.shortestPath.subPaths.stream()
                        .filter(Objects::nonNull)
                        .mapToDouble(subPath -> subPath.length)
                        .sum();

                // Calculate total length of walking subpaths
                double totalLengthWithoutOutdoorWalking = route.shortestPath.subPaths.stream()
                        .filter(Objects::nonNull)
                        .filter(subPath -> !subPath.isOutdoorPath())
                        .flatMap(subPath -> subPath.edges.stream())
                        .filter(edge -> edge.data.transportationMode == TransitModeType.WALKING)
                        .mapToDouble(edge -> edge.data.lengthInMeters)
                        .sum();

                // Calculate estimation walking time
                double walkingEstimationTime = totalLengthWithoutOutdoorWalking * 0.7f;

                // Calculate total length of driving
                double totalLengthWithoutOutdoorDriving = route.shortestPath.subPaths.stream()
                        .filter(Objects::nonNull)
                        .filter(subPath -> !subPath.isOutdoorPath())
                        .flatMap(subPath -> subPath.edges.stream())
                        .filter(edge -> edge.data.transportationMode == TransitModeType.DRIVING)
                        .mapToDouble(edge -> edge.data.lengthInMeters)
                        .sum();

                // Calculate estimation driving time
                double drivingEstimationTime = totalLengthWithoutOutdoorDriving * (0.6f / 6);

                // Calculate total estimation time in minutes
                estTime = Math.ceil((walkingEstimationTime + drivingEstimationTime) / 60);

                // If the first subpath is an outdoor path, add the duration to estTime
                if (route.shortestPath.subPaths.get(0).isOutdoorPath()) {
                    // The route's own duration is added to the minute total as it is, and only
                    // when the leg starts outdoors.
                    estTime += route.getDuration();
                }

                // Update duration and length to tripStation
                RouteEstimationData routeEstimationData = new RouteEstimationData(totalLength, estTime);
                // getTripStation returns null when the index is out of range, for example when
                // there are more routes than stations after the first; that route has no station.
                StationModel tripStation = getTripStation(stationIndex);
                if (tripStation != null)
                    tripStation.setRouteEstimationData(routeEstimationData);
            }
        }
    }

    public int getTripStationsCount() {
        return tripStationModels.size();
    }

    /**
     * A gate whose station id equals the default venue's ID becomes CampusGate; any other becomes
     * VenueGate. The snapshot is taken before the insert so the later comparison can see the
     * change.
     */
    public void insertVenueGateStationRecyclerView(
            DestinationLocation destinationLocation,
            Context context,
            int index
    ) {
        backUpStationList();
        StationModel stationModel = new StationModel().setStationType(StationModel.StationType.DESTINATION);
        Venue defaultVenue = PIDBManager.getDefaultVenue();
        NavigationType navigationType = (defaultVenue != null && destinationLocation != null &&
                destinationLocation.getStationId() == defaultVenue.ID) ? NavigationType.CampusGate
                : NavigationType.VenueGate;
        stationModel.setNavigationType(navigationType);
        stationModel.setIconUrl("");
        NavigationType finalNavigationType = navigationType;
        // The venue is read from Room on a background thread, and the callback applies its
        // schedule and starts a Glide load of the cover image. The icon bitmap is set only when
        // the load finishes, after this method has returned and the station is already in the
        // trip.
        AsyncUtils.runAsyncTask(() -> {
            // Perform the database request on a background thread using Room
            return RoomDB.getDatabase(context)
                    .venuesDoa()
                    .getVenueByID(stationModel.getLocation().getStationId());
        }, result -> {
            if (result != null) {
                // Update UI on the main thread
                stationModel.setScheduleList(result.getScheduleList());
                Glide.with(context)
                        .asBitmap()
                        .load(result.getCoverImageUrl() != null ? result.getCoverImageUrl() : "")
                        .centerCrop()
                        .circleCrop()
                        .placeholder(R.drawable.penguin_marker_default)
                        .error(R.drawable.penguin_marker_default)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,@Nullable Transition<? super Bitmap> transition) {
                                stationModel.setIconBitmap(resource);
                            }
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Bitmap resource;
                                // Campus gates get a generated campus marker, which is set when
                                // that future completes; other venues get a placeholder image
                                // right away.
                                if (finalNavigationType.equals(NavigationType.CampusGate)) {
                                    ImageUtils.getCampusMarkerInitialIcon(context).thenAccept(stationModel::setIconBitmap);
                                } else {
                                    resource = VenuePlaceHolderHelper.preparePlaceholderImage(context);
                                    stationModel.setIconBitmap(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            }
        });
        if (destinationLocation != null)
            stationModel.setLocation(destinationLocation);

        String destinationName = destinationLocation.getStationName();
        stationModel.setStationName(destinationName);

        // An explicit index inserts the gate at that position; -1 goes through updateStationList,
        // which uses stationPosition. The STATION type set here is recomputed by updateStationType
        // anyway.
        if (index != -1) {
            stationModel.setStationType(STATION);
            addStationAt(index, stationModel);
        } else
            updateStationList(getStationPosition(), stationModel);
    }

    /**
     * Unlike the gate variant, no snapshot is taken here. The location carries only the venue ID
     * as its station id.
     */
    public void insertVenueStationRecyclerView(Venue venue, Context context) {
        StationModel stationModel = new StationModel().setStationType(StationModel.StationType.DESTINATION);
        NavigationType navigationType = NavigationType.VenueGate;
        if (venue.isCampus()) navigationType = NavigationType.CampusGate;
        stationModel.setNavigationType(navigationType);
        stationModel.setIconUrl("");
        NavigationType finalNavigationType = navigationType;
        AsyncUtils.runAsyncTask(() -> {
            // Perform the database request on a background thread using Room
            return RoomDB.getDatabase(context)
                    .venuesDoa()
                    .getVenueByID(venue.ID);
        }, result -> {
            if (result == null) return;
            // Update UI on the main thread
            stationModel.setScheduleList(result.getScheduleList());
            // The cover URL is passed to Glide unchanged. A failed load falls to onLoadFailed,
            // which sets a campus marker or a placeholder image as below.
            Glide.with(context)
                    .asBitmap()
                    .load(result.getCoverImageUrl())
                    .centerCrop()
                    .circleCrop()
                    .placeholder(R.drawable.penguin_marker_default)
                    .error(R.drawable.penguin_marker_default)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            stationModel.setIconBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Bitmap resource;
                            if (finalNavigationType.equals(NavigationType.CampusGate)) {
                                ImageUtils.getCampusMarkerInitialIcon(context).thenAccept(stationModel::setIconBitmap);
                            } else {
                                resource = VenuePlaceHolderHelper.preparePlaceholderImage(context);
                                stationModel.setIconBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        });
        DestinationLocation destinationLocation = new DestinationLocation();
        destinationLocation.setStationId(venue.ID);
        stationModel.setLocation(destinationLocation);
        stationModel.setStationName(venue.Name);
        updateStationList(getStationPosition(), stationModel);
    }

    /**
     * A null POI is ignored. The icon is set now when no URL is found, or later when Glide
     * finishes.
     */
    public void insertPoiStationRecyclerView(POIsPolygonModel poi, Context context) {
        if (poi == null) {
            return;
        }
        StationModel stationModel = new StationModel(getTripCounts()).setStationType(StationModel.StationType.DESTINATION);
        stationModel.setScheduleList(poi.getSchedules());
        stationModel.setNavigationType(PoI);
        stationModel.setPoi(poi);
        stationModel.setIconUrl(poi.getFramedIconUrl());
        stationModel.setPoiId(poi.getId());
        addStationPoiIcon(poi, context, stationModel);

        String destinationName = UtilsLanguage.getNameAsSelectedLanguage(poi.getName());
        stationModel.setStationName(destinationName);

        updateStationList(getStationPosition(), stationModel);
    }

    /**
     * Adds a POI station that so far carries only its id and navigation type. insertAndUpdate
     * fills in the rest through updatePoiStationRecyclerView once the POI has loaded.
     */
    public void insertPoiStationRecyclerView(int poId) {
        backUpStationList();
        StationModel stationModel = new StationModel(getTripCounts()).setStationType(StationModel.StationType.DESTINATION);
        stationModel.setNavigationType(PoI);
        stationModel.setPoiId(poId);
        updateStationList(getStationPosition(), stationModel);
    }

    /**
     * Fills in the first DESTINATION entry and writes it back at size - 2, the slot before the
     * placeholder; for example [origin, dest, stop] writes at index 1. The change check in
     * updateStationType runs against the earlier snapshot, so the new name posts an event; the
     * snapshot taken afterwards then becomes the new baseline.
     */
    public void updatePoiStationRecyclerView(POIsPolygonModel poi, Context context) {
        if (poi == null) {
            return;
        }
        StationModel stationModel = getLastDestinationStationModel();
        if (stationModel != null) {
            stationModel.setNavigationType(PoI);
            stationModel.setPoi(poi);
            stationModel.setIconUrl(poi.getFramedIconUrl());
            stationModel.setScheduleList(poi.getSchedules());

            addStationPoiIcon(poi, context, stationModel);
            String destinationName = UtilsLanguage.getNameAsSelectedLanguage(poi.getName());
            stationModel.setStationName(destinationName);
            updateStationList(tripStationModels.size() - 2, stationModel);
            backUpStationList();
        }
    }

    /**
     * Picks the icon in this order: a non-empty landmark icon for landmark POIs, then the
     * category's framed icon, then the POI's framed icon. When none is found, the default vector
     * icon is set at once, with no load.
     */
    private static void addStationPoiIcon(POIsPolygonModel poi, Context context, StationModel stationModel) {
        CategoryDetails category = CategoryStorage.getCategoryById(poi.getCategoryId());
        String iconUrl = (category != null && category.getFramedIconUrl() != null)
                ? category.getFramedIconUrl()
                : (poi.getFramedIconUrl() != null) ? poi.getFramedIconUrl() : "";

        if ((poi.isLandmark() != null && poi.isLandmark()) && (poi.getLandmarkIconUrl() != null) && !poi.getLandmarkIconUrl().isEmpty())
            iconUrl = poi.getLandmarkIconUrl();

        if (!iconUrl.isEmpty()) {
            Glide.with(context)
                    .asBitmap()
                    .load(iconUrl)
                    .centerCrop()
                    .circleCrop()
                    .placeholder(R.drawable.penguin_marker_default)
                    .error(R.drawable.penguin_marker_default)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            stationModel.setIconBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed Glide load falls back to the same default vector icon used
                            // when no URL exists.
                            Bitmap resource = MUtils.getBitmapFromVectorDrawable(context, R.drawable.com_penguin_nav_ui_default_icon);
                            stationModel.setIconBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            Bitmap resource = MUtils.getBitmapFromVectorDrawable(context, R.drawable.com_penguin_nav_ui_default_icon);
            stationModel.setIconBitmap(resource);
        }
    }

    /**
     * The car icon is drawn at once, inside a circle in the theme's CTA color with the value 100
     * passed to PICircleDrawable, so no async load is involved.
     */
    public void insertParkingStationRecyclerView(Context mContext, DestinationLocation destinationLocation){
        backUpStationList();
        StationModel stationModel = new StationModel(getTripCounts()).setStationType(StationModel.StationType.DESTINATION);
        stationModel.setNavigationType(Parking);
        stationModel.setIcon(R.drawable.com_penguin_nav_ui_car);
        stationModel.setLocation(destinationLocation);
        VectorIconHelper iconHelper = new VectorIconHelper(mContext, 2);
        Bitmap bitmap = iconHelper.convertVectorIconToBitmap(R.drawable.com_penguin_nav_ui_car, false);
        PICircleDrawable parkingDrawable = new PICircleDrawable(bitmap, Theme.poiCtaColor.getColorHex(), 100);
        stationModel.setIconBitmap(parkingDrawable.toBitmap());
        String destinationName = mContext.getString(R.string.com_penguin_nav_ui_parking_header);
        updateStationList(getStationPosition(), stationModel);
        // The name is set after the station is already in the trip, so the change check in
        // updateStationType ran while it was still unset.
        stationModel.setStationName(destinationName);
    }

    /**
     * The location is attached only when floor, edge and every matched-point field are present.
     * Otherwise the station is still added, but without a location.
     */
    public void insertLocationStationRecyclerView(Context mContext) {
        backUpStationList();
        String destinationName = mContext.getString(R.string.com_penguin_nav_ui_my_Location);
        StationModel locationStation = new StationModel(getTripCounts()).setStationType(StationModel.StationType.LOCATION).setStationName(destinationName);
        locationStation.setUserLocation(true);
        locationStation.setNavigationType(NavigationType.UserLocation);

        PILocation currentLocation = PILocationManager.getLastKnownLocation();
        if (currentLocation != null && currentLocation.floor != null && currentLocation.edge != null &&
                currentLocation.getMatchingPoints() != null && currentLocation.getMatchingPoints().floatPoint != null &&
                currentLocation.getMatchingPoints().coordinate != null) {
            DestinationLocation destination = new DestinationLocation(
                    currentLocation.floor.id,
                    currentLocation.edge.id,
                    currentLocation.getMatchingPoints().point.x,
                    currentLocation.getMatchingPoints().point.y,
                    currentLocation.getMatchingPoints().floatPoint.x,
                    currentLocation.getMatchingPoints().floatPoint.y,
                    currentLocation.getMatchingPoints().coordinate.longitude,
                    currentLocation.getMatchingPoints().coordinate.latitude
            );
            locationStation.setLocation(destination);
        }
        updateStationList(getStationPosition(), locationStation);
        locationStation.setStationName(destinationName);
    }

    /**
     * The name and location come from destinationLocation. The small default vector icon is drawn
     * at once.
     */
    public void insertSharedLocationStationRecyclerView(DestinationLocation destinationLocation, Context mContext) {
        backUpStationList();
        StationModel stationModel = new StationModel(getTripCounts()).setStationType(StationModel.StationType.DESTINATION);
        stationModel.setNavigationType(SharedLocation);
        stationModel.setIcon(R.drawable.com_penguin_nav_ui_default_icon);
        stationModel.setLocation(destinationLocation);
        VectorIconHelper iconHelper = new VectorIconHelper(mContext, 2);
        Bitmap bitmap = iconHelper.convertVectorIconToBitmap(R.drawable.default_small, false);
        stationModel.setIconBitmap(bitmap);
        stationModel.setStationName(destinationLocation.getStationName());
        updateStationList(getStationPosition(), stationModel);
    }

    /**
     * Appends when in append mode (-1), or when position 0 is asked for an empty trip, where there
     * is nothing to replace. Otherwise the entry at stationPosition is replaced, and a position
     * outside the list is silently ignored by updateStation.
     */
    public void updateStationList(int stationPosition, StationModel stationModel) {
        if (stationPosition == -1 || (stationPosition == 0 & tripStationModels.isEmpty())) {
            addStation(stationModel);
        } else {
            updateStation(stationModel, stationPosition);
        }
    }


    public int getSize() {
        return tripStationModels.size();
    }

    public int getStationModelsSize() {
        return stationModels.size();
    }



    /**
     * Dragging needs group mode off, plus either an expanded sheet or at most four entries,
     * placeholder included. Example: a collapsed sheet with [o, A, B, stop] allows it; one more
     * station forbids it.
     */
    public boolean isAllowDragDrop() {
        return (isSheetExpanded && !isGroupMode) ||  (!isGroupMode &&getSize()<=4);
    }

    public boolean isSheetExpanded() {
        return isSheetExpanded;
    }

    public void setSheetExpanded(boolean sheetExpanded) {
        isSheetExpanded = sheetExpanded;
    }

    public boolean isGroupMode() {
        return isGroupMode;
    }

    public boolean isManualUngrouped() {
        return isManualUngrouped;
    }

    public void setManualUngrouped(boolean manualUngrouped) {
        isManualUngrouped = manualUngrouped;
    }

    /**
     * Marks the last reached entry in trip order as DESTINATION; with no reached entries nothing
     * changes.
     */
    public void setDestinationStationModel() {
        Optional<StationModel> lastReachedStation = tripStationModels.stream()
                .filter(StationModel::isReached)
                .reduce((first, second) -> second);

        lastReachedStation.ifPresent(stationModel -> stationModel.setStationType(StationModel.StationType.DESTINATION));
    }

    /**
     * Both ends are inclusive. Indexes outside the list are skipped, and a start above the end
     * marks nothing.
     */
    public void setReachStations(int startIndex, int endIndex) {
        if (tripStationModels != null) {
            IntStream.rangeClosed(startIndex, endIndex)
                    .filter(i -> i >= 0 && i < tripStationModels.size())
                    .forEach(i -> tripStationModels.get(i).setAsReached());
        }
    }

    /**
     * Rebuilds the trip as an origin plus the given POI. The old first entry is read before
     * clearStations drops it. When the Bluetooth or location toast is showing, the origin is
     * rebuilt from that entry's navigation type; a type not listed, such as UserLocation, adds no
     * origin. Otherwise the user's position becomes the origin.
     */
    public void restPreviewStationMode(Context context, POIsPolygonModel poIsPolygonModel) {
        if (!tripStationModels.isEmpty()) {
            StationModel firstStationModel = tripStationModels.get(0);

            clearStations();


            ToastStatus toastsMsgStatus = ToastsMsgStatus.getCurrentStats();

            // Position 0 on the just-cleared list makes updateStationList append the origin.
            stationPosition = 0;
            if (toastsMsgStatus != null && toastsMsgStatus.isBluetoothOrLocationToastShown()) {
                switch (firstStationModel.getNavigationType()) {
                    case PoI -> {
                        insertPoiStationRecyclerView(firstStationModel.getPoi(), context);
                    }
                    case Parking -> {
                        insertParkingStationRecyclerView(context, firstStationModel.getLocation());
                    }
                    case VenueGate, CampusGate -> {
                        // insert venue or campus gate as a destination
                        insertVenueGateStationRecyclerView(firstStationModel.getLocation(), context, -1);
                    }

                    case SharedLocation -> {
                        insertSharedLocationStationRecyclerView(firstStationModel.getLocation(), context);
                    }
                    default -> {
                    }
                }
            } else {
                addLocationStation(context.getResources().getString(R.string.com_penguin_nav_ui_my_Location));
            }

            // Back to append mode, so the POI lands after the origin instead of replacing it.
            stationPosition = -1;

            insertAndUpdate(context, poIsPolygonModel);
        }
    }

    /**
     * Works in two phases: a station with only the id is appended at once, then the POI is fetched
     * off the main thread and filled in. If the fetch returns null, the station keeps only its id.
     */
    private void insertAndUpdate(Context context, POIsPolygonModel poIsPolygonModel) {
        insertPoiStationRecyclerView(poIsPolygonModel.getId());
        AsyncUtils.runAsyncTask(() -> POIHelper.getPoiById(poIsPolygonModel.getId()), (poi) -> {
            if (poi != null) {
                updatePoiStationRecyclerView(poi, context);
            }
        });
    }

    /**
     * Also true whenever the trip has more than three entries, whatever the user's location or
     * destination.
     */
    public boolean isUserOffCampusAndDestinationIndoor() {
        return (PILocationManager.getLastKnownLocation() != null && isIndoorDestination()
                && PILocationManager.getLastKnownLocation().offCampus) || getSize()>3;
    }

    /**
     * The catch returns false instead of passing an IndexOutOfBoundsException on.
     */
    public boolean isIndoorDestination() {
        try {
            return getCurrentDestinationStation() != null && getCurrentDestinationStation().isIndoorDestination();
        } catch (IndexOutOfBoundsException e) {
            return false; // Handle out of bounds exception and return a default value
        }
    }

    /**
     * Looks at trip index 1, the first entry after the origin.
     */
    public boolean isDestinationPoi() {
        try {
            return getTripStation(1) != null && getTripStation(1).isPOI();
        } catch (IndexOutOfBoundsException e) {
            return false; // Handle out of bounds exception and return a default value
        }
    }
    /**
     * Keeps only the first two entries; clearing the subList removes the rest from the backing
     * list. Example: [o, A, B, C] becomes [o, A].
     */
    private void removeAfterSecondStation() {
        // Remove all stations after the second station
        if (tripStationModels != null && tripStationModels.size() > 2) {
            tripStationModels.subList(2, tripStationModels.size()).clear();
        }
    }

    /**
     * Keeps the first and last entries. Example: [o, A, B, C] becomes [o, C]; a trailing
     * placeholder would be the entry kept.
     */
    private void removeIntermediateStations() {
        // Remove all stations except the first and last ones
        if (tripStationModels != null && tripStationModels.size() > 2) {
            tripStationModels.subList(1, tripStationModels.size() - 1).clear();
        }
    }

    /**
     * Always looks at index 1 and ignores the stationPosition field; getStation gives null when
     * that entry is the placeholder.
     */
    public StationModel getCurrentDestinationStationModel() {
        var stationPosition = 1;
        return getStation(stationPosition);
    }

    /**
     * True when the user's position is the origin and exactly two unreached real stations remain,
     * which means a single leg.
     */
    public boolean isFirstStationWithValidTripConfiguration() {
        return isFirstStationUserLocation() && getTripNodes().size() == 2;
    }

    /**
     * All three conditions use currentStationTripIndex; getStation gives null for the placeholder
     * or an invalid index.
     */
    public boolean isCurrentStationLastStationAndPoiType() {
        int stationTripIndex = getCurrentStationTripIndex();
        // Check if the current trip index is valid, station exists, it's an POI station, and it's the last station
        return getStation(stationTripIndex) != null && getStation(stationTripIndex).isPOI() && isCurrentStationLastStation();
    }
    /**
     * The same as calling getStation(getCurrentStationTripIndex()); null for a placeholder or an
     * invalid index.
     */
    public StationModel getDestinationCurrentStation() {
        int stationTripIndex = getCurrentStationTripIndex();
        return getStation(stationTripIndex) != null ? getStation(stationTripIndex) : null;
    }

    /**
     * Checks the floor only when the current station is the last one and is a POI, so the POI's
     * floor id is available.
     */
    public boolean checkStationFloorIsUnCover() {
        if (isCurrentStationLastStationAndPoiType()) {
            StationModel stationModel = getDestinationCurrentStation();
            Floor floor = PIDBManager.getFloorByID(stationModel.getPoi().getFloorId());

            // Check if the floor is uncovered
            return floor != null && floor.isUncover;
        }

        return false;
    }


    /**
     * getInstance returns this same object. A floor is found only when the origin is a POI;
     * otherwise the result is null.
     */
    public Floor FirstStationFloor() {
        StationModel firstStation = StationManager.getInstance().getStation(0);
        Floor firstStationFloor = null;
        if (firstStation != null && firstStation.isPOI())
            firstStationFloor = PIDBManager.getFloorByID(firstStation.getPoi().getFloorId());

        return firstStationFloor;
    }
    /**
     * Same lookup as FirstStationFloor but for any index; it gives null for the placeholder or a
     * station that is not a POI.
     */
    public Floor getStationFloor(int index) {
        StationModel firstStation = StationManager.getInstance().getStation(index);
        Floor firstStationFloor = null;
        if (firstStation != null && firstStation.isPOI())
            firstStationFloor = PIDBManager.getFloorByID(firstStation.getPoi().getFloorId());

        return firstStationFloor;
    }

    /**
     * False when the origin is not a POI, when its floor is not found, or when that floor is not
     * marked uncovered.
     */
    public boolean isFirstStationOnUnCover() {
        StationModel firstStation = StationManager.getInstance().getStation(0);
        Floor firstStationFloor = null;
        if (firstStation != null && firstStation.isPOI())
            firstStationFloor = PIDBManager.getFloorByID(firstStation.getPoi().getFloorId());

        return firstStationFloor != null && firstStationFloor.isUncover ;
    }

    /**
     * Looks at the station before the current one and leaves the floor check to its
     * checkUnCoveredNullity. At index 0 the previous index is -1, and getTripStation then returns
     * null.
     */
    public boolean isPreviousInstructionOnUnCovered() {
        int previousStationIndex = getCurrentStationTripIndex() - 1;
        StationModel previousStation = getTripStation(previousStationIndex);

        return previousStation != null && previousStation.isPOI() && previousStation.checkUnCoveredNullity();
    }

}
