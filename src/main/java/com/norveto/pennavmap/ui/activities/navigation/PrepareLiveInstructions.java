/*
 * Turns a route, given as subpaths of edges, into numbered instruction groups for live guidance
 * and stores them in a map keyed from 0. Edges in a subpath whose modified instruction type
 * matches that of the subpath's first edge are collected into one InstructionCombined. An edge of
 * another type closes the group, supplies its threshold instruction, icon type and floor, and
 * opens the next group. When a new subpath continues an escalator, elevator, stairs or ramp
 * transition, the previous group takes its threshold text and floor from that subpath's first
 * edge. The group that holds the route's last edge gets the destination-reached text.
 */
package com.norveto.pennavmap.ui.activities.navigation;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.InstructionIconTypes;
import com.norveto.pennavmap.models.instructions.InstructionCombined;
import com.norveto.pennavmap.models.navigation.DirectionInstructionDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Util.enums.EdgeType;

public class PrepareLiveInstructions {
    /**
     * Rebuilt by each prepareInstructions call and set to null by release; the getters return this
     * same map, not a copy.
     */
    private Map<Integer, InstructionCombined> instructionCombinedMap = new HashMap<>();

    public Map<Integer, InstructionCombined> getInstructionCombinedMap() {
        return instructionCombinedMap;
    }

    public InstructionCombined getInstructionCombined(int position) {
        return getInstructionCombinedMap().get(position);
    }

    public void prepareInstructions(ArrayList<SubPath> paths, Context mContext) {
        // Clearing first keeps groups from an earlier route out of the new result.
        instructionCombinedMap.clear();

        // A route of exactly one edge becomes a single group 0 with the destination text; an empty
        // path list falls through to the loop and leaves the map empty.
        if (paths.size() == 1 && paths.get(0).edges.size() == 1) {
            InstructionCombined instructionCombined = new InstructionCombined(0, mContext);
            instructionCombined.instructionEdges.add(paths.get(0).edges.get(0));
            setUnCover(paths.get(0).edges.get(0), instructionCombined);
            instructionCombined.thresholdInstruction = mContext.getString(R.string.com_penguin_nav_ui_destination_reached_inst);
            instructionCombinedMap.put(0, instructionCombined);

        } else {
            startCombinedInstructions(paths, mContext);
        }

    }

    private void startCombinedInstructions(ArrayList<SubPath> paths, Context mContext) {
        // Shared across all subpaths and not advanced when a new subpath starts, so the next group
        // to be stored follows the last stored one with no gap.
        int index = 0;

        for (int i = 0; i < paths.size(); i++) {
            ArrayList<EdgeRoute> currentEdges = paths.get(i).edges;
            // The first edge is read outside the try, so every subpath must hold at least one edge
            // or this throws.
            checkEscalatorThreshold(index, currentEdges.get(0));
            // Computed once per subpath; every later edge of the subpath is compared against this
            // value, not against the type of the group that is currently open.
            String groupSplitEdgeType = new DirectionInstructionDetails().getModifiedInstructionType(currentEdges.get(0).data.directionType, currentEdges.get(0).data.type.getTypeKey());
            InstructionCombined instructionCombined = new InstructionCombined(index, mContext);
            instructionCombined.instructionEdges.add(currentEdges.get(0));
            // A final subpath of one edge is stored at once, because the inner loop below does not
            // run for it.
            if (i == paths.size() - 1 && paths.get(i).edges.size() == 1) {
                setUnCover(currentEdges.get(0), instructionCombined);
                instructionCombined.thresholdInstruction = mContext.getString(R.string.com_penguin_nav_ui_destination_reached_inst);
                instructionCombinedMap.put(index, instructionCombined);
            }

            for (int j = 1; j < currentEdges.size(); j++) {
                try {
                    EdgeRoute edgeRoute = currentEdges.get(j);
                    String currentEdgeDirectionType = new DirectionInstructionDetails().getModifiedInstructionType(edgeRoute.data.directionType, edgeRoute.data.type.getTypeKey());
                    // Example: a single subpath with edges A, B, C of modified types T, T, U puts
                    // A and B in group 0, whose threshold comes from C; C opens group 1, which as
                    // the last edge gets the destination text, giving {0: [A, B], 1: [C]}.
                    if (groupSplitEdgeType.equals(currentEdgeDirectionType)) {
                        instructionCombined.instructionEdges.add(edgeRoute);
                    } else {
                        instructionCombined.thresholdInstruction = edgeRoute.data.directionInstruction;
                        instructionCombined.thresholdIconType = currentEdgeDirectionType;
                        instructionCombined.thresholdFloor = edgeRoute.secondNode.floorID;
                        if (j == currentEdges.size() - 1) {
                            setUnCover(edgeRoute, instructionCombined);
                        }
                        // A group enters the map only here or at the route's final edge; a group
                        // still open when a non-final subpath ends is not stored and is replaced
                        // by the next subpath's first group at the same index.
                        instructionCombinedMap.put(index, instructionCombined);
                        index++;
                        instructionCombined = new InstructionCombined(index, mContext);
                        instructionCombined.instructionEdges.add(edgeRoute);
                    }
                    // Runs after any split, so it finishes the group that now holds this edge and
                    // overwrites its threshold text with the destination text.
                    if (j == currentEdges.size() - 1 && i == paths.size() - 1) {
                        setUnCover(edgeRoute, instructionCombined);
                        instructionCombined.thresholdInstruction = mContext.getString(R.string.com_penguin_nav_ui_destination_reached_inst);
                        instructionCombinedMap.put(index, instructionCombined);
                    }
                } catch (Exception e) {
                    // A failing edge is only logged and skipped; grouping goes on with the next
                    // edge.
                    e.printStackTrace();
                }
            }
        }

    }

    private static void setUnCover(EdgeRoute edgeRoute, InstructionCombined instructionCombined) {
        if (edgeRoute.isUnCoveredDataAvailable()) {
            instructionCombined.setUncoverInstruction(edgeRoute.data.getUncoverInstruction());
        }
    }


    /**
     * Applies only from the second group on, since group 0 has no predecessor.
     */
    private void checkEscalatorThreshold(int index, EdgeRoute route) {
        if (index != 0) {
            int prevInstructionIndex = index - 1;
            if (isMergeTransitionInstructions(prevInstructionIndex, route)) {
                // The merge check has already found this entry non-null, so requireNonNull cannot
                // throw here.
                Objects.requireNonNull(instructionCombinedMap.get(prevInstructionIndex)).thresholdInstruction = route.data.directionInstruction;
                Objects.requireNonNull(instructionCombinedMap.get(prevInstructionIndex)).thresholdFloor = route.secondNode.floorID;
            }
        }
    }

    /**
     * Tries the four transport kinds in turn and returns true at the first pair that matches.
     */
    private boolean isMergeTransitionInstructions(int prevInstructionIndex, EdgeRoute route) {
        boolean isMergeInstruction = checkCascadeInstructions(prevInstructionIndex, route.data.type, InstructionIconTypes.Escalator.name(), InstructionIconTypes.VenueChangeEscalator.name());
        if (isMergeInstruction) {
            return true;
        }
        isMergeInstruction = checkCascadeInstructions(prevInstructionIndex, route.data.type, InstructionIconTypes.Elevator.name(), InstructionIconTypes.VenueChangeElevator.name());
        if (isMergeInstruction) {
            return true;
        }
        isMergeInstruction = checkCascadeInstructions(prevInstructionIndex, route.data.type, InstructionIconTypes.Stairs.name(), InstructionIconTypes.VenueChangeStairs.name());
        if (isMergeInstruction) {
            return true;
        }
        isMergeInstruction = checkCascadeInstructions(prevInstructionIndex, route.data.type, InstructionIconTypes.Ramp.name(), InstructionIconTypes.VenueChangeRamp.name());
        return isMergeInstruction;
    }

    /**
     * True only when the previous group's threshold icon type and this edge's type key each equal
     * x or x2, ignoring case; a missing group, icon type, type or key gives false. The group side
     * holds the modified instruction type, while the edge side is the raw type key.
     */
    private boolean checkCascadeInstructions(int prevInstructionIndex, EdgeType type, String x, String x2) {
        InstructionCombined previousThresholdInstruction = instructionCombinedMap.get(prevInstructionIndex);
        return previousThresholdInstruction != null
                && previousThresholdInstruction.thresholdIconType != null
                && type != null && type.getTypeKey() != null && (previousThresholdInstruction.thresholdIconType.equalsIgnoreCase(x) || previousThresholdInstruction.thresholdIconType.equalsIgnoreCase(x2)
        ) && (type.getTypeKey().equalsIgnoreCase(x) || type.getTypeKey().equalsIgnoreCase(x2));
    }

    /**
     * After this, hasValidInstructionCombinedMap returns false, and prepareInstructions or
     * getInstructionCombined would throw on the null map.
     */
    public void release() {
        instructionCombinedMap = null;
    }

    public boolean hasValidInstructionCombinedMap() {
        return getInstructionCombinedMap() != null && !getInstructionCombinedMap().isEmpty();
    }
}
