package com.norveto.pennavmap.ui.fragments.map;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentMapBinding;
import com.norveto.pennavmap.enums.MapDimension;
import com.norveto.pennavmap.enums.PolygonType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.BottomSheetManager;
import com.norveto.pennavmap.managers.CampusManager;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.DrawingSharedLocationManager;
import com.norveto.pennavmap.managers.drawing.DrawingVenueManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.CampaignModel;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageViewModel;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackBottomSheetDelegate;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.PIDateAndTimeUtils;

import java.util.ArrayList;
import java.util.Objects;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.enums.GroundLayerType;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRenderMap;

public class PIMapViewFragment extends PIBaseFragment implements PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate, DeepLinkDelegate, SmoothLocationDelegate,
        BottomSheetStateChangeListener, BottomSheetManager.BottomSheetListener, NavigationFeedbackBottomSheetDelegate, DeviceHeadingCalculator.OnHeadingChangedListener {
    public PIRenderMap piRenderMap;
    public MainSheetView mainSheetView;
    public IndoorMapsDrawing drawingMapsHelper;
    public boolean isFocusOnCampus = false;
    public boolean isManualOutdoorSelected = false;
    public boolean isFocusOnPoi = false;
    TextView dimensionToggleButton;
    public BottomSheetManager mainBottomSheetManager;
    public CampusManager campusManager;
    public SheetTransitionManager sheetTransitionManager;
    HandleNavDestinationSheet handleNavDestinationSheet;
    public ComPenguinNavUiFragmentMapBinding fragmentMapBinding;
    public LocationModel currentUserLocation;
    public Floor selectedDrawnFloor;
    private LBMessageViewModel lbMessageViewModel;
    private NestedScrollView nestedMainScrollView;

    @Override
    public void onBottomSheetStateChanged(int newState) {
        // Only the home sheet's settled states (collapsed, half expanded, expanded) are stored, so
        // a dragging or settling state is never restored as the previous state.
        if (mainBottomSheetManager != null && mainBottomSheetManager.getCurrentBottomSheet() == com.norveto.pennavmap.managers.BottomSheetManager.BottomSheetType.HOME_SHEET) {
            int currentState = mainBottomSheetManager.getBottomSheetState(com.norveto.pennavmap.managers.BottomSheetManager.BottomSheetType.HOME_SHEET);
            if (currentState == BottomSheetBehavior.STATE_COLLAPSED || currentState == BottomSheetBehavior.STATE_EXPANDED || currentState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                sheetTransitionManager.setMainSheetPreviousState(currentState);
            }
        }
    }

    @Override
    public void onBottomSheetSlide(int offset) {
        if (piRenderMap != null) {
            // The sheet offset becomes the bottom map padding, so the map's visible centre stays
            // above the sheet as it slides.
            piRenderMap.setMapPadding(new Rect(0, 0, 0, offset), 50);
        }
    }

    @Override
    public void onSlide(int bottomSheetIndex, View bottomSheet, float slideOffset) {

    }

    @Override
    public void onStateChanged(int bottomSheetIndex, View bottomSheet, int newState) {
        // At half expanded the scroll container and category scrolling are switched off; every
        // other state switches them back on.
        if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            nestedMainScrollView.setScrollContainer(false);
            mainSheetView.disableScrollingOnCategory(false);
        } else {
            nestedMainScrollView.setScrollContainer(true);
            mainSheetView.disableScrollingOnCategory(true);
        }
    }

    @Override
    public void OnNavigationFeedbackBottomSheetDismiss() {
        // Markers are cleared before the main sheet is shown again, so no earlier selection stays
        // visible on the returned home view.
        removeSelectedParkingMarker();
        removeCampusMarker();

        //Remove shared location marker
        DrawingSharedLocationManager.removeSelectedSharedLocationMarker(piRenderMap);

        removeSelectedVenueMarker();

        sheetTransitionManager.showMainSheet(BottomSheetBehavior.STATE_HALF_EXPANDED);

        // The parking icon is drawn again after the selected parking marker is removed, so the
        // saved parking spot is still shown.
        ParkingModel.getInstance().drawParkingIcon(piRenderMap, mContext);

        // Manual mode and the filter are reset only when a POI was selected, so a dismiss with no
        // POI keeps the current manual floor.
        if (DrawingPoiManager.getSelectedPOI() != null) {
            removeSelectedPoiMarker();
            DrawingPoiManager.setSelectedPOI(null);

            // end manual mode when the POI is unselected
            disableManualMode();
            clearFilter();
            isFocusOnPoi = false;
        }
    }

    public void prepareDirectoryList() {
        // Nothing is built while the fragment is detached or before the sheet view exists.
        if (getActivity() == null || mainSheetView == null) {
            return;
        }
        mainSheetView.initDirectoryView();
        if (sheetTransitionManager != null) {
            sheetTransitionManager.hideMainSheetIfNotOnTop();
        }
    }

    public void prepareMainCategoryView() {
        if (getActivity() == null || mainSheetView == null) {
            return;
        }
        mainSheetView.initCategoryView();
        if (sheetTransitionManager != null) {
            sheetTransitionManager.hideMainSheetIfNotOnTop();
        }
    }

    //Returns true, if switching to the same groundType:
    public boolean switchGroundView(boolean isSelectedUnderground) {
        boolean keep = true;
        GroundLayerType targetSwitchGroundLayerType = GroundLayerType.all;
        // Only a move between underground and foreground forces a redraw; a target of all (no
        // change, or any other current layer) keeps the current drawing and returns true.
        if (drawingMapsHelper.getCurrentDrawnGroundLayer().equals(GroundLayerType.underGround) && !isSelectedUnderground) {
            keep = false;
            targetSwitchGroundLayerType = GroundLayerType.foreGround;
        }
        if (drawingMapsHelper.getCurrentDrawnGroundLayer().equals(GroundLayerType.foreGround) && isSelectedUnderground) {
            keep = false;
            targetSwitchGroundLayerType = GroundLayerType.underGround;
        }
        if (keep) {
            return true;
        }

        Floor defaultFloor = PIDBManager.getDefaultFloor();

        // The default floor is removed only when going underground, so the outdoor floor does not
        // stay drawn under the underground venues.
        if (defaultFloor != null && isSelectedUnderground) {
            drawingMapsHelper.removeFloor(defaultFloor.id, false);
        }
        // Existing floors are cleared before the new layer is drawn, so floors from the old layer
        // never remain on the map.
        removeSelectedDrawnFloor(false);
        removeDrawnFloors(false);
        if (targetSwitchGroundLayerType.equals(GroundLayerType.foreGround)) {
            drawOutdoorFloor();
        }
        // This reads the selected venue's ID with no null check, so a venue must already be
        // selected before the layer is switched.
        Venue selectedVenue = DrawingVenueManager.getSelectedVenue();
        if (targetSwitchGroundLayerType.equals(GroundLayerType.underGround)) {
            drawingMapsHelper.redrawVenues(true, selectedVenue.ID, false);
        }
        // The selected venue is drawn again after 500 ms on both paths, so its highlight shows
        // over the layer that was just drawn.
        drawSelectedVenueOnMapWithDelay(String.valueOf(selectedVenue.ID), 500);
        return false;
    }

    //Category details bottomSheet
    public void initDetailCategorySheet(CategoryDetails categoryDetails, SourceSelectedPoiType sourceCategoryDetailsSheet) {
        mainSheetView.initCategoryDetailSheet(categoryDetails, sourceCategoryDetailsSheet);
    }

    public void hideCategoryIcons() {
        removeAnimatedVenueMarker(false);
        drawingMapsHelper.enableDrawCategoryCoutnIcons(false);
        reDrawVenuesWithCategoryIcon(false);
    }

    public void reDrawVenuesWithCategoryIcon(boolean enableDraw) {
        drawingMapsHelper.enableDrawCategoryCoutnIcons(enableDraw);
        ArrayList<Integer> exceptions = new ArrayList<>();
        GroundLayerType groundLayerType = GroundLayerType.foreGround;
        // With a floor drawn and the campus not in focus, that floor's venue is skipped and the
        // floor's ground layer is used; in every other case all foreground venues get markers.
        if (!isFocusOnCampus && selectedDrawnFloor != null) {
            exceptions.add(selectedDrawnFloor.VenueID);
            groundLayerType = selectedDrawnFloor.isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;
        }

        drawingMapsHelper.drawAllVenuesMarkersExcept(groundLayerType, exceptions);
    }

    public void setCategoryDetails(CategoryDetails categoryDetails) {
        drawingMapsHelper.setCategoryDetails(categoryDetails);
    }

    //Removing markers
    public void removeCampusMarker() {
        if (campusManager != null) {
            campusManager.unSelectCampusMarker();
        }
    }

    public void removeAnimatedVenueMarker(boolean isSelectMarker) {
        DrawingVenueManager.removeAnimatedVenueMarker(piRenderMap, isSelectMarker);
    }

    public void removeSelectedParkingMarker() {
        ParkingModel.getInstance().removeSelectedParkingMarker(piRenderMap);
    }

    public void removeSelectedPoiMarker() {
        DrawingPoiManager.removeDestinationMarker();
    }

    public void removeSelectedVenueMarker() {
        DrawingVenueManager.removeSelectedVenueMarker(piRenderMap);
    }

    public void drawSelectedVenueMarker() {
        if (DrawingVenueManager.getSelectedVenue() != null) {
            VenuePolygonModel selectedVenuePolygon = new VenuePolygonModel(mContext, DrawingVenueManager.getSelectedVenue(), PolygonType.Venue);
            drawingMapsHelper.drawSelectedVenue(piRenderMap, mContext, selectedVenuePolygon);
        }
    }

    public void getParkingInfo() {
        //Draw parking marker if available:
        ParkingModel parkingModel = ParkingModel.getInstance();
        ParkingInfo parkingInfo = parkingModel.getSharedRef(mContext);
        // 1- get parking info to show the saved time
        if (parkingInfo != null && parkingInfo.getUserName() != null && Objects.equals(parkingInfo.getUserName(), ParkingModel.getInstance().getUserName())) {
            passSavedTimeAgo(parkingInfo.getTimeSaved());
            mainSheetView.updateParkingInfo(true, parkingInfo);
            // 2- draw the parking icon after a short delay
            new Handler().postDelayed(() -> parkingModel.drawParkingIcon(piRenderMap, mContext), 700);
        }
    }

    public void showParkingIconOnChangingFloor(int venueID, int floorID) {
        //Draw new parking marker if available
        ParkingModel parkingModel = ParkingModel.getInstance();

        ParkingInfo parkingInfo = parkingModel.getSharedRef(mContext);

        // The user is checked against AppSharedData.userName here, while getParkingInfo compares
        // with ParkingModel's user name.
        if (parkingInfo != null && parkingInfo.getUserName() != null && Objects.equals(parkingInfo.getUserName(), AppSharedData.userName)) {
            parkingModel.showParkingIcon(isFocusOnCampus, floorID, piRenderMap, mContext);
        }
    }

    public void centerOnParkingLocation() {
        sheetTransitionManager.changeMainSheetState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        // Focusing waits 600 ms so the half-expanded sheet offset is settled before the camera is
        // centred over the sheet.
        new Handler().postDelayed(() -> ParkingModel.getInstance().focusingParkingMarker(piRenderMap, mContext, sheetTransitionManager.getCurrentSheetOffset()), 600);
    }

    public void passSavedTimeAgo(String initialTime) {
        // The "TimeAgoService" broadcast carries the saved time under the "time" extra. It is sent
        // only if the fragment is still attached when the 200 ms delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("TimeAgoService");
                intent.putExtra("time", initialTime);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.sendBroadcast(intent);
                }
            }
        }, 200);
    }

    public void drawFloorManually(Floor floor, Venue venue) {
        // Manual mode is turned on before the campus is removed, and isFocusOnCampus is read
        // before it is cleared, so campus drawings are torn down only when leaving campus focus.
        enableManualMode(floor);
        if (isFocusOnCampus) {
            drawingMapsHelper.removeCampus();
            removeOutdoorFloor();
        }
        isFocusOnCampus = false;
        // Picking the default floor marks the outdoor view as chosen by hand.
        isManualOutdoorSelected = floor.isDefault;

        selectVenueAndFloor(floor, venue, false, true);
    }

    public void updateParkingTimeAgo(String timeAgoLabel) {
        // The timeAgoLabel argument is not used; the label is rebuilt from the stored save time,
        // and nothing changes if no time is stored.
        ParkingInfo parkingInfo = ParkingModel.getInstance().getSharedRef(mContext);
        if (parkingInfo != null && parkingInfo.getTimeSaved() != null) {
            String timeAgo = PIDateAndTimeUtils.formatTime(mContext, parkingInfo.getTimeSaved());
            mainSheetView.updateTimeAgoInSheets(timeAgo);
        }
    }

    public void disableNestedScrollView() {
        nestedMainScrollView.setScrollContainer(false);
        nestedMainScrollView.fullScroll(View.FOCUS_UP);
    }

    public void disableParentLayoutClick(int delayMillis) {
        // Clicks stay blocked until delayMillis has passed; each call schedules its own re-enable.
        fragmentMapBinding.fixed.setEnableClick(false);
        new Handler().postDelayed(() -> {
            fragmentMapBinding.fixed.setEnableClick(true);
        }, delayMillis);
    }

    //MAP VIEW (2D, 3D)
    private MapDimension mapDimension = MapDimension.DIMENSION_2D_Automatic;

    //Sets Dimension mode button
    void setDimensionToggleButton() {
        dimensionToggleButton = (TextView) findViewById(R.id.dimensionToggleButton);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), dimensionToggleButton);
        dimensionToggleButton.setTextColor(Theme.secondarySystemColor.getvalue());
        dimensionToggleButton.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        dimensionToggleButton.setOnClickListener(view -> {
            toggleMapDimension();
        });
        //Set the compass position based on the buttons container:
        dimensionToggleButton.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View buttonsContainer = findViewById(R.id.com_penguin_nav_ui_main_buttons_container);
            if (buttonsContainer != null) {
                //Get Margins:   (subtract 2 from the container's right margin)
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buttonsContainer.getLayoutParams();
                // Two pixels are taken from the container's right margin so the compass lines up
                // with the buttons.
                int rightMargin = params.rightMargin - 2;
                if (piRenderMap != null) {
                    piRenderMap.setCompassPosition(buttonsContainer.getBottom(), rightMargin);
                }
            }
        });
    }

    public void toggleMapDimension() {
        // Either 2D mode, automatic or manual, switches to manual 3D; either 3D mode switches to
        // manual 2D.
        if (mapDimension == MapDimension.DIMENSION_2D_Manual || mapDimension == MapDimension.DIMENSION_2D_Automatic) {
            //Switch to 3D-mode
            piRenderMap.setMapPitch(MapDimension.getIdealPitch(MapDimension.DIMENSION_3D_Manual), MapDimension.getDimensionTransitionDuration());
            mapDimension = MapDimension.DIMENSION_3D_Manual;
            dimensionToggleButton.setText(R.string.com_penguin_nav_ui_3d);
            drawingMapsHelper.show3dBuildings();
            resetCameraView();
        } else {
            //Switch to 2D-mode
            piRenderMap.setMapPitch(MapDimension.getIdealPitch(MapDimension.DIMENSION_2D_Manual), MapDimension.getDimensionTransitionDuration());
            mapDimension = MapDimension.DIMENSION_2D_Manual;
            dimensionToggleButton.setText(R.string.com_penguin_nav_ui_2d);
            drawingMapsHelper.hide3dBuildings();
            resetCameraView();
        }
    }

    //Map interactions

    //Enables or disables interaction with the map and its bounds.
    public void enableInteractionWithMap(boolean enable) {
        if (piRenderMap != null) {
            piRenderMap.setInteractionWithMap(enable);
        }
        if (currentUserLocation != null && dimensionToggleButton != null) {
            // Hide toggle button when off-campus with interaction disabled, else, show
            dimensionToggleButton.setVisibility((currentUserLocation.isOffCampus() && !enable) ? View.GONE : View.VISIBLE);
        }

        if (piRenderMap != null) {
            if (enable) {
                // Bounds are set again on enable, and a 3D mode gets its pitch back, because
                // disabling removes the bounds.
                drawingMapsHelper.setMapBounds();
                //Calibrate the dimension-mode (2D or 3D):
                if (mapDimension == MapDimension.DIMENSION_3D_Manual || mapDimension == MapDimension.DIMENSION_3D_Automatic) {
                    piRenderMap.setMapPitch(MapDimension.getIdealPitch(MapDimension.DIMENSION_3D_Manual), MapDimension.getDimensionTransitionDuration());
                }

            } else {
                piRenderMap.removeMapBounds();
            }
        }
    }

    // LBM Sheet for a received campaign message
    private void handleCampaignMessageReady(CampaignModel campaignModel) {
        lbMessageViewModel.logLBMCampaign();
        // When location messages may be shown, the sheet opens now; otherwise the message is
        // handed to the SDK to keep.
        if (PILocationSharedData.isShowLocationMsg) {
            showLBMSheet();
        } else {
            PlugAndPlaySDK.setPILocationMessage(campaignModel.getLocationBasedMessage());
        }
    }

    //Navigation sheet result:
    private void onNavigationResultReceived(ActivityResult result) {
        if (handleNavDestinationSheet != null) {
            handleNavDestinationSheet.onNavigationSheetFinished(this, result);
        }
    }

}
