/*
 * Builds the ordered list of preview instruction models for a multi-stop trip from per-leg route
 * data, and moves route edge endpoints onto station coordinates. mergeInstructions walks routes,
 * then subpaths, then edges. It folds runs of straight or driving edges into one pending
 * instruction and flushes it whenever a turn, uncovered-area step or destination marker is
 * emitted; at the end it collapses repeated level-change steps. The pending run lives in
 * single-element arrays, so the static helpers can replace it in place. The trip station index
 * starts at 1 and advances with each non-null route, so every instruction is tagged with the
 * station its leg heads to.
 */
package com.norveto.pennavmap.ui.activities.navigation.Preview;

import android.content.Context;

import androidx.annotation.Nullable;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.InstructionIconTypes;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.Preview.previewModel.PreviewInstructionModel;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.EdgeRouteData;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.ShortestPath;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.TransitModeType;

public class PreparePreviewList {

    /**
     * Produces destination markers only, with no route data and route and subpath indices of -1.
     * Each stop after the starting station gets one marker, labelled from position 0 upward; for
     * three stations this yields two markers, at positions 0 and 1.
     */
    public ArrayList<PreviewInstructionModel> returnNearInstruction() {
        ArrayList<StationModel> tripNodes = StationManager.getInstance().getTripStationListWithoutAddStop();

        ArrayList<PreviewInstructionModel> listDirectionInstruction = new ArrayList<>();

        AtomicInteger alphabeticPosition = new AtomicInteger(0);
        // Index 0 is the starting station, which gets no "Reached" marker, so the loop skips it.
        for (int index = 0; index < tripNodes.size(); index++) {
            if (index != 0) {
                // alphabeticPosition moves once per marker, so each stop gets its own label.
                prepareDestinationInstruction(listDirectionInstruction, tripNodes, index, alphabeticPosition.getAndIncrement(), null, -1, -1);
            }
        }
        return listDirectionInstruction;
    }

    /**
     * Mutates the given route edges in place and returns the same list. For stations of a live or
     * parking type, the first edge of a leg starts at the origin station's coordinates and the
     * last edge ends at the next station's coordinates.
     */
    public ArrayList<RouteData> updateRouteEdges(ArrayList<RouteData> routesData) {
        for (int i = 0; i < routesData.size(); i++) {
            RouteData routeData = routesData.get(i);
            // Route i is taken to start at trip station i; its end is the station at the next
            // index whose route has a usable path, so legs without one are skipped over.
            StationModel currentStation = StationManager.getInstance().getTripStation(i);
            StationModel nextStation = StationManager.getInstance().getTripStation(getNextIndex(i, routesData));
            // Skip routes without a shortest path
            if (routeData == null || routeData.shortestPath == null) {
                continue;
            }
            ArrayList<SubPath> subPaths = routeData.shortestPath.subPaths;

            for (int j = 0; j < subPaths.size(); j++) {
                if (currentStation != null) {
                    NavigationType navigationType = currentStation.getNavigationType();
                    // Only the first subpath of the leg gets its start point replaced; later
                    // subpaths keep their graph coordinates.
                    if (checkNavigationType(navigationType) && j == 0) {
                        DestinationLocation location = currentStation.getLocation();
                        if (currentStation != null && location != null) {
                            ArrayList<EdgeRoute> edges = routesData.get(i).shortestPath.subPaths.get(j).edges;
                            if (!edges.isEmpty() && edges.size() > 0) {
                                EdgeRoute firstEdge = edges.get(0);
                                firstEdge.edge.p1Longitude = location.getLongitude();
                                firstEdge.edge.p1Latitude = location.getLatitude();
                            }
                        }
                    }
                }

                // When no later leg has a path, the trip's last destination serves as the end
                // station. This reassignment persists for the remaining subpaths of this leg.
                if (nextStation != null || StationManager.getInstance().getLastDestinationStationModel() != null) {
                    if (nextStation == null) {
                        nextStation = StationManager.getInstance().getLastDestinationStationModel();
                    }
                    NavigationType navigationNextType = nextStation.getNavigationType();
                    // Only the last subpath's final edge gets its end point replaced, so
                    // intermediate floor or venue transitions keep their positions.
                    if (checkNavigationType(navigationNextType) && j == subPaths.size() - 1 && nextStation != null) {
                        DestinationLocation location = nextStation.getLocation();
                        if (location != null) {
                            ArrayList<EdgeRoute> edges = routesData.get(i).shortestPath.subPaths.get(j).edges;
                            int lastIndex = edges.size() - 1;
                            if (!edges.isEmpty() && lastIndex <= edges.size() - 1) {
                                edges.get(lastIndex).edge.p2Longitude = location.getLongitude();
                                edges.get(lastIndex).edge.p2Latitude = location.getLatitude();
                            }
                        }
                    }
                }
            }
        }
        return routesData;
    }

    /**
     * These three navigation types are the ones whose station coordinates override graph edge
     * endpoints in updateRouteEdges.
     */
    private static boolean checkNavigationType(NavigationType navigationType) {
        return navigationType == NavigationType.SharedLocation || navigationType == NavigationType.Parking || navigationType == NavigationType.UserLocation;
    }

    /**
     * Returns the first index after currentIndex whose route is non-null and has a non-empty
     * shortest path, or -1 when none exists or currentIndex is out of range. For example, with
     * routes [valid, null, valid] and currentIndex 0, the result is 2.
     */
    public int getNextIndex(int currentIndex, ArrayList<RouteData> mRouteData) {
        if (currentIndex < 0 || currentIndex >= mRouteData.size()) {
            return -1;
        }
        final int listSize = mRouteData.size();
        for (int mRouteIndex = currentIndex + 1; mRouteIndex < listSize; mRouteIndex++) {
            RouteData currentRoute = mRouteData.get(mRouteIndex);
            if (currentRoute != null && currentRoute.shortestPath != null && !currentRoute.shortestPath.subPaths.isEmpty()) {
                return mRouteIndex;
            }
        }
        return -1;
    }

    /**
     * Any exception is caught at the end and printed, and the instructions built up to that point
     * are returned.
     */
    public ArrayList<PreviewInstructionModel> mergeInstructions(ArrayList<RouteData> routesData, Context mContext) {

        ArrayList<PreviewInstructionModel> listDirectionInstruction = new ArrayList<>();
        try {
            ArrayList<StationModel> tripNodes = StationManager.getInstance().getTripStationListWithoutAddStop();
            // Starts at 1 because station 0 is the trip origin, so the first leg heads toward
            // station 1.
            AtomicInteger tripNodeIndex = new AtomicInteger(1);
            AtomicInteger alphabeticPosition = new AtomicInteger(0);
            int totalRoutes = routesData.size();

            // straightEdges
            PreviewInstructionModel[] currentStraightInstruction = {null};
            // Driving-run summary: the first driving edge's instruction, rewritten as "drive for N
            // m". It is cleared when the run is emitted.
            PreviewInstructionModel firstInstruction = null;
            // Edge index within the current subpath where the present driving run began; it is
            // passed to prepareInstruction to choose that edge's geometry.
            int drivingInstructionIndex = 0;
            double[] totalStraightLength = {0};
            List<EdgeRoute>[] straightEdges = new List[]{new ArrayList<>()};

            // loop on routesData
            for (int routeInd = 0; routeInd < routesData.size(); routeInd++) {
                if (routesData.get(routeInd) != null) {
                    ShortestPath shortestPath = routesData.get(routeInd).shortestPath;
                    // shortestPath
                    if (shortestPath != null) {

                        // subPaths
                        for (int subPathInd = 0; subPathInd < shortestPath.subPaths.size(); subPathInd++) {

                            // edges
                            List<EdgeRoute> edges = shortestPath.subPaths.get(subPathInd).edges;

                            // Adds an uncovered-area instruction before this subpath's edges when
                            // the leg's origin station is a POI on an uncovered floor and the
                            // first edge carries such an instruction.
                            if (isFromUnCover(tripNodes, tripNodeIndex) && edges.get(0) != null && edges.get(0).data != null && edges.get(0).data.getUncoverInstruction() != null)
                                prepareUncoveredInstruction(listDirectionInstruction, edges.get(0), tripNodes, tripNodeIndex.get(), alphabeticPosition.get(), routesData.get(routeInd), routeInd, subPathInd, true);
                            //edges
                            for (int i = 0; i < edges.size(); i++) {
                                EdgeRoute edge = edges.get(i);

                                PreviewInstructionModel instruction = new PreviewInstructionModel(edge.data.id, edge.data.lengthInMeters, edge.data.directionType,
                                        edge.data.directionInstruction, edge.data.type, routesData.get(routeInd), routeInd, subPathInd, edge.data.transportationMode);

                                // A subpath made of one venue-change edge is pointed at what
                                // follows it: the next subpath, or subpath 0 of the next route
                                // when this was the last subpath.
                                if (edges.size() == 1 && InstructionIconTypes.isWithVenueChangeInstructions(edge.data.directionType)) {
                                    if (subPathInd < shortestPath.subPaths.size() - 1) {
                                        instruction.setSubPathIndex(subPathInd + 1);
                                    } else if (routeInd < routesData.size() - 1) {
                                        instruction.setSubPathIndex(0);
                                        instruction.setRouteIndex(routeInd + 1);
                                    }
                                }
                                // Instructions on the final route get no alphabetic label; earlier
                                // routes label theirs with the current stop position.
                                if (routeInd != totalRoutes - 1) {
                                    instruction.positionToAlphabatic(alphabeticPosition.get());
                                }

                                instruction.setEdge(edge.edge);

                                // Driving Instruction
                                if (instruction.getTransportationMode() == TransitModeType.DRIVING) {
                                    // Runs before firstInstruction is rewritten below, so the
                                    // pending run copy keeps the edge's own direction data and
                                    // length.
                                    prepareDrivingInstruction(currentStraightInstruction, totalStraightLength, straightEdges, edge, instruction);

                                    // The first driving edge of each driving run becomes the
                                    // summary "drive for N m" instruction; its length is the
                                    // rounded-up driving total of the current shortest path, for
                                    // example 120.4 m shows as 121 m.
                                    if (firstInstruction == null) {

                                        // prepare driving instruction for the first time
                                        int drivingDistance = (int) Math.ceil(calculateDrivingDistance(shortestPath.subPaths));
                                        firstInstruction = instruction;
                                        firstInstruction.setEdgeLengthInMeters(drivingDistance);
                                        firstInstruction.setDirectionInstruction(
                                                mContext.getString(R.string.com_penguin_nav_ui_drive_for) + " " +
                                                        drivingDistance + " " + mContext.getString(R.string.com_penguin_nav_ui_m));
                                        firstInstruction.setIconImageDrawableId(R.drawable.com_penguin_nav_ui_car);
                                        firstInstruction.setDirectionType(InstructionIconTypes.DrivingType.name());
                                        drivingInstructionIndex = i;
                                    }

                                    // A run ends when the next edge in this subpath is walking.
                                    // Then the accumulated driving run is flushed first, and the
                                    // summary instruction is added after it.
                                    if (i + 1 != edges.size()) {
                                        EdgeRoute nextEdge = edges.get(i + 1);
                                        if (nextEdge != null && nextEdge.data.transportationMode == TransitModeType.WALKING) {
                                            prepareInstruction(listDirectionInstruction, tripNodes, tripNodeIndex, currentStraightInstruction,
                                                    totalStraightLength, straightEdges, edges, drivingInstructionIndex, firstInstruction);

                                            straightEdges[0] = new ArrayList<>();
                                            firstInstruction = null;
                                        }
                                        // last edge of the last subpath
                                    } else if (subPathInd == shortestPath.subPaths.size() - 1) {
                                        prepareInstruction(listDirectionInstruction, tripNodes, tripNodeIndex, currentStraightInstruction,
                                                totalStraightLength, straightEdges, edges, drivingInstructionIndex, firstInstruction);
                                        straightEdges[0] = new ArrayList<>();
                                        firstInstruction = null;
                                    }

                                    // Non-driving instructions
                                } else {
                                    // Straight instructions
                                    if (instruction.getDirectionType().equals("Straight")) {
                                        // Consecutive "Straight" edges are only accumulated here;
                                        // they become one instruction when a non-straight edge,
                                        // uncovered step or leg end flushes them.
                                        prepareStraightInstruction(currentStraightInstruction, totalStraightLength, straightEdges, edge, instruction);
                                    }
                                    // Non-Straight Instructions
                                    else {
                                        // A non-straight edge first flushes any pending straight
                                        // run, so the straight run precedes this instruction in
                                        // the output.
                                        prepareInstruction(listDirectionInstruction, tripNodes, tripNodeIndex, currentStraightInstruction,
                                                totalStraightLength, straightEdges, edges, i, instruction);
                                    }
                                }
                            } // end of edges loop
                            // When the destination station is a POI on an uncovered floor, the
                            // pending straight run is flushed first. This keeps the uncovered-area
                            // instruction after it and not before.
                            if (isToUnCover(tripNodes, tripNodeIndex) && edges.get(edges.size() - 1) != null && edges.get(edges.size() - 1).data != null && edges.get(edges.size() - 1).data.getUncoverInstruction() != null) {
                                addStraightInstruction(listDirectionInstruction, tripNodes, tripNodeIndex, currentStraightInstruction, totalStraightLength, straightEdges);
                                prepareUncoveredInstruction(listDirectionInstruction, edges.get(edges.size() - 1), tripNodes, tripNodeIndex.get(), alphabeticPosition.get(), routesData.get(routeInd), routeInd, subPathInd, false);
                            }
                        } // end of subpaths loop
                        // Ends the leg: the remaining straight run is flushed, then the "Reached"
                        // marker is added, tied to the last subpath.
                        addStraightInstruction(listDirectionInstruction, tripNodes, tripNodeIndex, currentStraightInstruction, totalStraightLength, straightEdges);
                        prepareDestinationInstruction(listDirectionInstruction, tripNodes, tripNodeIndex.get(), alphabeticPosition.get(), routesData.get(routeInd), routeInd, shortestPath.subPaths.size() - 1);
                    } else {
                        // A leg without a path still gets a "Reached" marker. It borrows route
                        // data from the last emitted instruction or, when nothing is emitted yet,
                        // from the next route that has a path.
                        RouteData routeData = getRouteData(routesData, listDirectionInstruction, routeInd);
                        prepareDestinationInstruction(listDirectionInstruction, tripNodes, tripNodeIndex.get(), alphabeticPosition.get(), routeData, routeInd, -1);
                    }
                    // Null route entries skip both increments, so station indices and labels
                    // advance only for legs that are present.
                    incrementTripIndex(tripNodes, tripNodeIndex);
                    alphabeticPosition.getAndIncrement();
                }
            } // end of routes loop
            removeCascadeChangeInstructions(listDirectionInstruction);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return listDirectionInstruction;
    }

    /**
     * Checks the leg's origin station, one before tripNodeIndex. The index starts at 1, so the
     * smallest index read is 0.
     */
    private boolean isFromUnCover(ArrayList<StationModel> tripNodes, AtomicInteger tripNodeIndex) {
        StationModel previousStation = tripNodes.get(tripNodeIndex.get() - 1);
        if (previousStation != null && previousStation.getPoi() != null && previousStation.isPOI()) {
            Floor previoustFloor = PIDBManager.getFloorByID(previousStation.getPoi().getFloorId());
            if (previoustFloor != null && previoustFloor.isUncover)
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * Checks the station this leg heads to, at tripNodeIndex itself.
     */
    private boolean isToUnCover(ArrayList<StationModel> tripNodes, AtomicInteger tripNodeIndex) {
        StationModel currentStation = tripNodes.get(tripNodeIndex.get());
        if (currentStation != null && currentStation.isPOI() && currentStation.getPoi() != null) {
            Floor currentFloor = PIDBManager.getFloorByID(currentStation.getPoi().getFloorId());
            if (currentFloor != null && currentFloor.isUncover)
                return true;
            else
                return false;
        } else
            return false;

    }

    /**
     * Returns null when the instruction list is empty and no later route has a shortest path.
     */
    @Nullable
    private static RouteData getRouteData(ArrayList<RouteData> routesData, ArrayList<PreviewInstructionModel> listDirectionInstruction, int routeInd) {
        RouteData routeData = null;
        if (listDirectionInstruction.isEmpty()) {
            for (int routeDataIndex = routeInd + 1; routeDataIndex < routesData.size(); routeDataIndex++) {
                if (routesData.get(routeDataIndex).shortestPath != null) {
                    routeData = routesData.get(routeDataIndex);
                    break;
                }
            }
        } else {
            routeData = listDirectionInstruction.get(listDirectionInstruction.size() - 1).getRouteData();
        }
        return routeData;
    }

    /**
     * Sums lengths of edges whose transport mode is driving, iterating edgesCount edges per
     * subpath. For example, driving edges of 60.2 m and 60.2 m plus a 30 m walking edge give
     * 120.4.
     */
    public double calculateDrivingDistance(ArrayList<SubPath> subPaths) {
        double resultRemainingDistance = 0;
        boolean afterStartingEdge = false;
        for (int subPathIndex = 0; subPathIndex < subPaths.size(); subPathIndex++) {
            for (int edgeIndex = 0; edgeIndex < subPaths.get(subPathIndex).edgesCount; edgeIndex++) {
                if (subPaths.get(subPathIndex).edges.get(edgeIndex).data.transportationMode == TransitModeType.DRIVING) {
                    resultRemainingDistance += subPaths.get(subPathIndex).edges.get(edgeIndex).data.lengthInMeters;
                }
            }
        }
        return resultRemainingDistance;
    }

    /**
     * Within a run of consecutive change instructions of the same edge type, earlier ones are
     * dropped and the last is kept; for example, [stairs, stairs, stairs] keeps only the third.
     * Uncovered-area instructions on either side of a pair prevent that pair's removal.
     */
    public void removeCascadeChangeInstructions(ArrayList<PreviewInstructionModel> listDirectionInstruction) {
        ArrayList<Integer> listToRemove = new ArrayList<>();
        for (int index = 0; index < listDirectionInstruction.size(); index++) {
            if (index == 0) continue;
            PreviewInstructionModel currentInstructionModel = listDirectionInstruction.get(index);
            EdgeType currentIndexEdgeType = currentInstructionModel.getEdgeType();
            PreviewInstructionModel previousInstructionModel = listDirectionInstruction.get(index - 1);
            if (isChangeInstruction(currentIndexEdgeType) && !currentInstructionModel.isUncoverInstruction() && !previousInstructionModel.isUncoverInstruction() && currentIndexEdgeType == previousInstructionModel.getEdgeType()) {
                listToRemove.add(index - 1);
            }
        }
        // Removing in descending index order keeps earlier removals from shifting the indices
        // still to be removed. The unboxed int calls remove by position, not by value.
        listToRemove.sort(Comparator.reverseOrder());
        for (int index : listToRemove) {
            listDirectionInstruction.remove(index);
        }
    }

    public boolean isChangeInstruction(EdgeType type) {
        return type.equals(EdgeType.escalator) ||
                type.equals(EdgeType.ramp) ||
                type.equals(EdgeType.stairs) ||
                type.equals(EdgeType.elevator);
    }

    /**
     * Advances only while a next station exists, so the index stays on the last station. With
     * three stations it goes from 1 to 2, then stays at 2.
     */
    private static void incrementTripIndex(ArrayList<StationModel> tripNodes, AtomicInteger tripNodeIndex) {
        if (0 <= tripNodeIndex.get() && tripNodeIndex.get() < tripNodes.size() && tripNodeIndex.get() + 1 < tripNodes.size()) {
            tripNodeIndex.getAndIncrement();
        }
    }

    /**
     * Flushes the pending straight run, then adds a copy of the given instruction and resets the
     * collected edges. For turn types the merged geometry is the edge before index i plus edge i,
     * which requires i to be at least 1.
     */
    private static void prepareInstruction(ArrayList<PreviewInstructionModel> listDirectionInstruction, ArrayList<StationModel> tripNodes, AtomicInteger tripNodeIndex, PreviewInstructionModel[] currentStraightInstruction, double[] totalStraightLength, List<EdgeRoute>[] straightEdges, List<EdgeRoute> edges, int i, PreviewInstructionModel instruction) {
        addStraightInstruction(listDirectionInstruction, tripNodes, tripNodeIndex, currentStraightInstruction, totalStraightLength, straightEdges);

        PreviewInstructionModel directionInstruction = new PreviewInstructionModel(instruction);
        if (InstructionIconTypes.isWithTurnsInstruction(directionInstruction.getDirectionType())) {
            straightEdges[0].add(edges.get(i - 1));
            straightEdges[0].add(edges.get(i));
        } else {
            straightEdges[0].add(edges.get(i));
        }

        directionInstruction.setMergedEdges(straightEdges[0]);
        directionInstruction.setStationModel(tripNodes.get(tripNodeIndex.get()));
        listDirectionInstruction.add(directionInstruction);
        straightEdges[0] = new ArrayList<>();
    }

    /**
     * Does nothing when no straight run is pending. Otherwise it finalizes the run with its summed
     * length, collected edges and current station, then clears all three holders for the next run.
     */
    private static void addStraightInstruction(ArrayList<PreviewInstructionModel> listDirectionInstruction, ArrayList<StationModel> tripNodes, AtomicInteger tripNodeIndex, PreviewInstructionModel[] currentStraightInstruction, double[] totalStraightLength, List<EdgeRoute>[] straightEdges) {
        if (currentStraightInstruction[0] != null) {
            currentStraightInstruction[0].setMergedEdges(straightEdges[0]);
            currentStraightInstruction[0].setEdgeLengthInMeters(totalStraightLength[0]);
            currentStraightInstruction[0].setStationModel(tripNodes.get(tripNodeIndex.get()));
            listDirectionInstruction.add(currentStraightInstruction[0]);
            currentStraightInstruction[0] = null;
            totalStraightLength[0] = 0;
            straightEdges[0] = new ArrayList<>();
        }
    }

    /**
     * The first edge of a run creates the pending instruction from a copy; later edges only add
     * their length and edge. Lengths 10, 15 and 5 give a pending run of 30 m.
     */
    private static void prepareStraightInstruction(PreviewInstructionModel[] currentStraightInstruction, double[] totalStraightLength, List<EdgeRoute>[] straightEdges, EdgeRoute edge, PreviewInstructionModel instruction) {
        if (currentStraightInstruction[0] == null) {
            currentStraightInstruction[0] = new PreviewInstructionModel(instruction);
            straightEdges[0].add(edge);
            totalStraightLength[0] += instruction.getEdgeLengthInMeters();
        } else {
            totalStraightLength[0] += instruction.getEdgeLengthInMeters();
            straightEdges[0].add(edge);
        }
    }

    /**
     * Same accumulation as a straight run, so driving edges merge into one pending instruction
     * that addStraightInstruction later emits.
     */
    private static void prepareDrivingInstruction(PreviewInstructionModel[] currentStraightInstruction, double[] totalStraightLength, List<EdgeRoute>[] straightEdges, EdgeRoute edge, PreviewInstructionModel instruction) {
        if (currentStraightInstruction[0] == null) {
            currentStraightInstruction[0] = new PreviewInstructionModel(instruction);
            straightEdges[0].add(edge);
            totalStraightLength[0] += instruction.getEdgeLengthInMeters();
        } else {
            totalStraightLength[0] += instruction.getEdgeLengthInMeters();
            straightEdges[0].add(edge);
        }
    }

    /**
     * The marker uses id -1, length 0, the "Reached" type, a normal edge and walking mode. It is
     * tagged with the stop at tripNodeIndex and labelled by alphabeticPosition.
     */
    private static void prepareDestinationInstruction(ArrayList<PreviewInstructionModel> listDirectionInstruction, ArrayList<StationModel> tripNodes, int tripNodeIndex, int alphabeticPosition, RouteData routeData, int routeIndex, int subPathIndex) {
        PreviewInstructionModel reachDirectionInstruction = new PreviewInstructionModel(-1, 0.0, "Reached", "", EdgeType.normal, routeData, routeIndex, subPathIndex, TransitModeType.WALKING);
        reachDirectionInstruction.positionToAlphabatic(alphabeticPosition);
        reachDirectionInstruction.setStationModel(tripNodes.get(tripNodeIndex));
        listDirectionInstruction.add(reachDirectionInstruction);
    }

    /**
     * Takes direction type and text from the edge's uncover instruction and uses only that edge as
     * geometry. The uncover flag keeps removeCascadeChangeInstructions from removing it.
     */
    private static void prepareUncoveredInstruction(ArrayList<PreviewInstructionModel> listDirectionInstruction, EdgeRoute edgeRoute, ArrayList<StationModel> tripNodes, int tripNodeIndex, int alphabeticPosition, RouteData routeData, int routeIndex, int subPathIndex, boolean isFormUnCover) {
        EdgeRouteData data = edgeRoute.data;
        PreviewInstructionModel instruction = new PreviewInstructionModel(data.id, data.lengthInMeters, data.getUncoverInstruction().getDirectionType(),
                data.getUncoverInstruction().getInstruction(), data.type, routeData, routeIndex, subPathIndex, data.transportationMode);
        instruction.setUncoverInstruction(true);
        instruction.positionToAlphabatic(alphabeticPosition);
        instruction.setStationModel(tripNodes.get(tripNodeIndex));
        // For the leaving direction, it records the origin station index, which is the one before
        // tripNodeIndex.
        if (isFormUnCover)
            instruction.setFromUncoverStationIndex(tripNodeIndex - 1);

        List<EdgeRoute> straightEdges = new ArrayList<>();
        straightEdges.add(edgeRoute);
        instruction.setMergedEdges(straightEdges);
        listDirectionInstruction.add(instruction);
    }
}
