/*
 * Restores the map screen after the navigation activity returns. On an OK result it clears the
 * filter, may speak an arrival message on a background thread, and shows a rating bottom sheet. On
 * a cancelled result it reopens the sheet that matches the last destination.
 * onNavigationSheetFinished reads the destination from StationManager into
 * currentDestinationStation, and the voice, feedback-header and check methods read that field, so
 * it must run first. showDestinationIcon instead re-reads the station itself and, after a delay,
 * either reopens its detail sheet or only draws its marker and moves the camera, depending on the
 * navigation type.
 */
package com.norveto.pennavmap.ui.fragments.map;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.DrawingSharedLocationManager;
import com.norveto.pennavmap.managers.drawing.DrawingVenueManager;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.RouteDataHolder;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackBottomSheet;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.NavigationNoLocationHelper;
import com.norveto.pennavmap.utils.UtilsLanguage;
import com.norveto.pennavmap.utils.VoiceCommandPlayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.PIDBManager;

public class HandleNavDestinationSheet {
    /**
     * Holds the most recent feedback sheet built by showFeedBackSheet, so
     * hideFeedbackSheetIfOpened can remove it; it stays null until a sheet has been shown.
     */
    private NavigationFeedbackBottomSheet reachedDestinationDialog = null;
    /**
     * Refreshed on each onNavigationSheetFinished call; null means no stored destination, which
     * sends checkDestinationIcon to its main-sheet branch.
     */
    StationModel currentDestinationStation;

    public void onNavigationSheetFinished(PIMapViewFragment mapViewFragment, ActivityResult activityResult) {
        // Read before the result code is checked, so both the OK and CANCELED branches work with
        // the same destination.
        currentDestinationStation =  StationManager.getInstance().getLastDestinationStationModel();
        if (activityResult.getResultCode() == RESULT_OK) {
            try {
                mapViewFragment.clearFilter();
                // A set flag suppresses the voice and feedback sheet for this one result and is
                // reset, so the next OK result shows them again.
                if (!AppSharedData.showSharedLocationAndDismissFeedback) {
                    handleDestinationVoice(mapViewFragment,activityResult);
                    handleFeedBackSheet(mapViewFragment);
                } else
                    AppSharedData.showSharedLocationAndDismissFeedback = false;
            } catch (Exception e) {
                // Any exception from clearing the filter, playing voice or building the sheet is
                // printed and dropped, so the rest of the result handling is skipped.
                e.printStackTrace();
            }
        } else if (activityResult.getResultCode() == RESULT_CANCELED ) {
            // If a connection-error toast is showing, the fragment is switched to its main sheet
            // in offline state.
            if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.CONNECTION_ERROR))
                mapViewFragment.mainSheetAndOffLine();

            // The destination sheet is restored only while navigation mode is not flagged as
            // started; true asks for the detail sheet, not just the marker.
            if (!MConstants.StartedNavigationMode)
                checkDestinationIcon(mapViewFragment,true);
        }
    }

    private void handleDestinationVoice(PIMapViewFragment mapViewFragment,ActivityResult activityResult) {
            // Voice plays only when the result Intent carries VOICE_ENABLED as true; a missing
            // extra reads as false.
            if (activityResult != null && activityResult.getData() != null) {
                boolean isInNavigationMode = activityResult.getData().getBooleanExtra("VOICE_ENABLED", false);
                if (isInNavigationMode) {
                    // A new single-thread executor is made per call, so building the message and
                    // playing it runs off the main thread.
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.execute(() -> {
                        // When checkUnCoveredNullity returns true, the message is the station's
                        // uncover instruction followed by the localized reached-destination
                        // suffix; otherwise it is the generic reached-place string. The header in
                        // showFeedBackSheet follows the same rule.
                        String reachedLastDestinationVoice = ((currentDestinationStation != null && currentDestinationStation.checkUnCoveredNullity()) ? currentDestinationStation.getUncoverInstruction().getInstruction() + UtilsLanguage.getStringResourceByLocale(mapViewFragment.mContext,R.string.com_penguin_nav_ui_uncover_reached_destination2) : mapViewFragment.getString(R.string.com_penguin_nav_ui_reached_place));
                        new VoiceCommandPlayer(mapViewFragment.mContext).playVoiceCommand(reachedLastDestinationVoice);
                    });
                }
            }

    }

    /**
     * Captures the route data and title first, hides every sheet, draws the destination without
     * its sheet (false), then posts the feedback sheet.
     */
    public void handleFeedBackSheet(PIMapViewFragment mapViewFragment) {
        RouteData routesList = RouteDataHolder.getInstance().getCurrentRouteData();
        String destinationName =  NavigationHelperUtilData.getTitle(mapViewFragment.mContext);
        SheetTransitionManager.getInstance().resetAndConcealAll(true);
        showDestinationIcon(mapViewFragment,false);
        showFeedBackSheet(mapViewFragment, destinationName, routesList);
    }

    private void showFeedBackSheet(PIMapViewFragment mapViewFragment, String destinationName, RouteData routesList) {
        // Posted to the main looper so the sheet is built on the UI thread even when this is
        // called from elsewhere.
        new Handler(Looper.getMainLooper()).post(() -> {
            reachedDestinationDialog = new NavigationFeedbackBottomSheet();
            reachedDestinationDialog.config(mapViewFragment.requireActivity(), mapViewFragment.getChildFragmentManager());
            String headerDestination = (currentDestinationStation != null && currentDestinationStation.checkUnCoveredNullity()) ? currentDestinationStation.getUncoverInstruction().getInstruction() + UtilsLanguage.getStringResourceByLocale(mapViewFragment.mContext,R.string.com_penguin_nav_ui_uncover_reached_destination2) : mapViewFragment.mContext.getString(R.string.com_penguin_nav_ui_reached_place);
            reachedDestinationDialog.initiateNavigationRate(destinationName, headerDestination, routesList,mapViewFragment);
            // The sheet is attached to the map binding's root view id with SHEET behaviour, then
            // overlay interactions are enabled.
            reachedDestinationDialog.setup(mapViewFragment.fragmentMapBinding.getRoot().getId(), PISheetFragment.Behaviour.SHEET);
            reachedDestinationDialog.setEnableOverlayInteractions(true);
            StationModel lastDestination = StationManager.getInstance().getLastDestinationStationModel();
            // Re-reads the destination; for a campus destination with a default venue, the camera
            // recentres on the venue at campus zoom after the sheet is set up.
            if (lastDestination != null && lastDestination.isCampus() && PIDBManager.getDefaultVenue() != null)
                mapViewFragment.piRenderMap.setCenter(PIDBManager.getDefaultVenue().centerPoint, MaxZoom.CAMPUS.getMaxZoom());

        });
    }

    /**
     * With a destination, redraws it only when isDestinationChanged says the visible sheet no
     * longer matches; with none, resets all sheets and shows the main sheet.
     */
    public void checkDestinationIcon(PIMapViewFragment mapViewFragment,boolean isWithSheet) {
        if(currentDestinationStation != null) {
            if (isDestinationChanged(mapViewFragment)) {
                // The 50 ms delay lets the pop of the current sheet and the cleared POI selection
                // happen before showDestinationIcon runs, which adds its own 400 ms delay.
                new Handler().postDelayed(() -> {
                    SheetTransitionManager.getInstance().hideCurrentWithPopStack(true);
                    DrawingPoiManager.setSelectedPOI(null);
                    showDestinationIcon(mapViewFragment,isWithSheet);
                }, 50);

            } else {
                // When the destination is unchanged but navigation was started without a user
                // location, the current sheet is shown again and the flag is cleared so this
                // happens once.
                if(NavigationNoLocationHelper.getInstance().isNavigateWithNoUserLocation()  && SheetTransitionManager.getInstance() != null) {
                    SheetTransitionManager.getInstance().showCurrentSheet();
                    NavigationNoLocationHelper.getInstance().setNavigateWithNoUserLocation( false);
                }
            }
        }else {
            SheetTransitionManager.getInstance().resetAndConcealAll(true);
            // only show mainSheetView
            SheetTransitionManager.getInstance().showMainSheet();
        }
    }

    /**
     * Returns true when the visible sheet type does not match the destination's navigation type,
     * or for some types when the selected item differs. It returns false when the manager field,
     * the station or its type is null. Example: a PoI destination with poiId 12, sheet POI_SHEET,
     * selected POI id 7 gives true.
     */
    public boolean isDestinationChanged(PIMapViewFragment mapViewFragment) {
        boolean isDestinationChanged = false;
        if (mapViewFragment.sheetTransitionManager != null && currentDestinationStation != null && currentDestinationStation.getNavigationType() != null) {
            switch (currentDestinationStation.getNavigationType()) {
                case PoI:
                    isDestinationChanged = SheetTransitionManager.getInstance().getCurrentSheet() == null || SheetTransitionManager.getInstance().getCurrentSheet() != SourceSelectedPoiType.POI_SHEET || DrawingPoiManager.getSelectedPOI().getId() != currentDestinationStation.getPoiId();
                    break;
                case VenueGate:
                case CampusGate:
                    // Gates split on isCampus: a campus only needs CAMPUS_SHEET to be showing,
                    // while a venue also needs the selected venue's ID to equal the station id,
                    // and that check is skipped when no venue is selected.
                    if (currentDestinationStation.isCampus())
                        isDestinationChanged = SheetTransitionManager.getInstance().getCurrentSheet() == null || SheetTransitionManager.getInstance().getCurrentSheet() != SourceSelectedPoiType.CAMPUS_SHEET;
                    else
                        isDestinationChanged = SheetTransitionManager.getInstance().getCurrentSheet() == null || SheetTransitionManager.getInstance().getCurrentSheet() != SourceSelectedPoiType.VENUE_SHEET || (DrawingVenueManager.getSelectedVenue() != null && DrawingVenueManager.getSelectedVenue().ID != currentDestinationStation.getLocation().getStationId());
                    break;
                case Parking:
                    isDestinationChanged = SheetTransitionManager.getInstance().getCurrentSheet() == null || SheetTransitionManager.getInstance().getCurrentSheet() != SourceSelectedPoiType.PARKING_SHEET;
                    break;
                case UserLocation:
                    isDestinationChanged = SheetTransitionManager.getInstance().getCurrentSheet() == null || SheetTransitionManager.getInstance().getCurrentSheet() != SourceSelectedPoiType.LOCATION_DETAIL_SHEET;
                    break;
                case SharedLocation:
                    // Station id -1 marks an unsaved shared location and skips the id check; a
                    // saved one compares the selected shared location's hashCode with the station
                    // id.
                    isDestinationChanged = SheetTransitionManager.getInstance().getCurrentSheet() == null || SheetTransitionManager.getInstance().getCurrentSheet() != SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET || (currentDestinationStation.getLocation().getStationId() != -1 && DrawingSharedLocationManager.getSelectedSharedLocation() != null && DrawingSharedLocationManager.getSelectedSharedLocation().hashCode() != currentDestinationStation.getLocation().getStationId());
                    break;
            }
        }
        return isDestinationChanged;
    }


    /**
     * Uses the station from StationManager at call time, not the field, and does all work 400 ms
     * later; isWithSheet true opens the detail sheet, false only draws and focuses.
     */
    public void showDestinationIcon(PIMapViewFragment mapViewFragment,boolean isWithSheet) {
        StationModel destinationStation = StationManager.getInstance().getLastDestinationStationModel();
        new Handler().postDelayed(() -> {
            // Camera animation length passed to focuOnPoints in the branches below.
            int durationMillis = 400;
            if (destinationStation != null) {
                switch (destinationStation.getNavigationType()) {
                    case PoI:
                        mapViewFragment.removeCampusMarker();
                        // With a sheet, onSelectPOI opens the POI's sheet; without one, or when
                        // the station has no POI, the marker path below runs.
                        if (isWithSheet && destinationStation.getPoi() != null)
                            mapViewFragment.onSelectPOI(destinationStation.getPoi().getId(), PoIViewSource.map);
                        else {
                            // The selected marker is drawn only when the station has a POI.
                            POIsPolygonModel poi = destinationStation.getPoi();
                            if (poi != null)
                                DrawingPoiManager.drawSelectedPOI(poi.getId(), false);

                            if (poi != null) {
                                Floor poiFloor = PIDBManager.getFloorByID(poi.getFloorId());
                                if (poi.getZoneCenterPoint() != null && poi.getZoneCenterPoint().getLongLat() != null) {
                                    // On a covered floor with a known venue, the map enters manual
                                    // mode on that floor, the user location takes its floor and
                                    // venue, and the camera animates to the zone centre at the
                                    // floor's default zoom.
                                    if (poiFloor != null && !poiFloor.isUncover) {
                                        Venue poiVenue = PIDBManager.getVenueByID(poi.getVenueId());
                                        if (poiVenue != null) {
                                            mapViewFragment.enableManualMode(poiFloor);
                                            mapViewFragment.currentUserLocation.setFloorAndVenueInfo(poiFloor.id, poiFloor.VenueID);
                                            mapViewFragment.selectVenueAndFloor(poiFloor, poiVenue, false, true);
                                            mapViewFragment.focuOnPoints(new double[]{poi.getZoneCenterPoint().getLongLat().getLongitude(), poi.getZoneCenterPoint().getLongLat().getLatitude()}, poiFloor.settings.defaultZoomLevel, durationMillis);
                                        }
                                    } else if (poiFloor != null && poiFloor.isUncover) {
                                        Venue venue = PIDBManager.getVenueByID(poi.getVenueId());
                                        if (venue != null)
                                            mapViewFragment.focusOnVenue(venue);
                                    }
                                } else if (poiFloor != null && poiFloor.isUncover)
                                    mapViewFragment.enableManualMode(poiFloor);
                            }
                        }
                        break;
                    case VenueGate:
                        mapViewFragment.removeCampusMarker();
                        // With a sheet, the selected venue is cleared and the venue is then
                        // selected by the station id as a string; without one, the venue is only
                        // drawn.
                        if (isWithSheet) {
                            DrawingVenueManager.setSelectedVenue(null);
                            mapViewFragment.selectVenueWithFocusHandling(String.valueOf(destinationStation.getLocation().getStationId()));

                        } else
                            mapViewFragment.drawVenueOnMap(String.valueOf(destinationStation.getLocation().getStationId()));
                        break;
                    // Unlike the other types, the campus case keeps the campus marker.
                    case CampusGate:
                        if (isWithSheet) {
                            // A further 100 ms on the main looper, about 500 ms after the call,
                            // centres on the default venue at campus zoom and selects the campus
                            // when a campus manager exists.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                Venue campus = PIDBManager.getDefaultVenue();
                                if (campus != null) {
                                    mapViewFragment.piRenderMap.setCenter(campus.centerPoint, MaxZoom.CAMPUS.getMaxZoom());
                                }
                                if (mapViewFragment.campusManager != null) {
                                    mapViewFragment.campusManager.selectCampus();
                                }
                            }, 100);
                        } else {
                            DrawingCampusManager.getInstance().selectMarker(true);
                        }
                        break;
                    case Parking:
                        mapViewFragment.removeCampusMarker();
                        if (isWithSheet)
                            mapViewFragment.onSelectParking();
                        else {
                            // Without a sheet, the stored parking info supplies the icon, the
                            // floor and venue to select, and the matched point to focus at that
                            // floor's default zoom.
                            ParkingInfo parkingInfo = ParkingModel.getInstance().getParkingInfo();
                            ParkingModel.getInstance().drawSelectedParkingIcon(mapViewFragment.piRenderMap, mapViewFragment.mContext);
                            mapViewFragment.selectVenueAndFloor(parkingInfo.getPiLocation().floor, parkingInfo.piLocation.venue, false, true);
                            mapViewFragment.focuOnPoints(new double[]{parkingInfo.getPiLocation().getMatchingPoints().floatCoordinate.longitude, parkingInfo.getPiLocation().getMatchingPoints().floatCoordinate.latitude}, ParkingModel.getInstance().getParkingInfo().piLocation.floor.settings.defaultZoomLevel, durationMillis);
                        }
                        break;
                    case SharedLocation:
                        mapViewFragment.removeCampusMarker();
                        if (isWithSheet) {
                            if (destinationStation.getLocation().getStationId() != -1) // Saved Shared Location
                                mapViewFragment.onSelectSharedLocation(String.valueOf(destinationStation.getLocation().getStationId()));
                            else { // Unsaved Shared Location

                                // An unsaved share is opened from SharedLocationManager's current
                                // share info, cast to ShareLocationModel, with 200 as the second
                                // argument.
                                mapViewFragment.mainSheetView.openSharedLocation((ShareLocationModel) SharedLocationManager.getInstance().getInfoShared(), 200);

                            }
                        } else {
                            mapViewFragment.drawingMapsHelper.drawSharedLocation(destinationStation, mapViewFragment.piRenderMap, mapViewFragment.mContext, false);
                            DestinationLocation destinationLocation = destinationStation.getLocation();
                            // The floor and venue come from the destination's floor id; if either
                            // lookup fails, the location is drawn but the camera does not move.
                            Floor mapDestinationFloor = PIDBManager.getFloorByID(destinationLocation.getFloorId());
                            if (mapDestinationFloor != null) {
                                Venue mapDestinationVenue = PIDBManager.getVenueByID(mapDestinationFloor.VenueID);
                                if (mapDestinationVenue != null) {
                                    mapViewFragment.selectVenueAndFloor(mapDestinationFloor, mapDestinationVenue, false, true);
                                    mapViewFragment.focuOnPoints(new double[]{destinationLocation.getLongitude(), destinationLocation.getLatitude()}, mapDestinationFloor.settings.defaultZoomLevel, durationMillis);
                                }
                            }
                        }
                        break;
                    case UserLocation:
                        // The map centres on and draws the user location; the location details
                        // view opens only when a sheet is requested.
                        mapViewFragment.centerOnCurrentLocation();
                        mapViewFragment.drawUserLocation(false);
                        if (isWithSheet) mapViewFragment.mainSheetView.showLocationDetailsView(true);
                        break;
                }
            }
        }, 400);
    }

    /**
     * Removes the last feedback sheet if one was created; an IllegalStateException from remove is
     * printed and ignored.
     */
    public void hideFeedbackSheetIfOpened() {
        if (reachedDestinationDialog != null) {
            try {
                reachedDestinationDialog.remove();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            }
        }
    }
}
