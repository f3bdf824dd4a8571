package com.norveto.pennavmap.ui.fragments.map;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.MainThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentMapBinding;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.enums.PolygonType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.BottomSheetManager;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.DrawingVenueManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiNetworkConnectivityEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.home.EmptyLocationManagerClient;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageViewModel;
import com.norveto.pennavmap.ui.fragments.map.search.SearchMapView;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackBottomSheetDelegate;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.CenterConfiguration;

public class PIMapViewFragment extends PIBaseFragment implements PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate, DeepLinkDelegate, SmoothLocationDelegate, BottomSheetStateChangeListener, BottomSheetManager.BottomSheetListener, NavigationFeedbackBottomSheetDelegate, DeviceHeadingCalculator.OnHeadingChangedListener {

    public LocationModel currentUserLocation;
    public EmptyLocationManagerClient emptyLocationManagerClient = new EmptyLocationManagerClient();

    FragmentActivity fragmentActivity;
    public PIRenderMap piRenderMap;
    
    public Floor currentFloor;

    private Handler detectingHandler;
    private Runnable timeoutRunnable;
    boolean isFindingLocationView = true;
    public AtomicBoolean isDrawOnMap = new AtomicBoolean(true);
    public Floor selectedDrawnFloor;
    private static boolean isLocationUpdateRunning = false;

    private boolean isPoiLauncher = false;
    public Venue currentVenue;
    public Floor manualSelectedFloor;
    

    public SheetTransitionManager sheetTransitionManager;

    public boolean isFocusOnCampus = false;
    public boolean isFocusOffCampus = false;
    public boolean isManualMode = false;

    boolean isOffCampus = false;
    boolean isBlueDotCentered = false;

    CenterCameraView centerCameraState;

    public ImageView outDoorFloorSelectorIcon;
    public TextView floorSelectorTxt;

    boolean cancelRotation = false;
    public float mBearing = 0f;
    public IndoorMapsDrawing drawingMapsHelper;
    public ComPenguinNavUiFragmentMapBinding fragmentMapBinding;
    public BottomSheetManager mainBottomSheetManager;
    private PointF focusedPoint;

    SearchMapView searchView;
    private LBMessageViewModel lbMessageViewModel;

    public boolean isFocusOnPoi = false;
    public boolean isSharedPoi = false;


    /**
     * Hides or shows the heading cone on the location indicator. The one case that is skipped is
     * turning it on while the location sheet is open and the state is invalid. Turning it off is
     * never skipped.
     */
    public void setBlueDotHeadingAccuracy(boolean isAccuracyHigh) {

        boolean invalidObjects = currentUserLocation == null || piRenderMap == null || currentUserLocation.piLocation == null || mContext == null;

        // Manual mode counts as invalid when the manually chosen floor and the user's reported
        // floor differ in being underground. One of them may be underground while the other is
        // not, so the heading would point across levels.
        boolean invalidManual = invalidObjects ||
                (isManualMode() && manualSelectedFloor != null &&
                        manualSelectedFloor.isUnderground !=
                                currentUserLocation.isPiLocationFloorUnderGround());

        // All three conditions must hold to skip. Switching the cone off always goes through, so a
        // stale cone never stays on.
        boolean isSkip = isAccuracyHigh && invalidManual &&
                SheetTransitionManager.getInstance().isCurrentSheetLocation();

        if (isSkip) return;

        if (fragmentActivity != null && currentUserLocation != null && piRenderMap != null) {
            piRenderMap.setLocationIndicatorBearingVisibility(isAccuracyHigh);
        }
    }

    /**
     * Recenters on the user. If the last SDK fix is off campus, it focuses the off-campus view
     * instead, but only when this came from a click. Nothing is done while a toast is active.
     */
    public void focusOnCurrentLocation(boolean isFromEventClick) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.checkToastStatus()) {
            return;
        }
        if (DrawingVenueManager.getSelectedVenue() != null) {
            DrawingVenueManager.hideSelectedVenueMarker(false, piRenderMap);
        }
        boolean isFocusOnCurrentLocation = true;
        if (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus) {
            isFocusOnCurrentLocation = false;
            if (isFromEventClick) {
                focusOnOffCampus(currentVenue, PILocationManager.getLastKnownLocation().gps);
            }
        }
        if (currentUserLocation != null && isFocusOnCurrentLocation) {

            // Stops early when the float point check rejects the location, so the camera never
            // moves to an unusable position.
            if(checkPILocationPoints(currentUserLocation.getPiLocationFloatPoint()))return;

            centerOnLocation(true);
            floatingControllers.focusOnCurrentLocation(centerCameraState);
            // Records the first centered point only once. Later recenters leave focusedPoint
            // unchanged until isBlueDotCentered is cleared elsewhere.
            if (!isBlueDotCentered) {
                isBlueDotCentered = true;
                focusedPoint = currentUserLocation.getPiLocationFloatPoint();
            }
            if (currentUserLocation != null && currentUserLocation.checkFloorNullability() && DrawingPoiManager.getSelectedPOI() != null) {
                DrawingPoiManager.selectedPoiVisibility(currentUserLocation.getPiLocationFloor());
            }
            if (currentUserLocation != null && currentShownToast != null && !currentShownToast.isShown() && !sheetTransitionManager.getCurrentSheet().equals(SourceSelectedPoiType.LOCATION_DETAIL_SHEET)) {
                setBluedotShowStatus(true);
            }
        }
        // A forced recenter from the toast manager is handled once. The flag is cleared right
        // after, so the next call does not unlock the map or show the location info again.
        if (ToastManager.getInstance().isForceRecenter()) {
            enableInteractionWithMap(true);
            ToastManager.getInstance().setForceRecenter(false);
            showLocationInfo();
        }
    }

    /**
     * Builds the camera move from the current center mode. The bottom inset equals the current
     * sheet offset, so the user's point sits above the sheet and not behind it.
     */
    private void centerOnLocation(boolean isWithChangeCenterView) {
        CenterConfiguration centerConfiguration = centerCameraState.centerOnLocation(piRenderMap, currentUserLocation, mBearing, isWithChangeCenterView);
        if (!SheetTransitionManager.instance.isCurrentSheetLocation()) {
            isDrawOnMap.set(true);
        }
        float offset = sheetTransitionManager.getCurrentSheetOffset();
        // The sheet offset is truncated to whole pixels. For example, an offset of 412.7 gives a
        // bottom inset of 412.
        centerConfiguration.setInsets(new Rect(0, 0, 0, (int) offset));
        centerConfiguration.setAnimationCompleteListener(success -> {
            cancelRotation = false;
        });
        isFocusOffCampus = false;
        // In user-aligned mode, rotation is cancelled until the camera animation finishes. The
        // completion listener clears the flag again.
        if (centerCameraState.isUserAligned()) {
            cancelRotation = true;
        }
        // A custom view keeps the user's own camera, so no camera update is sent for it.
        if (!centerCameraState.isCustomView()) {
            piRenderMap.setCamera(centerConfiguration, false, isWithChangeCenterView || centerCameraState.isBasicAligned());
        }
    }

    
    public void startSDKLocationUpdate() {
        if (fragmentActivity != null) {
            PILocationManager.startUpdateLocation(fragmentActivity, AppSharedData.userName);
        }
    }

    private void hideDetectingLoader() {
        if (loaderFocusOnLocation != null) {
            loaderFocusOnLocation.setVisibility(View.GONE);
        }
        floatingControllers.isFindingLocation(false);
    }

    private ProgressBar loaderFocusOnLocation;

    /**
     * Stops the timeout and loader, then removes the finding-location toast on the UI thread. Any
     * failure here is only logged, so teardown never throws.
     */
    private void removeDetectingLocationView() {
        try {
            stopDetectingHandler();
            if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.FINDING_LOCATION)) {
                fragmentActivity.runOnUiThread(() -> {
                    ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.FINDING_LOCATION);
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Enters the "finding location" state on the UI thread. The handler and runnable are created
     * once and then reused, so removeCallbacks in stopDetectingHandler can cancel the same
     * runnable.
     */
    private void detectingLocation() {
        fragmentActivity.runOnUiThread(() -> {
            isFindingLocationView = true;
            floorSelectorTxt.setVisibility(View.GONE);
            outDoorFloorSelectorIcon.setVisibility(View.VISIBLE);
            if (detectingHandler == null) {
                detectingHandler = new Handler();
            }
            if (timeoutRunnable == null) {
                timeoutRunnable = this::showFindingLocationToastMsg;
            }
            if (loaderFocusOnLocation != null) {
                loaderFocusOnLocation.setVisibility(View.VISIBLE);
            }
            floatingControllers.isFindingLocation(true);

            ToastManager.getInstance().setLoadingLocation(isFindingLocationView);
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

            if (currentShownToast != null && currentShownToast.getToastType().equals(ToastManager.ToastType.FINDING_LOCATION)) {
                // A finding-location toast that is already showing is hidden first. The loader,
                // not the toast, shows progress until the timeout fires.
                fragmentActivity.runOnUiThread(() -> ToastManager.getInstance().hideToastMsg());
            }
            // After 30 seconds with no location (30 * 1000 ms), the finding-location toast is
            // shown. Calling this again before the timeout adds another post of the same runnable.
            // removeCallbacks clears every pending post of it.
            detectingHandler.postDelayed(timeoutRunnable, 30 * 1000);
        });
    }

    /**
     * Timeout path. It clears the finding flag before showing the toast, so drawPoiOnMap may then
     * unfocus the current-location control.
     */
    private void showFindingLocationToastMsg() {

        isFindingLocationView = false;
        ToastManager.getInstance().setLoadingLocation(isFindingLocationView);
        fragmentActivity.runOnUiThread(() -> {
            // When a finding-location toast is already inserted, it is reshown. Otherwise a new
            // one is attached to the fragment root.
            if (ToastManager.getInstance().isToastInserted() && ToastManager.getInstance().getCurrentShowingToastType() != null && (ToastManager.getInstance().getCurrentShowingToastType() == null || ToastManager.getInstance().getCurrentShowingToastType().equals(ToastManager.ToastType.FINDING_LOCATION))) {
                ToastManager.getInstance().showToastView(mContext, ToastManager.ToastType.FINDING_LOCATION);
            } else {
                ToastManager.getInstance().showToastMsg(mContext, fragmentMapBinding.getRoot(), ToastManager.ToastType.FINDING_LOCATION, false);
            }
            if (ToastManager.getInstance().getCurrentShowingToastType() == null || (ToastManager.getInstance().getCurrentShowingToastType() != null && ToastManager.getInstance().getCurrentShowingToastType() == ToastManager.ToastType.FINDING_LOCATION)) {
                ToastManager.getInstance().showDialogMsg();
            }
        });
        // Hides the loader and drops any pending timeout posts, so the toast appears only once per
        // detection cycle.
        stopDetectingHandler();
    }

    private void stopDetectingHandler() {
        hideDetectingLoader();
        if (detectingHandler != null && timeoutRunnable != null) {
            detectingHandler.removeCallbacks(timeoutRunnable);
        }
    }

    
     /**
      * Shows the Wi-Fi toast only when Wi-Fi is reported connected, no Wi-Fi toast is already
      * showing, and the user has not ignored it.
      */
     public void checkConnectivityMsg() {
        if (ToastsMsgStatus.getPiNetworkConnectivityEvent() != null &&
                ToastsMsgStatus.getPiNetworkConnectivityEvent().getWifiStatus() == PiNetworkConnectivityEvent.WIFIStatus.CONNECTED &&
                !(ToastManager.getInstance().getCurrentShowingToastType() != null &&
                        ToastManager.getInstance().getCurrentShowingToastType().equals(ToastManager.ToastType.WIFI_CONNECTION)) &&
                !ToastsMsgStatus.isWifiConnectivityIgnored()) {
            showWifiToastMsg();
        }
    }

    private void updateMainBottomSheetColors() {
        RelativeLayout layoutMainSheet = findViewById(R.id.bottomSheet_Main);
        ImageView headerImage = findViewById(R.id.com_penguin_nav_head);
        ConstraintLayout layoutSearch = findViewById(R.id.layoutSearch);
        ConstraintLayout searchBox = findViewById(R.id.com_penguin_nav_ui_search_view);
        ImageView searchImage = findViewById(R.id.imgSearch);
        TextView editSearch = findViewById(R.id.edtSearch);

        FontUI.setFontStyle(FontUI.BODY1.get(),editSearch);

        layoutMainSheet.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        layoutSearch.setBackgroundTintList(ColorStateList.valueOf(Theme.searchFieldBackgroundColor.getvalue()));

        headerImage.setColorFilter(Theme.sheetIndicatorColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        searchImage.setColorFilter(Theme.searchTxtAndIconColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        editSearch.setTextColor(Theme.searchTxtAndIconColor.getvalue());
        editSearch.setBackgroundTintList(ColorStateList.valueOf(Theme.searchFieldBackgroundColor.getvalue()));

        // While a connection-error toast is visible, tapping search shows the dialog instead of
        // opening search.
        searchBox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if (currentShownToast != null && currentShownToast.isCurrentToastConnectionError()) {
                    ToastManager.getInstance().showDialogMsg();
                } else {
                    openSearch();
                }
            }
        });

    }

    public void openSearch() {
        try {

            // The search view is inserted into the root only once. Later calls reuse it.
            if(!searchView.isInserted()) {
                searchView.insertTo(this,fragmentMapBinding.getRoot());
            }

            searchView.setSearchSheetEvents(new SearchMapView.SearchSheetEvents() {

                @Override
                public void onCanceled() {
                   // Cancelling search goes back one sheet, except when the shared-location sheet
                   // is current or the LB message sheet is open. This keeps those sheets in place.
                   if(sheetTransitionManager!=null
                           && (sheetTransitionManager.getCurrentSheet()==null ||
                           sheetTransitionManager.getCurrentSheet()!=SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET)

                            && !lbMessageViewModel.isOpenSheet
                   ) {
                       sheetTransitionManager.navigateBack();
                   }
                }

                @Override
                public void onShow() {

                }

            });
            sheetTransitionManager.addToHistory(SourceSelectedPoiType.MAIN_SHEET, SourceSelectedPoiType.SEARCH_SHEET);
            
            // Shows search after 100 ms (1000/10), once the insert and the history update have
            // been done.
            new Handler().postDelayed(() -> searchView.show(true),1000/10);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @MainThread
    public void setPoiNavigation(boolean isPoiLauncher) {
        try {
            if (!isPoiLauncher) {
                this.isPoiLauncher = false;

                if (DrawingPoiManager.getSelectedPOI() != null) {
                    {
                        // When POI launching ends, the selected POI is cleared only if it is on a
                        // different floor from the current one. A POI on the current floor stays
                        // selected.
                        if (currentFloor.id != DrawingPoiManager.getSelectedPOI().getFloorId()) {
                            removeSelectedPoiMarker();
                            DrawingPoiManager.setSelectedPOI(null);
                            this.isFocusOnPoi = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Draws a highlighted venue only when it is not the default venue and the venue details sheet
     * is current. Integer.parseInt throws on an id that is not numeric.
     */
    public void drawVenueOnMap(String id) {
        removeAnimatedVenueMarker(false);
        if (PIDBManager.getDefaultVenue() != null && (Integer.parseInt(id) != PIDBManager.getDefaultVenue().ID)) {
            if (sheetTransitionManager.isCurrentSheetVenueDetails()) {
                removeSelectedVenueMarker();
                Venue venue = PIDBManager.getVenueByID(Integer.parseInt(id));
                VenuePolygonModel venuePolygonModel = new VenuePolygonModel(mContext, venue, PolygonType.Venue);
                drawingMapsHelper.drawSelectedVenue(piRenderMap, mContext, venuePolygonModel);
            }
        }
    }

    public void drawSelectedVenueOnMapWithDelay(String id, int delay) {
        new Handler().postDelayed(() -> {
            drawVenueOnMap(id);
        }, delay);
    }

    /**
     * Prepares the map for a POI. It unfocuses the controllers, resets the center mode if there is
     * a user location, and switches the venue and floor when needed. It then moves the camera only
     * when the POI is focused or shared.
     */
    private void drawPoiOnMap(PoiData poi) {


        if (poi != null) {

            floatingControllers.unFocusFitToCampusIcon();

            if(!isFindingLocationView){
                floatingControllers.unFocusCurrentLocation();
            }

            if(currentUserLocation!=null) {
                centerCameraState.resetCenterCameraView();
                piRenderMap.updateLocationFocusingState(centerCameraState.isNorthOrUserAligned());
            }

            this.isPoiLauncher = true;
            Venue poiVenue = PIDBManager.getVenueByID(poi.getVenue().getId());
            if (poiVenue != null && !poiVenue.isDefault) {
                if (drawingMapsHelper != null) {
                    drawingMapsHelper.removeCampus();
                    isFocusOnCampus = false;
                }
            }
            Floor floor = PIDBManager.getFloorByID(poi.getFloor().getId());
            Venue venue = null;
            if (floor != null) {
                venue = PIDBManager.getVenueByID(floor.VenueID);
            }
            AppSharedData.isChangeFloorManually = true;
            // The venue and floor are switched for a POI in a non-default venue. They are also
            // switched for a default-venue POI while an underground floor is drawn. In off-campus
            // mode, the off-campus layers are removed first, keeping the target floor.
            if (venue != null && (!venue.isDefault || (selectedDrawnFloor != null && selectedDrawnFloor.isUnderground))) {
                if (isOffCampus) {
                    ArrayList<Floor> floorsIgnore = new ArrayList<>();
                    floorsIgnore.add(floor);
                    removeOffCampusView(floorsIgnore);
                    removeOutdoorFloor();
                }
                selectVenueAndFloor(floor, venue, false, true);
            }
            double[] centerPoints = poi.getCenterPoints();
            if (isFocusOnPoi || isSharedPoi) {
                if (floor != null) {
                    // A center of -1 marks a missing coordinate. In that case, or with fewer than
                    // two values, the camera is not moved.
                    if (centerPoints.length >= 2 && centerPoints[0] != -1 && centerPoints[1] != -1) {
                        // A POI on an uncovered floor is framed by its venue instead of its point.
                        if (poi.isPoiOnUnCoverFloor()) {
                            focusOnVenue(poi.getPoiFVenue());
                        } else {
                            focuOnPoints(centerPoints, floor.settings.defaultZoomLevel, 400);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the shared flag, then moves the camera after 300 ms, keeping the current bearing. The
     * main sheet offset becomes the bottom inset. Nothing moves if there is no main sheet manager.
     */
    public void focuOnPoints(double[] currentPosition, double zoom, int duration) {
        try {
            isSharedPoi = false;
            Runnable runnable=()->{
                if(mainBottomSheetManager!=null) {
                    float offest = mainBottomSheetManager.getSheetOffset();
                    piRenderMap.setCamera(
                            new Rect(0, 0, 0, (int) offest),
                            currentPosition, zoom, (int) piRenderMap.getBearing(), duration);
                }
            };
            new Handler().postDelayed(runnable,300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateButtonsStatus(Venue mVenue, Floor mFloor) {
        updateFloorView(mVenue, mFloor);
    }

    public void updateFloorView(Venue venue, Floor floor) {
        // The default venue shows the outdoor icon. Any other venue, or a null one, shows the
        // floor label, which needs a non-null floor.
        if (venue != null && venue.isDefault) {
            floorSelectorTxt.setVisibility(View.GONE);
            outDoorFloorSelectorIcon.setVisibility(View.VISIBLE);
        } else {
            floorSelectorTxt.setText(floor.label);
            floorSelectorTxt.setTextColor(Theme.secondarySystemColor.getvalue());
            floorSelectorTxt.setVisibility(View.VISIBLE);
            outDoorFloorSelectorIcon.setVisibility(View.GONE);
        }
    }

     /**
      * Routes SDK location callbacks to this fragment, or to an empty client when stopping. The
      * static flag means the SDK is started only once per process, and stopping never resets it.
      */
     public void startSDKLocationResponse(boolean isStart) {
        PILocationManager.setSDKLocationResponseClient(isStart ? this : emptyLocationManagerClient);
        if (isStart && !isLocationUpdateRunning) {
            isLocationUpdateRunning = true;
            startSDKLocationUpdate();
        }
    }

    @Override
    public void onSmoothLocationChange(Floor floor, PILocation piLocation) {

    }

    public void setMapMaxZoom(MaxZoom mapMaxZoom) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> piRenderMap.setMaxZoom(mapMaxZoom.getMaxZoom()));
        }
    }

}
