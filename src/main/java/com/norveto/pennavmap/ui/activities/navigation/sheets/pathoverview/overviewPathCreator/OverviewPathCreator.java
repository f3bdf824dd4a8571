/*
 * Steps through a multi-leg trip route on the map, one sub-path at a time, and draws the current
 * sub-path's floor, line, start and end markers, transit-mode icons and camera framing on the
 * renderer. setRoute loads one RouteData per leg, pairs each leg with its trip station from
 * StationManager, and resets a cursor of route index and sub-path index. The move, prepare and set
 * methods change that cursor and call drawPath. drawPath draws the floor at once, looks up the
 * edges that touch the sub-path's two end nodes on background threads, and then builds and draws
 * everything on the main looper. A second cursor, over transport-mode changes within one sub-path,
 * lets the camera frame one segment at a time, and the remove methods clear what the drawing calls
 * left on the map.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.overviewPathCreator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.managers.drawing.DrawingFloorManager;
import com.norveto.pennavmap.managers.drawing.DrawingLiveObjectManager;
import com.norveto.pennavmap.managers.drawing.DrawingMyLocationPreview;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.DrawingSelectedLocationManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.models.PaddingRatio;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.SubPathIcons;
import com.norveto.pennavmap.models.SubPathSegment;
import com.norveto.pennavmap.models.draw.FeatureProperties;
import com.norveto.pennavmap.models.draw.LayerConfigurations;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationSymbolHelper;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectStoreManager;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectStoredData;
import com.norveto.pennavmap.utils.BitmapUtils;
import com.norveto.pennavmap.utils.ImageUtils;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NestedCircleInitializationUtils;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.Navigation.SubPathNode;
import penguin.com.pennav.Model.NodeConnectionData;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.NodeUtil;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.enums.EdgeTransitionType;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.GroundLayerType;
import penguin.com.pennav.Util.enums.NodeType;
import penguin.com.pennav.Util.enums.TransitModeType;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.LineWithMarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.PILine;

public class OverviewPathCreator {
    /**
     * Pixel size that getFirstNode resizes a first station's icon to before it becomes the start
     * marker of the line.
     */
    private static final int BITMAP_WIDTH = 64;
    private static final int BITMAP_HEIGHT = 64;
    private final IndoorMapsDrawing mDrawer;
    StationSymbolHelper stationSymbolHelper;
    /**
     * Lines added by drawPath. removeLinePaths removes each one and then clears the shared
     * renderer sources.
     */
    private final List<PILine> mPathsList = new ArrayList<>();
    /**
     * Index into the current route's shortestPath.subPaths. moveToFirstPath and moveToNextPath set
     * it to -1 for a moment and then increment it. moveToPreviousPath sets it one past the last
     * index and then decrements it.
     */
    private int mCurrentUserSubPath = 0;
    /**
     * Index into mRouteData. It points at the leg whose sub-path is being shown.
     */
    private int mCurrentRouteIndex = 0;
    /**
     * Cursor position recorded by moveToFirstPath and prepareFirstSubPath. isFirstIndex and
     * drawPath compare the cursor with it to detect the first shown sub-path.
     */
    int mFirstRouteIndex = 0;
    int mFirstSuPathIndex = 0;
    /**
     * Highest route index whose shortestPath has at least one sub-path. getLastIndex sets it, and
     * the "last route" checks compare against it.
     */
    int mLastIndex = 0;
    private ArrayList<RouteData> mRouteData;
    /**
     * Sub-paths of all legs in one flat list, filled by extractSubPaths. Used for counts only.
     */
    public ArrayList<SubPath> subPaths = new ArrayList<>();
    /**
     * One entry per leg, null legs included, so its indices match mRouteData. drawPath takes its
     * size minus one as the last route index.
     */
    public ArrayList<RouteData> routeDataList = new ArrayList<>();
    /**
     * Floor shown by the previous drawFloor call. changeFloor compares it with the new floor to
     * choose between replacing it and removing it.
     */
    private Floor mPreviousFloorModel = null;
    /**
     * Makes drawVenuesExceptCurrent draw the surrounding venues only once. The remove methods set
     * it back to true.
     */
    private boolean isFirstDraw = true;
    private boolean isWithDrawDestination = true;
    Floor mCurrentFloor;
    ParkingModel parkingModel;
    private PIRenderMap piRenderer;
    private Context context;
    private boolean isRoutePreview = false;
    /**
     * Points in the current sub-path where the transport mode changes, in edge order. Rebuilt by
     * drawPath for each sub-path.
     */
    private ArrayList<SubPathSegment> subPathSegmentsArray = new ArrayList<>();
    /**
     * Segment cursor, from 0 to subPathSegmentsArray.size(). Segment i runs from change i-1 (or
     * the start) to change i (or the end).
     */
    private int currentSegmentIndex = 0;
    DrawingLiveObjectManager drawingLiveObjectManager;
    /**
     * Nodes built from non-normal edges with the "same" transition type in the current sub-path.
     * removeLinePaths uses them to take their icons off this floor.
     */
    private ArrayList<Node> subPathSameTransitionNodes;
    private int subPathSameTransitionNodesFloorId;
    /**
     * Coordinates of the current sub-path as drawn. The segment moves slice this list by edge
     * index.
     */
    ArrayList<double[]> segmentListToDraw;

    /**
     * Loads the parking model with the context so that its car icon can be drawn on each
     * sub-path's floor. It also creates the live-object drawer on the same renderer.
     */
    public OverviewPathCreator(Context context, PIRenderMap piRenderer, IndoorMapsDrawing mDrawer) throws RouteNotFoundException {
        this.context = context;
        this.piRenderer = piRenderer;
        this.mDrawer = mDrawer;
        this.parkingModel = new ParkingModel();
        this.parkingModel.getSharedRef(context);
        drawingLiveObjectManager = new DrawingLiveObjectManager(piRenderer , context);

    }

    /**
     * Passes the renderer on to the drawer too, so that path, floors and venues are all drawn on
     * the same map.
     */
    public void setPiRenderer(PIRenderMap piRenderMap) {
        this.piRenderer = piRenderMap;
        if (mDrawer != null) {
            mDrawer.setPiRenderer(piRenderMap);
        }
    }

    /**
     * When false, changeFloor skips redrawing the destination icon on each floor change.
     */
    public void setWithDrawDestination(boolean withDrawDestination) {
        isWithDrawDestination = withDrawDestination;
    }

    public Floor getmCurrentFloor() {
        return mCurrentFloor;
    }

    /**
     * A null list is ignored and the old route and cursor stay. Otherwise extractSubPaths must run
     * before the cursor is reset, and getLastIndex needs mRouteData already set. mFirstRouteIndex
     * and mFirstSuPathIndex are not reset here.
     */
    public void setRoute(ArrayList<RouteData> routeData) throws RouteNotFoundException {
        if (routeData != null) {
            validateRoute(routeData);
            this.mRouteData = routeData;
            extractSubPaths();
            mCurrentUserSubPath = 0;
            mCurrentRouteIndex = 0;
            getLastIndex();
        }
    }


    /**
     * Binds leg i of the route to trip station i and flags legs that start at a user-location
     * station. It prepares every station only after all of them have their route, then rebuilds
     * the flat sub-path and route lists. With 4 stations and 3 legs, station 3 gets an index but
     * no route.
     */
    public void extractSubPaths() {
        if (mRouteData != null) {
            subPaths.clear();
            routeDataList.clear();
            int stationSize = StationManager.getInstance().getTripCounts();
            for (int i = 0; i < stationSize; i++) {
                StationModel station = StationManager.getInstance().getTripStationModels().get(i);

                // The trip can have more stations than legs, so the station index is only used as
                // a route index while it is within mRouteData.
                if (i >= 0 && i < mRouteData.size()) {
                    RouteData routeData = mRouteData.get(i);

                    station.setIndex(i);
                    if (routeData != null) {

                        if (station.isUserLocationType()) {
                            routeData.setUserLocation(true);

                        }

                        station.setRoute(routeData);
                    }
                }

            }

            // This second pass runs only after the first loop has given every station its route.
            for (int i = 0; i < stationSize; i++) {
                StationManager.getInstance().getTripStationModels().get(i).prepare();
                StationManager.getInstance().getTripStationModels().get(i).isLastCalculate();
            }

            mRouteData.forEach(routeData -> {
                if (routeData != null && routeData.shortestPath != null) {
                    subPaths.addAll(routeData.shortestPath.subPaths);
                    routeDataList.add(routeData);
                } else {
                    // Adds nothing to subPaths, but the null or pathless leg still goes into
                    // routeDataList so the two lists stay aligned.
                    subPaths.addAll(Collections.emptyList());
                    routeDataList.add(routeData);
                }
            });
        }
    }

    /**
     * Returns null instead of throwing when there is no route or the cursor is out of range. Most
     * callers use this as their guard.
     */
    public RouteData currentRouteData() {
        if (mRouteData != null && mCurrentRouteIndex >= 0 && mCurrentRouteIndex < mRouteData.size()) {
            return mRouteData.get(mCurrentRouteIndex);
        } else {
            return null;
        }
    }

    /**
     * Returns the leg after the cursor, or null at the end. For example, with 3 legs and the
     * cursor at 2 it returns null.
     */
    public RouteData nextRouteData() {

        if (mRouteData != null && mCurrentRouteIndex + 1 >= 0 && mCurrentRouteIndex + 1 < mRouteData.size()) {
            return mRouteData.get(mCurrentRouteIndex + 1);
        } else {
            return null;
        }
    }

    public int getSubPathsCount() {
        return subPaths.size();
    }

    /**
     * Counts sub-paths that have more than one edge or a non-zero length. A sub-path made of one
     * zero-length edge is not counted, so a path of [5 edges, 1 edge of length 0, 3 edges] counts
     * 2.
     */
    public int getSubPathsCountRemovingEmpty() {
        return (int) subPaths.stream().filter(path -> path.edgesCount > 1 || path.length != 0).count();

    }

    /**
     * True only on leg mLastIndex, on its last sub-path, and with no later transport segment left.
     * While the camera is on an early segment of the final sub-path this is still false.
     */
    public boolean isLastRouteAndSubPath() {
        if (mRouteData != null && mCurrentRouteIndex == mLastIndex) {
            RouteData currentRoute = currentRouteData();
            if (currentRoute != null && currentRoute.shortestPath != null) {
                int subPathSize = currentRoute.shortestPath.subPaths.size();
                return mCurrentUserSubPath == (subPathSize - 1) && !hasNextSubPathSegment();
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Compares only the route index. It ignores the sub-path and segment position.
     */
    public boolean isLastRoute() {

        return mRouteData != null && mCurrentRouteIndex == mLastIndex;
    }

    /**
     * Same sub-path and segment test as isLastRouteAndSubPath, but for the current leg whichever
     * leg it is.
     */
    public boolean isLastSubPath() {
        RouteData currentRoute = currentRouteData();
        if (currentRoute != null && currentRoute.shortestPath != null) {
            int subPathSize = currentRoute.shortestPath.subPaths.size();
            return mCurrentUserSubPath == (subPathSize - 1) && !hasNextSubPathSegment();
        } else {
            return false;
        }
    }

    public boolean isShortestPathExist() {
        return currentRouteData() != null && currentRouteData().shortestPath != null;
    }

    /**
     * True when the cursor equals the recorded first position and the segment cursor is at 0, or
     * the sub-path has no segments.
     */
    public boolean isFirstIndex() {
        return mCurrentRouteIndex == mFirstRouteIndex && mCurrentUserSubPath == mFirstSuPathIndex && !hasPreviousSubPathSegment();
    }

    /**
     * Checks only the sub-path index, so it is true at the start of every leg, not just the first
     * one.
     */
    public boolean isFirstsubPath() {
        return mCurrentUserSubPath == 0;
    }


    /**
     * Throws RouteNotFoundException with a localized "route not detected yet" message when the
     * list is null.
     */
    private void validateRoute(ArrayList<RouteData> routeData) throws RouteNotFoundException {
        if (routeData == null) {
            throw new RouteNotFoundException(new ErrorCode(PILocationSharedEnum.ErrorType.CurrentLocationNotReadyForNavigation, context.getString(R.string.com_penguin_nav_ui_route_is_not_detected_yet)));
        }
    }

    /**
     * Returns at once when no line was drawn, so in that case the renderer sources, transition
     * icons and nested destination circle are all left in place. Otherwise it removes each line,
     * empties the four navigation sources, clears this floor's transition-node icons and resets
     * their list.
     */
    public void removeLinePaths() {
        if (mPathsList != null) {
            if (mPathsList.isEmpty())
                return;
            for (PILine line : mPathsList) {
                line.Remove(true);
            }
            mPathsList.clear();
            // Remove all drawing
            piRenderer.removeAllFeatures("navigation-path-source");
            piRenderer.removeAllFeatures("navigation-path-casing-source");
            piRenderer.removeAllFeatures("navigation-path-nodes-source");
            piRenderer.removeAllFeatures("walked-path-start-point-source");
            if (subPathSameTransitionNodes != null && mDrawer != null) {
                mDrawer.removeTransitionNodesIcons(subPathSameTransitionNodesFloorId, subPathSameTransitionNodes);
                subPathSameTransitionNodes = new ArrayList<>();
                subPathSameTransitionNodesFloorId = 0;
            }

        }
        piRenderer.removeNestedCircleDestinationIcon(NestedCircleInitializationUtils.initCircleInfoList());
    }

    /**
     * Picks the floor of the current sub-path, or the leg destination's floor when the leg has no
     * sub-paths; the argument is used only in that second case. It then draws the other venues,
     * sets the max zoom (indoor for a non-default floor, outdoor otherwise) and switches floors.
     * mPreviousFloorModel is updated only after changeFloor, because changeFloor compares against
     * the old value.
     */
    public void drawFloor(RouteData routeData) {
        if (currentRouteData() != null && currentRouteData().shortestPath != null && currentRouteData().shortestPath.subPaths != null
                && !currentRouteData().shortestPath.subPaths.isEmpty()) {
            SubPath mCurrentSubPath = getCurrentSubPath();
            mCurrentFloor = PIDBManager.getFloorByID(mCurrentSubPath.floorID);
        } else {
            mCurrentFloor = PIDBManager.getFloorByID(routeData.destination.floorID);

        }
        drawVenuesExceptCurrent();

        double maxZoomValue = (mCurrentFloor != null && !mCurrentFloor.isDefault) ? MaxZoom.NAVIGATION_INDOOR.getMaxZoom() : MaxZoom.NAVIGATION_OUTDOOR.getMaxZoom();

        if (piRenderer != null) {
            piRenderer.setMaxZoom(maxZoomValue);
        }

        // The listener is called by the drawer only when floors are replaced within one venue, as
        // changeFloor shows. A failure is ignored.
        changeFloor(mCurrentFloor, new DrawingFloorManager.OnDrawingFloorListener() {
            @Override
            public void onDrawingFloorFailed(Floor floor) {

            }

            @Override
            public void onDrawingFloorSuccess(Floor floor) {
                // Handler() binds to the calling thread's looper. The venue outline of the
                // now-drawn floor is removed 300 ms later, after the floor drawing has started.
                new Handler().postDelayed(() -> {
                    if (mCurrentFloor != null && mDrawer != null) {
                        mDrawer.removeVenue(mCurrentFloor.VenueID);
                    }
                }, 300L);
            }
        });

        mPreviousFloorModel = mCurrentFloor;
    }

    /**
     * Draws the floor right away and then the current sub-path. When the leg has no sub-paths,
     * only the floor is drawn. isWithFocus lets the camera move, and isNext picks whether the
     * camera opens on the first transport segment (forward) or on the last one (backward).
     */
    public void drawPath(Integer offset, PaddingRatio paddingRatio, boolean isWithFocus, boolean isNext) throws RouteNotFoundException {
        drawFloor(currentRouteData());
        // Last valid index of routeDataList, passed to StationSymbolHelper along with the sub-path
        // count.
        int routeSize = routeDataList.size() - 1;
        int subPathSize = (currentRouteData() != null && currentRouteData().shortestPath != null && currentRouteData().shortestPath.subPaths != null)
                ? currentRouteData().shortestPath.subPaths.size() : 0;
        if (currentRouteData() != null && currentRouteData().shortestPath != null && currentRouteData().shortestPath.subPaths != null
                && !currentRouteData().shortestPath.subPaths.isEmpty()) {
            SubPath mCurrentSubPath = getCurrentSubPath();
            SubPathNode sourceTypeNode = mCurrentSubPath.firstNode;
            SubPathNode destTypeNode = mCurrentSubPath.lastNode;
            if (parkingModel != null) {
                parkingModel.drawCarParkingIconOnMap(piRenderer, context, mCurrentSubPath.floorID);
            }

            // Collects non-normal edges whose transition type is "same" as nodes at the edge's
            // start point, so that their icons can be drawn after the line and removed later.
            subPathSameTransitionNodes = new ArrayList<>();
            subPathSameTransitionNodesFloorId = mCurrentSubPath.floorID;
            for (EdgeRoute edge : mCurrentSubPath.edges) {
                if (!edge.data.type.equals(EdgeType.normal)) {
                    if (edge.data.transitionType.equals(EdgeTransitionType.same)) {
                        subPathSameTransitionNodes.add(NodeUtil.createNodeFromEdge(edge.data.venueID, edge.data.floorID, edge.data.type.getTypeKey(), edge.edge.x1, edge.edge.y1, edge.edge.p1Longitude, edge.edge.p1Latitude));
                    }
                }
            }

            // The two edge lookups run in parallel on the default async executor and are not done
            // on the calling thread.
            CompletableFuture<NodeConnectionData> sourceEdgeFuture = CompletableFuture.supplyAsync(() -> PIDBManager.getMatchingEdge(sourceTypeNode, mCurrentSubPath.floorID));

            CompletableFuture<NodeConnectionData> destEdgeFuture = CompletableFuture.supplyAsync(() -> PIDBManager.getMatchingEdge(destTypeNode, mCurrentSubPath.floorID));
            // allOf completes only after both lookups finish, so the get() calls below return
            // without waiting.
            CompletableFuture<Void> combinedFuture = CompletableFuture.allOf(sourceEdgeFuture, destEdgeFuture)
                    .thenAcceptAsync(voidResult -> {
                        try {
                            NodeConnectionData sourceNodeConnectionData = sourceEdgeFuture.get();
                            NodeConnectionData destNodeConnectionData = destEdgeFuture.get();

                            // All map and icon work happens on the main looper. It reads the
                            // cursor fields at run time, so a cursor change made before this runs
                            // affects it.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                boolean isFirstSubPath = false;
                                    isFirstSubPath = mCurrentRouteIndex == mFirstRouteIndex && mCurrentUserSubPath == mFirstSuPathIndex;
                                if (sourceNodeConnectionData != null && sourceNodeConnectionData.node != null) {
                                    // An escalator end node takes its up or down direction from
                                    // the matching edge's node, so its icon can point the right
                                    // way.
                                    if (sourceTypeNode.type.equals(NodeType.escalator)) {
                                        sourceTypeNode.setTransitionDirection(sourceNodeConnectionData.node.transitionDirection);
                                    }
                                }

                                if (destNodeConnectionData != null && destNodeConnectionData.node != null) {
                                    if (destTypeNode.type.equals(NodeType.escalator)) {
                                        destTypeNode.setTransitionDirection(destNodeConnectionData.node.transitionDirection);
                                    }
                                }

                                SubPathIcons sourceBitmapIcon;
                                // A plain source node gets its icon from the type of the node it
                                // connects to, when the lookup found one.
                                if (sourceTypeNode.type.equals(NodeType.normal) && sourceNodeConnectionData != null && sourceNodeConnectionData.node != null) {
                                    sourceBitmapIcon = com.norveto.pennavmap.utils.MUtils.sourceInfo(context, sourceTypeNode, sourceNodeConnectionData.node.type, false);
                                } else {
                                    sourceBitmapIcon = com.norveto.pennavmap.utils.MUtils.sourceInfo(context, sourceTypeNode, false);

                                }

                                // The last argument marks the end marker as the trip's final
                                // destination.
                                SubPathIcons destBitmapIcon = com.norveto.pennavmap.utils.MUtils.sourceInfo(context, destTypeNode, isLastRouteAndSubPath());

                                // Works on a copy, because the station adjustments below add and
                                // remove points.
                                ArrayList<double[]> listToDraw = new ArrayList<>(getListToDraw(mCurrentSubPath));

                                Floor defaultFloor = PIDBManager.getDefaultFloor();
                                // Gate descriptions are shown only when the sub-path lies on the
                                // default floor.
                                if (defaultFloor != null && mCurrentSubPath.floorID == defaultFloor.id && currentRouteData() != null && currentRouteData().shortestPath != null && mDrawer != null) {
                                    sourceBitmapIcon.setDescription(mDrawer.getFirstGateDescription(mCurrentSubPath, mCurrentUserSubPath, currentRouteData()));
                                    destBitmapIcon.setDescription(mDrawer.getLastGateDescription(mCurrentSubPath, mCurrentUserSubPath, currentRouteData()));
                                }
                                // Non-null only on the first shown sub-path when the first station
                                // has an icon of its own. See getFirstNode.
                                Bitmap firstIcon = getFirstNode(isFirstSubPath, listToDraw, mCurrentSubPath);
                                stationSymbolHelper = new StationSymbolHelper(context, mCurrentUserSubPath, mCurrentRouteIndex, routeSize, subPathSize, mRouteData);
                                // getNextIndex returns the next leg that has sub-paths, or -1 when
                                // there is none.
                                StationModel nextStation = StationManager.getInstance().getTripStation((getNextIndex(mCurrentRouteIndex)));
                                StationModel currentStation = StationManager.getInstance().getTripStation((mCurrentRouteIndex));
                                // In preview, the my-location marker is drawn at the first point
                                // only on the first shown sub-path of a leg that starts at a user
                                // location. In every other case it is removed.
                                if (isRoutePreview && nextStation != null && currentStation != null) {
                                    if (isFirstSubPath && (nextStation.isUserLocationType() || currentStation.isUserLocationType())) {
                                        if (currentStation.isUserLocationType()) {
                                            DrawingMyLocationPreview.getInstance().drawMyLocationClickedState(listToDraw.get(0), context, piRenderer);
                                        }
                                    } else {
                                        DrawingMyLocationPreview.getInstance().removeMyLocation(piRenderer);
                                    }

                                } else {
                                    DrawingMyLocationPreview.getInstance().removeMyLocation(piRenderer);

                                }
                                // Operators bind as && before ||, so there are four cases. First,
                                // sub-path 0 of a trip with more than three stations, no first
                                // icon, and either preview or a non-user-location station. Second,
                                // any leg after leg 0 that has a first icon. Third, a
                                // user-location station outside preview whose route has no path.
                                // Fourth, sub-path 1 after a single-edge sub-path 0 on a later
                                // leg, outside preview, for a non-user-location station. In any of
                                // these the start marker becomes the station's letter symbol.
                                if (mCurrentUserSubPath == 0 && StationManager.getInstance().getSize() > 3 && currentStation != null && firstIcon == null && (isRoutePreview || !currentStation.isUserLocationType()) ||
                                        (mCurrentRouteIndex != 0 && firstIcon != null) ||
                                        (currentStation != null && currentStation.isUserLocationType() && !isRoutePreview && (currentStation.getRoute() == null || currentStation.getRoute().shortestPath == null)) ||
                                        (mCurrentUserSubPath == 1 && (mRouteData.get(mCurrentRouteIndex).shortestPath.subPaths.get(0).edgesCount == 1) && currentStation != null && !currentStation.isUserLocationType() && !isRoutePreview && (mCurrentRouteIndex != 0))
                                ) {
                                    if (currentStation != null && currentStation.isParking()) {
                                        sourceBitmapIcon.setDescription(context.getString(R.string.com_penguin_nav_ui_parking_header));
                                    } else {
                                        sourceBitmapIcon.setDescription("");
                                    }
                                    // Clearing the type makes setNodeSource below false for this
                                    // marker.
                                    sourceBitmapIcon.setIcon(stationSymbolHelper.getSourceAlphabeticDrawable().toBitmap());
                                    sourceBitmapIcon.setType(null);
                                } else if (firstIcon != null) {
                                    sourceBitmapIcon.setIcon(firstIcon);
                                    sourceBitmapIcon.setType(null);
                                }

                                // In trips with more than three stations, a leg end that is not
                                // the final destination gets the next station's letter symbol when
                                // the helper says so.
                                if (stationSymbolHelper.isDestinationUsingSymbol() && !isLastRouteAndSubPath() && StationManager.getInstance().getSize() > 3) {
                                    if (nextStation.isParking()) {
                                        destBitmapIcon.setDescription(context.getString(R.string.com_penguin_nav_ui_parking_header));
                                    } else {
                                        destBitmapIcon.setDescription("");
                                    }
                                    Bitmap icon = stationSymbolHelper.getDestinationAlphabeticDrawable().toBitmap();
                                    destBitmapIcon.setIcon(icon);
                                    destBitmapIcon.setType(null);
                                }

                                // For shared-location, parking and user-location stations, the
                                // line starts at the station's exact coordinate instead of at the
                                // first edge point. The example is [A,B,C] with the first edge
                                // being the station's edge: this becomes [B,C] and then [L,B,C].
                                if (currentStation != null) {
                                    NavigationType navigationType = currentStation.getNavigationType();
                                    if ((navigationType == NavigationType.SharedLocation || navigationType == NavigationType.Parking || navigationType == NavigationType.UserLocation) && isFirstsubPath()) {
                                        DestinationLocation location = currentStation.getLocation();

                                        if (currentStation != null) {
                                            // -1 stands for "no location", so isFirstEdgeIdEqual
                                            // is then true only if an edge id is -1.
                                            int edgeId = (location != null) ? location.getEdgeId() : -1;
                                            boolean isFirstEdgeIdEqual = mCurrentSubPath.edges.stream()
                                                    .findFirst()
                                                    .map(edge -> edge.data.id == edgeId)
                                                    .orElse(false);
                                            if (location != null && !listToDraw.isEmpty()) {
                                                double[] locationCoordinates = new double[]{location.getLongitude(), location.getLatitude()};

                                                if (isFirstEdgeIdEqual && !listToDraw.isEmpty()) {
                                                    listToDraw.remove(0);
                                                }

                                                // The location point is not added when the station's
                                                // first sub-path floorID is -101.
                                                if (location != null && !listToDraw.isEmpty() && currentStation != null && currentStation.getRoute() != null && currentStation.getRoute().shortestPath != null
                                                        && currentStation.getRoute().shortestPath.subPaths != null && currentStation.getRoute().shortestPath.subPaths.get(0).floorID != -101) {
                                                    listToDraw.add(0, locationCoordinates);
                                                }
                                            }
                                        }
                                    }
                                }

                                // When no later leg has a path, the trip's last destination
                                // station is used as the end station.
                                if (nextStation != null || StationManager.getInstance().getLastDestinationStationModel() != null) {
                                    if (nextStation == null) {
                                        nextStation = StationManager.getInstance().getLastDestinationStationModel();
                                    }
                                    NavigationType navigationNextType = nextStation.getNavigationType();
                                    // Mirrors the start case at the end of the leg's last
                                    // sub-path. The last point is dropped if the final edge is the
                                    // station's edge, then the station coordinate is appended.
                                    if ((navigationNextType == NavigationType.SharedLocation || navigationNextType == NavigationType.Parking || navigationNextType == NavigationType.UserLocation) && isLastSubPath()) {
                                        if (nextStation != null) {
                                            DestinationLocation location = nextStation.getLocation();

                                            int edgeId = (location != null) ? location.getEdgeId() : -1;
                                            boolean isLastEdgeIdEqual = mCurrentSubPath.edges.stream()
                                                    .reduce((first, second) -> second)
                                                    .map(edge -> edge.data.id == edgeId)
                                                    .orElse(false);
                                            if (isLastEdgeIdEqual && !listToDraw.isEmpty()) {
                                                listToDraw.remove(listToDraw.size() - 1);
                                            }

                                            if (location != null && !listToDraw.isEmpty()) {
                                                double[] locationCoordinates = new double[]{location.getLongitude(), location.getLatitude()};
                                                listToDraw.add(locationCoordinates);
                                            }
                                        }
                                    }
                                }
                                // On the final sub-path the nested circle marks the last drawn
                                // point, except when the end node is a campus node.
                                if (isLastRouteAndSubPath() && !destTypeNode.type.equals(NodeType.campus)) {
                                    piRenderer.addNestedCircleDestinationIcon(NestedCircleInitializationUtils.initCircleInfoList(), listToDraw.get(listToDraw.size() - 1));
                                } else {
                                    piRenderer.removeNestedCircleDestinationIcon(NestedCircleInitializationUtils.initCircleInfoList());
                                }

                                // A user-location start outside preview shows no start marker. It
                                // shows the location indicator at the first point instead.
                                if (currentStation.isUserLocationType() && !isRoutePreview && mCurrentUserSubPath == 0 && currentStation.getRoute() != null && currentStation.getRoute().shortestPath != null && currentStation.getRoute().shortestPath.subPaths != null) {
                                    sourceBitmapIcon.setIcon(null);
                                    sourceBitmapIcon.setType(null);
                                    sourceBitmapIcon.setDescription("");
                                    showFirstSubPathIcon(mCurrentSubPath, true, listToDraw, false, currentStation);
                                }

                                // When the next leg starts from a user location, the end marker is
                                // replaced by a selected-location marker at the last point. Errors
                                // here are only logged.
                                if (isLastSubPath() && !isLastRouteAndSubPath() && nextStation.isUserLocationType() && nextStation.getRoute().shortestPath != null && !isRoutePreview) {
                                    {
                                        try {
                                            destBitmapIcon.setIcon(null);
                                            destBitmapIcon.setType(null);
                                            destBitmapIcon.setDescription("");
                                            double[] currentPosition = listToDraw.get(listToDraw.size() - 1);
                                            DrawingSelectedLocationManager.drawSelectedLocation(piRenderer, currentPosition, context, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }

                                // The final destination's label is kept only when the current
                                // station is a parking station.
                                if (isLastRouteAndSubPath() && !currentStation.isParking()) {
                                    destBitmapIcon.setDescription("");
                                }
                                // The line id is built from the floor id, so each floor has one
                                // line id.
                                LineWithMarkerConfiguration configuration = new LineWithMarkerConfiguration("Line_" + mCurrentSubPath.floorID, "", listToDraw, sourceBitmapIcon.getIcon(), destBitmapIcon.getIcon(), Theme.routeInnerLineColor.getValue(), Theme.routeStrokeColor.getValue(), 7.0F, sourceBitmapIcon.getDescription(), destBitmapIcon.getDescription(), true);

                                // Text offset against the marker anchor is 0.0 on the first axis
                                // and 1.1 on the second.
                                List<Double> spacebetweenTextAndAnchor = new ArrayList<Double>();
                                spacebetweenTextAndAnchor.add(0, 0.0);
                                spacebetweenTextAndAnchor.add(1, 1.1);

                                configuration.setAllowOverlap(true);
                                configuration.setSpacebetweenTextAndAnchor(spacebetweenTextAndAnchor);
                                    // A marker counts as a node marker only while its type is set.
                                    // The symbol branches above clear the type.
                                    configuration.setNodeSource(sourceBitmapIcon.getType() != null);
                                    configuration.setNodeDestination(destBitmapIcon.getType() != null);
                                // The path and its casing are drawn as feature layers from the
                                // same coordinate list. removeLinePaths empties these sources.
                                piRenderer.addLines(List.of(FeatureProperties.getNavigationPathProperties(listToDraw)), LayerConfigurations.getNavigationPathConfiguration());
                                piRenderer.addLines(List.of(FeatureProperties.getNavigationPathCasingProperties(listToDraw)), LayerConfigurations.getNavigationPathCasingConfiguration());
                                int raduis = MUtils.convertSdpToPixels(context, R.dimen._10sdp, 30);
                                configuration.setSquareDrawableRaduis(raduis);
                                // The marker line is added with drawsLine cleared and is tracked
                                // in mPathsList so that removeLinePaths can remove it.
                                PILine line = piRenderer.drawLineWithMarkersBelow(configuration);
                                line.drawsLine = false;
                                line.add();
                                mPathsList.add(line);

                                if (mDrawer != null) {
                                    mDrawer.drawTransitionNodesIcons(subPathSameTransitionNodes);
                                }

                                // Segment navigation slices this saved list by edge index. This
                                // works because getListToDraw emits one point per edge start, so
                                // edge index i is point index i.
                                this.segmentListToDraw = listToDraw;
                                subPathSegmentsArray.clear();
                                getSubPathSegmentsFromSubPath(mCurrentSubPath);
                                // With no transport-mode change, the camera frames the whole
                                // sub-path.
                                if (subPathSegmentsArray.isEmpty()) {

                                    fitMapCameraOnSubPath(mCurrentSubPath, listToDraw, offset, paddingRatio, isWithFocus);
                                } else {
                                    // Going forward starts at segment 0, which is drawn from point
                                    // 0 to the first change. Going back starts at the end, with
                                    // the last change through the last point. Example: changes at
                                    // edges 3 and 7 over 10 points give [0,3) forward and [7,10)
                                    // backward.
                                    if (isNext) {
                                        currentSegmentIndex = 0;
                                    } else {
                                        currentSegmentIndex = subPathSegmentsArray.size();
                                    }
                                    ArrayList<double[]> segmentListToDraw;
                                    if (isNext) {
                                        segmentListToDraw = new ArrayList<>(listToDraw.subList(0, subPathSegmentsArray.get(currentSegmentIndex).getEdgeIndex()));
                                    } else {
                                        if (subPathSegmentsArray.size() == 1) {
                                            segmentListToDraw = new ArrayList<>(listToDraw.subList(subPathSegmentsArray.get(0).getEdgeIndex(), listToDraw.size()));
                                        } else {
                                            segmentListToDraw = new ArrayList<>(
                                                    listToDraw.subList(subPathSegmentsArray.get(subPathSegmentsArray.size() - 1).getEdgeIndex(), listToDraw.size()));
                                        }
                                    }
                                    fitMapCameraOnSubPath(mCurrentSubPath, segmentListToDraw, offset, paddingRatio, isWithFocus);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace(System.err);
                        }
                    });
            // Logs any failure of the lookup or draw chain and completes with null, so the error
            // is not thrown to the caller.
            combinedFuture.exceptionally(e -> {
                e.printStackTrace(System.err);
                return null;
            });
        }
    }

    /**
     * Expects mCurrentUserSubPath to be a valid index into the current leg's sub-paths. Returns
     * null only when the leg or its path is missing.
     */
    public SubPath getCurrentSubPath() {
        if (currentRouteData() != null && currentRouteData().shortestPath != null && currentRouteData().shortestPath.subPaths != null) {
            return currentRouteData().shortestPath.subPaths.get(mCurrentUserSubPath);
        } else {
            return null;
        }
    }

    /**
     * Only the first shown sub-path gets a special start icon. It hides the location indicator,
     * then returns the first station's icon resized to 64x64 for PoI, gate, shared-location and
     * parking stations. For a user-location station it shows the indicator at the first point and
     * returns null.
     */
    private Bitmap getFirstNode(boolean isFirstSubPath, ArrayList<double[]> listToDraw, SubPath mCurrentSubPath) {
        Bitmap icon;
        if (isFirstSubPath) {
            StationModel stationModel = StationManager.getInstance().getTripStation(mFirstRouteIndex);
            if (piRenderer != null) {
                piRenderer.setLocationIndicatorVisibility(false);
            }
            if (stationModel != null && mDrawer != null) {
                switch (stationModel.getNavigationType()) {
                    case PoI:
                    case VenueGate:
                    case SharedLocation:
                    case Parking:
                    case CampusGate: {
                        icon = stationModel.getIconBitmap();
                        return BitmapUtils.resizeBitmap(icon, BITMAP_WIDTH, BITMAP_HEIGHT);
                    }
                    case UserLocation:
                        showFirstSubPathIcon(mCurrentSubPath, isFirstSubPath, listToDraw, false, stationModel);

                        break;
                    default:
                        break;
                }
            }
            return null;
        } else return null;
    }

    /**
     * Reframes the current sub-path, for example after the bottom sheet changes size. It uses the
     * raw edge points without the station adjustments that drawPath makes.
     */
    public void fitDependOnBottomSheetSize(Integer offest, PaddingRatio paddingRatio) {
        if (mRouteData != null && currentRouteData() != null && currentRouteData().shortestPath != null && currentRouteData().shortestPath.subPaths != null) {
            SubPath mCurrentSubPath = getCurrentSubPath();
            ArrayList<double[]> listToDraw = new ArrayList<>(getListToDraw(mCurrentSubPath));
            fitMapCameraOnSubPathWithoutZooming(mCurrentSubPath, listToDraw, offest, paddingRatio);
        }
    }

    /**
     * Builds the point list from each edge's start point (p1). The end point (p2) is added only
     * for the last edge, and only when that edge is normal. Example: three normal edges give
     * [p1e1, p1e2, p1e3, p2e3]. If the last edge is a transition, the line stops at its start.
     */
    private ArrayList<double[]> getListToDraw(SubPath mCurrentSubPath) {
        if (mCurrentSubPath != null && mCurrentSubPath.edges != null && !mCurrentSubPath.edges.isEmpty()) {
            int lastEdgeId = mCurrentSubPath.edges.get(mCurrentSubPath.edges.size() - 1).edge.id;
            ArrayList<double[]> listToDraw = new ArrayList<>();
            for (EdgeRoute edge : mCurrentSubPath.edges) {
                if (edge != null && edge.edge != null) {
                    listToDraw.add(new double[]{edge.edge.p1Longitude, edge.edge.p1Latitude});
                    if (edge.edge.type.equals(EdgeType.normal) && edge.edge.id == lastEdgeId) {
                        listToDraw.add(new double[]{edge.edge.p2Longitude, edge.edge.p2Latitude});
                    }
                }
            }
            return listToDraw;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Walks the edges and records each point where the transport mode differs from the previous
     * non-null mode. The first edge sets the starting mode and does not create a segment. Edges
     * without a mode are skipped. Modes W,W,C,C,W give changes at edge indices 2 (car) and 4
     * (walking). It appends to the list, so the caller clears it first.
     */
    private void getSubPathSegmentsFromSubPath(SubPath mCurrentSubPath) {
        if (mCurrentSubPath != null && mCurrentSubPath.edges != null && !mCurrentSubPath.edges.isEmpty()) {

            TransitModeType currentTransitMode = null;

            for (int edgeIndex = 0; edgeIndex < mCurrentSubPath.edges.size(); edgeIndex++) {
                EdgeRoute edge = mCurrentSubPath.edges.get(edgeIndex);
                if (edge != null && edge.edge != null && edge.data != null && edge.data.transportationMode != null) {

                    if (currentTransitMode == null) {
                        currentTransitMode = edge.data.transportationMode;
                    } else {

                        if (!currentTransitMode.equals(edge.data.transportationMode)) {

                            SubPathSegment subPathSegment = new SubPathSegment();
                            subPathSegment.setEdgeId(edge.data.id);
                            subPathSegment.setSubPathIndex(mCurrentSubPath.index);
                            subPathSegment.setCoordinate(new double[]{edge.edge.p1Longitude, edge.edge.p1Latitude});
                            subPathSegment.setImageId("edge_" + edge.edge.id);
                            subPathSegment.setEdgeIndex(edgeIndex);
                            currentTransitMode = edge.data.transportationMode;
                            subPathSegment.setTransitModelType(currentTransitMode);
                            Bitmap bitmap;

                            // Walking gets the walking icon, and every other mode gets the car
                            // icon.
                            if (currentTransitMode == TransitModeType.WALKING) {
                                int iconId = R.drawable.com_penguin_nav_ui_walking_icon;
                                bitmap = ImageUtils.drawableToBitmap(ContextCompat.getDrawable(context, iconId));
                            } else {
                                bitmap = ImageUtils.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.com_penguin_nav_ui_car_icon));

                            }

                            subPathSegmentsArray.add(subPathSegment);

                            // Each change icon is added under "edge_" plus the edge id, and
                            // removeSubPathSegmentIcons removes it by that id.
                            piRenderer.addImageWithCoordinates(subPathSegment.getImageId(), bitmap, subPathSegment.getCoordinate());
                        }
                    }
                }
            }
        } else {

            return;
        }
    }


    /**
     * Removes the icons from the map but keeps the list. drawPath clears the list before building
     * a new one.
     */
    public void removeSubPathSegmentIcons() {
        for (SubPathSegment subPathSegment : subPathSegmentsArray) {
            piRenderer.removeAllFeatures(subPathSegment.getImageId());
        }
    }


    /**
     * On the first sub-path this places the location indicator at the first point, or, for a
     * destination, draws and focuses on the station with no offset. On other sub-paths it only
     * hides the indicator.
     */
    private void showFirstSubPathIcon(SubPath mCurrentSubPath, boolean isFirstSubPath, ArrayList<double[]> listToDraw, boolean isDestination, StationModel stationModel) {
        double[] currentPosition;
        if (listToDraw != null && !listToDraw.isEmpty()) {
            int listSize = listToDraw.size();
            if (isFirstSubPath) {
                if (piRenderer == null) {
                    createBlueDot(mCurrentSubPath, listToDraw, isDestination);
                } else {
                    if (!isDestination) {
                        currentPosition = new double[]{listToDraw.get(0)[0], listToDraw.get(0)[1]};
                        initializationIndicator(currentPosition);
                    } else {
                        drawAndFocusOnStation(0, stationModel);

                    }
                }
            } else {
                if (piRenderer != null) {
                    piRenderer.setLocationIndicatorVisibility(false);
                }
            }
        }
    }


    /**
     * Needs at least two points. It puts the indicator at the first point, or at the last one for
     * a destination, then applies the blue-dot colours at full opacity.
     */
    private void createBlueDot(SubPath mCurrentSubPath, ArrayList<double[]> listToDraw, boolean isDestination) {
        double[] currentPosition;
        if (listToDraw != null && !listToDraw.isEmpty() && listToDraw.size() > 1) {

            if (!isDestination) {
                currentPosition = new double[]{listToDraw.get(0)[0], listToDraw.get(0)[1]};
            } else {
                currentPosition = new double[]{listToDraw.get(listToDraw.size() - 1)[0], listToDraw.get(listToDraw.size() - 1)[1]};

            }


            initializationIndicator(currentPosition);

            piRenderer.setLocationIndicatorColor(Theme.BlueDotColor.getvalue(), Color.WHITE, Theme.BlueDotAuraColor.getvalue());
            piRenderer.setLocationIndicatorOpacity(1.0);
        }
    }


    /**
     * Moves the indicator to the given [longitude, latitude], makes it visible and shows its
     * bearing.
     */
    private void initializationIndicator(double[] currentPosition) {
        piRenderer.setLocationIndicatorCoordinate(currentPosition);
        piRenderer.setLocationIndicatorVisibility(true);
        if (piRenderer != null) {
            piRenderer.setLocationIndicatorBearingVisibility(true);
        }
    }


    /**
     * Draws every venue except the one holding the current sub-path (or the leg's destination). It
     * uses the underground layer when that floor is underground and the foreground layer
     * otherwise. It runs once per isFirstDraw cycle, and is skipped when no venue and floor are
     * found (still -1).
     */
    private void drawVenuesExceptCurrent() {
        if (mDrawer != null) {
            int venueId = -1;
            int floorId = -1;

            if (currentRouteData() != null) {
                if (currentRouteData().shortestPath != null && currentRouteData().shortestPath.subPaths != null && !currentRouteData().shortestPath.subPaths.isEmpty()) {

                    venueId = currentRouteData().shortestPath.subPaths.get(mCurrentUserSubPath).venueID;
                    floorId = currentRouteData().shortestPath.subPaths.get(mCurrentUserSubPath).floorID;
                } else if (currentRouteData().destination != null) {
                    venueId = currentRouteData().destination.venueID;
                    floorId = currentRouteData().destination.floorID;
                }
            }

            if (isFirstDraw && venueId != -1 && floorId != -1) {

                ArrayList<Integer> exceptIds = new ArrayList<>();
                exceptIds.add(venueId);
                Floor floor = PIDBManager.getFloorByID(floorId);
                GroundLayerType groundLayerType;
                if (floor != null) {
                    groundLayerType = floor.isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;
                } else {
                    groundLayerType = GroundLayerType.foreGround;
                }
                mDrawer.drawAllVenuesExcept(groundLayerType, exceptIds, true);
                isFirstDraw = false;
            }
        }
    }

    /**
     * False while a focused camera animation is running. The animation's callback sets it back, so
     * a second focus request during an animation is dropped.
     */
    boolean focusingDone = true;
    /**
     * Stored by setLocationOnScreen.
     */
    float locationOnScreen;

    /**
     * Frames the points with the map turned to the first edge's bearing. Padding is 50 px on each
     * side plus the offset at the bottom, so an offset of 300 gives Rect(50, 50, 50, 350). The
     * animation lasts 700 ms. Nothing happens when isWithFocus is false or another focus animation
     * is still running.
     */
    private void fitMapCameraOnSubPath(SubPath mCurrentSubPath, ArrayList<double[]> listToDraw, int offest, PaddingRatio paddingRatio, boolean isWithFocus) {
        if (listToDraw != null && !listToDraw.isEmpty()) {

            int ANIMATION_DURATION = 700;
            double orientation = 0.0;
            if (!mCurrentSubPath.edges.isEmpty()) {
                orientation = MUtils.edgeBearing(mCurrentSubPath.edges.get(0).edge);
            }

            if (context != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

                if (isWithFocus && focusingDone) {
                    focusingDone = false;
                    piRenderer.cameraFitOnBoundingWithBearing(listToDraw, orientation, new Rect(50, 50, 50, offest + 50), ANIMATION_DURATION, displayMetrics.widthPixels, displayMetrics.heightPixels, success -> {
                        focusingDone = true;
                    });
                }

            }
        }
    }


    /**
     * Uses the same framing call as fitMapCameraOnSubPath but does not set focusingDone. It only
     * waits for a running focus animation to finish first.
     */
    private void fitMapCameraOnSubPathWithoutZooming(SubPath mCurrentSubPath, ArrayList<double[]> listToDraw, int offest, PaddingRatio paddingRatio) {
        if (listToDraw != null && !listToDraw.isEmpty()) {
            int ANIMATION_DURATION = 700;
            double orientation = 0.0;
            if (mCurrentSubPath != null && !mCurrentSubPath.edges.isEmpty()) {
                orientation = MUtils.edgeBearing(mCurrentSubPath.edges.get(0).edge);

            }
            if (context != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

                if (focusingDone) {
                    piRenderer.cameraFitOnBoundingWithBearing(listToDraw, orientation, new Rect(50, 50, 50, offest + 50), ANIMATION_DURATION, displayMetrics.widthPixels, displayMetrics.heightPixels, success -> {
                    });
                }

            }
        }
    }


    /**
     * Finds the first leg whose path has sub-paths. Starting from -1, it steps to the first
     * sub-path that is not single-edge, but it never goes past the last one. Edge counts [1,1,5]
     * land on 2, and [1] lands on 0. It records this as the first position, clears the old drawing
     * and draws going forward. If no leg qualifies, nothing is drawn.
     */
    public void moveToFirstPath(Integer offset, PaddingRatio paddingRatio) throws RouteNotFoundException {
        mCurrentRouteIndex = 0;
        mCurrentUserSubPath = -1;

        if (mRouteData != null) {
            while (mCurrentRouteIndex < mRouteData.size()) {
                RouteData currentRoute = mRouteData.get(mCurrentRouteIndex);
                if (currentRoute != null && currentRoute.shortestPath != null && !currentRoute.shortestPath.subPaths.isEmpty()) {
                    if (mCurrentUserSubPath < currentRoute.shortestPath.subPaths.size() - 1) {
                        mCurrentUserSubPath += 1;
                        while (mRouteData.get(mCurrentRouteIndex).shortestPath.subPaths.get(mCurrentUserSubPath).edgesCount == 1 && mCurrentUserSubPath < currentRoute.shortestPath.subPaths.size() - 1) {
                            mCurrentUserSubPath += 1;
                        }
                    }

                    mFirstRouteIndex = mCurrentRouteIndex;
                    mFirstSuPathIndex = mCurrentUserSubPath;

                    removeLinePaths();
                    drawPath(offset, paddingRatio, true, true);
                    return;
                }
                mCurrentRouteIndex++;
            }
        }
    }

    /**
     * Scans from the end for the last leg with sub-paths. If none has any, mLastIndex keeps its
     * old value. Requires mRouteData to be set.
     */
    public void getLastIndex() {
        for (int mRouteIndex = mRouteData.size() - 1; mRouteIndex >= 0; mRouteIndex--) {
            RouteData currentRoute = mRouteData.get(mRouteIndex);

            if (currentRoute != null && currentRoute.shortestPath != null && !currentRoute.shortestPath.subPaths.isEmpty()) {

                mLastIndex = mRouteIndex;
                break;
            }
        }
    }


    /**
     * Returns the next leg after currentIndex that has sub-paths. With legs [ok, null, ok] and
     * index 0 it returns 2. It returns -1 when there is none or the index is out of range.
     */
    public int getNextIndex(int currentIndex) {
        if (currentIndex >= 0 && currentIndex < mRouteData.size()) {
            for (int mRouteIndex = currentIndex + 1; mRouteIndex < mRouteData.size(); mRouteIndex++) {
                RouteData currentRoute = mRouteData.get(mRouteIndex);
                if (currentRoute != null && currentRoute.shortestPath != null && !currentRoute.shortestPath.subPaths.isEmpty()) {
                    return mRouteIndex;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Callers check hasNextSubPathSegment first. Moving from segment i to i+1 frames the points
     * from change i to change i+1, or to the end. With changes at 3 and 7 over 10 points, 0→1
     * frames [3,7) and 1→2 frames [7,10).
     */
    public void moveToNextSubPathSegment(Integer offset, PaddingRatio paddingRatio) {
        if (subPathSegmentsArray != null && !subPathSegmentsArray.isEmpty()) {
            currentSegmentIndex += 1;
            int previousSegmentIndex = currentSegmentIndex - 1;
            int lastEdgeIndex;
            if (currentSegmentIndex >= subPathSegmentsArray.size()) {
                lastEdgeIndex = this.segmentListToDraw.size();
            } else {
                lastEdgeIndex = subPathSegmentsArray.get(currentSegmentIndex).getEdgeIndex();
            }
            ArrayList<double[]> segmentListToDraw = new ArrayList<>(this.segmentListToDraw.subList(subPathSegmentsArray.get(previousSegmentIndex).getEdgeIndex(), lastEdgeIndex));
            fitMapCameraOnSubPath(getCurrentSubPath(), segmentListToDraw, offset, paddingRatio, true);
        }
    }


    /**
     * Callers check hasPreviousSubPathSegment first. Moving back to segment i frames from change
     * i-1 (or point 0) to change i. With changes at 3 and 7, 2→1 frames [3,7) and 1→0 frames
     * [0,3).
     */
    public void moveToPreviousSubPathSegment(Integer offset, PaddingRatio paddingRatio) {
        if (subPathSegmentsArray != null && !subPathSegmentsArray.isEmpty()) {
            currentSegmentIndex -= 1;
            int previousSegmentIndex = currentSegmentIndex - 1;
            int firstEdgeIndex;
            if (previousSegmentIndex >= 0) {
                firstEdgeIndex = subPathSegmentsArray.get(previousSegmentIndex).getEdgeIndex();
            } else {
                firstEdgeIndex = 0;
            }
            ArrayList<double[]> segmentListToDraw = new ArrayList<>(this.segmentListToDraw.subList(firstEdgeIndex, subPathSegmentsArray.get(currentSegmentIndex).getEdgeIndex()));
            fitMapCameraOnSubPath(getCurrentSubPath(), segmentListToDraw, offset, paddingRatio, true);
        }
    }


    /**
     * Moves one sub-path forward and skips single-edge sub-paths unless one is the last of its
     * leg. At the end of a leg it jumps to the next leg with a non-null path, sets the index to
     * -1, and loops again so the increment lands on that leg's first sub-path. If no later leg has
     * a path, the route index goes past the end and the loop stops without drawing.
     */
    public void moveToNextPath(Integer offset, PaddingRatio paddingRatio) throws RouteNotFoundException {
        RouteData currentRoute;
        while ((currentRoute = currentRouteData()) != null && currentRoute.shortestPath != null) {
            if (mCurrentUserSubPath >= currentRoute.shortestPath.subPaths.size() - 1) {

                if (mCurrentRouteIndex < mRouteData.size() - 1) {
                    mCurrentUserSubPath = -1;
                    mCurrentRouteIndex++;

                    while (mCurrentRouteIndex < mRouteData.size() && mRouteData.get(mCurrentRouteIndex).shortestPath == null) {
                        mCurrentRouteIndex++;
                    }

                    if (mCurrentRouteIndex >= mRouteData.size()) {
                        continue;
                    }
                } else {
                    mCurrentUserSubPath = currentRoute.shortestPath.subPaths.size() - 1;
                }

            } else {

                mCurrentUserSubPath += 1;
                while (mRouteData.get(mCurrentRouteIndex).shortestPath.subPaths.get(mCurrentUserSubPath).edgesCount == 1 && mCurrentUserSubPath < currentRoute.shortestPath.subPaths.size() - 1) {
                    mCurrentUserSubPath += 1;
                }
                drawPath(offset, paddingRatio, true, true);
                break;
            }
        }
    }

    /**
     * Moves one sub-path back, skipping single-edge sub-paths and then single-edge, zero-length
     * ones. At a leg's start it goes to the previous leg with a path and sets the index one past
     * its last sub-path, so the next pass decrements onto that last sub-path. It draws going
     * backward only when the sub-path it lands on has a non-zero length. Otherwise it calls itself
     * again to keep stepping back.
     */
    public void moveToPreviousPath(Integer offset, PaddingRatio paddingRatio) throws RouteNotFoundException {
        RouteData currentRoute;


        while ((currentRoute = currentRouteData()) != null && currentRoute.shortestPath != null) {

            if (mCurrentUserSubPath <= 0) {

                if ((mCurrentRouteIndex - 1) >= 0) {
                    mCurrentRouteIndex--;

                    while (mCurrentRouteIndex >= 0 && mRouteData.get(mCurrentRouteIndex).shortestPath == null) {
                        mCurrentRouteIndex--;
                    }

                    if (mCurrentRouteIndex < 0) {
                        mCurrentUserSubPath = 0;
                    } else {
                        mCurrentUserSubPath = currentRouteData().shortestPath.subPaths.size();

                    }



                }
                continue;

            } else {
                mCurrentUserSubPath -= 1;
                while (mRouteData.get(mCurrentRouteIndex).shortestPath.subPaths.get(mCurrentUserSubPath).edgesCount == 1 && mCurrentUserSubPath < currentRoute.shortestPath.subPaths.size() - 1 && mCurrentUserSubPath > 0) {
                    mCurrentUserSubPath -= 1;
                }

                while (mCurrentUserSubPath > 0 && mRouteData.get(mCurrentRouteIndex).shortestPath.subPaths.get(mCurrentUserSubPath).edgesCount == 1 && mRouteData.get(mCurrentRouteIndex).shortestPath.subPaths.get(mCurrentUserSubPath).length == 0.0) {
                    mCurrentUserSubPath -= 1;
                }
                if (mCurrentUserSubPath >= 0 && mRouteData.get(mCurrentRouteIndex).shortestPath.subPaths.get(mCurrentUserSubPath).length != 0.0) {
                    drawPath(offset, paddingRatio, true, false);
                } else {
                    moveToPreviousPath(offset, paddingRatio);
                }
                break;
            }
        }
    }


    /**
     * Draws live objects and, if enabled, the destination icon for the new floor. When the floor
     * changes, it replaces the floor if the venue is the same. If not, it removes the old floor,
     * passing whether both floors are on the same ground layer. The listener only reaches the
     * same-venue replacement. The floor and its gates are then drawn for the current sub-path.
     */
    private void changeFloor(Floor floor, DrawingFloorManager.OnDrawingFloorListener onDrawingFloorListener) {
        drawLiveObjects(floor);
        if (isWithDrawDestination) {
            drawCurrentDestinationIcon(false, 0.0F);
        }
        if (mDrawer != null) {
            if (floor != null && mPreviousFloorModel != null && mPreviousFloorModel.id != floor.id) {
                if (mPreviousFloorModel.VenueID == floor.VenueID) {
                    mDrawer.replaceFloorsInSameVenue(mPreviousFloorModel.id, floor.id, true, true, onDrawingFloorListener);
                } else {
                    mDrawer.removeFloor(mPreviousFloorModel.id, mPreviousFloorModel.isUnderground == floor.isUnderground);
                }

            }
            mDrawer.drawFloorWithRemoveGates(currentRouteData(), mCurrentUserSubPath, floor);

        }
    }

    /**
     * Draws the live objects stored for this floor id. It does nothing when the floor, the stored
     * data or its list is null.
     */
    private void drawLiveObjects(Floor floor) {
        if (floor != null) {

            if (drawingLiveObjectManager != null) {

                LiveObjectStoredData storedLiveObjects = LiveObjectStoreManager.getInstance().getLiveObjectByFloorId(floor.id);

                if (storedLiveObjects != null) {

                    if (storedLiveObjects.getLiveObjects() != null) {
                        drawingLiveObjectManager.drawLiveObject(storedLiveObjects.getLiveObjects());
                    }

                }

            }

        }
    }

    /**
     * Reads the route on the calling thread, but reads mCurrentUserSubPath later on a background
     * thread. When the user is off campus, the first station is a user location and the sub-path
     * is outdoor, it returns "route to" plus the default venue's localized name from the Room
     * database with an empty floor name. Otherwise it returns the venue name, plus the floor name
     * only for a non-default venue, both trimmed.
     */
    public CompletableFuture<Pair<String, String>> writeNamesAsync() {
        RouteData currentRoute = currentRouteData();

        return CompletableFuture.supplyAsync(() -> {
            Venue[] venue = new Venue[]{null};
            Floor floor = null;
            String[] placeName = {""};
            String floorName = "";
            if (currentRoute != null) {
                if (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus && StationManager.getInstance().isFirstStationUserLocation() && getCurrentSubPath() != null && getCurrentSubPath().isOutdoorPath()) {
                    List<LangCode> nameList = RoomDB.getDatabase(context).venueCardsDoa().getVenueByID(String.valueOf(Objects.requireNonNull(PIDBManager.getDefaultVenue()).ID)).getName();
                    String formattedPlaceName = context.getString(R.string.com_penguin_nav_ui_route_to, UtilsLanguage.getNameAsLanguageSelected(nameList));
                    placeName[0] = formattedPlaceName;
                } else {
                    if (currentRoute.shortestPath != null) {
                        ArrayList<SubPath> subPaths = currentRoute.shortestPath.subPaths;
                        SubPath firstSubPath = subPaths.get(mCurrentUserSubPath);
                        venue[0] = PIDBManager.getVenueByID(firstSubPath.venueID);
                        floor = PIDBManager.getFloorByID(firstSubPath.floorID);
                    } else if (currentRoute.destination != null) {
                        venue[0] = PIDBManager.getVenueByID(currentRoute.destination.venueID);
                        floor = PIDBManager.getFloorByID(currentRoute.destination.floorID);
                    }
                }
            }
            if (venue[0] != null) {
                placeName[0] = venue[0].Name;
                if (!venue[0].isDefault) {
                    floorName = floor.Name;
                } else {
                    floorName = "";
                }
            }

            return new Pair<>(placeName[0].trim(), floorName.trim());
        }).thenApplyAsync(names -> names);
    }


    /**
     * Hides the indicator, the destination circle and the transport icons, clears the drawer's map
     * and the path lines, and re-enables the one-time venue drawing for the next drawFloor.
     */
    public void removeEverythingOnMap() {
        if (piRenderer != null) {
            piRenderer.setLocationIndicatorVisibility(false);

            piRenderer.removeNestedCircleDestinationIcon(NestedCircleInitializationUtils.initCircleInfoList());

            removeSubPathSegmentIcons();

        }
        if (mDrawer != null) {
            mDrawer.clearMap();
        }

        removeLinePaths();

        isFirstDraw = true;

    }

    /**
     * && binds before ||. The drawer's map is cleared only when a known floor (not -1) differs
     * from the current one, or when the last known location is off campus. The path lines are
     * always removed.
     */
    public void removeDrawnPath(int currentFloorId) {
        if (piRenderer != null) {
            piRenderer.setLocationIndicatorVisibility(false);

        }
        if (mDrawer != null ) {
            if(currentFloorId != -1 && mCurrentFloor != null &&currentFloorId != mCurrentFloor.id || (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus)) {
                mDrawer.clearMap();
            }
        }

        removeLinePaths();

        isFirstDraw = true;

    }


    /**
     * With forceShow, it marks the trip destination as selected and focuses the map on it by type.
     * PoIs and shared locations switch to their floor. Venue gates redraw all venues and focus 100
     * ms later. Parking draws the other venues around the parking venue. Campus gates centre on
     * the default venue 100 ms later. Without forceShow, it only updates the destination's state
     * on the final sub-path.
     */
    public void drawCurrentDestinationIcon(boolean forceShow, float offset) {
        StationModel currentDestinationStation = StationManager.getInstance().getTripDestination();
        ArrayList<Integer> venueList = new ArrayList<>();
        if (forceShow) {
            drawDestinationSelectionMode(true, (int) offset, currentDestinationStation);
            if (currentDestinationStation != null && currentDestinationStation.getNavigationType() != null && mDrawer != null) {
                switch (currentDestinationStation.getNavigationType()) {
                    case PoI:

                        if (piRenderer != null) {
                            piRenderer.setLocationIndicatorVisibility(false);
                        }

                        mCurrentFloor = PIDBManager.getFloorByID(currentDestinationStation.getPoi().getFloorId());
                        mDrawer.removeVenue(mCurrentFloor.VenueID);
                        mDrawer.showPoiOnFailedRoute(context, offset, piRenderer);

                        break;
                    case VenueGate:

                        if (piRenderer != null) {
                            piRenderer.setLocationIndicatorVisibility(false);
                        }

                        Venue venue = PIDBManager.getVenueByID(currentDestinationStation.getLocation().getStationId());
                        mDrawer.drawAllVenues(venue.isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround, true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDrawer.showVenueOnFailedRoute(offset, venue, piRenderer);
                            }
                        }, 100L);

                        break;
                    case SharedLocation:

                        if (piRenderer != null) {
                            piRenderer.setLocationIndicatorVisibility(false);
                        }
                        mCurrentFloor = PIDBManager.getFloorByID(currentDestinationStation.getLocation().getFloorId());

                        mDrawer.removeVenue(mCurrentFloor.VenueID);
                        mDrawer.drawUnSelectedSharedLocation(context, offset, piRenderer);
                        break;
                    case Parking:

                        if (piRenderer != null) {
                            piRenderer.setLocationIndicatorVisibility(false);
                        }
                        venueList = new ArrayList<>();
                        venueList.add(ParkingModel.getInstance().getParkingInfo().getPiLocation().venue.ID);
                        GroundLayerType groundLayerType = ParkingModel.getInstance().getParkingInfo().getPiLocation().floor.isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;
                        mDrawer.drawAllVenuesExcept(groundLayerType, venueList, true);

                        mDrawer.removeVenue(ParkingModel.getInstance().getParkingInfo().getPiLocation().venue.ID);
                        mDrawer.centerOnParkingMarkerOnFailed(context, offset, piRenderer, parkingModel);

                        break;
                    case CampusGate:
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            piRenderer.setCenter(PIDBManager.getDefaultVenue().centerPoint, MaxZoom.CAMPUS.getMaxZoom());
                            DrawingCampusManager.getInstance().selectMarker(true);
                        }, 100L);
                        break;

                    case UserLocation:
                        drawAndFocusOnStation((int) offset, currentDestinationStation);
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (currentRouteData() != null && isLastRouteAndSubPath()) {
                drawDestinationSelectionMode(forceShow, (int) offset, currentDestinationStation);
            }
        }
    }



    /**
     * Sets the destination icon's selected state by station type. The state is on while on the
     * final sub-path or when forced. Parking is set without that flag, and a user location is
     * drawn and focused instead.
     */
    public void drawDestinationSelectionMode(boolean forceShow, int offset, StationModel currentDestinationStation) {
        if (currentDestinationStation != null && mDrawer != null && currentDestinationStation.getNavigationType() != null) {

            switch (currentDestinationStation.getNavigationType()) {
                case PoI: {
                    mDrawer.setPoiIconState(currentDestinationStation, mCurrentFloor, (isLastRouteAndSubPath() || forceShow));
                    break;
                }
                case CampusGate:
                case VenueGate: {
                    mDrawer.setVenueIconState(currentDestinationStation, mCurrentFloor, piRenderer, context, (isLastRouteAndSubPath() || forceShow));
                    break;
                }
                case SharedLocation: {
                    mDrawer.setSharedLocationIconState(currentDestinationStation, mCurrentFloor, piRenderer, context, (isLastRouteAndSubPath() || forceShow), true);
                    break;
                }
                case Parking: {
                    mDrawer.setParkingIconState(currentDestinationStation, piRenderer, context, parkingModel, mCurrentFloor);
                    break;
                }

                case UserLocation:
                    drawAndFocusOnStation(offset, currentDestinationStation);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes the floor and point from the PoI or from the station location, and does nothing for
     * floor -1. It draws the other venues and the station's floor, then frames the point at the
     * floor's default zoom with the offset as bottom padding. It removes the venue outline, as
     * drawFloor does, and draws a selected-location marker only if none is selected yet.
     */
    public void drawAndFocusOnStation(int offset, StationModel stationModel) {
        if (stationModel != null) {
            int floorId = stationModel.getNavigationType().equals(NavigationType.PoI) ? stationModel.getPoi().getFloorId() :
                    stationModel.getLocation().getFloorId();
            if (floorId != -1) {
                double[] centerPoints = stationModel.getNavigationType().equals(NavigationType.PoI) ? stationModel.getPoi().getCenterPoints() :
                        new double[]{stationModel.getLocation().getLongitude(), stationModel.getLocation().getLatitude()};
                mCurrentFloor = PIDBManager.getFloorByID(floorId);
                ArrayList<Integer> venueList = new ArrayList<>();
                if (mCurrentFloor != null) {
                    venueList.add(mCurrentFloor.VenueID);
                    GroundLayerType groundLayerType = mCurrentFloor.isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;
                    if (mDrawer != null) {
                        mDrawer.drawAllVenuesExcept(groundLayerType, venueList, true);
                        mDrawer.drawFloor(mCurrentFloor.VenueID, mCurrentFloor.id, true, true);
                    }

                    piRenderer.cameraFitOnBounding(centerPoints,
                            mCurrentFloor.settings.defaultZoomLevel, 0, 50, new Rect(0, 0, 0, offset));
                    if (mDrawer != null) {
                        mDrawer.removeVenue(mCurrentFloor.VenueID);
                    }
                }
                if (!DrawingSelectedLocationManager.isLocationSelected) {
                    DrawingSelectedLocationManager.drawSelectedLocation(piRenderer, centerPoints, context, false);

                }
            }
        }
    }


    /**
     * Only on sub-path 0 of a trip that starts at a user location. While a toast is showing, the
     * indicator's fill and stroke colours are swapped so it stays visible against it.
     */
    public void changeFirstSubPathIconColor() {
        if (mCurrentUserSubPath == 0 && StationManager.getInstance().isFirstStationUserLocation()) {
            int backgoundColor = Theme.BlueDotColor.getvalue();
            int strokeColor = Color.WHITE;
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if (currentShownToast != null && currentShownToast.toastStatus()) {
                backgoundColor = Color.WHITE;
                strokeColor = Theme.BlueDotColor.getvalue();
            }
            piRenderer.setLocationIndicatorColor(backgoundColor, strokeColor, Theme.BlueDotAuraColor.getvalue());
            piRenderer.setLocationIndicatorOpacity(1.0);
        }
    }

    /**
     * Drops the context reference. Methods that read context, such as getPaddingRatio and
     * fitMapCameraOnSubPath, use it.
     */
    public void destroy() {
        this.context = null;
    }

    public void setLocationOnScreen(float locationOnScreen) {
        this.locationOnScreen = locationOnScreen;
    }

    /**
     * A PoI that appears more than once in the trip stays on the map, because another station
     * still uses it.
     */
    public void removeNavigationPOIFromTheMap(int poiId) {
        if (!StationManager.getInstance().isPoiAddedMoreThanOnce(poiId)) {
            DrawingPoiManager.removePoi(poiId);
        }
    }

    /**
     * Clears the map and shows the given station. A PoI on an uncovered floor is handled apart,
     * through the trip destination. Other stations are focused, with an extra focus for
     * non-LOCATION types, and then drawn in selection mode. Live objects of the station's
     * destination floor are drawn last. Any exception is only logged.
     */
    public void navigateToNearStation(StationModel currentDestinationStation, int offset) {
        try {
            if (currentDestinationStation != null) {
                removeEverythingOnMap();

                Floor unCoveredFloor = null;
                if (currentDestinationStation.isPOI()) {
                    unCoveredFloor = PIDBManager.getFloorByID(currentDestinationStation.getPoi().getFloorId());
                }

                if (unCoveredFloor != null && unCoveredFloor.isUncover) {
                    handleUncoveredFloorWithPoi(offset);

                } else {
                    if (mDrawer != null) {

                        if (!currentDestinationStation.getStationType().equals(StationModel.StationType.LOCATION)) {

                            drawAndFocusOnStation(offset, currentDestinationStation);

                        }

                    }

                    drawAndFocusStation(currentDestinationStation, offset);

                }

                Floor destinationFloor = currentDestinationStation.getDestinationFloor();
                if (destinationFloor != null) {
                    drawLiveObjects(destinationFloor);
                }

            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * Removes the old destination icon, draws this one as selected and focuses on it. If the
     * user's last known floor is the floor being shown, it also places the indicator at the user's
     * position.
     */
    public void drawAndFocusStation(StationModel currentDestinationStation, int offset) {
        if (mDrawer != null) {
            mDrawer.removeDrawnDestinationIcon(piRenderer, context, parkingModel);
            drawDestinationSelectionMode(true, offset, currentDestinationStation);
            mDrawer.focusOnStation(context, currentDestinationStation, offset, piRenderer, parkingModel);

            if (getmCurrentFloor() != null && PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().floor != null && PILocationManager.getLastKnownLocation().floor.id == getmCurrentFloor().id) {
                double[] currentPosition = {PILocationManager.getLastKnownLocation().position.floatCoordinate.longitude, PILocationManager.getLastKnownLocation().position.floatCoordinate.latitude};
                initializationIndicator(currentPosition);
            }

        }

    }

    public boolean isInSameRouteAndSubPath(int currentRouteIndex, int currentSubPath) {
        return mCurrentRouteIndex == currentRouteIndex && mCurrentUserSubPath == currentSubPath;
    }

    /**
     * A sub-path index of -1 keeps the current cursor. updateSubPathIndex may already redraw, and
     * this then draws again without moving the camera. The position it ends on becomes the first
     * position.
     */
    public void prepareFirstSubPath(int newRouteIndex, int newSubPathIndex) {
        if(newSubPathIndex != -1) {
            if (mCurrentRouteIndex != newRouteIndex) {
                mCurrentRouteIndex = newRouteIndex;
            }
            updateSubPathIndex(newSubPathIndex);
        }
        mFirstRouteIndex = mCurrentRouteIndex;
        mFirstSuPathIndex = mCurrentUserSubPath;
        try {
            drawPath(0, getPaddingRatio(), false, true);
        } catch (RouteNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces updateSubPathIndex to redraw after a leg change even when the sub-path index stays
     * the same, for example moving from leg 0 sub-path 1 to leg 1 sub-path 1.
     */
    boolean routeChanged = false ;
    /**
     * A sub-path index of -1 ignores the whole call, including the route index.
     */
    public void setCurrentRouteAndSubPath(int newRouteIndex, int newSubPathIndex) {
        if(newSubPathIndex != -1) {
            if (mCurrentRouteIndex != newRouteIndex) {
                mCurrentRouteIndex = newRouteIndex;
                routeChanged = true ;
            }
            updateSubPathIndex(newSubPathIndex);
        }
    }

    /**
     * Redraws only when the index or the leg changed. It clears the whole map first and draws
     * without moving the camera, then clears routeChanged.
     */
    private void updateSubPathIndex(int newSubPathIndex) {
        if (newSubPathIndex != mCurrentUserSubPath  || routeChanged) {
            mCurrentUserSubPath = newSubPathIndex;
            try {
                removeEverythingOnMap();
                drawPath(0, getPaddingRatio(), false, true);
            } catch (RouteNotFoundException e) {
                e.printStackTrace();
            }
            routeChanged = false ;
        }
    }

    /**
     * Sets both indices without checks and draws over whatever is on the map, without clearing it
     * first.
     */
    public void drawSubPath(int newRouteIndex, int newSubPathIndex) {
        mCurrentRouteIndex = newRouteIndex;
        mCurrentUserSubPath = newSubPathIndex;
        try {
            drawPath(0, getPaddingRatio(), false, true);
        } catch (RouteNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Derives the padding ratio from the screen's pixel height and width. Needs a non-null
     * context.
     */
    public PaddingRatio getPaddingRatio() {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        return MUtils.getPaddingRatio(screenHeight, screenWidth);
    }

    /**
     * Needs a non-null floor. The default floor does not trigger a floor change, and because
     * changeFloor gets a null listener, the delayed venue removal of drawFloor does not happen
     * here.
     */
    public void drawNearestStation(Floor floor, StationModel stationModel, boolean isNearByStation) {
        if (!floor.isDefault) {
            mCurrentFloor = floor;
            changeFloor(mCurrentFloor, null);
        }
        if (isNearByStation) {
            drawNearStartPathIcon(stationModel);

        }
    }

    /**
     * A PoI uses its zone centre point and gets no marker when that point is missing. The other
     * listed types use the station's location coordinate, and any other type gets no marker.
     */
    public void drawNearStartPathIcon(StationModel stationModel) {
        double[] place = null ;
        switch (stationModel.getNavigationType()) {

            case PoI: {
                if(stationModel.getPoi().getZoneCenterPoint() != null && stationModel.getPoi().getZoneCenterPoint().getLongLat() != null) {
                    place = new double[]{stationModel.getPoi().getZoneCenterPoint().getLongLat().getLongitude(), stationModel.getPoi().getZoneCenterPoint().getLongLat().getLatitude()};
                }
                break;
            }
            case VenueGate:
            case SharedLocation:
            case Parking:
            case CampusGate:
            case UserLocation:
                place = new double[]{stationModel.getLocation().getLongitude(), stationModel.getLocation().getLatitude()};
                break;
            default:
                break;
        }

        if(place != null) {
            piRenderer.addNestedCircleDestinationIcon(NestedCircleInitializationUtils.initCircleInfoList(), place);
        }
    }

    /**
     * Changes which icons drawPath uses at leg ends and whether the my-location marker appears.
     */
    public void setRoutePreview(boolean routePreview) {
        isRoutePreview = routePreview;
    }

    /**
     * True while the segment shown is not the last one. With two changes, indices 0 and 1 return
     * true and 2 returns false.
     */
    public boolean hasNextSubPathSegment() {
        if (subPathSegmentsArray.isEmpty()) {
            return false;
        }
        return currentSegmentIndex < subPathSegmentsArray.size() ;
    }

    /**
     * True while an earlier segment exists, so the cursor is above 0. Always false for a sub-path
     * with no mode changes.
     */
    public boolean hasPreviousSubPathSegment() {
        if (subPathSegmentsArray.isEmpty()) {
            return false;
        }
        return currentSegmentIndex > 0;
    }

    /**
     * Clears the map and the destination icon, then lets the drawer show the trip destination's
     * uncovered floor. This happens only when that destination is a PoI whose floor is uncovered.
     */
    public void handleUncoveredFloorWithPoi(int offset) {
        if (mDrawer != null) {
            removeEverythingOnMap();
            mDrawer.removeDrawnDestinationIcon(piRenderer, context , parkingModel);

            Floor unCoveredFloor = null;
            StationModel currentDestinationStation = StationManager.getInstance().getTripDestination();

            if (currentDestinationStation.isPOI()) {
                unCoveredFloor = PIDBManager.getFloorByID(currentDestinationStation.getPoi().getFloorId());
            }

            if (unCoveredFloor != null && unCoveredFloor.isUncover ) {
                mDrawer.handleUnCoveredFloor(context, currentDestinationStation, unCoveredFloor, piRenderer, offset, true);
            }
        }
    }

}
