package com.norveto.pennavmap.ui.fragments.map;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.base.PIBaseFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentMapBinding;
import com.norveto.pennavmap.enums.CampusMode;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.BottomSheetManager;
import com.norveto.pennavmap.managers.drawing.DrawingSelectedLocationManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageViewModel;
import com.norveto.pennavmap.ui.fragments.map.selectors.SelectorHelper;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackBottomSheetDelegate;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MConstants;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.enums.GroundLayerType;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRenderMap;

public class PIMapViewFragment extends PIBaseFragment implements PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate, DeepLinkDelegate, SmoothLocationDelegate, BottomSheetStateChangeListener, BottomSheetManager.BottomSheetListener, NavigationFeedbackBottomSheetDelegate, DeviceHeadingCalculator.OnHeadingChangedListener {
    public ComPenguinNavUiFragmentMapBinding fragmentMapBinding;
    private Floor previousFloor = null;

    public Floor currentFloor;
    public Floor selectedDrawnFloor;

    public Venue currentVenue;

    public PIRenderMap piRenderMap;
    public IndoorMapsDrawing drawingMapsHelper;
    ArrayList<Integer> drawnIndoorFloor = new ArrayList<>();
    public LocationModel currentUserLocation;
    FragmentActivity fragmentActivity;
    public AtomicBoolean isDrawOnMap = new AtomicBoolean(true);
    public boolean fitVenueMap = false;
    public boolean isMapReady = false;
    private boolean isPoiLauncher = false;
    public boolean isFocusOnCampus = false;
    private boolean coveredAreaShown = false;
    public boolean isManualMode = false;
    boolean isFirstLocation = true;
    Boolean isForceUpdateMap = false;
    boolean isOffCampus = false;
    int countFirstLocation = 0;
    int threshFirstLocation = 3;
    private LBMessageViewModel lbMessageViewModel;

    private boolean isCampusModeChanged = false;
    private boolean isForceRecenter = false;
    private CampusMode campusMode = CampusMode.NONE;
    SelectorHelper selectorHelper;
    public MainSheetView mainSheetView;


    private void showBlueDotOnSameFloor(Floor mfloor) {
        PILocation currentLocation = PILocationManager.getLastKnownLocation();
        if (currentUserLocation != null && currentLocation != null && currentLocation.floor != null) {
            boolean isConnected = currentUserLocation.isCurrentFloorConnected(mfloor);
            boolean isOnCampus = (currentUserLocation.isFloorDefault() && !mfloor.isUnderground) || (currentLocation.floor.id == mfloor.id && !mfloor.isUnderground);
            // The dot shows when the floor connects to the user's, when the user is above ground
            // on that floor or on a default floor, outside manual mode, or when the campus is in
            // focus and the user is above ground.
            boolean shouldShow = isConnected || isOnCampus || !isManualMode() || (isFocusOnCampus && !currentLocation.floor.isUnderground);
            setBluedotShowStatus(shouldShow);
        }
    }

    private boolean setCurrentUserLocationStatus() {
        // True when there is no venue to place the user in.
        return currentUserLocation == null || currentUserLocation.piLocation == null || currentUserLocation.piLocation.venue == null;
    }

    private boolean checkOutDoorOrOffCampus() {
        return currentUserLocation.checkOutDoorOrOffCampus();
    }


    //<editor-fold desc="location Manager">

    private void checkCoveredAreaStatus(PILocationSharedEnum.SourceConnectionStatus sourceConnectionStatus) {
        // The uncovered-area toast is shown once per signal loss; coveredAreaShown stops it from
        // repeating until scanning resumes.
        if (sourceConnectionStatus == PILocationSharedEnum.SourceConnectionStatus.BleSignalLost && !coveredAreaShown) {
            try {
                coveredAreaShown = true;
                fragmentActivity.runOnUiThread(() -> ToastManager.getInstance().showToastMsg(mContext, fragmentMapBinding.getRoot(), ToastManager.ToastType.UN_COVER_AREA, false));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Scanning again after a loss removes the toast and allows it to show on the next loss.
        if (sourceConnectionStatus == PILocationSharedEnum.SourceConnectionStatus.BleScanning && coveredAreaShown) {
            try {

                hideUncoveredMsg();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    private void hideUncoveredMsg() {
        coveredAreaShown = false;
        fragmentActivity.runOnUiThread(() -> ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.UN_COVER_AREA));
    }

    private void updatePiLocation(PILocation piLocation) {
        // GPS points are passed on only for off-campus locations that carry at least one point.
        if (piLocation != null && piLocation.offCampus && piLocation.gps != null && piLocation.gpsPoints().size() > 0) {
            if (fragmentActivity != null) {
                fragmentActivity.runOnUiThread(() -> {
                    PlugAndPlaySDK.setPILocation(piLocation.gpsPoints());
                });
            }
        }
    }


    private boolean checkPiLocation(PILocation piLocation) {
        // True when the location has no usable float coordinate.
        return (piLocation == null || piLocation.position == null || piLocation.position.floatCoordinate == null);

    }

    private void updateCurrentVenue(Venue venue) {
        // Replaced only when the venue id differs; the selector still receives the id every time.
        if (currentVenue == null || currentVenue.ID != venue.ID)
            currentVenue = venue;

        if (selectorHelper != null) {
            selectorHelper.setCurrentVenueId(venue.ID);
        }

    }

    private boolean checkCurrentStatus() {
        // True means the location should not drive the camera: no model yet, navigation running,
        // manual mode or campus focus.
        return currentUserLocation == null || MConstants.isNavigationProcess || isManualMode() || isFocusOnCampus;
    }

    private boolean checkManualMode() {
        return !isFocusOnCampus && !fitVenueMap && SharedLocationManager.getInstance().getInfoShared() == null && !isPoiLauncher && !isManualMode();
    }

    private void removeCurrentFloorFromNearest(PILocation piLocation) {
        // removeIf needs API level N; on older devices the current floor stays in the near list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && piLocation.nearData != null && piLocation.nearData.floors != null) {
            piLocation.nearData.floors.removeIf(floor -> floor.id == piLocation.floor.id);
        }
    }

    private void explorationFloorChanged(PILocation piLocation, Floor floor, Venue venue, boolean isForceVenue) {
        if (piLocation.nearData != null && piLocation.nearData.floors != null && piLocation.floor != null) {
            // A floor change, or a forced update, rebuilds the map around the new floor; otherwise
            // only stale floors are removed and the drawn floor is updated in place.
            if ((previousFloor != null && previousFloor.id != floor.id) || isForceUpdateMap) {
                if (previousFloor != null)
                    removeFloorPois(previousFloor.id);
                removeCurrentFloorFromNearest(piLocation);
                drawAllVenuesExceptNearsAndCurrent(piLocation.nearData.floors, floor);
                selectVenueAndFloor(floor, venue, false, true);
                // Runs after selectVenueAndFloor so the whole-venue drawing of the current venue
                // is cleared once its floor is selected.
                drawingMapsHelper.removeVenue(venue.ID);
            } else {
                removePreviousFloor(piLocation.floor.id, piLocation.floor.isUnderground);
                if (selectedDrawnFloor != null) {
                    if (selectedDrawnFloor.id != piLocation.floor.id) {
                        boolean isToRemoveVenueUnderground = PIDBManager.getVenueByID(selectedDrawnFloor.VenueID).isUnderground;
                        // The passed flag is true when the removed floor's venue is on the same
                        // ground layer (underground or not) as the user's floor.
                        removeSelectedDrawnFloor(isToRemoveVenueUnderground == piLocation.floor.isUnderground);
                    }
                }
                selectedDrawnFloor = floor;

            }
        }
    }

    private void drawAllVenuesExceptNearsAndCurrent(ArrayList<Floor> nearFloors, Floor floor) {
        GroundLayerType groundLayerType = floor.isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;

        ArrayList<Integer> venuesIgnore = new ArrayList<>();
        for (Floor nearFloor : nearFloors) {
            venuesIgnore.add(nearFloor.VenueID);
        }
        // The current floor's venue is ignored as well, so only venues with no near or current
        // floor are drawn on the chosen layer.
        venuesIgnore.add(floor.VenueID);
        drawingMapsHelper.drawAllVenuesExcept(groundLayerType, venuesIgnore, true);
    }

    private ArrayList<Floor> setNearFloors(PILocation piLocation) {
        if (piLocation.nearData == null || piLocation.nearData.floors == null) return new ArrayList<>();
        // Near floors are filtered to the layer of the drawn floor when there is one, else to the
        // layer of the user's floor, so underground and above-ground floors are never mixed.
        boolean isUndergroundFilter = selectedDrawnFloor != null ? selectedDrawnFloor.isUnderground : piLocation.floor.isUnderground;
        ArrayList<Floor> filterNearest = piLocation.nearData.floors.stream().filter(floor -> floor.isUnderground == isUndergroundFilter).collect(Collectors.toCollection(ArrayList::new));
        return filterNearest;
    }

    private void removeNearDrawnFloors(PILocation piLocation) {
        for (Integer drawnFloorID : drawnIndoorFloor) {
            // The user's current floor is kept on the map; every other drawn floor is removed, and
            // the list is then cleared, including the current floor's entry.
            if (drawnFloorID != piLocation.floor.id) {
                boolean isToRemoveVenueUnderground = PIDBManager.getVenueByID(PIDBManager.getFloorByID(drawnFloorID).VenueID).isUnderground;
                boolean isDraw = isToRemoveVenueUnderground == piLocation.floor.isUnderground;
                drawingMapsHelper.removeFloor(drawnFloorID, isDraw);
            }
        }
        drawnIndoorFloor.clear();
    }

    private void removePreviousFloor(int floorID, boolean isCurrentFloorUnderground) {
        if (this.previousFloor != null && this.previousFloor.id != floorID) {

            boolean isToRemoveVenueUnderground = PIDBManager.getVenueByID(this.previousFloor.VenueID).isUnderground;
            drawingMapsHelper.removeFloor(this.previousFloor.id, isToRemoveVenueUnderground == isCurrentFloorUnderground);
        }
    }

    public void removeFloorPois(int floorID) {
        drawingMapsHelper.removeFloorPois(floorID);
    }

    private void removeAndDrawFloors(ArrayList<Floor> nearFloors, boolean isCurrentFloorUnderGround) {
        ArrayList<Integer> willShownFloors = new ArrayList<>();
        for (Floor nearFloor : nearFloors) {
            if (!nearFloor.isDefault)
                willShownFloors.add(nearFloor.id);
        }

        ArrayList<Integer> notFoundFloor = new ArrayList<>();
        Floor defaultFloor = PIDBManager.getDefaultFloor();
        for (Integer integer : drawnIndoorFloor) {
            // The default floor is never removed or redrawn here, even if it is absent from the
            // near list.
            if (defaultFloor != null && defaultFloor.id == integer) {
                continue;
            }

            if (willShownFloors.contains(integer)) {
                // Floors already drawn that stay near are dropped from nearFloors, so the loop
                // below only draws floors that are new; this mutates the caller's list.
                nearFloors.removeIf(floor -> floor.id == integer);
            } else {
                notFoundFloor.add(integer);
            }

        }

        for (Integer integer : notFoundFloor) {
            Venue venue = PIDBManager.getVenueByID(PIDBManager.getFloorByID(integer).VenueID);
            boolean isDraw = venue.isUnderground == isCurrentFloorUnderGround;
            drawingMapsHelper.removeFloor(integer, isDraw);
            // Removes by object, not by index, because the argument is an Integer; removal happens
            // after iterating drawnIndoorFloor, which avoids a concurrent modification error.
            drawnIndoorFloor.remove(integer);

        }


        for (Floor nearFloor : nearFloors) {
            if (nearFloor.isDefault) {
                continue;
            }
            // The venue outline is removed before its near floor is drawn, so the two layers do
            // not both show for the same venue.
            drawingMapsHelper.removeVenue(nearFloor.VenueID);
            drawingMapsHelper.drawNearFloor(nearFloor.id);
            drawnIndoorFloor.add(nearFloor.id);
        }
    }

    private boolean checkPILocationPoints(PointF pointF) {
        return pointF.equals(new PointF(0.0f, 0.0f));
    }

    private void drawFirstLocation(PILocation piLocation) {
        // Nothing is drawn before a venue is known or while a shared location is being shown.
        if (currentVenue == null || SharedLocationManager.getInstance().getInfoShared() != null)
            return;
        // The first location on a default floor is drawn up to threshFirstLocation times (3),
        // counted on the UI thread; any location on a non-default floor ends this phase at once.
        if (isFirstLocation && piLocation.floor.isDefault) {
            if (fragmentActivity != null) {
                fragmentActivity.runOnUiThread(() -> {
                    if (piLocation.offCampus) {
                        focusOnOffCampus(currentVenue, piLocation.gps);
                    }
                    if (currentUserLocation != null) {
                        currentUserLocation.drawLocation(piLocation, true, null, AppSharedData.enableLocationSmoothness);
                    }
                    countFirstLocation++;
                    if (countFirstLocation >= threshFirstLocation) {
                        isFirstLocation = false;
                    }
                });
            }
        } else {
            isFirstLocation = false;
        }
    }

    private void navigateToPoi(PILocation piLocation, boolean forceRecreate) {
        // Only runs when a POI id was given (-1 means none) and the location model is new or
        // recreated.
        if ((currentUserLocation == null || forceRecreate) && piLocation.position.floatCoordinate != null && AppSharedData.navigationPoiID != -1) {

            showProgress();
            // The 500 ms delay gives the map time to show the user location before the POI is
            // selected.
            new Handler()
                    .postDelayed(() -> {
                        onSelectPOI(AppSharedData.navigationPoiID, PoIViewSource.referenceId);
                        hideProgress();
                    }, 500);

        }
    }

    private void checkCampusMode(PILocation piLocation) {
        // Switching to the off-campus view happens only once per transition; isOffCampus guards
        // against redrawing on every update.
        if (currentUserLocation.checkCampusMode()) {
            if (!isOffCampus) {
                drawOffCampusView();
                isFocusOnCampus = false;
            }
        } else {
            if (isOffCampus) {
                ArrayList<Floor> floors = new ArrayList<>();
                // An empty list is passed when there are no near floors, so removeOffCampusView
                // never receives null.
                if (piLocation.nearData != null && piLocation.nearData.floors != null && !piLocation.nearData.floors.isEmpty())
                    floors = piLocation.nearData.floors;
                removeOffCampusView(floors);
                isOffCampus = false;
            }
        }
    }

    //</editor-fold>


    //<editor-fold desc="Display BlueDot">
    public void setBluedotShowStatus(boolean isShow) {
        ToastStatus toastStatus = ToastsMsgStatus.getCurrentStats();
        // The blue dot state is left unchanged while the current toast reports an active status.
        if (toastStatus == null || !toastStatus.checkToastStatus()) {
            setBluedotShowStatus(isShow, false);
        }
    }

    public void setBluedotShowStatus(boolean isShow, boolean isFromLocationSheet) {
        // While the location detail sheet is open and the message sheet is not, the detail view or
        // its marker is updated instead of the blue dot.
        if (SheetTransitionManager.getInstance() != null && SheetTransitionManager.getInstance().getCurrentSheet().equals(SourceSelectedPoiType.LOCATION_DETAIL_SHEET) && !lbMessageViewModel.isOpenSheet) {
            if (isShow) mainSheetView.showLocationDetailsView(false);
            else DrawingSelectedLocationManager.removeMyLocationSelectedMarker(piRenderMap);

        } else if (currentUserLocation != null) {
            changeBlueDotState(isShow);
            if (!isShow) {
                // Hiding the marker and heading accuracy is delayed by 300 ms; the marker is kept
                // when the call comes from the location sheet.
                new Handler().postDelayed(() -> {
                    if (!isFromLocationSheet)
                        DrawingSelectedLocationManager.removeMyLocationSelectedMarker(piRenderMap);
                    setBlueDotHeadingAccuracy(false);
                }, 300);
            }
        }
    }

    public void changeBlueDotState(boolean isShow) {
        isDrawOnMap.set(isShow);
        currentUserLocation.setShowStatus(isShow);
        setBlueDotHeadingAccuracy(isShow);
    }

    //</editor-fold>

    private void drawAndUpdateLocationPosition(PILocation piLocation, boolean forceRecreate) {
        // First usable position: the location model is created once, the finding-location toast is
        // handled and the detecting view is removed.
        if (currentUserLocation == null && piLocation.position.floatCoordinate != null) {
            ToastManager.getInstance().handleFindingLocationToastMsg();
            navigateToPoi(piLocation, forceRecreate);

            removeDetectingLocationView();


            AppSharedData.deepLinkDelegate = this;
            if (fragmentActivity != null) {
                fragmentActivity.runOnUiThread(() -> {
                    // A position of exactly (0, 0) counts as not yet resolved, and no model is
                    // created for it.
                    if (!checkPILocationPoints(piLocation.position.floatPoint)) {
                        createLocationModel(piLocation);

                        this.currentFloor = piLocation.floor;
                        this.currentVenue = piLocation.venue;

                        if (selectorHelper != null) {
                            selectorHelper.setVenueSheetSelectorFloorsInfo(currentFloor, piLocation.venue.ID);
                        }

                        // The dot is hidden first and shown again only when the floor was not
                        // changed by hand, or on a forced recreate outside manual mode.
                        setBluedotShowStatus(false);


                        if (!AppSharedData.isChangeFloorManually || (forceRecreate && !isManualMode())) {
                            setBluedotShowStatus(true);
                            this.focusOnCurrentLocation(false);
                        }
                    }
                });
            }
        }

        if (currentUserLocation != null) {
            if (currentUserLocation.isOffCampus() && !currentUserLocation.isPiLocationFloorUnderGround())
                setBluedotShowStatus(true);

            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            // The blue dot is forced visible when the drawn floor matches the user's floor, when
            // both are underground floors of different venues, or when the campus is in focus and
            // the user is on a default floor; this is skipped while the current toast reports an
            // active status.
            if (selectedDrawnFloor != null && (((selectedDrawnFloor.isUnderground && piLocation.floor.isUnderground && selectedDrawnFloor.VenueID != piLocation.floor.VenueID) || selectedDrawnFloor.id == piLocation.floor.id || (isFocusOnCampus && piLocation.floor.isDefault)) && (currentShownToast == null || !currentShownToast.toastStatus()))) {
                if (!SheetTransitionManager.instance.isCurrentSheetLocation())
                    isDrawOnMap.set(true);
                setBluedotShowStatus(true);
            }


            updateLocationModel(piLocation);
            // In automatic mode the location model follows the floor and venue currently drawn.
            if (selectedDrawnFloor != null && !isManualMode) {
                currentUserLocation.setFloorAndVenueInfo(selectedDrawnFloor.id, selectedDrawnFloor.VenueID);
            }

            currentUserLocation.drawLocation(piLocation, isDrawOnMap.get(), null, AppSharedData.enableLocationSmoothness);


            checkCampusMode(piLocation);

        }
    }


    private void createLocationModel(PILocation piLocation) {
        if (currentUserLocation == null && piLocation != null) {
            currentUserLocation = new LocationModel(piLocation, piRenderMap);
            // A newly created model requests one forced recenter.
            isForceRecenter = true;

        }
    }

    public void drawUserLocation(boolean forceShow) {
        if (isMapReady) {
            PILocation piLocation = PILocationManager.getLastKnownLocation();
            // Clearing the model first makes createLocationModel always build a new one from the
            // last known location.
            currentUserLocation = null;
            createLocationModel(piLocation);

            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            // While the uncovered-area toast is shown, the indicator is drawn in the secondary
            // colour with no bearing.
            if (currentShownToast != null && currentShownToast.isShown() && currentShownToast.getToastType().equals(ToastManager.ToastType.UN_COVER_AREA)) {
                piRenderMap.setLocationIndicatorColor(Theme.secondarySystemColor.getvalue(), -1, Theme.BlueDotAuraColor.getvalue());
                piRenderMap.setLocationIndicatorOpacity(1.0);
                piRenderMap.setLocationIndicatorBearingVisibility(false);
            }

            if (!SheetTransitionManager.getInstance().isCurrentSheetLocation() && currentUserLocation != null) {
                if (forceShow)
                    changeBlueDotState(true);
                else
                    setBluedotShowStatus(true);

            }


        }

    }

    private void updateLocationModel(PILocation piLocation) {
        // Runs when the map is missing and the position is null, after a campus mode change, or
        // before any campus mode is set.
        if ((piRenderMap == null && piLocation.checkPositionNullability()) || isCampusModeChanged || campusMode.equals(CampusMode.NONE)) {
            if (campusMode.equals(CampusMode.IN_CAMPUS))
                mainSheetView.updateLocation();

            createLocationModel(piLocation);
            setBluedotShowStatus(true);
            if (campusMode.equals(CampusMode.IN_CAMPUS) && isCampusModeChanged) {
                // Map interaction is re-enabled one second after switching into campus, not
                // immediately.
                new Handler().postDelayed(() -> enableInteractionWithMap(true), 1000);
            }
            // Reset so that the block runs only once per campus mode change.
            isCampusModeChanged = false;


            if (!piLocation.offCampus) ToastManager.getInstance().showCachedToastMsg(mContext);

            mainSheetView.setMyLocationMainViewVisibility(!piLocation.offCampus);

            floatingControllers.unFocusFitToCampusIcon();
            floatingControllers.unFocusCurrentLocation();
        }

    }

    private ArrayList<double[]> getDefaultVenueCoordinates() {
        Venue defaultVenue = PIDBManager.getDefaultVenue();

        if (defaultVenue != null &&
                defaultVenue.polygonPoints != null &&
                !defaultVenue.polygonPoints.isEmpty()) {

            // Returns a copy so callers cannot change the venue's polygon; null when there is no
            // default venue or it has no points.
            return new ArrayList<>(defaultVenue.polygonPoints);
        }
        return null;
    }

}
