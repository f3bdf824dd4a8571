package com.norveto.pennavmap.ui.activities.navigation.centerbtnview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiNavigationCenterBtnBinding;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.fragments.map.CenterCameraView;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.CenterConfiguration;

/**
 * CenterBtnView represents a reusable view that can be added to a ViewGroup with specific
 * properties such as bearing, maximum zoom value, outdoor state, and center camera state.
 */
public class CenterBtnView extends ConstraintLayout {
    /**
     * Variables to control various properties of the view.
     */
    private float mBearing = 0f; // Bearing of the view for rotation.
    /**
     * Default upper zoom handed to the camera calculation until setMaxZoomValue changes it.
     */
    private double maxZoomValue = 25.5; // Maximum zoom value for maps.

    private ViewGroup container;// The container ViewGroup where the view will be added.
    private View view; // The inflated view to be added to the container.
    private CenterBtnViewHolder centerBtnHolder; // A class to handle specific UI elements within the view.
    private CenterCameraView centerCameraState; // Tracks the center camera state.
    public boolean cancelRotation; // Flag to determine whether rotation should be canceled.
    private boolean isInserted = false;  // Flag to track if the view is inserted into the container.
    private boolean isOutdoor = false; // Flag to indicate if the environment is outdoor.

    // Constants for navigation zoom level.
    private final int NAVIGATION_DRIVING_ZOOM_LEVEL = 16;
    /**
     * When set, every focus overrides the computed zoom with the fixed driving level.
     */
    private boolean isDrivingZoomLevel = false;

    /**
     * Constructors for the CenterBtnView class.
     */
    public CenterBtnView(@NonNull Context context) {
        super(context);
    }

    public CenterBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterBtnView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCancelRotation() {
        return cancelRotation;
    }

    /**
     * Getter and setter methods for accessing and modifying class variables.
     */
    public void setBearing(float mBearing) {
        this.mBearing = mBearing;
    }

    public void setMaxZoomValue(double maxZoomValue) {
        this.maxZoomValue = maxZoomValue;
    }

    public boolean isOutdoor() {
        return isOutdoor;
    }

    public void setOutdoor(boolean outdoor) {
        isOutdoor = outdoor;
    }

    public boolean isInserted() {
        return isInserted;
    }

    /**
     * Method to set up the map for the view.
     */
    private PIRenderMap piRenderer;

    public void setData(PIRenderMap mapRender) {
        this.piRenderer = mapRender;
    }

    /**
     * Method to insert or re-insert the view into the given container.
     */
    public void insertTo(ViewGroup container) {
        // If the view is already inserted, remove it before re-inserting.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // Each call inflates a fresh layout, holder and camera state, discarding the previous
        // ones; the view added earlier to an old container is removed above.
        isInserted = true;

        // Inflate the view using a LayoutInflater.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false because it is added to the given container, not to this
        // view.
        view = inflater.inflate(R.layout.com_penguin_nav_ui_navigation_center_btn, this, false);
        ComPenguinNavUiNavigationCenterBtnBinding comPiNavUiNavigationThreebuttonsBinding =
                ComPenguinNavUiNavigationCenterBtnBinding.bind(view);
        centerCameraState = new CenterCameraView();

        // Set the container for the view.
        this.container = container;

        // Initialize the CenterBtnViewHolder and set the inflated view.
        centerBtnHolder = new CenterBtnViewHolder(comPiNavUiNavigationThreebuttonsBinding, getContext());
        centerBtnHolder.setView(view);

        // Add the inflated view to the container and bring it to the front.
        this.container.addView(view);
        // Brought to front so the button draws above the map and other siblings in the container.
        this.container.bringChildToFront(view);
    }

    /**
     * Method to handle when the "center on user's location" button is clicked.
     */
    public void onCenterBtnClicked(int bottomHeight) {
        // Update the state of the location information.
        locationCenterInfoState(false);

        // If the last known location is available and it's offCampus, exit the method.
        if (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus) {
            // Off-campus positions are not centered on; only the icon state reset above takes
            // effect.
            return;
        }

        ToastStatus latestToast = ToastsMsgStatus.getCurrentStats();
        PILocation newPILocation = PILocationManager.getLastKnownLocation();

        // Check if a toast message is currently shown.
        if (latestToast != null && latestToast.toastStatus()) {
            // While a toast is active the click is routed to the toast manager, and the location
            // to focus comes from the toast state unless it is a no-direction toast.
            ToastManager.getInstance().setClickEventListener(PiPostEventSource.CENTER_ON_LOCATION_ON_NAVIGATION);
            ToastManager.getInstance().showDialogMsg();

            // Get the latest known PILocation based on the toast status.
            newPILocation = latestToast.isToastNoDirection() ? PILocationManager.getLastKnownLocation() : ToastManager.getInstance().getLatestKnownPiLocation();
        }

        // Call the method to focus the map on the new PILocation.
        focusOnLocation(newPILocation, 0, true, bottomHeight);
    }

    /**
     * Method to remove the view from the container.
     */
    public void removeView() {
        // hide also unregisters from the event bus, so no events arrive after removal.
        hide();

        isInserted = false;

        // container is only set by insertTo, so calling this first throws.
        container.removeView(view);
    }

        /**
     * Method to show the center button UI elements.
     */
    public void showCenterBtn(boolean show) {
        // Register the current view to the event bus to receive events.
        PIEventBus.getInstance().register(this);

        // Set the visibility of the center button container based on the "show" parameter.
        centerBtnHolder.getCenterBtnContainer().setVisibility(show ? VISIBLE : INVISIBLE);

        // Set the visibility of the container containing the center button.
        if (container != null) {
            // The whole container visibility follows the button, hiding anything else it holds as
            // well.
            container.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Method to set the view to navigation mode.
     */
    public void setNavigationMode() {
        // Show the center button UI elements.
        showCenterBtn(true);

        // Update the state of the location center information.
        locationCenterInfoState(false);
    }

    /**
     * Method to hide the view and associated UI elements.
     */
    public void hide() {
        // Switch the center camera state to the custom view.
        centerCameraState.setCustomView();

        // Hide the center button UI elements.
        centerBtnHolder.getCenterBtnContainer().setVisibility(INVISIBLE);

        // Hide the container containing the center button.
        if (container != null) {
            container.setVisibility(INVISIBLE);
        }

        // Unregister the view from the event bus to stop receiving events.
        PIEventBus.getInstance().unregister(this);
    }

    /**
     * Method to check if the navigation activity is in the process of updating focus.
     *
     * @param currentStatus The current status of the navigation activity.
     * @return {@code true} if the navigation activity is in update focusing mode; {@code false} otherwise.
     */
    public boolean isUpdateFocusing(PenguinNavigationActivity.Status currentStatus) {
        // Focus updates follow the user only during navigation and while the camera is north- or
        // user-aligned, not after the user moved the map.
        return currentStatus.equals(PenguinNavigationActivity.Status.Navigation) && centerCameraState.isNorthOrUserAligned();
    }

    /**
     * Method to check if the camera view is aligned with the user's location.
     *
     * @return {@code true} if the camera view is aligned with the user's location; {@code false} otherwise.
     */
    public boolean isUserAligned() {
        return centerCameraState.isUserAligned();
    }

    /**
     * Method to reset the center camera view to its default state.
     */
    public void resetCenterCameraView() {
        // Call the resetCenterCameraView method in the centerCameraState object.
        centerCameraState.resetCenterCameraView();
    }

    /**
     * Sets the driving zoom level flag, which indicates whether the zoom level is intended for driving navigation.
     *
     * @param value A boolean value indicating whether the driving zoom level is set.
     */
    public void setDrivingZoomLevel(boolean value) {
        isDrivingZoomLevel = value;
    }

    /**
     * Focuses the map on the provided PILocation, adjusting the camera view accordingly.
     *
     * @param newPILocation The PILocation to focus on.
     */
    public void focusOnLocation(PILocation newPILocation, int offConnectingEdgeGate, boolean isCenterOnUser, int bottomHeight) {
        // Proceed only if the provided PILocation and its associated matching points are not null.
        if (newPILocation != null && newPILocation.getMatchingPoints() != null && newPILocation.getMatchingPoints().floatCoordinate != null) {
            // If the default-floor state of the location differs from the outdoor state and the camera view is aligned,
            // change the current navigation camera view.
            if (newPILocation.isFloorDefault() != isOutdoor && centerCameraState.isNorthOrUserAligned()) {
                // The camera view is switched only when indoor/outdoor state changes and the
                // camera is still aligned, so a free-panned camera is left alone.
                centerCameraState.changeCurrentNavigationCameraView(newPILocation.isFloorDefault());
            }

            // Get the camera configuration for centering on the provided location.
            CenterConfiguration cameraConfiguration = centerCameraState.centerOnLocationNavigation(
                    newPILocation,
                    offConnectingEdgeGate,
                    maxZoomValue,
                    mBearing,
                    isCenterOnUser,
                    bottomHeight
            );

            if (isDrivingZoomLevel) {
                // Applied after the configuration is built so it overrides the computed zoom,
                // including maxZoomValue.
                cameraConfiguration.setZoom(NAVIGATION_DRIVING_ZOOM_LEVEL);
            }

            // cancelRotation is set once the animation ends and is never cleared in this class.
            cameraConfiguration.setAnimationCompleteListener(cancel -> cancelRotation = true);

            // Update the map camera position with the adjusted camera configuration.
            if (piRenderer != null) {
                // Without a renderer the computed configuration is dropped silently.
                piRenderer.setCamera(cameraConfiguration, false, isCenterOnUser);
            }
        }
    }

    /**
     * Method to update the state of the location center information based on the given condition.
     *
     * @param condition The condition to determine the state of the location center information.
     */
    public void locationCenterInfoState(boolean condition) {
        // Call the locationCenterInfoState method in the centerBtnHolder object.
        centerBtnHolder.locationCenterInfoState(condition);
    }

    /**
     * Method to update the location center information with the provided PILocation.
     *
     * @param lastKnownPiLocation The latest known PILocation to display in the location center information.
     */
    private void updateCenterLocationInfo(PILocation lastKnownPiLocation) {
        // Call the updateCenterLocationInfo method in the centerBtnHolder object.
        centerBtnHolder.updateCenterLocationInfo(lastKnownPiLocation);
    }

    /**
     * Method to update the location information based on the new PILocation and the currentStatus.
     *
     * @param newPILocation The new PILocation to be displayed.
     * @param currentStatus The current status of the navigation activity.
     */
    public void updateLocationInfo(PILocation newPILocation, PenguinNavigationActivity.Status currentStatus) {
        // Check if the camera view is in its custom view and if the current status is either "Preview" or "Navigation".
        if (centerCameraState.isCustomView() && (currentStatus.equals(PenguinNavigationActivity.Status.Preview) || currentStatus.equals(PenguinNavigationActivity.Status.Navigation))) {
            // Update the location center information with the new PILocation.
            updateCenterLocationInfo(newPILocation);
        }
    }

    /**
     * Method to handle the change in the center button status.
     *
     * @param showCenterBtnModel The showCenterBtn model containing the new status.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onCenterStatusChanged(ShowCenterBtn showCenterBtnModel) {
        // Check if the showCenterBtnModel is an instance of ShowCenterBtn.
        if (showCenterBtnModel instanceof ShowCenterBtn){
            // Update the location center information state with the value from showCenterBtnModel.
            locationCenterInfoState(showCenterBtnModel.isShow());
            // Showing the center button means the user left the aligned view, so the camera is
            // marked custom.
            if(showCenterBtnModel.isShow()){
                centerCameraState.setCustomView();
            }
        }
    }

}
