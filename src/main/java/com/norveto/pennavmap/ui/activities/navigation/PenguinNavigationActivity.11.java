package com.norveto.pennavmap.ui.activities.navigation;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseActivityNavigation;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.customViews.CustomizeImageView;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityNavigationBinding;
import com.norveto.pennavmap.enums.NavigationEventType;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.PIAnalyticsManager;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.CampaignModel;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.SubPathSegment;
import com.norveto.pennavmap.models.instructions.Instructions;
import com.norveto.pennavmap.models.navigationTrack.BaseNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.closedPoiVenueConfirmation.ClosedPoiVenueManager;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionSheetFraqment;
import com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox.ConfirmationBoxNAVStation;
import com.norveto.pennavmap.ui.activities.navigation.centerbtnview.CenterBtnView;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageSheetFragment;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageViewModel;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.ImageUtils;
import com.norveto.pennavmap.utils.POIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.ShortestPath;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.enums.TransitModeType;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;

/**
 * Navigation screen for a multi-stop trip: follows the route, shows the distance sheets, reacts to
 * device heading and shows a confirmation box each time a station is reached.
 */
public class PenguinNavigationActivity extends PIBaseActivityNavigation
        implements PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate, PIDirectionsServiceDelegate,
        SmoothLocationDelegate, View.OnClickListener, DeepLinkDelegate, NavigationInstructionsDelegate,
        InstructionSheetFraqment.EventsActionListener, DeviceHeadingCalculator.OnHeadingChangedListener {

    private final Handler handlerConfirmation = new Handler();
    private PINavigationViewManager piNavigationViewManager;
    private IndoorMapsDrawing mDrawing;
    private Instructions instructions;
    private final ArrayList<SubPathSegment> subPathSegmentsArray = new ArrayList<>();
    float currentBearing = -1.0F;
    private LBMessageViewModel lbMessageViewModel;
    private CenterBtnView centerBtnView;
    private ParkingModel parkingModel;
    public Status currentStatus = Status.PathOverView;
    public PILocation lastCorrectPILocation = null;
    private NavigationSubPath currentNavigationSubPath;
    private CustomizeImageView btnVoiceCommands2;
    private ComPenguinNavUiActivityNavigationBinding binding;
    private FrameLayout bottomSheetFrameLayout;
    private Floor currentFloorData;
    private boolean isForcedRecenter = true;
    private boolean isNavigationInProcess = false;
    private boolean isShowConfirmationReached = false;
    private boolean lastErrorViewShowStatus = false;
    private boolean isFirstDistanceCalculations = false;
    private boolean directionSheetOpened;
    private boolean isNavigationStopped = false;
    private float mBearing = 0;
    // station confirmation states
    private boolean isNextHasSameNode = false;
    private NavigationStationManager navigationStationManager;
    private InstructionSheetFraqment directionList;
    private ConfirmationBoxNAVStation confirmationBoxNAVStation;

    /**
     * Called when the current station is reached. It marks the station as reached and shows the
     * confirmation box. When the next leg starts at the same node, it calls itself again after
     * 5000 ms through handlerConfirmation.
     */
    private void showConfirmationStationBox() {
        isShowConfirmationReached = true;
        isNextHasSameNode = false;
        closeDirectionSheetWithShowNavigationSheet();
        // The destination icon stays drawn while an uncovered instruction has focus, because that
        // icon belongs to the uncovered floor POI.
        if (mDrawing != null && isMapMode()) {
            if (!instructions.isUnCoverFocused())
                mDrawing.removeDrawnDestinationIcon(piNavigationViewManager.getPiRenderMap(), this, parkingModel);
        }
        // Only one confirmation box may exist. An old one is removed before the new one replaces
        // it.
        if (confirmationBoxNAVStation != null) {
            confirmationBoxNAVStation.remove();
            showInstructionsView(false);
        }
        confirmationBoxNAVStation = new ConfirmationBoxNAVStation();
        bottomSheetFrameLayout.setVisibility(View.GONE);
        final int currentTripIndex = StationManager.getInstance().getCurrentStationTripIndex();
        StationManager.getInstance().setReachStation(currentTripIndex);
        StationModel station = StationManager.getInstance().getTripStation(currentTripIndex);
        // A missing station or one flagged as a stop ends the method here. No box is configured
        // and no next route is started, but bottomSheetFrameLayout stays hidden.
        if (station == null || station.isStop()) return;
        boolean isUnCovered = false;
        // An uncovered instruction pauses the flow. isNavigationStopped stays true until
        // "continue" moves to the next route. isUnCovered also skips the automatic next-route step
        // at the end of this method.
        if (instructions != null && instructions.checkUnCoveredInstructionNullity()) {
            isNavigationStopped = true;
            isUnCovered = true;
            station.setUncoverInstruction(
                    instructions.findUncoveredInstruction().getUncoverInstruction());
            focusOnUnCoveredFloorPoi();
        }
        confirmationBoxNAVStation.setStationModel(station);
        confirmationBoxNAVStation.config(this, getSupportFragmentManager());
        confirmationBoxNAVStation.setEnableOverlayInteractions(true);
        if (binding != null) {
            // Without a binding the box is configured but never attached to the layout.
            confirmationBoxNAVStation.setup(binding.getRoot().getId(), PISheetFragment.Behaviour.SHEET);
        }

        confirmationBoxNAVStation.setStationBoxListeners(new ConfirmationBoxNAVStation.StationBoxListeners() {
            @Override
            public void onEndTripClicked() {
                isShowConfirmationReached = false;
                StationManager.getInstance().setDestinationStationModel();
                btnVoiceCommands2.setVisibility(View.GONE);
                confirmationBoxNAVStation.setStationBoxListeners(null);
                confirmationBoxNAVStation = null;
                // currentTripIndex was captured before the listener was created, so "end trip"
                // restores the index the box was shown for even if it changed in the meantime.
                StationManager.getInstance().setCurrentStationTripIndex(currentTripIndex);
                updateNavigationEventLog(NavigationEventType.end, 0, null);
                finishActivity(true);
            }

            @Override
            public void onContinueClicked() {
                isShowConfirmationReached = false;
                confirmationBoxNAVStation = null;
                submitStartNavigationSession();

                // At the last station, index + 1 may give no station. In that case nextStation is
                // null and still goes into the list for the closed-venue check.
                StationModel nextStation = StationManager.getInstance().getTripStation(currentTripIndex + 1);
                ArrayList<StationModel> stationModelList = new ArrayList<>(Arrays.asList(station, nextStation));
                if (ClosedPoiVenueManager.getInstance().checkClosedForMultiStop(mContext, stationModelList)) {
                    showClosedPOIVenueSheet();
                }
                // isNextHasSameNode is true only when the previous leg found no next route and the
                // current station is not the destination. The pending 5000 ms callback is
                // cancelled so the box is not shown twice.
                if (isNextHasSameNode && !isNavigationStopped) {
                    if (handlerConfirmation != null) handlerConfirmation.removeCallbacksAndMessages(null);
                    // While the closed-venue sheet is visible, the next box waits 5000 ms so the
                    // two sheets do not overlap.
                    if (ClosedPoiVenueManager.getInstance().isShowClosePoiVenueSheet()) {
                        new Handler().postDelayed(() -> {
                            showConfirmationStationBox();
                        }, 5000);
                    } else showConfirmationStationBox();
                }
                if (isNavigationStopped) {
                    RouteData nextRoute = navigationStationManager.getNextRoute();
                    // Repeats the isNavigationStopped check of the enclosing if, so the route is
                    // taken only while stopped. The flag is cleared only after the move succeeds,
                    // which leaves navigation stopped when no next route exists.
                    if (nextRoute != null && nextRoute.shortestPath != null && isNavigationStopped) {
                        isNextHasSameNode = false;
                        moveToNextRoute(nextRoute);
                        isNavigationStopped = false;
                    }
                }
                adjustFocusAndPathOnInstructionChange();
                // A recursive showConfirmationStationBox above may have created a new box.
                // Instructions are shown only when no box is pending.
                if (confirmationBoxNAVStation == null) showInstructionsView(true);
            }

            @Override
            public void onViewCreated(ConstraintLayout view) {
                getRootView().bringChildToFront(view);
                // The confirmation box must draw above the bottom sheet, so it gets the higher Z
                // (9999 against 9998).
                view.setZ(9999.0f);
                bottomSheetFrameLayout.setZ(9998.0f);
            }
        });

        // After an uncovered stop, moving on waits for "continue". Otherwise the next leg starts
        // right away, the destination is finished, or the box is retried after 5000 ms.
        if (!isUnCovered) {
            RouteData nextRoute = navigationStationManager.getNextRoute();
            if (nextRoute != null && nextRoute.shortestPath != null) {
                isNextHasSameNode = false;
                moveToNextRoute(nextRoute);
            } else if (navigationStationManager.getCurrentStation() != null && navigationStationManager.getCurrentStation().isDestination()) {
                isNextHasSameNode = false;
                // At the final destination the trip index is moved past the last route, so
                // getCurrentStationTripIndex is one more than the current route index.
                StationManager.getInstance().setCurrentStationTripIndex(navigationStationManager.getCurrentRouteIndex() + 1);
                StationManager.getInstance().setReachStation(StationManager.getInstance().getCurrentStationTripIndex());
                reachedAndHandleFeedback();
            } else {
                isNextHasSameNode = true;
                handlerConfirmation.postDelayed(this::showConfirmationStationBox, 5000);
            }
        }
    }

    private void closeDirectionSheetWithShowNavigationSheet() {
        if (directionList != null) {
            if (directionSheetOpened) {
                directionList.performDone();
                directionSheetOpened = false;
            }
        }
    }

    /**
     * Sends the "reach" event with rate 0 and no note. Any exception is printed and swallowed, so
     * analytics errors never stop navigation.
     */
    public void sendDestinationReach() {
        try {
            BaseNavigationTrackData baseData = new BaseNavigationTrackData(getApplicationContext(), NavigationEventType.reach, PIAnalyticsManager.shared(getApplicationContext()).currentNavigationSessionId);
            PatchNavigationTrackData requestData = new PatchNavigationTrackData(baseData, 0, null);
            PIAnalyticsManager.shared(getApplicationContext()).updateTrackNavigationEvent(requestData);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    //region : Update Destination

    private void moveToNextRoute(RouteData nextRoute) {
        bottomSheetFrameLayout.setVisibility(View.GONE);
        lastCorrectPILocation = null;
        isForcedRecenter = true;
        isNavigationInProcess = false;
        if (currentFloorData != null)
            clearConnectedFloors(currentFloorData.isUnderground);
        lastErrorViewShowStatus = false;
        isFirstDistanceCalculations = false;
        clearPaths();
        NavigationManager.navReady = true;
        NavigationManager.navInprocess = false;
        if (isMapMode() && mDrawing != null) {
            if (!instructions.isUnCoverFocused())
                mDrawing.removeDrawnDestinationIcon(piNavigationViewManager.getPiRenderMap(), this, parkingModel);
        }
        startNextTrip(nextRoute, false);
    }

    //region : Remaining Distance (Sheet)

    void setRemainingLegDistance(Float distanceLegLeft) {
        // Quits quietly when the sheet views are not bound yet.
        if (binding == null || binding.navigationBottomSheet == null || binding.navigationBottomSheet.sheetMain == null)
            return;
        if (distanceLegLeft >= 1000) {
            DecimalFormat df = new DecimalFormat("#.#");
            String distanceLegKM = df.format((float) (distanceLegLeft / 1000));
            binding.navigationBottomSheet.sheetMain.txtDistance.setText(distanceLegKM);
            binding.navigationBottomSheet.sheetMain.txtMeterLabel.setText(mContext.getString(R.string.com_penguin_nav_ui_route_details_km));
        } else {
            binding.navigationBottomSheet.sheetMain.txtDistance.setText(String.valueOf(distanceLegLeft.intValue()));
            binding.navigationBottomSheet.sheetMain.txtMeterLabel.setText(mContext.getString(R.string.com_penguin_nav_ui_distance_label));
        }
    }

    @SuppressLint("SetTextI18n")
    void setRemainingStepDistance(Float distanceStepLeft) {
        // Same km/m split as the leg distance, but the unit goes into the same text, for example
        // "1.5 km" or "42 m". A null distanceStepLeft throws on unboxing.
        if (distanceStepLeft >= 1000) {
            DecimalFormat df = new DecimalFormat("#.#");
            String distanceStepKM = df.format(distanceStepLeft / 1000);
            String meter = mContext.getString(R.string.com_penguin_nav_ui_route_details_km);
            ((TextView) findViewById(R.id.txtRemainDistance)).setText(distanceStepKM + " " + meter);
        } else {
            String meter = mContext.getString(R.string.com_penguin_nav_ui_route_details_m);
            ((TextView) findViewById(R.id.txtRemainDistance)).setText(distanceStepLeft.intValue() + " " + meter);
        }
    }

    /**
     * Unlike sendDestinationReach, this method does not catch exceptions from the analytics
     * manager.
     */
    public void updateNavigationEventLog(NavigationEventType eventType, int rate, String note) {
        BaseNavigationTrackData baseData = new BaseNavigationTrackData(getApplicationContext(), eventType, PIAnalyticsManager.shared(getApplicationContext()).currentNavigationSessionId);
        PatchNavigationTrackData requestData = new PatchNavigationTrackData(baseData, rate, note);
        PIAnalyticsManager.shared(getApplicationContext()).updateTrackNavigationEvent(requestData);
    }

    //endregion
    //region : Navigation analytics events (submitStartNavigationSession, submitPathOverviewSession)

    private void submitStartNavigationSession() {
        StationModel destinationStation = navigationStationManager.getCurrentDestinationStation();
        StationModel sourceStation = navigationStationManager.getCurrentStation();
        PIAnalyticsManager.shared(getApplicationContext()).submitStartNavigationSession(destinationStation, sourceStation);
    }

    public void submitPathOverviewSession() {
        PIAnalyticsManager.shared(getApplicationContext()).submitPathOverviewSession(navigationStationManager.getTrips());
    }

    /**
     * Adds an icon and a SubPathSegment at each edge where the transport mode changes. In
     * Navigation status with a current sub path, only that sub path is scanned, or that one and
     * the next when lastIsFirst is true. Otherwise every sub path is scanned.
     */
    private void getSubPathSegmentsFromSubPath(boolean lastIsFirst) {
        if (navigationStationManager != null && navigationStationManager.checkShortestPathNullity()) {
            ShortestPath shortestPath = navigationStationManager.currentRouteData().shortestPath;
            if (shortestPath == null || shortestPath.subPaths == null || shortestPath.subPaths.isEmpty())
                return;
            int currentSubPathIndex = 0;
            int toSubPath = shortestPath.subPaths.size();
            if (currentStatus.equals(Status.Navigation) && currentNavigationSubPath != null) {
                currentSubPathIndex = currentNavigationSubPath.SubPathIndex;
                // With lastIsFirst on the last sub path, toSubPath goes one past subPaths.size()
                // and get(i) throws.
                toSubPath = currentNavigationSubPath.SubPathIndex + (lastIsFirst ? 2 : 1);
            }

            TransitModeType transitModeType = null;
            // transitModeType starts at null, so the first mode found only sets the baseline and
            // never adds an icon. Edges with no mode are skipped and do not reset it.
            for (int i = currentSubPathIndex; i < toSubPath; i++) {
                SubPath mCurrentSubPath = shortestPath.subPaths.get(i);
                for (int j = 0; j < mCurrentSubPath.edges.size(); j++) {
                    EdgeRoute edgeRoute = mCurrentSubPath.edges.get(j);
                    if (edgeRoute != null && edgeRoute.edge != null && edgeRoute.data != null) {
                        if (edgeRoute.data.transportationMode != null) {
                            if (transitModeType == null)
                                transitModeType = edgeRoute.data.transportationMode;
                            else if (!transitModeType.equals(edgeRoute.data.transportationMode)) {
                                SubPathSegment subPathSegment = new SubPathSegment();

                                subPathSegment.setEdgeId(edgeRoute.data.id);
                                subPathSegment.setSubPathIndex(mCurrentSubPath.index);
                                subPathSegment.setCoordinate(new double[]{edgeRoute.edge.p1Longitude, edgeRoute.edge.p1Latitude});

                                // The image id "edge_" plus the edge id is also the key that
                                // removeSubPathSegmentIcons uses to remove the icon.
                                subPathSegment.setImageId("edge_" + edgeRoute.edge.id);
                                subPathSegment.setEdgeIndex(j);
                                transitModeType = edgeRoute.data.transportationMode;
                                subPathSegment.setTransitModelType(transitModeType);
                                Bitmap bitmap;
                                if (transitModeType == TransitModeType.WALKING) {
                                    @DrawableRes int drawableRes = R.drawable.com_penguin_nav_ui_walking_icon;
                                    Drawable drawable = ContextCompat.getDrawable(this, drawableRes);
                                    bitmap = ImageUtils.drawableToBitmap(drawable);
                                } else {
                                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_car_icon);
                                    bitmap = ImageUtils.drawableToBitmap(drawable);
                                }

                                if (subPathSegmentsArray != null) {
                                    subPathSegmentsArray.add(subPathSegment);
                                }
                                if (isMapMode()) {
                                    piNavigationViewManager.getPiRenderMap().addImageWithCoordinates(subPathSegment.getImageId(), bitmap, subPathSegment.getCoordinate());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the icons from the map but keeps the entries in subPathSegmentsArray, so later calls
     * try to remove the same ids again.
     */
    public void removeSubPathSegmentIcons() {
        for (SubPathSegment segment : subPathSegmentsArray) {
            if (isMapMode()) {
                piNavigationViewManager.getPiRenderMap().removeAllFeatures(segment.getImageId());
            }
        }
    }
    //endregion

    @Override
    public void onHeadingChanged(float currentHeading, DeviceHeadingCalculator.SensorStatus status) {
        // Changes under 1 degree are ignored. A raw subtraction is used, so going from 359 to 0
        // counts as a 359-degree change.
        float distance = Math.abs(currentHeading - mBearing);
        if (distance >= 1) {
            mBearing = currentHeading;

            // In Navigation status the heading is not applied here. currentBearing only tracks the
            // last heading that was applied outside navigation.
            if (!currentStatus.equals(Status.Navigation) && isMapMode()) {
                final float threshold = 1.0F;
                if (currentStatus.equals(Status.PathOverView) && Math.abs(mBearing - currentBearing) > threshold) {
                    piNavigationViewManager.getPiRenderMap().setLocationIndicatorBearing(mBearing, true);
                }
                if (currentStatus.equals(Status.Preview) && Math.abs(mBearing - currentBearing) > threshold) {
                    // When the user is aligned, the map itself rotates to the heading and the
                    // indicator is set to 0. Otherwise the indicator is drawn relative to the
                    // current map bearing.
                    if (centerBtnView != null && centerBtnView.isUserAligned()) {
                        piNavigationViewManager.getPiRenderMap().setBearing((double) mBearing, 0);
                        piNavigationViewManager.getPiRenderMap().setLocationIndicatorBearing(0.0, true);
                    } else
                        piNavigationViewManager.getPiRenderMap().setLocationIndicatorBearing(mBearing - piNavigationViewManager.getPiRenderMap().getBearing(), true);
                }
                currentBearing = mBearing;
            }
        }
    }

    /**
     * Logs the campaign first. When location messages are off, the message is handed to
     * PlugAndPlaySDK instead of being shown in a sheet.
     */
    private void showLocationBasedMessage(CampaignModel campaignModel) {
        lbMessageViewModel.logLBMCampaign();
        if (PILocationSharedData.isShowLocationMsg) {
            // show location based message sheet
            LBMessageSheetFragment lbMessageSheetFragment = LBMessageSheetFragment.getInstance(currentStatus.equals(Status.Preview));
            lbMessageSheetFragment.config(this, getSupportFragmentManager());
            lbMessageSheetFragment.setup(binding.fragmentAdsContainer.getId(), PISheetFragment.Behaviour.SHEET);
            binding.fragmentAdsContainer.setVisibility(View.VISIBLE);

            // handle click events
            lbMessageSheetFragment.setNavigateToPoiListener(iNavigateToPoiId -> {
                // get poi of given id
                AsyncUtils.runAsyncTask(
                        () -> {
                            return POIHelper.getPoiById(iNavigateToPoiId);
                        }
                        , poiModel -> {
                            if (poiModel != null) {
                                // Selecting a POI inserts it as a station during navigation, or
                                // resets the preview to it. In other statuses only the drawing and
                                // the end-trip step happen.
                                if (currentStatus.equals(Status.Navigation))
                                    StationManager.getInstance().insertPoiStationRecyclerView(poiModel, mContext);
                                else if (currentStatus.equals(Status.Preview))
                                    StationManager.getInstance().restPreviewStationMode(mContext, poiModel);
                                // The POI is drawn only the first time it is added, which avoids
                                // duplicate markers.
                                if (!StationManager.getInstance().isPoiAddedMoreThanOnce(iNavigateToPoiId))
                                    DrawingPoiManager.drawPoi(iNavigateToPoiId);
                                // press END btn
                                new Handler().postDelayed(this::handleEndTrip, currentStatus.equals(Status.Preview) ? 100 : 0);
                            }
                        });
            });
        } else {
            PlugAndPlaySDK.setPILocationMessage(campaignModel.getLocationBasedMessage());
        }
    }

    public enum Status {None, PathOverView, Navigation, Preview}
}
