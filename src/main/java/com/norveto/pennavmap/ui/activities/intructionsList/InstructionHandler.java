/*
 * Builds the flat instruction list for a trip from the stations that StationManager returns.
 * processInstructions walks the stations in order, adding a synthetic "ReachedStop" entry for each
 * intermediate station and a "Reached" entry for the destination, then each station's mapped route
 * directions from NavigationManager, with repeated off-campus directions filtered out. It then
 * collapses runs of same-type level changes. processNearInstructions builds only the stop and
 * arrival entries. The synthetic entries carry the directionType strings that DirectionsAdapter
 * checks.
 */
package com.norveto.pennavmap.ui.activities.intructionsList;

import android.graphics.Bitmap;

import com.norveto.pennavmap.models.navigation.DirectionInstructionDetails;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Navigation.DirectionInstruction;
import penguin.com.pennav.Util.enums.EdgeType;

public class InstructionHandler {

    /**
     * The first station gets no arrival entry, only its route directions. Processing stops at the
     * first station flagged as destination, so stations after it and the destination's own route
     * are left out.
     */
    public static ArrayList<DirectionInstructionDetails> processInstructions() {
        ArrayList<DirectionInstructionDetails> listDirectionInstruction = new ArrayList<>();
        StationManager stationManager = StationManager.getInstance();
        List<StationModel> stations = stationManager.getStations(stationManager.getTripCounts());
        for (int i = 0; i < stations.size(); i++) {
            StationModel stationModel = stations.get(i);
            if (i != 0) {

                if (stationModel.isDestination()) {
                    addReachDirectionInstruction(stationModel, listDirectionInstruction);
                    break;
                } else {
                    addReachedStopInstruction(stationModel, listDirectionInstruction);
                }
            }

            // A station's route directions are appended after its arrival entry.
            if (stationModel.isRouteAvailable()) {
                List<DirectionInstructionDetails> instructions = getMappedInstructions(NavigationManager.getDirectionsList(stationModel.getRoute()));
                if (stationModel.getRoute().isOffCampus) {
                    instructions = getFilteredOffCampusDirections(instructions);
                }
                listDirectionInstruction.addAll(instructions);
            }
        }
        // Runs once over the combined list; a stop or arrival entry has a normal edge type, so it
        // separates level changes on either side.
        removeCascadeChangeInstructions(listDirectionInstruction);
        return listDirectionInstruction;
    }

    /**
     * Drops entries with null or empty text, and any entry whose text and length both equal the
     * last kept entry. Only the last kept entry is compared: A(10), A(10), A(5), A(10) keeps
     * A(10), A(5), A(10). Null or empty input gives a new empty list.
     */
    static ArrayList<DirectionInstructionDetails> getFilteredOffCampusDirections(List<DirectionInstructionDetails> directions) {
        if (directions == null || directions.isEmpty()) return new ArrayList<>();
        ArrayList<DirectionInstructionDetails> filteredDirections = new ArrayList<>();

        DirectionInstructionDetails prevDirection = null;
        for (DirectionInstructionDetails currentDirection : directions) {
            if ((currentDirection.directionInstruction.directionInstruction == null) || currentDirection.directionInstruction.directionInstruction.isEmpty())
                continue;

            if (prevDirection == null) {
                filteredDirections.add(currentDirection);
                prevDirection = currentDirection;
            } else {
                if (currentDirection.directionInstruction.directionInstruction.equals(prevDirection.directionInstruction.directionInstruction) && (currentDirection.directionInstruction.edgeLengthInMeters == prevDirection.directionInstruction.edgeLengthInMeters)) {
                    continue;
                } else {
                    filteredDirections.add(currentDirection);
                    prevDirection = currentDirection;
                }

            }
        }
        return filteredDirections;
    }


    /**
     * Adds no route directions, and ends at the last station by position instead of at a
     * destination flag. Each intermediate station's index is set to its position before its stop
     * entry is built, so its letter follows list order. With fewer than two stations the list is
     * empty.
     */
    public static List<DirectionInstructionDetails> processNearInstructions() {
        List<DirectionInstructionDetails> listDirectionInstruction = new ArrayList<>();
        StationManager stationManager = StationManager.getInstance();
        List<StationModel> stations = stationManager.getStations(stationManager.getTripCounts());
        for (int i = 0; i < stations.size(); i++) {
            StationModel stationModel = stations.get(i);
            if (i != 0) {


                if (i == stations.size() - 1) {
                    addReachDirectionInstruction(stationModel, listDirectionInstruction);
                    break;
                } else {
                    stationModel.setIndex(i);
                    addReachedStopInstruction(stationModel, listDirectionInstruction);
                }
            }


        }
        return listDirectionInstruction;
    }

    /**
     * Wraps each direction and appends it to the given list in order.
     */
    private static void addNormalInstructions(ArrayList<DirectionInstruction> value, List<DirectionInstructionDetails> listDirectionInstruction) {
        for (DirectionInstruction directionInstruction : value) {
            listDirectionInstruction.add(new DirectionInstructionDetails(directionInstruction));
        }

    }

    /**
     * Wraps each navigation direction in a new DirectionInstructionDetails, keeping order.
     */
    static List<DirectionInstructionDetails> getMappedInstructions(ArrayList<DirectionInstruction> instructions) {
        List<DirectionInstructionDetails> mappedInstructions = new ArrayList<DirectionInstructionDetails>();
        for (DirectionInstruction directionInstruction : instructions) {
            mappedInstructions.add(new DirectionInstructionDetails(directionInstruction));
        }
        return mappedInstructions;

    }


    /**
     * Arrival entry with directionType "Reached", the station name as text and a normal edge type.
     * Bitmap and navigation type come from the station so the adapter can pick the marker.
     */
    private static void addReachDirectionInstruction(StationModel stationModel, List<DirectionInstructionDetails> listDirectionInstruction) {
        String directionTitle = stationModel.getStationName();
        Bitmap icon = stationModel.getIconBitmap();
        DirectionInstruction reachDirectionInstruction = new DirectionInstruction(-1, 0, "Reached", directionTitle, EdgeType.normal, null, -1);
        DirectionInstructionDetails direction = new DirectionInstructionDetails(reachDirectionInstruction);
        direction.setBitmapImage(icon);
        direction.setNavigationType(stationModel.getNavigationType());
        listDirectionInstruction.add(direction);

    }

    private static void addReachedStopInstruction(StationModel stationModel, List<DirectionInstructionDetails> listDirectionInstruction) {
        // The letter comes from the station's index minus one, so a station with index 1 is passed
        // position 0.
        String symbol = NavigationHelperUtilData.positionToAlphabatic(stationModel.getIndex() - 1);
        Bitmap icon = stationModel.getIconBitmap();
        String directionTitle = stationModel.getStationName();


        DirectionInstruction reachDirectionInstruction = new DirectionInstruction(-1, 0, "ReachedStop", directionTitle, EdgeType.normal, null, -1);
        DirectionInstructionDetails direction = new DirectionInstructionDetails(reachDirectionInstruction);
        direction.setBitmapImage(icon);
        direction.setAlphaSymbol(symbol);
        direction.setNavigationType(stationModel.getNavigationType());
        listDirectionInstruction.add(direction);


    }

    /**
     * In a run of adjacent change entries of the same type, where neither of a pair is uncovered,
     * all but the last are removed: stairs, stairs, stairs, elevator removes indices 0 and 1.
     * Indices are collected first and removed in descending order, so a removal does not shift
     * positions still to be removed.
     */
    public static void removeCascadeChangeInstructions(ArrayList<DirectionInstructionDetails> listDirectionInstruction) {
        ArrayList<Integer> listToRemove = new ArrayList<>();
        for (int index = 0; index < listDirectionInstruction.size(); index++) {
            if (index != 0) {
                DirectionInstructionDetails currentInstructionModel = listDirectionInstruction.get(index);
                EdgeType currentIndexEdgeType = currentInstructionModel.directionInstruction.edgeType;
                DirectionInstructionDetails previousInstructionModel = listDirectionInstruction.get(index - 1);
                if (isChangeInstruction(currentIndexEdgeType) && !currentInstructionModel.directionInstruction.isUnCover() && !previousInstructionModel.directionInstruction.isUnCover()) {
                    if (currentIndexEdgeType == previousInstructionModel.directionInstruction.edgeType) {
                        listToRemove.add(index - 1);
                    }

                }
            }
        }
        listToRemove.sort(Comparator.reverseOrder());
        // The loop variable is an int, so remove(int) removes by position, not by value.
        for (int index : listToRemove) {
            listDirectionInstruction.remove(index);
        }
    }


    /**
     * Escalator, ramp, stairs and elevator count as changes; a null type throws a
     * NullPointerException.
     */
    public static boolean isChangeInstruction(EdgeType type) {
        return type.equals(EdgeType.escalator) ||
                type.equals(EdgeType.ramp) ||
                type.equals(EdgeType.stairs) ||
                type.equals(EdgeType.elevator);
    }


}
