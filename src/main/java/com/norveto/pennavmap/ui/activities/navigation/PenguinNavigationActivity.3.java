package com.norveto.pennavmap.ui.activities.navigation;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseActivityNavigation;
import com.norveto.pennavmap.customViews.CustomizeImageView;
import com.norveto.pennavmap.customViews.DotProgressBar;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityNavigationBinding;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.AvoidManager;
import com.norveto.pennavmap.managers.TransportationManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionSheetFraqment;
import com.norveto.pennavmap.ui.activities.navigation.Utils.CompassLocationUtils;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.activities.navigation.centerbtnview.CenterBtnView;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.OverViewPathSheet;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import java.util.ArrayList;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.ConnectedData;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.enums.TransitModeType;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;

public class PenguinNavigationActivity extends PIBaseActivityNavigation implements
        PIRendererDelegate,PIMapViewEventDelegate, PILocationManagerDelegate, PIDirectionsServiceDelegate, SmoothLocationDelegate, View.OnClickListener, DeepLinkDelegate, NavigationInstructionsDelegate, InstructionSheetFraqment.EventsActionListener, DeviceHeadingCalculator.OnHeadingChangedListener{

    /**
     * Screen modes. Location updates are ignored in PathOverView, which is also the starting mode.
     */
    public enum Status{
        None,
        PathOverView,
        Navigation,
        Preview
    }
    private OverViewPathSheet overViewPathSheet;

    private ComPenguinNavUiActivityNavigationBinding binding;

    private boolean isDriveInstructionSpeak = false;

    private TextView amPmTime;

    private PINavigationViewManager piNavigationViewManager;


    private IndoorMapsDrawing mDrawing;



    public Status currentStatus = Status.PathOverView;

    /*
    we use it for draw dot and draw smooth
     */
    public LocationModel currentUserLocation;

    /*
    we get this data from our pi sdk location event and save here
     */
    private PILocation lastSDKKnownLocation;

    private  RoutesList routesList;

    private NavigationSubPath currentNavigationSubPath;
    private TextView endTripButton;
    private LinearLayout soundLinearLayout;
    private CustomizeImageView btnVoiceCommands;
    private CustomizeImageView btnVoiceCommands2;
    private RelativeLayout errorTriggerNotification;
    private ConstraintLayout floorCardView;
    private TextView floorTxt;
    private TextView arrivalTime;
    private ImageView directionsIcon;
    private TextView directionTextView;
    private Floor currentFloorData;
    private Floor nextFloorData;
    private Floor previousFloor;
    private Venue currentVenue;
    private boolean isShowConfirmationReached = false;
    /**
     * Starting zoom cap. updateFloor replaces it with the indoor or outdoor MaxZoom value once a
     * floor is known.
     */
    private double maxZoomValue = 25.5;
    /**
     * -1 means no next route. updateVenue and updateFloor use the same sentinel when
     * piLocation.nextRouteData is null.
     */
    private int lastNextRouteVenueId = -1;
    private int lastNextRouteFloorId = -1;
    /**
     * Stays false until a floor update runs while a sub path exists. Until then, every location
     * update repeats the floor drawing step.
     */
    private boolean isConnectedFloorsChecked = false;
    private ArrayList<ConnectedData> connectedFloors = new ArrayList<>();
    private CenterBtnView centerBtnView;

    /**
     * Needs endTripButton, arrivalTime, amPmTime, directionsIcon, directionTextView and both voice
     * buttons assigned first, or these calls throw. The binding parts are guarded one by one
     * because any of them may be absent.
     */
    private void updateTheme(){
        ((TextView)findViewById(R.id.txtEst)).setTextColor(Theme.mainTextColor.getvalue());
        ((TextView)findViewById(R.id.txtDistance)).setTextColor(Theme.mainTextColor.getvalue());
        arrivalTime.setTextColor(Theme.mainTextColor.getvalue());
        amPmTime.setTextColor(Theme.mainTextColor.getvalue());

        ((TextView)findViewById(R.id.txtMinLabel)).setTextColor(Theme.secondarySystemColor.getvalue());
        ((TextView)findViewById(R.id.txtMeterLabel)).setTextColor(Theme.secondarySystemColor.getvalue());
        ((TextView)findViewById(R.id.arrLabel)).setTextColor(Theme.secondarySystemColor.getvalue());

        directionsIcon.setColorFilter(Theme.mainTextColor.getvalue());
        directionTextView.setTextColor(Theme.mainTextColor.getvalue());

        endTripButton.setBackgroundTintList(ColorStateList.valueOf(Theme.closedAndExitNavigationColor.getvalue()));


        ((ImageView)findViewById(R.id.com_penguin_nav_head)).setColorFilter(Color.parseColor(Theme.sheetIndicatorColor.getValue()), PorterDuff.Mode.SRC_ATOP);

        findViewById(R.id.currInstContainer).setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        findViewById(R.id.nextInstContainer).setBackgroundTintList(ColorStateList.valueOf(Theme.derivativeColor.getvalue()));


        btnVoiceCommands.setColorFilter(Color.parseColor(Theme.poiCtaColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        btnVoiceCommands2.setColorFilter(Color.parseColor(Theme.poiCtaColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        if(binding != null){
            if(binding.errorTriggerNotification != null){
                errorTriggerNotification = binding.errorTriggerNotification;
            }
            if(binding.comPenguinNavUiErrorView != null){
                if(binding.comPenguinNavUiErrorView.txtErrorTitle != null){
                    binding.comPenguinNavUiErrorView.txtErrorTitle.setTextColor(Theme.sheetBackgroundColorData.getvalue());
                }

                if(binding.comPenguinNavUiErrorView.comPenguinNavUiErrorNotification != null){
                    binding.comPenguinNavUiErrorView.comPenguinNavUiErrorNotification.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
                }

                if(binding.comPenguinNavUiErrorView.frameLayout != null){
                    FrameLayout frameLayout = binding.comPenguinNavUiErrorView.frameLayout;
                    // The loader dots use the sheet background colour so they match the error view
                    // they sit in.
                    dotProgressBar = new DotProgressBar.Builder()
                            .setMargin(0.2f)
                            .setAnimationDuration(1000L)
                            .setDotBackground(R.drawable.com_penguin_nav_ui_selected_radio_circle)
                            .setBackgroundColor(Theme.sheetBackgroundColorData.getvalue())
                            .setMaxScale(0.7f)
                            .setMinScale(0.3f)
                            .setNumberOfDots(4)
                            .setDotRadius(16)
                            .build(this);
                    frameLayout.addView(dotProgressBar);

                }

            }

        }
    }

    private void applyFont() {
        FontUI.setFontStyle(FontUI.BUTTON1.get(), endTripButton, findViewById(R.id.com_penguin_nav_ui_navigation_directions_text));
        FontUI.setFontStyle(FontUI.H2.get(), arrivalTime, findViewById(R.id.txtDistance), findViewById(R.id.txtEst), findViewById(R.id.currentInst));
        FontUI.setFontStyle(FontUI.SUBHEAD1.get(), findViewById(R.id.arrLabel), findViewById(R.id.txtMeterLabel), findViewById(R.id.txtMinLabel), floorTxt);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), findViewById(R.id.txtRemainDistance), amPmTime);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), findViewById(R.id.txtNext));
        FontUI.setFontStyle(FontUI.BODY1.get(), findViewById(R.id.venueTxt));
    }

    /**
     * get shortest path
     */
    public void getShortestPath(){

        // A new path request resets the spoken drive instruction flag, so the first instruction of
        // the new route can be spoken.
        isDriveInstructionSpeak = false;

        // reset the campus-to-gate helper data
        NavigationHelperUtilData.subPathListCampusToGate = null;
        NavigationHelperUtilData.campusDestinationGate = null;
        NavigationHelperUtilData.subPathListCampusToGateVenueGateDistance = null;



        /* check for finish activity when getShortest path does not work
         */
        StationManager.getInstance().resetLocationStation();
        ArrayList<TripNode> tripNodes = StationManager.getInstance().getTripNodes();
        // With fewer than two trip nodes there is no trip, so nothing is requested and the
        // activity stays open.
        if (tripNodes.size() >= 2) {
            // The request goes ahead only when the SDK reports no matching points or a
            // Bluetooth/location toast is showing. Otherwise the activity is finished.
            if (PILocationManager.checkMatchingPointsNullity() || ToastsMsgStatus.isBluetoothOrLocationToastShown() ) {
                ToastManager.getInstance().increasePathOverViewFailedCounts();

                updateLastKnownLocation();
                // With no known location and a trip that does not start at the user, the path is
                // requested anyway. In every other case a live SDK location is required first.
                if (!(lastSDKKnownLocation == null && !StationManager.getInstance().isFirstStationUserLocation())){
                    if (PILocationManager.getLastKnownLocation() != null ){
                        getShortestPathToTrip();
                    }
                } else {
                    getShortestPathToTrip();
                }
            } else {
                finishActivity(false);
            }
        }


    }

    public void updateLastKnownLocation(){
        // While the current toast reports an active status, the cached location is left unchanged.
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

        if (currentShownToast != null && currentShownToast.checkToastStatus()){
            return;
        }
        lastSDKKnownLocation = PILocationManager.getLastKnownLocation();
        if (lastSDKKnownLocation != null && lastSDKKnownLocation.getMatchingPoints() != null){
            // A matching point at (0,0) counts as unset. It is replaced by the
            // NAVIGATION_LOCATION_XY intent extra when that extra exists, and is otherwise left as
            // is.
            if (lastSDKKnownLocation.getMatchingPoints().floatPoint.equals(new PointF(0,0))){
                PointF navigationLocation = null;
                if (getIntent().hasExtra("NAVIGATION_LOCATION_XY")){
                    navigationLocation = (PointF)getIntent().getSerializableExtra("NAVIGATION_LOCATION_XY");
                }
                if (navigationLocation != null){
                    lastSDKKnownLocation.getMatchingPoints().floatPoint = navigationLocation;
                }
            }
        }
    }

    /**
     * get shortest path
     */
    public void getShortestPathToTrip(){
        // Every failure here is only printed, so a failed request leaves whatever loader state was
        // set above.
        try {
            if(overViewPathSheet != null) {
                overViewPathSheet.setAvoidanceNotMetVisibility(false);
            }
            // The loader is not shown while an error is displayed or the connection is being
            // restored, so it does not cover those states.
            if(!isErrorTriggered && !ToastManager.getInstance().isReconnecting()) {
                if (overViewPathSheet != null) {
                    overViewPathSheet.showLoader();
                }
            }

            NavigationAvoid navAvoid = AvoidManager.getInstance().getNavigationAvoid(mContext);

            //region get station points
            ArrayList<TripNode> tripNodes = StationManager.getInstance().getTripNodes();
            StationModel destModel = StationManager.getInstance().getLastDestinationStationModel();
            // A gate destination with venue gate id -1 has no gate to route to. In path overview
            // the user gets the no-direction message and no request is sent.
            if(destModel != null && (destModel.getNavigationType().equals(NavigationType.CampusGate) || destModel.getNavigationType().equals(NavigationType.VenueGate)) && destModel.getLocation() != null && destModel.getLocation().getVenueGateId() == -1 && currentStatus == Status.PathOverView) {
                showNoDirectionMsg();
                return;
            }
            //endregion get station points

            if (!tripNodes.isEmpty()) {
                TransitModeType transitMode = TransportationManager.getInstance(mContext).getTransitModeType();

                // Indoor-only mode marks outdoor as avoided, so the route stays inside.
                if(PILocationManager.isIndoorOnly()){
                    navAvoid.setOutdoor(true);
                }
                // The third argument is true only when the user is off campus and the trip starts
                // at the user's own location.
                PIDirectionsService.getShortestPathToTrip(tripNodes, transitMode, PILocationManager.isOffCampus() && StationManager.getInstance().isFirstStationUserLocation(), navAvoid);
            }
        } catch (Exception e){
            e.printStackTrace(System.err);
        }

    }

    /**
     * The loader is shown here without the error and reconnect checks that getShortestPathToTrip
     * applies.
     */
    public void prepareShortestPath() {
        if(overViewPathSheet != null) {
            overViewPathSheet.showLoader();
        }
        getShortestPath();

    }

    /**
     * Each connected floor is removed. The second argument is true when its venue is on the same
     * level type, underground or not, as the given floor. Floors whose venue cannot be found are
     * skipped.
     */
    public void clearConnectedFloors(boolean isFloorUnderground){
        if(mDrawing != null){
            for(ConnectedData connectedData : connectedFloors){
                if(connectedData != null && connectedData.floor != null){
                    Venue connectedVenue = PIDBManager.getVenueByID(connectedData.floor.VenueID);
                    if(connectedVenue != null){
                        boolean isConnectedFloorVenueUnderground = connectedVenue.isUnderground;
                        mDrawing.removeFloor(connectedData.floor.id, isConnectedFloorVenueUnderground == isFloorUnderground);
                    }
                }
            }
        }
    }

    /**
     * The old connected floors are cleared before the list is rebuilt, so their drawings are not
     * left on the map. An outdoor floor keeps an empty list.
     */
    public void setupConnectedFloors(PILocation piLocation){
        clearConnectedFloors(piLocation.floor.isUnderground);
        connectedFloors = new ArrayList<>();
        if(piLocation.connectedData != null && !piLocation.floor.isDefault){
            for(ConnectedData connectedData : piLocation.connectedData){
                // only indoor floors on the same level type (underground or not) are kept
                if(!connectedData.floor.isDefault && piLocation.floor.isUnderground == connectedData.floor.isUnderground){
                    connectedFloors.add(connectedData);
                }
            }
        }
    }

    public void updateVenue(PILocation piLocation){
        int nextRouteVenueId = piLocation.nextRouteData == null ? -1 : piLocation.nextRouteData.venue.ID;
        // The venue is replaced on the first fix, on a venue change, or when the next route venue
        // differs from the last one seen.
        if(currentVenue == null || currentVenue.ID != piLocation.venue.ID || lastNextRouteVenueId != nextRouteVenueId){
            currentVenue = piLocation.venue;
        }
    }

    public void updateFloor(PILocation piLocation){
        // A sub path belongs to one floor. When the user leaves that floor, the drawn path is
        // cleared.
        if(currentNavigationSubPath != null && currentNavigationSubPath.FloorID != piLocation.floor.id){
            clearPaths();
        }
        int nextRouteFloorId = -1;
        if(piLocation.nextRouteData != null){
            nextRouteFloorId = piLocation.nextRouteData.floor.id;
        }
        if(currentFloorData == null || currentFloorData.id != piLocation.floor.id){
            setupConnectedFloors(piLocation);
        }
        // Outdoors, a change of next route floor also forces a redraw, so the nearby indoor floor
        // can be swapped.
        boolean isOutdoorAndNextFloorChanged = piLocation.floor.isDefault && lastNextRouteFloorId != nextRouteFloorId;
        boolean isEnableUpdateFloorProcess = currentFloorData == null || currentFloorData.id != piLocation.floor.id
                || isOutdoorAndNextFloorChanged || !isConnectedFloorsChecked;
        if(isEnableUpdateFloorProcess){
            isConnectedFloorsChecked = currentNavigationSubPath != null;
            // The ids are copied now because the delayed drawing must use the values from this
            // update, not later ones.
            int finalNextRouteFloorId = nextRouteFloorId;
            int finalLastNextRouteFloorId = lastNextRouteFloorId;
            // Drawing waits 500 ms. drawFloors is what sets currentFloorData, so it is still the
            // previous floor until then.
            new Handler().postDelayed(() -> drawFloors(piLocation, finalNextRouteFloorId, finalLastNextRouteFloorId, connectedFloors), 500L);
            // On the first fix, zoom limits are left at their current value. They are applied on a
            // later floor update.
            if(currentFloorData == null){
                return;
            }
            maxZoomValue = piLocation.floor.isDefault ? MaxZoom.NAVIGATION_OUTDOOR.getMaxZoom() : MaxZoom.NAVIGATION_INDOOR.getMaxZoom();
            if(centerBtnView != null){
                centerBtnView.setMaxZoomValue(maxZoomValue);
            }
            // The render map zoom cap is only changed in map mode.
            if(isMapMode()){
                piNavigationViewManager.getPiRenderMap().setMaxZoom(maxZoomValue);
            }
        }
        setFloorSelector();
    }

    /**
     * Falls back to the blue dot's floor before currentFloorData is set. Outdoor floors hide the
     * floor card.
     */
    private void setFloorSelector(){
        Floor currentFloor;
        if(currentFloorData != null){
            currentFloor = currentFloorData;
        } else if(currentUserLocation != null && currentUserLocation.piLocation != null && currentUserLocation.piLocation.floor != null){
            currentFloor = currentUserLocation.piLocation.floor;
        } else {
            currentFloor = null;
        }
        if(currentFloor != null){
            if(currentFloor.isDefault){
                floorCardView.setVisibility(View.GONE);
            } else {
                if(floorCardView.getVisibility() == View.GONE){
                    floorCardView.setVisibility(View.VISIBLE);
                }
                floorTxt.setText(currentFloor.label);
            }
        }
        if(currentFloor != null && isMapMode()){
            updateCompassLocationWhileNavigation(currentFloor.isDefault);
        }
    }

    /**
     * place the compass below the sound card (outdoor) or below the floor card (indoor)
     */
    private void updateCompassLocationWhileNavigation(boolean isSetToSoundCard){
        // The 10 ms delay moves this to a later main loop pass, after the views have had a chance
        // to lay out. getBottom reads 0 before a view's first layout.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) floorCardView.getLayoutParams();
            if(isSetToSoundCard){
                float soundBottom = soundLinearLayout.getBottom();
                CompassLocationUtils.getInstance().compassLocation(CompassLocationUtils.Mode.navigation, soundBottom, params.rightMargin, piNavigationViewManager.getPiRenderMap(), mContext);
            } else {
                float floorCardBottom = floorCardView.getBottom();
                CompassLocationUtils.getInstance().compassLocation(CompassLocationUtils.Mode.navigation, floorCardBottom, params.rightMargin, piNavigationViewManager.getPiRenderMap(), mContext);
            }
        }, 10L);
    }

    /**
     * The removal flags must be computed before currentFloorData is reassigned, because they
     * compare the old floor with the new one.
     */
    private void drawFloors(PILocation piLocation, int nextRouteFloorId, int lastNextRouteFloorId, ArrayList<ConnectedData> connectedFloors){
        boolean isRemovePrevFloor = false;
        boolean removeWithDrawVenue = false;
        if(currentFloorData != null){
            Venue connectedVenue = PIDBManager.getVenueByID(currentFloorData.VenueID);
            if(connectedVenue != null){
                boolean isCurrentVenueUnderground = connectedVenue.isUnderground;
                isRemovePrevFloor = currentFloorData.id != piLocation.floor.id;
                // The venue is dropped along with the floor only when the venue changes and the
                // level type, underground or not, stays the same.
                removeWithDrawVenue = isRemovePrevFloor && currentFloorData.VenueID != piLocation.venue.ID
                        && isCurrentVenueUnderground == piLocation.floor.isUnderground;
            }
        }
        boolean isUpdateCurrentFloor = currentFloorData == null || isRemovePrevFloor;
        // Old floors are removed only if the overview sheet's drawn floor is not already the new
        // floor.
        if(isRemovePrevFloor && mDrawing != null && overViewPathSheet != null
                && overViewPathSheet.getCurrentDrawnFloor() != null
                && overViewPathSheet.getCurrentDrawnFloor().id != piLocation.floor.id){
            mDrawing.removeFloor(currentFloorData.id, removeWithDrawVenue);
            // The previous next route floor is removed with the same venue flag as the current
            // floor.
            mDrawing.removeFloor(lastNextRouteFloorId, removeWithDrawVenue);
        }
        currentFloorData = piLocation.floor;
        if(isUpdateCurrentFloor && mDrawing != null && currentNavigationSubPath != null && overViewPathSheet != null
                && overViewPathSheet.getCurrentDrawnFloor() != null
                && overViewPathSheet.getCurrentDrawnFloor().id != piLocation.floor.id){
            mDrawing.drawFloorWithRemoveGates(currentRouteData(), currentNavigationSubPath.SubPathIndex, currentFloorData);
        }
        if(lastNextRouteFloorId != nextRouteFloorId){
            nextFloorData = null;
            // A nearby floor is only prepared while outdoors, and only on the same level type,
            // underground or not.
            if(piLocation.nextRouteData != null && piLocation.floor.isDefault){
                nextFloorData = piLocation.nextRouteData.floor;
                if(nextFloorData.isUnderground == piLocation.floor.isUnderground){
                    new Handler().postDelayed(() -> {
                        // The field is read when the task runs, so a later update that clears
                        // nextFloorData cancels the drawing.
                        if(nextFloorData != null && mDrawing != null){
                            mDrawing.drawNearFloor(nextFloorData.id);
                        }
                    }, 500L);
                }
            }
        }
        // Connected floors are drawn after 300 ms, counted from when drawFloors runs.
        for(ConnectedData connectedFloor : connectedFloors){
            new Handler().postDelayed(() -> {
                if(mDrawing != null){
                    mDrawing.drawNearFloor(connectedFloor.floor.id);
                }
            }, 300L);
        }
    }

    public void handleLocationChange(PILocation piLocation){
        // Updates count only after the path overview and once routes exist. They stop after the
        // arrival confirmation has been shown.
        if(!currentStatus.equals(Status.PathOverView) && routesList != null){
            if(isShowConfirmationReached){
                return;
            }
            if(piLocation != null && piLocation.getMatchingPoints() != null && piLocation.getMatchingPoints().floatCoordinate != null){
                // A (0,0) matching point counts as unset and is dropped, so the dot does not jump
                // to the origin.
                if(piLocation.getMatchingPoints().floatPoint.equals(new PointF(0.0F, 0.0F))){
                    return;
                }
                runOnUiThread(() -> {
                    if(piLocation != null){
                        // The recalculation flag passed here is set only for outdoor positions
                        // that are off the path and flagged for recalculation.
                        evaluateOutdoorRouteStatus(piLocation.floor.isDefault && piLocation.isOutOfNavigationPath && piLocation.isRecalculateTrigger);
                        updateVenue(piLocation);
                        updateFloor(piLocation);
                        checkLastPILocation(piLocation);
                        // The first fix creates the blue dot and focuses the camera on it. Later
                        // fixes only move the dot.
                        if(currentUserLocation == null){
                            setBlueDot(piLocation);
                            if(currentUserLocation != null){
                                currentUserLocation.forceChangeShowStatus(true);
                            }
                            if(currentUserLocation != null && currentUserLocation.checkFloorNullability()){
                                previousFloor = currentUserLocation.piLocation.floor;
                            }
                            if(centerBtnView != null){
                                centerBtnView.setOutdoor(piLocation.isFloorDefault());
                            }
                            focusOnLocation(piLocation, 0, true);
                        } else {
                            updateLocation(piLocation);
                        }
                        updateLocationInfo(piLocation);
                        instructionsProgress(piLocation);
                    }
                });
            }
        }
    }

    private boolean isErrorTriggered = false;

    private DotProgressBar dotProgressBar;
}
