/*
 * Runs a step-by-step route preview. Each selected instruction card sets what the map draws, where
 * the camera points, the floor label, the blue dot and the distance and time shown. One of the
 * updatePreviewData overloads must fill previewInstructions and currentInstructionModel before
 * preparePreviewInstructionView(true) inserts the card view and selects card 0. After that, every
 * swipe goes through onInstructionSwipe into preparePreviewData, which schedules
 * fitMapCameraOnSubPath on the main looper. The flags isLocationFocused, isFirstSubPathDrawn and
 * isFocusedOnUnCovered, together with piLine and currentUserFloor, carry state from one selection
 * to the next. reset() clears that state along with the drawings.
 */
package com.norveto.pennavmap.ui.activities.navigation.Preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment;
import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.InstructionIconTypes;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.managers.drawing.DrawingMyLocationPreview;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.DrawingSelectedLocationManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PaddingRatio;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.activities.navigation.Preview.previewModel.PreviewInstructionModel;
import com.norveto.pennavmap.ui.activities.navigation.Utils.CompassLocationUtils;
import com.norveto.pennavmap.ui.activities.navigation.centerbtnview.ShowCenterBtn;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.overviewPathCreator.OverviewPathCreator;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.overviewPathCreator.RouteNotFoundException;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.ArrowEdgesUtil;
import com.norveto.pennavmap.utils.MUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.LineWithMarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.PILine;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

/**
 * Receives swipe and compass-placement callbacks from PreviewInstructionView, because
 * preparePreviewInstructionView passes this object to the view both as its listener and as its
 * data owner.
 */
public class PreviewManager implements PreviewInstructionView.InstructionSwipeListener, PreviewInstructionView.CompassListener {
    /**
     * Both weak references wrap the same activity object, so the manager does not keep the
     * activity alive; get() returns null once it has been collected.
     */
    private final WeakReference<Context> context;
    private PIRenderMap piRenderer;
    private IndoorMapsDrawing mDrawing;
    /**
     * Starts empty and is replaced by updatePreviewData(routes, context); preparePreviewData
     * indexes it by each instruction's route index.
     */
    private ArrayList<RouteData> routeData = new ArrayList<>();
    private ArrayList<PreviewInstructionModel> previewInstructions;
    private PreviewInstructionView previewInstructionView;
    private OverviewPathCreator overviewPathCreator;
    private final WeakReference<PenguinNavigationActivity> navigationActivity;
    /**
     * Set to true by updateCurrentShownFloor after the user's own floor has been drawn over the
     * preview. The next preparePreviewData then redraws the sub path with drawSubPath instead of
     * only switching the selection. It is cleared at the end of every preparePreviewData and in
     * reset.
     */
    private boolean isLocationFocused = false;
    /**
     * Becomes true only inside the task posted by drawPathFirstTime, so selections made before
     * that task runs also take the first-time branch; reset sets it back to false.
     */
    private boolean isFirstSubPathDrawn = false;
    /**
     * True only after the no-argument updatePreviewData; it sends reached instructions through the
     * nearest-station drawing instead of the route path.
     */
    private boolean isNearByStation = false;
    /**
     * Set to true by the uncovered-floor branch of drawAndFocusStation. fitMapCameraOnSubPath
     * reads it to redraw the regular floor and then clears it, and preparePreviewData reads it to
     * only remove the destination marker instead of refocusing.
     */
    private boolean isFocusedOnUnCovered = false;
    private ParkingModel parkingModel;
    /**
     * Gates updateUserLocation; showBlueDot(Venue, Floor) and drawUserFloor update it.
     */
    boolean isShowingBlueDot = false;
    /**
     * The selected card; getStationFloorId and drawUserFloor read it, so it must be set before
     * either is called.
     */
    PreviewInstructionModel currentInstructionModel;
    /**
     * The arrow line last drawn by drawArrow; clearPath removes it from the map, and reset drops
     * the reference.
     */
    PILine piLine;
    /**
     * Direction type that marks an arrival-at-station instruction; it is compared with equals
     * against getDirectionType.
     */
    public static final String DIRECTION_REACHED_TYPE = "Reached";
    /**
     * Floor drawn for the user by updateCurrentShownFloor. While it is null, updateUserLocation
     * never switches floors, and preparePreviewData sets it to null after each selection.
     */
    private Floor currentUserFloor = null;

    public PreviewManager(PIRenderMap mPiRenderer, PenguinNavigationActivity activity, IndoorMapsDrawing mDrawing) {
        piRenderer = mPiRenderer;
        navigationActivity = new WeakReference<>(activity);
        context = new WeakReference<>(activity);
        this.mDrawing = mDrawing;
        parkingModel = new ParkingModel();
        // Loads the parking model through the activity context; the same model is later passed to
        // the icon removal, focus and parking drawing calls.
        parkingModel.getSharedRef(context.get());
        try {
            // If creating the path creator throws RouteNotFoundException, the stack trace is
            // printed and construction still completes. The creator is set up so that it does not
            // draw the destination and works in route preview mode.
            overviewPathCreator = new OverviewPathCreator(context.get(), mPiRenderer, mDrawing);
            overviewPathCreator.setWithDrawDestination(false);
            overviewPathCreator.setRoutePreview(true);
        } catch (RouteNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the new renderer on to the path creator and the drawing manager so that all three
     * draw on the same map; each collaborator is null-checked first.
     */
    public void setPiRenderer(PIRenderMap piRenderer) {
        this.piRenderer = piRenderer;
        if (overviewPathCreator != null) {
            overviewPathCreator.setPiRenderer(piRenderer);
        }
        if (mDrawing != null) {
            mDrawing.setPiRenderer(piRenderer);
        }
    }

    /**
     * for setting up static instructions
     * and prepare data
     *
     */
    public void updatePreviewData(ArrayList<RouteData> routes, Context context) {
        //preview data
        routeData = new ArrayList<>(new PreparePreviewList().updateRouteEdges(routes));
        previewInstructions = new ArrayList<>(new PreparePreviewList().mergeInstructions(routeData, context));
        // Cleared so that reached instructions from a real route take the path branch in
        // preparePreviewData and not the nearest-station branch.
        isNearByStation = false;
        // overview path data
        try {
            // The overview creator receives the routes list passed in, not the routeData copy; a
            // RouteNotFoundException is printed and the instruction data set above is kept.
            overviewPathCreator.setRoute(routes);
        } catch (RouteNotFoundException e) {
            e.printStackTrace();
        }

        // When no instructions are produced, currentInstructionModel keeps the value it had
        // before.
        if (!previewInstructions.isEmpty()) {
            //set default instruction
            currentInstructionModel = previewInstructions.get(0);

        }
    }

    /**
     * Loads instructions for a nearby-station preview; routeData and the overview route keep their
     * earlier values.
     */
    public void updatePreviewData() {
        previewInstructions = new ArrayList<>(new PreparePreviewList().returnNearInstruction());
        isNearByStation = true;
        if (!previewInstructions.isEmpty()) {
            //set default instruction
            currentInstructionModel = previewInstructions.get(0);

        }
    }


    /**
     * With show set to true, a new view is created, given the instructions, inserted into the
     * parent, and card 0 is selected. With show set to false, the view and every preview drawing
     * are removed.
     */
    public void preparePreviewInstructionView(boolean show, ViewGroup parent, Context context) {
        if (show) {
            previewInstructionView = new PreviewInstructionView(context, this);
            previewInstructionView.setData(previewInstructions, this);
            previewInstructionView.insertTo(parent);
            setBlueDot();
            // Turned off again because station icons are drawn here through drawAndFocusStation
            // and drawDestinationSelectionMode, not by the overview creator.
            overviewPathCreator.setWithDrawDestination(false);
            //draw first sub path
            preparePreviewData(0);
        } else {
            removePreviewInstructionView();
        }
    }

    /**
     * Runs on the main looper. It clears the map before drawing the first sub path, so earlier
     * drawings do not stay under the new path.
     */
    private void drawPathFirstTime(PreviewInstructionModel instructionModel) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDrawing != null) {
                mDrawing.clearMap();
            }
            overviewPathCreator.prepareFirstSubPath(instructionModel.getRouteIndex(), instructionModel.getSubPathIndex());
            isFirstSubPathDrawn = true;
        });
    }

    /**
     * PoI stations take their floor from the POI, and the five location-based types take it from
     * their location. Any other navigation type returns -1, which drawUserFloor treats as an
     * unknown floor.
     */
    private int getStationFloorId() {
        int stationFloorId = -1;
        switch (currentInstructionModel.getStationModel().getNavigationType()) {
            case PoI:
                stationFloorId = currentInstructionModel.getStationModel().getPoi().getFloorId();
                break;
            case CampusGate:
            case Parking:
            case SharedLocation:
            case VenueGate:
            case UserLocation:
                stationFloorId = currentInstructionModel.getStationModel().getLocation().getFloorId();
                break;
            default:
                break;
        }
        return stationFloorId;
    }

    /**
     * Does nothing when no view exists, so reset runs only when a view was actually removed.
     */
    public void removePreviewInstructionView() {
        if (previewInstructionView != null) {
            previewInstructionView.removeView();
            previewInstructionView = null;
            //remove any drawings
            reset();
        }
    }


    /**
     * Requires a live activity and a last known location. The dot is placed first, and then
     * updateUserLocation may push the same location, but only when isShowingBlueDot is already
     * true.
     */
    public void setBlueDot() {
        if (navigationActivity != null && navigationActivity.get() != null && PILocationManager.getLastKnownLocation() != null) {
            navigationActivity.get().setBlueDot(PILocationManager.getLastKnownLocation());
            updateUserLocation();

        }
    }

    /**
     * Forces the activity's blue dot on or off, whatever the location state.
     */
    public void showBlueDot(boolean isShow) {
        if (navigationActivity != null && navigationActivity.get() != null) {
            navigationActivity.get().forceChangeShowStatus(isShow);
        }
    }

    /**
     * The dot is shown when the user's location is on the default floor, on a floor connected to
     * currentFloor, or on currentFloor itself. For example, a user on floor 3 previewing an
     * unconnected floor 5 gets it hidden. If any argument is null, false is still forwarded but
     * isShowingBlueDot keeps its old value.
     */
    public void showBlueDot(Venue currentVenue, Floor currentFloor) {
        boolean isShow = false;
        PILocation currentLocation = ToastManager.getInstance().getCurrentLocation();
        if (currentLocation != null && currentVenue != null && currentFloor != null) {
            isShow = currentLocation.isFloorDefault()
                    || currentLocation.isCurrentFloorConnected(currentFloor)
                    || currentLocation.floor.id == currentFloor.id;
            isShowingBlueDot = isShow;
        }

        showBlueDot(isShow);
    }


    /**
     * A location is used only while no toast is shown or the shown toast's status is false. When
     * it lies on a floor other than currentUserFloor, that floor is redrawn, and
     * updateCurrentShownFloor sets isLocationFocused back to true. The activity then receives the
     * location and its info.
     */
    public void updateUserLocation() {
        if (isShowingBlueDot) {
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            PILocation mLocation = null;
            if (currentShownToast == null || !currentShownToast.toastStatus()) {
                if (PILocationManager.getLastKnownLocation() != null) {
                    mLocation = PILocationManager.getLastKnownLocation();
                }
            }
            if (mLocation != null) {
                if (currentUserFloor != null) {
                    if (mLocation.floor.id != currentUserFloor.id) {
                        isLocationFocused = false;
                        updateCurrentShownFloor(mLocation);
                    }
                }
                navigationActivity.get().updateLocation(mLocation);
                navigationActivity.get().updateLocationInfo(mLocation);
            }
        }

    }

    /**
     * Shows the blue dot if the user's location isn't currently focused.
     * For a user location station, the selected location marker is removed.
     * If the user is on another floor than the drawn one, the user's floor is drawn instead.
     */
    public void drawUserFloor() {
        // The drawn floor is the station's floor for a reached card and the overview creator's
        // current sub-path floor otherwise. The user's floor is drawn only when it differs, and
        // the blue dot is shown only when the drawn floor is known, meaning not -1.
        if (!isLocationFocused) {
            int drawnFloorId = -1;
            // remove selected location marker from map if exists
            if (currentInstructionModel.getStationModel().getNavigationType().equals(NavigationType.UserLocation)) {
                DrawingSelectedLocationManager.removeMyLocationSelectedMarker(piRenderer);
            }

            if (currentInstructionModel.getDirectionType().equals(DIRECTION_REACHED_TYPE)) {
                drawnFloorId = getStationFloorId();
            } else {
                SubPath subPath = overviewPathCreator.getCurrentSubPath();
                if (subPath != null) {
                    drawnFloorId = subPath.floorID;
                }
            }
            PILocation mLocation = ToastManager.getInstance().getCurrentLocation();

            if (drawnFloorId != -1) {
                if (mLocation.floor.id != drawnFloorId) {
                    updateCurrentShownFloor(mLocation);
                }
                isShowingBlueDot = true;
                showBlueDot(true);
            }
        }
    }

    /**
     * Order matters here. The activity's floor and venue are updated first, then the arrow and
     * every overview drawing are removed before the user's floor is drawn. After that, the focus
     * flag, the floor label and currentUserFloor are set.
     */
    private void updateCurrentShownFloor(PILocation mLocation) {
        navigationActivity.get().currentUserLocation.setFloorAndVenueInfo(mLocation.floor.id, mLocation.venue.ID);
        //remove previous path
        clearPath();
        overviewPathCreator.removeEverythingOnMap();
        mDrawing.drawFloor(mLocation.venue.ID, mLocation.floor.id, true, true);
        isLocationFocused = true;
        Floor currentFloor = PIDBManager.getFloorByID(mLocation.floor.id);
        previewInstructionView.setFloorLabel(currentFloor);
        currentUserFloor = mLocation.floor;
    }


    /**
     * Posts the visibility on the event bus instead of touching the view, so whichever subscriber
     * owns the center button applies it.
     */
    public void showCenterBtn(boolean isShow) {
        ShowCenterBtn showCenterBtn = new ShowCenterBtn(isShow);
        PIEventBus.getInstance().post(showCenterBtn);
    }

    /**
     * A swipe to card index runs the same selection logic as the initial draw.
     */
    @Override
    public void onInstructionSwipe(int index) {
        preparePreviewData(index);
    }


    /**
     * Indexes outside the instruction list, and null entries, are ignored. For a valid card,
     * preparePreviewData draws or selects the matching path or station, sets the floor label,
     * removes a stale user floor, reports distance and time, and posts the camera fit.
     */
    public void preparePreviewData(int currentIndex) {
        if (previewInstructions != null && !previewInstructions.isEmpty()) {
            if (currentIndex >= 0 && currentIndex < previewInstructions.size()) {
                PreviewInstructionModel instructionModel = previewInstructions.get(currentIndex);
                if (instructionModel != null) {
                    currentInstructionModel = instructionModel;
                    // The center button stays hidden while the location-lost toast is shown.
                    showCenterBtn(!ToastsMsgStatus.isLocationLostToastShown());
                    double timeToArrive = 0.0;
                    double distanceToArrive = 0.0;
                    Venue currentVenue = null;
                    Floor currentFloor = null;
                    // In a nearby-station preview, a reached card draws only the nearest station
                    // on its floor. Any arrow is cleared because there is no path to point along.
                    if (Objects.equals(currentInstructionModel.getDirectionType(), DIRECTION_REACHED_TYPE) && isNearByStation) {
                        //handle floor label for near by stations
                        int floorId = 0;
                        floorId = getStationFloorId();
                        currentFloor = PIDBManager.getFloorByID(floorId);
                        if (currentFloor != null) {
                            currentVenue = PIDBManager.getVenueByID(currentFloor.VenueID);
                            //draw on map
                            overviewPathCreator.drawNearestStation(currentFloor, currentInstructionModel.getStationModel(), isNearByStation);
                        }
                        clearPath();

                    } else {
                        // Uncovered case: either the first card when the first trip station is on
                        // an uncovered floor, or any card that starts from an uncovered station.
                        // If the uncovered floor is already focused, only the destination marker
                        // is removed; otherwise the floor is drawn and focused.
                        if ((currentIndex == 0 && StationManager.getInstance().isFirstStationOnUnCover())
                                || instructionModel.getFromUncoverStationIndex() != -1) {
                            if (isFocusedOnUnCovered) {
                                DrawingPoiManager.removeDestinationMarker();
                            } else {
                                focusOnUnCovered(instructionModel);
                            }
                        } else if (instructionModel.getSubPathIndex() != -1) {
                            // The first selection draws the whole path. Once the user's floor has
                            // been drawn over it, the sub path is redrawn in full, because
                            // updateCurrentShownFloor removed the overview drawings. Otherwise
                            // only the creator's selection moves, and only when it changes.
                            if (!isFirstSubPathDrawn) {
                                drawPathFirstTime(currentInstructionModel);
                            } else {
                                // The instruction's route index must lie within routeData.
                                RouteData currRouteData = routeData.get(instructionModel.getRouteIndex());
                                if (isLocationFocused) {
                                    overviewPathCreator.drawSubPath(instructionModel.getRouteIndex(), instructionModel.getSubPathIndex());
                                } else if (currRouteData != null) {
                                    if (!overviewPathCreator.isInSameRouteAndSubPath(instructionModel.getRouteIndex(), instructionModel.getSubPathIndex())) {
                                        overviewPathCreator.setCurrentRouteAndSubPath(instructionModel.getRouteIndex(), instructionModel.getSubPathIndex());
                                    }
                                }
                            }
                        }
                        // Venue and floor for the label and the blue dot come from the overview
                        // creator's current sub path.
                        if (overviewPathCreator.currentRouteData() != null) {
                            SubPath subPath = overviewPathCreator.getCurrentSubPath();
                            if (subPath != null) {
                                currentVenue = PIDBManager.getVenueByID(subPath.venueID);
                                currentFloor = PIDBManager.getFloorByID(subPath.floorID);
                            }
                        }
                    }
                    //set distance and Time
                    if (instructionModel.getRouteData() != null) { //for instruction models with RouteData not null
                        // Time is the length times 0.7, divided by 60 and rounded up. For example,
                        // a length of 300 gives 210 / 60 = 3.5, which becomes 4. Cards without
                        // RouteData report 0 for both values.
                        double length = instructionModel.getRouteData().length;
                        distanceToArrive = length;
                        timeToArrive = (int) Math.ceil((length * 0.7f) / 60);
                    }
                    if (currentFloor != null) {
                        Floor labelFloor = currentFloor;
                        // Uncovered cases show the default floor in the label instead of the
                        // sub-path floor.
                        if ((currentIndex == 0 && StationManager.getInstance().isFirstStationOnUnCover())
                                || instructionModel.getFromUncoverStationIndex() != -1) {
                            labelFloor = PIDBManager.getDefaultFloor();
                        }
                        previewInstructionView.setFloorLabel(labelFloor);
                    }


                    //update old and new floor
                    if (currentUserFloor != null && currentFloor != null) {
                        // When the user's floor drawn earlier is not the floor of this card, it is
                        // removed; isDiffVenue tells removeFloor whether the venue changed as
                        // well.
                        if (currentFloor.id != currentUserFloor.id) {
                            if (currentVenue != null) {
                                boolean isDiffVenue = currentUserFloor.VenueID != currentVenue.ID;

                                mDrawing.removeFloor(currentUserFloor.id, isDiffVenue);
                            }

                        }
                    }


                    // Both values are rounded up to whole numbers and passed as strings; for
                    // example, a distance of 123.2 is shown as "124".
                    navigationActivity.get().onDistAndEstReady(String.valueOf((int) Math.ceil(distanceToArrive)),
                            String.valueOf((int) Math.ceil(timeToArrive)));

                    //handle the case when its last route without any station
                    if (overviewPathCreator.isLastRoute()
                            && !instructionModel.getDirectionType().equals(DIRECTION_REACHED_TYPE)) {
                        // On the last route, for a card that is not a reached card, the trip
                        // station at count minus 2 is checked; with 3 trip stations that is index
                        // 1. A user-location station there has its my-location marker removed.
                        StationModel nextStation = StationManager.getInstance().getTripStation(
                                StationManager.getInstance().getTripStationsCount() - 2);
                        if (nextStation != null && nextStation.isUserLocationType()) {
                            //remove my location marker for UserLocation
                            DrawingMyLocationPreview.getInstance().removeMyLocation(piRenderer);
                        }
                    }


                    // Posted after any drawPathFirstTime task queued earlier in this call, so the
                    // main looper runs the path drawing before the camera fit.
                    new Handler(Looper.getMainLooper()).post(() -> fitMapCameraOnSubPath(currentIndex, instructionModel));
                    boolean isFirstStationPreviewForUncoveredStation = (currentIndex == 0
                            && StationManager.getInstance().isFirstStationOnUnCover())
                            || instructionModel.getFromUncoverStationIndex() != -1;
                    if (currentFloor != null && currentVenue != null) {
                        // The blue dot is skipped for uncovered previews and for reached uncovered
                        // destinations, because focusOnUnCovered and drawAndFocusStation call
                        // showBlueDot themselves.
                        if (!isFirstStationPreviewForUncoveredStation && !isCurrentDestinationStationOnUncoveredFloor(instructionModel)) {
                            showBlueDot(currentVenue, currentFloor);
                        }
                    }
                    // Every selection ends with the focus state reset, currentUserFloor cleared
                    // and the live-object floor set to this card's floor, which may be null.
                    isLocationFocused = false;
                    navigationActivity.get().resetCameraState();
                    currentUserFloor = null;
                    navigationActivity.get().setLiveObjectFloorInPreview(currentFloor);
                }
            }
        }
    }


    /**
     * The drawn destination icon is always removed first. A reached card then focuses its station.
     * Other cards move the camera only when they have merged edges and are not in the uncovered
     * case.
     */
    private void fitMapCameraOnSubPath(int index, PreviewInstructionModel instructionModel) {
        mDrawing.removeDrawnDestinationIcon(piRenderer, context.get(), parkingModel);
        if (instructionModel != null && instructionModel.getDirectionType().equals(DIRECTION_REACHED_TYPE)) {
            drawAndFocusStation(instructionModel);
        } else if (instructionModel != null && instructionModel.getMergedEdges() != null) {
            if (!instructionModel.getMergedEdges().isEmpty()
                    && !(index == 0 && StationManager.getInstance().isFirstStationOnUnCover())
                    && instructionModel.getFromUncoverStationIndex() == -1) {
                final int ANIMATION_DURATION = 700;
                double cameraZoomLevel = 0.0;
                double cameraBearing = 0.0;
                DrawingMyLocationPreview.getInstance().removeMyLocation(piRenderer);
                try {
                    // The bearing comes from the first merged edge, or from the second one for
                    // turn instructions. If a turn card has only one edge, the exception is caught
                    // and the bearing stays 0.
                    Edge firstSubPathEdge = instructionModel.getMergedEdges().get(0).edge;
                    if (InstructionIconTypes.isWithTurnsInstruction(instructionModel.getDirectionType())) {
                        firstSubPathEdge = instructionModel.getMergedEdges().get(1).edge;
                    }
                    cameraBearing = MUtils.edgeBearing(firstSubPathEdge);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    //set ZoomLevel
                    Floor currFloor = PIDBManager.getFloorByID(instructionModel.getMergedEdges().get(0).edge.floorId);
                    if (currFloor != null) {
                        if (currFloor.settings != null) {
                            cameraZoomLevel = currFloor.settings.defaultZoomLevel;
                        }
                       // If the previous instruction focused an uncovered floor, the regular floor
                       // is redrawn on the main looper. isFocusedOnUnCovered is read before the
                       // post, since it is set to false below before the post runs.
                       boolean wasFocusedOnUnCovered = isFocusedOnUnCovered;
                       new Handler(Looper.getMainLooper()).post(() -> {
                            if (wasFocusedOnUnCovered) {
                                mDrawing.clearMap();
                                mDrawing.drawFloor(currFloor.VenueID, currFloor.id, true, true);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                double[] cameraPosition;
                List<double[]> listToDraw = ArrowEdgesUtil.prepareDrawingList(instructionModel);
                ArrayList<double[]> boundingList = new ArrayList<double[]>(listToDraw);

                PaddingRatio paddingRatio = overviewPathCreator.getPaddingRatio();
                // The bottom padding equals the navigation sheet's height, so the fitted path sits
                // above the sheet.
                Rect padding = new Rect(paddingRatio.getLeftRight(), paddingRatio.getTop(), paddingRatio.getLeftRight(), navigationActivity.get().navigationSheet.getHeight());
                double finalCameraBearing = cameraBearing;
                // With several edges the camera fits the bounding box of the arrow points at the
                // chosen bearing. With a single edge it centres on that edge's first point at the
                // floor zoom, with the bearing truncated to an int, so 45.9 becomes 45.
                if (instructionModel.getMergedEdges().size() > 1) {
                    if (!listToDraw.isEmpty()) {
                        DisplayMetrics displayMetrics = context.get().getResources().getDisplayMetrics();
                        piRenderer.cameraFitOnBoundingWithBearing(boundingList, finalCameraBearing, padding, ANIMATION_DURATION,
                                displayMetrics.widthPixels, displayMetrics.heightPixels, success -> {
                                });
                    }
                } else {
                    cameraPosition = new double[]{instructionModel.getMergedEdges().get(0).edge.p1Longitude, instructionModel.getMergedEdges().get(0).edge.p1Latitude};
                    piRenderer.setCamera(padding, cameraPosition, cameraZoomLevel, (int) finalCameraBearing, ANIMATION_DURATION);
                }


                // For direction types accepted by isWithChangeInstructions the arrow is cleared;
                // for all others it is redrawn along the drawing list.
                if (InstructionIconTypes.isWithChangeInstructions(instructionModel.getDirectionType())) {
                    clearPath();
                } else {
                    drawArrow(listToDraw, finalCameraBearing);
                }
                // Cleared only after wasFocusedOnUnCovered has captured the old value for the
                // posted redraw.
                isFocusedOnUnCovered = false;
            }
        }
    }

    // draws the floor of the uncovered station and fits the camera on its venue
    private void focusOnUnCovered(PreviewInstructionModel instructionModel) {
        // Uses the instruction's uncovered-station index, or station 0 for the first-station case.
        // Only POI stations that have a POI are handled. isFocusedOnUnCovered is not changed here.
        int firstUnCoveredStationIndex = instructionModel.getFromUncoverStationIndex() != -1 ? instructionModel.getFromUncoverStationIndex() : 0;
        StationModel stationModel = StationManager.getInstance().getStation(firstUnCoveredStationIndex);
        if (stationModel != null) {
            if (stationModel.isPOI()) {
                if (stationModel.getPoi() != null) {
                    // The floor comes from the station at that index, or from the first station's
                    // floor when the index defaulted to 0.
                    Floor currentFloor = instructionModel.getFromUncoverStationIndex() != -1 ? StationManager.getInstance().getStationFloor(firstUnCoveredStationIndex) : StationManager.getInstance().FirstStationFloor();
                    if (currentFloor != null) {
                        Venue currentVenue = PIDBManager.getVenueByID(currentFloor.VenueID);
                        // Preview drawings are reset and the map is cleared before the uncovered
                        // floor is drawn, so that only that floor remains.
                        reset();
                        if (mDrawing != null) {
                            mDrawing.clearMap();
                            mDrawing.drawFloor(currentFloor.VenueID, currentFloor.id, true, true);
                        }
                        focusOnUnCoveredFloorVenue(currentVenue);
                        showBlueDot(currentVenue, currentFloor);

                    }
                }
            }
        }
    }

    /**
     * Uses the current thread's looper and waits 300 ms before fitting the camera on the venue
     * outline. The fit uses 50 px padding on every side, bearing 0 and a 700 ms animation, and is
     * skipped when the polygon is missing or empty.
     */
    private void focusOnUnCoveredFloorVenue(Venue currentVenue) {
        new Handler().postDelayed(() -> {
            if (currentVenue != null && currentVenue.polygonPoints != null && !currentVenue.polygonPoints.isEmpty()) {
                if (piRenderer != null && context != null && context.get() != null) {
                    Rect padding = new Rect(50, 50, 50, 50);
                    final int mAnimationDuration = 700;
                    ArrayList<double[]> boundingBox = new ArrayList<>(currentVenue.polygonPoints);
                    DisplayMetrics displayMetrics = context.get().getResources().getDisplayMetrics();
                    piRenderer.cameraFitOnBoundingWithBearing(boundingBox, 0, padding, mAnimationDuration,
                            displayMetrics.widthPixels, displayMetrics.heightPixels, success -> {

                            });
                }
            }
        }, 300);

    }

    /**
     * Returns early when the context, renderer or drawing manager is gone. Only POI stations on an
     * uncovered floor take the posted uncovered branch; every other station is drawn as a
     * destination and focused directly.
     */
    public void drawAndFocusStation(PreviewInstructionModel instructionModel) {
        StationModel currentStation = instructionModel.getStationModel();
        if (context == null || context.get() == null) {
            return;
        }
        if (piRenderer == null || mDrawing == null) {
            return;
        }
        if (currentStation != null) {
            Floor floor = null;
            if (currentStation.isPOI()) {
                floor = PIDBManager.getFloorByID(currentStation.getPoi().getFloorId());
            }
            if (floor != null && floor.isUncover) {
                Floor finalFloor = floor;
                new Handler(Looper.getMainLooper()).post(() -> {
                    Venue currentVenue = PIDBManager.getVenueByID(finalFloor.VenueID);
                    reset();
                    // The activity's previous slide offset is truncated to an int before it is
                    // passed to the uncovered-floor drawing.
                    mDrawing.handleUnCoveredFloor(context.get(), currentStation, finalFloor, piRenderer, (int) navigationActivity.get().previousSlideOffset, false);
                    if (currentVenue != null) {
                        showBlueDot(currentVenue, finalFloor);
                        focusOnUnCoveredFloorVenue(currentVenue);

                    }

                    previewInstructionView.setFloorLabel(PIDBManager.getDefaultFloor());
                    // Set inside the posted task, so it becomes true only after the uncovered
                    // floor has been drawn.
                    isFocusedOnUnCovered = true;
                });

            } else {
                isFocusedOnUnCovered = false;
                //draw label
                drawDestinationSelectionMode(true, currentStation);
                mDrawing.focusOnStation(context.get(), currentStation, 0, piRenderer, parkingModel);
            }
        }
    }

    /**
     * Returns true only for a reached card whose station is a POI on an uncovered floor.
     */
    public boolean isCurrentDestinationStationOnUncoveredFloor(PreviewInstructionModel instructionModel) {
        StationModel currentStation = instructionModel.getStationModel();
        Floor floor = null;
        if (currentStation.isPOI()) {
            floor = PIDBManager.getFloorByID(currentStation.getPoi().getFloorId());
        }
        return floor != null && floor.isUncover && instructionModel.getDirectionType().equals(DIRECTION_REACHED_TYPE);
    }

    /**
     * Dispatches on navigation type to the matching icon-state call. The Parking case does not
     * pass isDrawDestination on.
     */
    public void drawDestinationSelectionMode(boolean isDrawDestination, StationModel stationModel) {
        if (stationModel == null || mDrawing == null) {
            return;
        }
        Floor mCurrentFloor, mVenueFloor, mShareFloor, mParkingFloor;
        switch (stationModel.getNavigationType()) {
            case PoI:
                mCurrentFloor = PIDBManager.getFloorByID(stationModel.getPoi().getFloorId());
                mDrawing.setPoiIconState(stationModel, mCurrentFloor, isDrawDestination);
                break;
            case VenueGate:
            case CampusGate:
                mVenueFloor = PIDBManager.getFloorByID(stationModel.getLocation().getFloorId());
                mDrawing.setVenueIconState(stationModel, mVenueFloor, piRenderer, context.get(), isDrawDestination);
                break;
            case Parking:
                mParkingFloor = PIDBManager.getFloorByID(stationModel.getLocation().getFloorId());
                mDrawing.setParkingIconState(stationModel, piRenderer, context.get(), parkingModel, mParkingFloor);
                break;
            case SharedLocation:
                mShareFloor = PIDBManager.getFloorByID(stationModel.getLocation().getFloorId());
                mDrawing.setSharedLocationIconState(stationModel, mShareFloor, piRenderer, context.get(), isDrawDestination, true);
                break;
            case UserLocation:

                // For the user's own location, the camera centres on it at its floor's default
                // zoom with bearing 0 over 300 ms, and the clicked my-location marker is drawn.
                double[] cameraPosition = new double[]{stationModel.getLocation().getLongitude(), stationModel.getLocation().getLatitude()};
                Floor mLocationFloor = PIDBManager.getFloorByID(stationModel.getLocation().getFloorId());
                Rect padding = new Rect(0, 0, 0, 0);
                int mAnimationDuration = 300;
                piRenderer.cameraFitOnBounding(cameraPosition, mLocationFloor.settings.defaultZoomLevel, 0, mAnimationDuration, padding);

                DrawingMyLocationPreview.getInstance().drawMyLocationClickedState(cameraPosition, context.get(), piRenderer);
                break;

        }
    }

    /**
     * Returns without drawing for a null or empty list. Otherwise the previous arrow is cleared
     * first, so only one arrow is on the map, and piLine is kept so that clearPath can remove the
     * new one.
     */
    public void drawArrow(List<double[]> listToDraw, double cameraBearing) {
        if (listToDraw == null || listToDraw.isEmpty()) {
            return;
        }

        clearPath();
        // The arrow icon is built from a vector drawable and tinted with the sheet background
        // colour of the current theme.
        Bitmap sourceIcon = MUtils.getBitmapFromVectorDrawable(context.get(), R.drawable.com_penguin_nav_ui_preview_arrow, Theme.sheetBackgroundColorData.getvalue());

        // Draw the path line
        LineWithMarkerConfiguration lineWithMarkerConfiguration = new LineWithMarkerConfiguration("Line_arrow", LayerType.Arrow.getTypeKey(), listToDraw, null, sourceIcon,
                Theme.sheetBackgroundColorData.getValue(), Theme.sheetBackgroundColorData.getValue(), 3.0f, null, null, true);
        List<Double> spaceBetweenTextAndAnchor = new ArrayList<>();
        spaceBetweenTextAndAnchor.add(0, 0.0);
        spaceBetweenTextAndAnchor.add(1, 0.95);
        lineWithMarkerConfiguration.setIgnorePlacment(false);
        lineWithMarkerConfiguration.setSpacebetweenTextAndAnchor(spaceBetweenTextAndAnchor);
        lineWithMarkerConfiguration.setNodeSource(false);
        lineWithMarkerConfiguration.setNodeDestination(false);
        // Icons may overlap other symbols, and they rotate with the map instead of with the
        // viewport.
        lineWithMarkerConfiguration.setAllowOverlap(true);
        lineWithMarkerConfiguration.setIconRotationAlignment(IconRotationAlignment.MAP);


        // The line is drawn below the other layers at the camera bearing, and the maneuver arrow
        // is added to that same line.
        piLine = piRenderer.drawLineWithMarkersBelow(LayerType.Arrow, lineWithMarkerConfiguration, (float) cameraBearing);
        piLine.addManeuverArrow();
    }


    /**
     * Leaves piLine set, so a later call removes the same line again; only reset drops the
     * reference.
     */
    private void clearPath() {
        if (piLine != null) {
            piLine.Remove(true);
        }
    }

    /**
     * Removes the arrow and every overview drawing, clears both path flags so the next selection
     * redraws from scratch, and removes the my-location preview marker.
     */
    public void reset() {
        clearPath();
        overviewPathCreator.removeEverythingOnMap();
        isLocationFocused = false;
        isFirstSubPathDrawn = false;
        piLine = null;
        DrawingMyLocationPreview.getInstance().removeMyLocation(piRenderer);
    }

    /**
     * Places the compass in preview mode, using the instruction pager's bottom edge and its right
     * margin.
     */
    @Override
    public void locateCompassPreviewMode(ConstraintLayout viewPager) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        CompassLocationUtils.getInstance().compassLocation(CompassLocationUtils.Mode.preview,
                viewPager.getBottom(), layoutParams.rightMargin,
                piRenderer,
                context.get());
    }

    @Override
    public void locateCompassUnderFloorPreviewMode(ConstraintLayout floorLabelView) {

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) floorLabelView.getLayoutParams();
        CompassLocationUtils.getInstance().compassLocation(CompassLocationUtils.Mode.previewWithFloor,
                floorLabelView.getBottom(), layoutParams.rightMargin,
                piRenderer,
                context.get());
    }

}
