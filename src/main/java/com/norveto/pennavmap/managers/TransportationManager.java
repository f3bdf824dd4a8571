/*
 * Holds a static singleton with the list of transit-mode models and the selected one, each model
 * carrying checked and enabled flags. On creation the list is built from string and drawable
 * resources. PILocationManager's off-campus state then decides whether car or walking starts
 * selected, and being off campus also disables walking. getTransitModeType maps the selection to a
 * routing type. switchSelectedTransitMode clears the old model's checked flag, and
 * updateTransitModeCheckStates sets the car and walk flags from the selection. destroy drops the
 * instance so the next getInstance builds a fresh one.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;

import androidx.annotation.Keep;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.TransitModel;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.enums.TransitModeType;

/**
 * Singleton
 * static >> value will keep alive of the app state (alive)
 * there are 5 options of mode of transportations
 * this class manages states of available transportation modes
 */
@Keep
public class TransportationManager {

    /**
     * Created lazily by getInstance or reset and cleared by destroy. While an instance exists, the
     * Context passed to later calls is ignored.
     */
    private static TransportationManager instance = null;
    private List<TransitModel> transportationList;
    private TransitModel selectedTransitModel;

    /**
     * Each id matches the TransitModel created with it in fillTransportationList. Every lookup by
     * id filters on these values.
     */
    public static int CAR_TRANSIT_MODE_ID = 1;
    public static int WALK_TRANSIT_MODE_ID = 2;
    public static int TRANSIT_TRANSIT_MODE_ID = 3;
    public static int CYCLE_TRANSIT_MODE_ID = 4;
    public static int RIDE_TRANSIT_MODE_ID = 5;

    /**
     * The selection follows PILocationManager.isOffCampus(). The checked flags set inside
     * fillTransportationList follow the last known location's offCampus field instead.
     */
    private TransportationManager(Context context) {
        fillTransportationList(context);
        if (PILocationManager.isOffCampus()){
            selectedTransitModel = getTransitTransitModeById(CAR_TRANSIT_MODE_ID);
            getTransitTransitModeById(WALK_TRANSIT_MODE_ID).setEnable(false);
        }else {
            selectedTransitModel = getTransitTransitModeById(WALK_TRANSIT_MODE_ID);
        }
    }

    public boolean isTransitTypeCar() {
        return selectedTransitModel != null && selectedTransitModel.getId() == CAR_TRANSIT_MODE_ID;
    }

    public boolean isTransitTypeWalk() {
        return selectedTransitModel != null && selectedTransitModel.getId() == WALK_TRANSIT_MODE_ID;
    }

    /**
     * Replaces every model with a new one. Calling it again on a live instance leaves
     * selectedTransitModel pointing at an object from the old list. Walking is the only model
     * built with true as its last argument.
     */
    public void fillTransportationList(Context mContext) {
        transportationList = new ArrayList<>();
        transportationList.add(new TransitModel(CAR_TRANSIT_MODE_ID, R.drawable.com_penguin_nav_ui_car, mContext.getString(R.string.com_penguin_nav_ui_car_txt),false));
        transportationList.add(new TransitModel(WALK_TRANSIT_MODE_ID, R.drawable.com_penguin_nav_ui_man_walk, mContext.getString(R.string.com_penguin_nav_ui_walk_txt), true));
        transportationList.add(new TransitModel(TRANSIT_TRANSIT_MODE_ID, R.drawable.com_penguin_nav_ui_transit_icon, mContext.getString(R.string.com_penguin_nav_ui_ttransit_txt),false));
        transportationList.add(new TransitModel(CYCLE_TRANSIT_MODE_ID, R.drawable.com_penguin_nav_ui_transit_cycle, mContext.getString(R.string.com_penguin_nav_ui_cycle_txt),false));
        transportationList.add(new TransitModel(RIDE_TRANSIT_MODE_ID, R.drawable.com_penguin_nav_ui_ride, mContext.getString(R.string.com_penguin_nav_ui_ride_txt),false));

        // With no last known location, walking is checked.
        if (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus){
            getTransitTransitModeById(CAR_TRANSIT_MODE_ID).setChecked(true);
        }else{
            getTransitTransitModeById(WALK_TRANSIT_MODE_ID).setChecked(true);
        }
    }

    public List<TransitModel> getTransportationList() {
        return transportationList;
    }

    public static TransportationManager getInstance(Context context) {
        if(instance == null) {
            instance = new TransportationManager(context);
        }
        return instance;
    }

    public void setCarTransitModeEnabled(boolean isEnable) {
        // Finds the car model by position 0, which depends on car being added first in
        // fillTransportationList. Walking, by contrast, is looked up by id.
        transportationList.get(0).setEnable(isEnable);
    }
    
    public void setWalkTransitModeEnabled(boolean isEnable) {
        getTransitTransitModeById(WALK_TRANSIT_MODE_ID).setEnable(isEnable);
    }

    /**
     * Builds an instance only when none exists. On a live instance it does nothing, since it does
     * not rebuild.
     */
    public void reset(Context context) {
        if (instance == null) {
            instance = new TransportationManager(context);
        }
    }

    public static void destroy() {
        instance = null;
    }

    public TransitModel getWalkingTransitMode() {
        return getTransitTransitModeById(WALK_TRANSIT_MODE_ID);
    }

    /**
     * Returns the first model with the id. It returns null for an unknown id or a null list, and
     * callers such as setWalkTransitModeEnabled dereference the result directly.
     */
    public TransitModel getTransitTransitModeById(int id) {
        return Optional.ofNullable(transportationList).orElseGet(Collections::emptyList).stream()
                .filter(Objects::nonNull)
                .filter(t -> t.getId() == id)
                .findFirst().orElse(null);
    }

    public TransitModel getSelectedTransitModel() {
        return selectedTransitModel;
    }

    public void setSelectedTransitModel(TransitModel selectedTransitModel) {
        this.selectedTransitModel = selectedTransitModel;
    }

    public void changeToWalkMode() {
        setSelectedTransitModel(getTransitTransitModeById(WALK_TRANSIT_MODE_ID));
    }

    /**
     * The type is DRIVING when car is selected, or when off campus with the first station being
     * the user's location, even if walking is selected. Example: transit (id 3) selected on campus
     * yields WALKING.
     */
    public TransitModeType getTransitModeType() {
        TransitModeType transitModeType = TransitModeType.WALKING;
        if (getSelectedTransitModel().getId() == CAR_TRANSIT_MODE_ID || (PILocationManager.isOffCampus()  && StationManager.getInstance().isFirstStationUserLocation() ) ) {
            transitModeType = TransitModeType.DRIVING;
        }
        return transitModeType;
    }

    /**
     * Only the car and walk flags are written. With cycle (id 4) selected, both become unchecked
     * and the cycle model's own flag is left as it was.
     */
    public void updateTransitModeCheckStates() {
        // Get the ID of the currently selected TransitModel
        int selectedId = getSelectedTransitModel().getId();

        // Check if the selected ID matches the IDs for CAR_TRANSIT_MODE_ID and WALK_TRANSIT_MODE_ID
        boolean isCarSelected = selectedId == CAR_TRANSIT_MODE_ID;
        boolean isWalkSelected = selectedId == WALK_TRANSIT_MODE_ID;

        // Update the isChecked status accordingly
        getTransitTransitModeById(CAR_TRANSIT_MODE_ID).setChecked(isCarSelected);
        getTransitTransitModeById(WALK_TRANSIT_MODE_ID).setChecked(isWalkSelected);
    }

    /**
     * Unchecks the previous model but does not check the new one. Setting that flag is left to the
     * caller or to updateTransitModeCheckStates.
     */
    public void switchSelectedTransitMode(TransitModel transitModel){
        getSelectedTransitModel().setChecked(false);
        setSelectedTransitModel(transitModel);
    }
}
