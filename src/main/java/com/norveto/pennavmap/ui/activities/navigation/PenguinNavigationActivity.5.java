package com.norveto.pennavmap.ui.activities.navigation;
import android.graphics.Color;
import android.view.View;
import androidx.annotation.WorkerThread;
import com.norveto.pennavmap.base.PIBaseActivityNavigation;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityNavigationBinding;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.SubPathIcons;
import com.norveto.pennavmap.models.instructions.Instructions;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.navigation.DirectionInstructionDetails;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionHandler;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionSheetFraqment;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.OverViewPathSheet;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.overviewPathCreator.RouteNotFoundException;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StopStationsShapeDrawable;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NestedCircleInitializationUtils;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.Navigation.ShortestPath;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.Navigation.SubPathNode;
import penguin.com.pennav.Model.NodeConnectionData;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.NodeUtil;
import penguin.com.pennav.Util.enums.EdgeTransitionType;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.GroundLayerType;
import penguin.com.pennav.Util.enums.NodeType;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;

/**
 * Navigation screen: it draws the route, sub-path by sub-path, on top of the campus map. It reacts
 * to map, location, direction-service, heading and instruction-sheet events. currentStatus picks
 * between the overview sheet and live turn-by-turn guidance.
 */
public class PenguinNavigationActivity extends PIBaseActivityNavigation implements
        PIRendererDelegate,
        PIMapViewEventDelegate,
        PILocationManagerDelegate,
        PIDirectionsServiceDelegate,
        SmoothLocationDelegate,
        View.OnClickListener,
        DeepLinkDelegate,
        NavigationInstructionsDelegate,
        InstructionSheetFraqment.EventsActionListener,
        DeviceHeadingCalculator.OnHeadingChangedListener {
    private ParkingModel parkingModel;
    private OverViewPathSheet overViewPathSheet;
    private ComPenguinNavUiActivityNavigationBinding binding;
    private boolean isMapReady = false;
    private PINavigationViewManager piNavigationViewManager;
    private IndoorMapsDrawing mDrawing;
    private Instructions instructions;
    public Status currentStatus = Status.PathOverView;
    public LocationModel currentUserLocation;
    private RoutesList routesList;
    private NavigationSubPath currentNavigationSubPath;
    private ArrayList<Node> subPathSameTransitionNodes;
    private boolean isActivityInitialized = false;
    private boolean isShowConfirmationReached = false;
    private boolean isRecalculatePath = false;
    private NavigationStationManager navigationStationManager;
    private ArrayList<DirectionInstructionDetails> listDirectionInstruction = new ArrayList<>();
    private DeviceHeadingCalculator headingCalculator;
    private boolean isDrawOnMap = true;

    public void onMapReady() {
        isMapReady = true;
        if (isActivityInitialized)
            prepareShortestPath();
        if (mDrawing != null)
            mDrawing.drawFitOnCampus(true, false);
        DrawingCampusManager.getInstance().drawCampus();
        DrawingCampusManager.getInstance().drawMarker(false);
        headingCalculator = new DeviceHeadingCalculator(mContext);
        headingCalculator.start();
        headingCalculator.setOnHeadingChangedListener(this);
    }

    public void onMapError(String errorString) {
    }


    /**
     * Makes the route lines end at the user's real points rather than at the nearest graph nodes.
     * For each route, the first edge of its first sub-path starts at the current station's
     * location. The last edge of its last sub-path ends at the next station's location. This
     * applies only to station types that checkNavigationType accepts. The edges are changed in
     * place, and the same list is returned.
     */
    private ArrayList<RouteData> updateRouteEdges(ArrayList<RouteData> routesData) {
        for (int routeIndex = 0; routeIndex < routesData.size(); routeIndex++) {
            RouteData route = routesData.get(routeIndex);
            if (routesData != null) {
                StationModel currentStation = StationManager.getInstance().getTripStation(routeIndex);
                // The next station comes from routesList.getNextRouteIndex. When there is no next
                // station, the last destination station is used instead (see below).
                StationModel nextStation = StationManager.getInstance().getTripStation(routesList.getNextRouteIndex(routeIndex));
                if (route.shortestPath != null) {
                    ArrayList<SubPath> subPaths = route.shortestPath.subPaths;
                    for (int subPathIndex = 0; subPathIndex < subPaths.size(); subPathIndex++) {
                        if (currentStation != null) {
                            NavigationType navigationType = currentStation.getNavigationType();
                            if (checkNavigationType(navigationType) && subPathIndex == 0) {
                                DestinationLocation location = currentStation.getLocation();
                                if (location != null) {
                                    ArrayList<EdgeRoute> edges = routesData.get(routeIndex).shortestPath.subPaths.get(subPathIndex).edges;
                                    if (edges != null && !edges.isEmpty()) {
                                        EdgeRoute firstEdge = edges.get(0);
                                        firstEdge.edge.p1Longitude = location.getLongitude();
                                        firstEdge.edge.p1Latitude = location.getLatitude();
                                    }
                                }
                            }
                        }
                        // Once nextStation has been replaced by the last destination, it stays
                        // replaced for the rest of this route's sub-paths. That is harmless here,
                        // because only the last sub-path reads it.
                        if (nextStation != null || StationManager.getInstance().getLastDestinationStationModel() != null) {
                            nextStation = (nextStation == null) ? StationManager.getInstance().getLastDestinationStationModel() : nextStation;
                            if (nextStation != null) {
                                NavigationType navigationNextType = nextStation.getNavigationType();
                                if (checkNavigationType(navigationNextType) && subPathIndex == subPaths.size() - 1) {
                                    DestinationLocation location = nextStation.getLocation();
                                    if (location != null) {
                                        ArrayList<EdgeRoute> edges = routesData.get(routeIndex).shortestPath.subPaths.get(subPathIndex).edges;
                                        int lastIndex = edges.size() - 1;
                                        if (!edges.isEmpty() && lastIndex <= edges.size() - 1) {
                                            EdgeRoute lastEdge = edges.get(lastIndex);
                                            lastEdge.edge.p2Longitude = location.getLongitude();
                                            lastEdge.edge.p2Latitude = location.getLatitude();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return routesData;
    }

    /**
     * Only shared-location, parking and user-location stations have free coordinates that the path
     * ends should snap to. All other station types keep their graph endpoints.
     */
    private static boolean checkNavigationType(NavigationType navigationType) {
        return navigationType == NavigationType.SharedLocation
                || navigationType == NavigationType.Parking
                || navigationType == NavigationType.UserLocation;
    }

    public void prepareRouteEstimationData(ArrayList<RouteData> routes) {
        StationManager.getInstance().prepareRouteEstimationData(routes);
    }

    /**
     * Runs off the main thread. It stores the new route and rebuilds the direction list before
     * anything branches on status. A RouteNotFoundException is rethrown unchecked, so it reaches
     * the caller's thread instead of being swallowed.
     */
    @WorkerThread
    public void processRouteResponse(ArrayList<RouteData> routeData) {
        try {
            navigationStationManager.setRoute(routeData);
            listDirectionInstruction = InstructionHandler.processInstructions();
        } catch (RouteNotFoundException e) {
            throw new RuntimeException(e);
        }
        // In overview the distances are computed from index 0, using the last known fix. In
        // navigation the manager is handed to the instructions in the background. Only after that
        // does the UI step start the trip, or ask for confirmation when the current station has no
        // route.
        if (currentStatus.equals(Status.PathOverView)) {
            instructions.distanceCalculations(0, PILocationManager.getLastKnownLocation(), currentStatus.equals(Status.PathOverView));
            if (overViewPathSheet != null) {
                overViewPathSheet.initOverViewRoute(routeData);
            }
        } else if (currentStatus.equals(Status.Navigation)) {
            try {
                AsyncUtils.runAsyncTask(() -> {
                    instructions.setNavigationManager(navigationStationManager);
                    return null;
                }, result -> {
                    RouteData currentStation = navigationStationManager.currentRouteData();
                    if (navigationStationManager.getCurrentStation().isRouteAvailable()) {
                        showInstructionsView(true);
                        startNextTrip(currentStation, true);
                    } else {
                        showConfirmationStationBox();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }
    }

    /**
     * Starts guidance for one route leg. Unless the path is being recalculated or the uncover view
     * has focus, it dims every venue except the one holding the first sub-path. The venue layer is
     * chosen by whether the user's floor is underground. isShowConfirmationReached is reset only
     * for the first station, so a confirmation already shown on later legs is kept. The location
     * is handled before startNavigation, so the first sub-path is matched to the current position.
     */
    private void startNextTrip(RouteData currentStation, boolean isFirstStation) {
        if (currentStation != null) {
            if (!isRecalculatePath && !instructions.isUnCoverFocused()) {

                ArrayList<Integer> exceptIds = new ArrayList<>();
                // The smoothed user location takes priority; the raw last-known fix is the
                // fallback.
                PILocation lastKnownLocation = (currentUserLocation == null) ? PILocationManager.getLastKnownLocation() : currentUserLocation.piLocation;
                if (lastKnownLocation != null) {
                    GroundLayerType groundLayerType = (lastKnownLocation.floor.isUnderground) ? GroundLayerType.underGround : GroundLayerType.foreGround;
                    if (navigationStationManager.getFirstSupPathInCurrentRoute() != null && !navigationStationManager.getFirstSupPathInCurrentRoute().isEmpty()) {
                        exceptIds.add(navigationStationManager.getFirstSupPathInCurrentRoute().get(0).venueID);
                    }
                    if (mDrawing != null && !exceptIds.isEmpty())
                        mDrawing.drawAllVenuesExcept(groundLayerType, exceptIds, true);
                }
            }
            if (isFirstStation) {
                isShowConfirmationReached = false;
            }
            handleLocationChange(PILocationManager.getLastKnownLocation());
            PIDirectionsService.startNavigation(currentStation);
        } else {
            AppLogger.logError("PenNavUI-Navigation :", "No current station available");
        }
    }

    void setupPathOverViewSheet() {
        overViewPathSheet = new OverViewPathSheet(this);
        overViewPathSheet.setupPathOverViewSheet(this, binding, piNavigationViewManager.getPiRenderMap(), isMapMode(), mDrawing, parkingModel);
    }

    /**
     * Builds the drawable line for a sub-path as [longitude, latitude] pairs. Every edge adds its
     * start point. The end point is added only on the normal edge whose id equals getLastEdgeId,
     * which closes the line. Because of this, a sub-path of 3 edges yields 4 points when its last
     * edge is normal. When isIndexWithinBounds returns true, the result is an empty list.
     */
    List<double[]> getSubPathLineString(int index) {
        List<double[]> listToDraw = new ArrayList<>();
        if (navigationStationManager != null && navigationStationManager.checkSubPathsNullity()) {
            if (navigationStationManager.isIndexWithinBounds(index))
                return listToDraw;
            int lastEdgeId = navigationStationManager.getLastEdgeId(index);
            for (EdgeRoute edge : navigationStationManager.currentRouteData().shortestPath.subPaths.get(index).edges) {
                listToDraw.add(new double[]{edge.edge.p1Longitude, edge.edge.p1Latitude});
                if (edge.edge.type.equals(EdgeType.normal) && edge.edge.id == lastEdgeId) {
                    listToDraw.add(new double[]{edge.edge.p2Longitude, edge.edge.p2Latitude});
                }
            }
        }
        return listToDraw;
    }

    /**
     * Collects transition edges (any non-normal type) whose transition type is same. Each becomes
     * a Node at the edge's start point, so the drawing can show these same-floor connectors.
     */
    ArrayList<Node> getSubPathSameTransitionNodes(SubPath subPath) {
        ArrayList<Node> listNodes = new ArrayList<>();
        for (EdgeRoute edge : subPath.edges)
            if (!edge.data.type.equals(EdgeType.normal))
                if (edge.data.transitionType.equals(EdgeTransitionType.same))
                    listNodes.add(NodeUtil.createNodeFromEdge(edge.data.venueID, edge.data.floorID, edge.data.type.getTypeKey(), edge.edge.x1, edge.edge.y1, edge.edge.p1Longitude, edge.edge.p1Latitude));
        return listNodes;
    }

    /**
     * True only when a route and the current sub-path cursor both exist, and the cursor index
     * falls inside the route's sub-path count.
     */
    public boolean isNavigationPathValid(ShortestPath currentShortestPath) {
        return currentShortestPath != null &&
                currentShortestPath.subPaths != null &&
                currentNavigationSubPath != null &&
                currentNavigationSubPath.isSubPathIndexInBounds(currentShortestPath.subPaths.size());
    }


    /**
     * The path is drawn only while the last known fix lies on the sub-path's own floor. A fix
     * without a floor counts as a mismatch.
     */
    public boolean isCurrentSubPathValidAndOnSameFloor(SubPath currentSubPath) {
        return currentSubPath != null &&
                PILocationManager.getLastKnownLocation() != null &&
                PILocationManager.getLastKnownLocation().checkFloorNullability() &&
                currentSubPath.floorID == PILocationManager.getLastKnownLocation().floor.id;
    }

    public boolean validateCurrentSubPathFloorMatch() {
        if (navigationStationManager != null && navigationStationManager.checkShortestPathNullity()) {
            ShortestPath currentShortestPath = navigationStationManager.currentRouteData().shortestPath;

            if (isNavigationPathValid(currentShortestPath)) {
                SubPath currentSubPath = currentShortestPath.subPaths.get(currentNavigationSubPath.SubPathIndex);
                return isCurrentSubPathValidAndOnSameFloor(currentSubPath);
            }
        }
        return false;
    }

    /**
     * Draws the current sub-path, or nothing when the user is not on its floor. When the next
     * sub-path may be shown together with it, as decided by isDrawNextSubPath and the floor
     * connectivity check, its coordinates and transition nodes are appended. lastNode then
     * switches to the next sub-path's end, and isLastNodeChanged records that switch. Every later
     * icon choice depends on this flag.
     */
    void prepareNavigationPathLine() {
        if (navigationStationManager != null && navigationStationManager.checkShortestPathNullity()) {
            ShortestPath currentShortestPath = navigationStationManager.currentRouteData().shortestPath;
            if (isNavigationPathValid(currentShortestPath)) {
                SubPath currentSubPath = currentShortestPath.subPaths.get(currentNavigationSubPath.SubPathIndex);
                if (isCurrentSubPathValidAndOnSameFloor(currentSubPath)) {
                    isDrawOnMap = true;
                    Floor currentSubPathFloor = PIDBManager.getFloorByID(currentSubPath.floorID);
                    SubPathNode firstNode = currentSubPath.firstNode;
                    SubPathNode lastNode = currentSubPath.lastNode;
                    ArrayList<Node> subPathSameTransitionNodes = new ArrayList<>();
                    boolean isLastNodeChanged = false;
                    // The list is copied so that adding the next sub-path's points does not change
                    // what getSubPathLineString produced. The copy is also stored on the cursor,
                    // so later appends show up in currentNavigationSubPath.coordinates.
                    List<double[]> listToDraw = new ArrayList<>(getSubPathLineString(currentNavigationSubPath.SubPathIndex));
                    currentNavigationSubPath.coordinates = listToDraw;
                    subPathSameTransitionNodes = getSubPathSameTransitionNodes(currentSubPath);
                    if (currentNavigationSubPath.SubPathIndex < navigationStationManager.currentRouteData().shortestPath.subPaths.size() - 1) {
                        SubPath nextSubPath = currentShortestPath.subPaths.get(currentNavigationSubPath.SubPathIndex + 1);
                        if (nextSubPath != null) {
                            Floor nextSubPathFloor = PIDBManager.getFloorByID(nextSubPath.floorID);
                            boolean isNextSubPathWithinConnected = isIsNextSubPathWithinConnected(nextSubPathFloor, currentSubPathFloor);
                            if (isDrawNextSubPath(currentSubPathFloor, nextSubPathFloor, isNextSubPathWithinConnected)) {
                                lastNode = nextSubPath.lastNode;
                                isLastNodeChanged = true;
                                int nextSubPathIndex = currentNavigationSubPath.SubPathIndex + 1;
                                addNextSubPathCoordinates(nextSubPathIndex, listToDraw);
                                ArrayList<Node> nextSubPathSameTransitionNodes = getSubPathSameTransitionNodes(nextSubPath);
                                subPathSameTransitionNodes.addAll(nextSubPathSameTransitionNodes);
                            }
                        }
                    }
                    // Escalator ends take their direction from the matching graph edge. The
                    // matched nodes are then removed from the floor's transition icons, so they
                    // are not drawn twice under the path icons.
                    NodeConnectionData sourceNodeConnectionData = PIDBManager.getMatchingEdge(firstNode, currentSubPath.floorID);
                    if (sourceNodeConnectionData != null && sourceNodeConnectionData.node != null)
                        if (firstNode.type.equals(NodeType.escalator))
                            firstNode.setTransitionDirection(sourceNodeConnectionData.node.transitionDirection);
                    NodeConnectionData lastNodeConnectionData = PIDBManager.getMatchingEdge(lastNode, currentSubPath.floorID);
                    if (lastNodeConnectionData != null && lastNodeConnectionData.node != null)
                        if (lastNode.type.equals(NodeType.escalator))
                            lastNode.setTransitionDirection(lastNodeConnectionData.node.transitionDirection);
                    ArrayList<Node> pathNodes = new ArrayList<>();
                    if (sourceNodeConnectionData != null && sourceNodeConnectionData.node != null)
                        pathNodes.add(sourceNodeConnectionData.node);
                    if (lastNodeConnectionData != null && lastNodeConnectionData.node != null)
                        pathNodes.add(lastNodeConnectionData.node);
                    if (!pathNodes.isEmpty() && mDrawing != null)
                        mDrawing.removeTransitionNodesIcons(currentSubPath.floorID, pathNodes);
                    SubPathIcons sourceSubPathIcon = MUtils.sourceInfo(mContext, firstNode, false);
                    // The destination icon belongs to the next sub-path when lastNode was switched
                    // to it.
                    SubPathIcons destinationSubPathIcon = getSubPathDestinationIcon((lastNode != currentSubPath.lastNode) ? currentNavigationSubPath.SubPathIndex + 1 : currentNavigationSubPath.SubPathIndex);
                    // Gate descriptions are added only on the default floor. When the path was
                    // extended, the description of the extended sub-path's end replaces the
                    // current one.
                    if (PIDBManager.getDefaultFloor() != null && currentSubPath.floorID == PIDBManager.getDefaultFloor().id) {
                        if (currentRouteData() != null && currentRouteData().shortestPath != null) {
                            if (mDrawing != null && sourceSubPathIcon != null)
                                sourceSubPathIcon.setDescription(mDrawing.getFirstGateDescription(currentSubPath, currentNavigationSubPath.SubPathIndex, currentRouteData()));
                            if (lastNode == currentSubPath.lastNode) {
                                if (mDrawing != null)
                                    destinationSubPathIcon.setDescription(mDrawing.getLastGateDescription(currentSubPath, currentNavigationSubPath.SubPathIndex, currentRouteData()));
                            }
                        }
                    }
                    if (isLastNodeChanged) {
                        int nextSubPathIndex = currentNavigationSubPath.SubPathIndex + 1;
                        SubPath nextSubPath = currentShortestPath.subPaths.get(nextSubPathIndex);
                        if (PIDBManager.getDefaultFloor() != null && nextSubPath.floorID == PIDBManager.getDefaultFloor().id) {
                            if (currentRouteData() != null && currentRouteData().shortestPath != null) {
                                if (mDrawing != null)
                                    destinationSubPathIcon.setDescription(mDrawing.getLastGateDescription(nextSubPath, nextSubPathIndex, currentRouteData()));
                            }
                        }
                    }
                    // On later legs, the start of the first sub-path shows the current stop's
                    // letter badge. The one exception is a start at the user's location: there the
                    // source icon is cleared completely, because the user marker already marks
                    // that point.
                    if (currentNavigationSubPath.SubPathIndex == 0 && navigationStationManager.getCurrentRouteIndex() > 0 && !navigationStationManager.getCurrentStation().isUserLocationType()) {
                        StopStationsShapeDrawable icon = new StopStationsShapeDrawable(this, 64, 64, Color.WHITE, Theme.poiCtaColor.getColorHex(), navigationStationManager.getLetter(), Color.BLACK);
                        if (sourceSubPathIcon != null) {
                            sourceSubPathIcon.setIcon(icon.toBitmap());
                        }
                    }
                    int nextDestinationIconSubPath = (lastNode != currentSubPath.lastNode) ? currentNavigationSubPath.SubPathIndex + 1 : currentNavigationSubPath.SubPathIndex;
                    // When the drawn end is the final sub-path and this is not the last route, the
                    // destination becomes the next stop's lettered badge, and its type is cleared.
                    if (nextDestinationIconSubPath == currentNavigationSubPath.SubPathsSize - 1 && !navigationStationManager.isLastRoute()) {
                        StopStationsShapeDrawable icon = new StopStationsShapeDrawable(this, 64, 64, Color.WHITE, Theme.poiCtaColor.getColorHex(), navigationStationManager.getNextLetter(), Color.BLACK);
                        destinationSubPathIcon.setIcon(icon.toBitmap());
                        destinationSubPathIcon.setType(null);
                    }

                    if (sourceSubPathIcon != null && navigationStationManager.getCurrentStation().isUserLocationType() && currentNavigationSubPath.SubPathIndex == 0) {
                        sourceSubPathIcon.setIcon(null);
                        sourceSubPathIcon.setDescription(null);
                        sourceSubPathIcon.setType(null);
                    }

                    if (isMapMode()) {
                        // In map mode, the nested-circle destination marker goes at the last drawn
                        // point in two cases. The first is an intermediate stop that ends on a
                        // normal node. The second is the true end of the route, whether reached
                        // now or through the appended next sub-path, when that end is not a campus
                        // node. In every other case the marker is removed. listToDraw must not be
                        // empty here.
                        if ((nextDestinationIconSubPath == currentNavigationSubPath.SubPathsSize - 1 && !navigationStationManager.isLastRoute() &&
                                lastNode.type.equals(NodeType.normal)) || (
                                (currentNavigationSubPath.SubPathIndex == currentShortestPath.subPaths.size() - 1 || (isLastNodeChanged && (currentNavigationSubPath.SubPathIndex + 1) == currentShortestPath.subPaths.size() - 1)) &&
                                        !lastNode.type.equals(NodeType.campus) && (nextDestinationIconSubPath != currentNavigationSubPath.SubPathsSize - 1 || navigationStationManager.isLastRoute())
                        )) {
                            piNavigationViewManager.getPiRenderMap().addNestedCircleDestinationIcon(
                                    NestedCircleInitializationUtils.initCircleInfoList(),
                                    listToDraw.get(listToDraw.size() - 1));

                        } else {
                            piNavigationViewManager.getPiRenderMap().removeNestedCircleDestinationIcon(
                                    NestedCircleInitializationUtils.initCircleInfoList()
                            );
                        }
                    }
                    // The path is drawn first and the walked-path start point second, so the
                    // walked segment starts from the freshly drawn line.
                    drawPath(listToDraw, sourceSubPathIcon, destinationSubPathIcon, currentSubPath.floorID, subPathSameTransitionNodes, isLastNodeChanged);
                    drawWalkedPathStartPoint();
                }
            }
        }
    }

    public enum Status {
        None,
        PathOverView,
        Navigation,
        Preview
    }
}
