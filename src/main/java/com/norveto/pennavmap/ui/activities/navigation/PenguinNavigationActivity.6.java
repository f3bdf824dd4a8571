package com.norveto.pennavmap.ui.activities.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseActivityNavigation;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.drawing.DrawingSelectedLocationManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.NodeSymbolView;
import com.norveto.pennavmap.models.RouteDataHolder;
import com.norveto.pennavmap.models.SubPathIcons;
import com.norveto.pennavmap.models.SubPathSegment;
import com.norveto.pennavmap.models.draw.FeatureProperties;
import com.norveto.pennavmap.models.draw.LayerConfigurations;
import com.norveto.pennavmap.models.instructions.Instructions;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionSheetFraqment;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StopStationsShapeDrawable;
import com.norveto.pennavmap.utils.ActivityStatus;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.Util.enums.NodeType;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.mapbox.Configurations.LineWithMarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.Coordinate;
import penguin.com.pennav.renderer.mapbox.Models.PILine;
import penguin.com.pennav.renderer.mapbox.Models.PISquareDrawableConfigration;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

public class PenguinNavigationActivity extends PIBaseActivityNavigation implements
        PIRendererDelegate,
        PIMapViewEventDelegate,
        PILocationManagerDelegate,
        PIDirectionsServiceDelegate,
        SmoothLocationDelegate,
        View.OnClickListener,
        DeepLinkDelegate,
        NavigationInstructionsDelegate, InstructionSheetFraqment.EventsActionListener, DeviceHeadingCalculator.OnHeadingChangedListener {
    private ActivityStatus activityCurrentStatus = ActivityStatus.NONE;
    private final ArrayList<SubPathSegment> subPathSegmentsArray = new ArrayList<>();
    private PINavigationViewManager piNavigationViewManager;
    private IndoorMapsDrawing mDrawing;
    private Instructions instructions;
    private RoutesList routesList;
    private NavigationSubPath currentNavigationSubPath;
    private int lastDrawnSubPathIndex;
    private PILine navigationPathLine;
    private ArrayList<Node> subPathSameTransitionNodes;
    private int subPathSameTransitionNodesFloorId;
    protected boolean isVoiceEnabled = true;
    private NavigationStationManager navigationStationManager;
    private double[] puckLocationPoints = null;

    /**
     * The next sub path's line is drawn together with the current one only when both floors exist,
     * share the same underground flag, and either floor is the default floor or the next floor is
     * connected to the current one.
     */
    private static boolean isDrawNextSubPath(Floor currentSubPathFloor,
                                             Floor nextSubPathFloor,
                                             boolean isNextSubPathWithinConnected) {
        return (currentSubPathFloor != null && nextSubPathFloor != null
                && (currentSubPathFloor.isDefault || nextSubPathFloor.isDefault || isNextSubPathWithinConnected)
                && (currentSubPathFloor.isUnderground == nextSubPathFloor.isUnderground));
    }

    private static boolean isIsNextSubPathWithinConnected(Floor nextSubPathFloor,
                                                          Floor currentSubPathFloor) {
        // A null next floor never counts as connected; null entries and entries without a floor
        // are skipped before comparing floor ids.
        return nextSubPathFloor != null && PIDirectionsService.getConnectedFloors(currentSubPathFloor)
                .stream().filter(Objects::nonNull)
                .anyMatch(f -> f.floor != null && nextSubPathFloor.id == f.floor.id);
    }

    private void drawPath(List<double[]> listToDraw, SubPathIcons sourceSubPathIcon,
                          SubPathIcons destinationSubPathIcon, int floorID, ArrayList<Node> newSubPathSameTransitionNodes, boolean isLastNodeChanged) {
        Bitmap sourceIcon = sourceSubPathIcon.getIcon();
        String sourceDescription = sourceSubPathIcon.getDescription();
        Bitmap destinationIcon = destinationSubPathIcon.getIcon();
        String destinationDescription = destinationSubPathIcon.getDescription();
        if (navigationPathLine != null) {
            // The old line and its markers are removed before the new sub path is drawn; the flag
            // passed is true only when the sub path index changed since the last draw.
            navigationPathLine.Remove(lastDrawnSubPathIndex != currentNavigationSubPath.SubPathIndex);
            if (mDrawing != null) {
                // Transition icons are removed with the floor id and node list stored by the
                // previous call, not the ones passed in now, so the stored pair must stay in step
                // with what is actually on the map.
                mDrawing.removeTransitionNodesIcons(subPathSameTransitionNodesFloorId, subPathSameTransitionNodes);
            }
        }
        // Recorded before the new line is built so the next call can tell whether it is redrawing
        // the same sub path or moving to another one.
        lastDrawnSubPathIndex = currentNavigationSubPath.SubPathIndex;
        LineWithMarkerConfiguration configuration = new LineWithMarkerConfiguration(
                "Line_" + floorID,
                LayerType.Line.getTypeKey(),
                listToDraw,
                sourceIcon,
                destinationIcon,
                Theme.routeInnerLineColor.getValue(),
                Theme.routeStrokeColor.getValue(),
                7f,
                sourceDescription,
                destinationDescription,
                true
        );
        // Two entries, at index 0 and 1, passed as the space between text and anchor: 0.0 and
        // 0.95.
        List<Double> spaceBetweenTextAndAnchor = new ArrayList<>();
        spaceBetweenTextAndAnchor.add(0, 0.0);
        spaceBetweenTextAndAnchor.add(1, 0.95);
        configuration.setIgnorePlacment(false);
        configuration.setSpacebetweenTextAndAnchor(spaceBetweenTextAndAnchor);
        // Source and destination are marked as nodes only when their icon carries a type.
        configuration.setNodeSource(sourceSubPathIcon.getType() != null);
        configuration.setNodeDestination(destinationSubPathIcon.getType() != null);
        configuration.setAllowOverlap(true); // Allow the symbol to overlap other symbols
        int radius = MUtils.convertSdpToPixels(mContext, R.dimen._10sdp, 30);
        configuration.setSquareDrawableRaduis(radius);
        // The walked progress line belongs to the previous sub path, so it is cleared before the
        // new path sources are filled.
        resetWalkedPath();
        if (isMapMode()) {
            // Map source and layers For next sub path
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("walked-path-start-point-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("navigation-path-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("navigation-path-casing-source");
            piNavigationViewManager.getPiRenderMap().addLines(List.of(FeatureProperties.getNavigationPathProperties(listToDraw)),
                    LayerConfigurations.getNavigationPathConfiguration());
            piNavigationViewManager.getPiRenderMap().addLines(List.of(FeatureProperties.getNavigationPathCasingProperties(listToDraw)),
                    LayerConfigurations.getNavigationPathCasingConfiguration());
        }
        // Segment icons are removed while the old segment list is still present, then the list is
        // cleared and rebuilt for the new sub path.
        removeSubPathSegmentIcons();
        if (subPathSegmentsArray != null) {
            subPathSegmentsArray.clear();
        }
        this.getSubPathSegmentsFromSubPath(isLastNodeChanged);
        if (isMapMode()) {
            navigationPathLine = piNavigationViewManager.getPiRenderMap().drawLineWithMarkersBelow(configuration);
            // The returned line only places markers; the route itself is drawn through the
            // navigation path and casing sources above.
            navigationPathLine.drawsLine = false;
            navigationPathLine.add();
        }
        if (mDrawing != null) {
            mDrawing.drawTransitionNodesIcons(newSubPathSameTransitionNodes);
        }
        // Stored so the next drawPath or clearPaths removes exactly these icons from this floor.
        subPathSameTransitionNodes = newSubPathSameTransitionNodes;
        subPathSameTransitionNodesFloorId = floorID;
    }

    void resetWalkedPath() {
        if(isMapMode()) {
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("progress-line-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("progress-line-casing-source");
        }
    }
    void drawWalkedPath() {
        // Nothing is drawn outside map mode or while the uncover view has focus; the progress line
        // also needs a puck location with at least longitude and latitude.
        if (!(isMapMode()) || instructions.isUnCoverFocused()) return;

        List<double[]> pathCoordinates = new ArrayList<>();
        if (puckLocationPoints == null || puckLocationPoints.length < 2) return;

        // Drawn only when the current sub path matches the displayed floor, or when the user is
        // off campus.
        if (validateCurrentSubPathFloorMatch() || navigationStationManager.offCampus) {
            Coordinate currentCoordinate = new Coordinate(puckLocationPoints[0], puckLocationPoints[1]);
            if (currentNavigationSubPath != null) {
                pathCoordinates.addAll(getSubPathLineString(currentNavigationSubPath.SubPathIndex));
            }

            if (pathCoordinates != null && !pathCoordinates.isEmpty()) {
                piNavigationViewManager.getPiRenderMap().addLines(List.of(FeatureProperties.getProgressLineProperties(pathCoordinates, currentCoordinate)),
                        LayerConfigurations.getProgressLineConfiguration());
                piNavigationViewManager.getPiRenderMap().addLines(List.of(FeatureProperties.getProgressLineCasingProperties(pathCoordinates, currentCoordinate)),
                        LayerConfigurations.getProgressLineCasingConfiguration());
            }
        }
    }

    void drawWalkedPathStartPoint() {
        // The start point circle marks the first coordinate of the first sub path only; it is
        // replaced rather than added so a single start point remains.
        if (currentNavigationSubPath.SubPathIndex == 0 && isMapMode() && !instructions.isUnCoverFocused()) {
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("walked-path-start-point-source");
            double longitude = currentNavigationSubPath.coordinates.get(0)[0];
            double latitude = currentNavigationSubPath.coordinates.get(0)[1];
            List<Double> coordinate = List.of(longitude, latitude);
            piNavigationViewManager.getPiRenderMap().addCircles(List.of(FeatureProperties.getWalkedPathStartPointProperties(coordinate)),
                    LayerConfigurations.getWalkedPathStartPointLayerConfiguration());
        }
    }

    public RouteData currentRouteData() {
        // Returns null when there is no route list, no current sub path, or the sub path index is
        // outside the list of routes.
        if (routesList == null || routesList.data == null || currentNavigationSubPath == null || !currentNavigationSubPath.isSubPathIndexInBounds(routesList.data.size()))
            return null;
        return routesList.data.get(currentNavigationSubPath.SubPathIndex);
    }

    public void clearPaths() {
        if (isMapMode()) {
            //Clear walked line
            resetWalkedPath();
            //Clear Navigation Path
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("navigation-path-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("navigation-path-casing-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("navigation-path-nodes-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("walked-path-start-point-source");
            if (navigationPathLine != null) {
                navigationPathLine.Remove(true);
            }
            // After removal the stored nodes are reset to an empty list and floor id 0, so a later
            // drawPath removes nothing stale.
            if (subPathSameTransitionNodes != null && mDrawing != null) {
                mDrawing.removeTransitionNodesIcons(subPathSameTransitionNodesFloorId, subPathSameTransitionNodes);
                subPathSameTransitionNodes = new ArrayList<>();
                subPathSameTransitionNodesFloorId = 0;
            }
            removeSubPathSegmentIcons();
        }
    }
    public void finishActivity(boolean isFinished) {
        // Runs on the UI thread because it touches the map and toasts and finishes the activity;
        // callers may be on other threads.
        runOnUiThread(() -> {
            if (isMapMode()) {
                DrawingSelectedLocationManager.removeMyLocationSelectedMarker(piNavigationViewManager.getPiRenderMap());
            }
            ToastManager.getInstance().removeNoDirectionToastMsg(mContext);
            ToastManager.getInstance().resetPathOverViewFailedCounts();
            this.activityCurrentStatus = ActivityStatus.FINISHED;
            // Create an Intent to carry data back to the previous activity
            Intent navigationIntent = new Intent(mContext, HomeActivity.class);
            // The campus to gate data is shared static state and is cleared so the next navigation
            // does not reuse it.
            NavigationHelperUtilData.subPathListCampusToGate = null;
            NavigationHelperUtilData.campusDestinationGate = null;
            NavigationHelperUtilData.subPathListCampusToGateVenueGateDistance = null;
            if (this.routesList != null && this.routesList.data != null) {
                // The station manager's current route data is handed to the holder so the home
                // screen can read it after returning.
                RouteDataHolder.getInstance().setCurrentRouteData(this.navigationStationManager.currentRouteData());
            }
            navigationIntent.putExtra("VOICE_ENABLED", this.isVoiceEnabled);
            AppSharedData.isBackFromNavigationActivity = true;
            // RESULT_OK only when navigation finished; any other exit reports RESULT_CANCELED with
            // the same intent extras.
            setResult(isFinished ? Activity.RESULT_OK : Activity.RESULT_CANCELED, navigationIntent);
            ToastManager.getInstance().hideReconnectionView(mContext);
            finish();
        });
    }

    private SubPathIcons getSubPathDestinationIcon(int subPathIndex) {
        SubPath currentSubPath = this.navigationStationManager.currentRouteData().shortestPath.subPaths.get(subPathIndex);
        SubPathIcons subPathDestinationIcon;
        subPathDestinationIcon = MUtils.sourceInfo(mContext,
                currentSubPath.lastNode,
                this.navigationStationManager.isLastRouteAndSubPath());
        // A gate that is not the end of the whole trip gets its icon wrapped in a clickable
        // colored square.
        if (currentSubPath.lastNode.type.equals(NodeType.gate) && !this.navigationStationManager.isLastRouteAndSubPath()) {
            int radius = MUtils.convertSdpToPixels(mContext, R.dimen._10sdp, 30);
            PISquareDrawableConfigration squareDrawableConfiguration = new PISquareDrawableConfigration(Theme.clickableButtonColor.getvalue(), subPathDestinationIcon.getIcon(), radius);
            NodeSymbolView nodeSymbolView = new NodeSymbolView(squareDrawableConfiguration);
            subPathDestinationIcon.setIcon(nodeSymbolView.toBitmap());
        }
        // At the last sub path of a route that is not the final route, the destination shows a 64
        // by 64 stop marker with the next stop letter, replacing any gate icon set above.
        if (this.navigationStationManager.isLastSubPath() && !this.navigationStationManager.isLastRoute()) {
            StopStationsShapeDrawable stopIcon = new StopStationsShapeDrawable(this,
                    64,
                    64,
                    Color.WHITE,
                    Theme.poiCtaColor.getColorHex(),
                    this.navigationStationManager.getNextLetter(),
                    Color.BLACK);
            subPathDestinationIcon.setIcon(stopIcon.toBitmap());
        }
        return subPathDestinationIcon;
    }

    private int getNextOfNextSubPath(int nextSubPathIndex, List<double[]> pathCoordinates) {
        // Advances only when another sub path exists; for 5 sub paths, index 3 moves to 4 and
        // index 4 stays 4. The returned index is advanced even when the next sub path is null or
        // not drawn.
        if (nextSubPathIndex + 1 <= this.navigationStationManager.currentRouteData().shortestPath.subPaths.size() - 1) {
            nextSubPathIndex++;
            SubPath nextSubPath = this.navigationStationManager.currentRouteData().shortestPath.subPaths.get(nextSubPathIndex);
            if (nextSubPath != null) {
                // The comparison uses the default floor as the current floor, not the floor of the
                // sub path being drawn.
                Floor currentSubPathFloor = PIDBManager.getDefaultFloor();
                Floor nextSubPathFloor = PIDBManager.getFloorByID(nextSubPath.floorID);
                boolean isNextSubPathWithinConnected = isIsNextSubPathWithinConnected(nextSubPathFloor, currentSubPathFloor);
                if (isDrawNextSubPath(currentSubPathFloor, nextSubPathFloor, isNextSubPathWithinConnected)) {
                    // Add next Sub path coordinates
                    addNextSubPathCoordinates(nextSubPathIndex, pathCoordinates);
                    // Draw next Sub path floor
                    if (mDrawing != null) {
                        // Draws the next floor's map as well so its part of the line has a floor
                        // beneath it.
                        mDrawing.drawFloor(nextSubPathFloor.VenueID, nextSubPathFloor.id, false, true);
                    }
                }
            }
        }
        return nextSubPathIndex;
    }

    private void addNextSubPathCoordinates(int nextSubPathIndex, List<double[]> pathCoordinates) {
        // Appends in order, so the combined line runs from the current sub path straight into the
        // next one.
        List<double[]> nextListToDraw = this.getSubPathLineString(nextSubPathIndex);
        pathCoordinates.addAll(nextListToDraw);
    }

    private void showEstimationNavigationSheetWithCenterBtn() {
        showCenterBtn(true);
        collapseNavigationBottomSheet();
    }

}
