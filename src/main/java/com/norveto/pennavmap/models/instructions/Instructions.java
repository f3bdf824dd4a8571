/*
 * Turns the user's matched position on a route into turn-by-turn guidance and trip totals.
 * prepareInstructions stores the map of combined instructions and then calls updateInstructions.
 * That method finds the combined instruction whose edges hold the user's edge and measures how far
 * it is to that instruction's end. getExportedInstruction then fills the shared UpdatedInstruction
 * (text, icons, floor label, spoken text) and hands it to the delegate. distanceCalculations sums
 * the remaining walking and driving lengths into distance and estTime and reports them through the
 * same delegate. combinedInst, currentEdge and currentInstructionIndex carry over between calls,
 * so each update builds on what earlier calls found.
 */
package com.norveto.pennavmap.models.instructions;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.InstructionIconTypes;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.DateTimeFormatter;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.PIDateAndTimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.Util2D;
import penguin.com.pennav.Util.enums.TransitModeType;

public class Instructions {

    /**
     * The combined instruction the user is on. It keeps its previous value when no instruction
     * holds the user's edge, and falls back to key 0 only while still null.
     */
    InstructionCombined combinedInst;
    /**
     * Remaining route length, summed from lengthInMeters values and scaled edge remainders. It is
     * rounded up only when reported.
     */
    public double distance;
    /**
     * In navigation mode this holds whole minutes after Math.ceil. In overview mode it is the
     * plain sum of the stations' own estimates.
     */
    public double estTime;
    /**
     * One instance is reused and mutated on every update and then passed to the delegate. Its
     * fields are never reset, so a value set by an earlier branch stays until a later branch
     * overwrites it.
     */
    public UpdatedInstruction updatedInstruction;
    DirectionInstructionTypes directionInstructionTypes;
    NavigationInstructionsDelegate distAndEstCallBack;
    public String tripArrival;
    public String speakInst;
    /**
     * The route edge the user was last matched to. It is kept across calls and replaced only when
     * getCurrentEdge finds an edge with the user's edge id.
     */
    EdgeRoute currentEdge;
    double currentDistanceCalculation;
    /**
     * Position of the user's edge inside combinedInst.instructionEdges, set as a side effect of
     * getCurrentCombinedInst.
     */
    int currentInstructionIndex;
    NavigationStationManager navigationManager;
    /**
     * Read with key 0 and with index + 1 checked against size(), so its keys are treated as the
     * run 0..size-1 matching each InstructionCombined.index.
     */
    private Map<Integer, InstructionCombined> instructionCombinedMap;

    /**
     * Needed before distanceCalculations runs outside overview mode, because that branch reads the
     * current route from it.
     */
    public void setNavigationManager(NavigationStationManager navigationManager){
        this.navigationManager = navigationManager;
    }

    public Instructions(NavigationInstructionsDelegate distAndEstCallBack){
        updatedInstruction = new UpdatedInstruction();
        currentDistanceCalculation = 0.0;
        this.distAndEstCallBack = distAndEstCallBack;
    }
    public InstructionCombined getCombinedInst() {
        return combinedInst;
    }

    /**
     * True only when there is a current instruction and findUncoveredInstruction returns that
     * instruction or a later one that has an uncover instruction.
     */
    public boolean checkUnCoveredInstructionNullity(){
       return (getCombinedInst() != null && findUncoveredInstruction() != null);
    }
    /**
     * Truncates estTime to int before formatting, and stores the first element of the returned
     * pair as tripArrival.
     */
    public Pair<String,String> calculateTripTime(Context mContext){
        Pair<String, String> trip = PIDateAndTimeUtils.calculatingTripTime((int) estTime, mContext);
        tripArrival = trip.first;
        return trip;
    }
    public Pair<String,String> calculateTripTime(Context mContext,int estTime){
        Pair<String, String> trip = PIDateAndTimeUtils.calculatingTripTime(estTime, mContext);
        tripArrival = trip.first;
        return trip;
    }

    /**
     * Overview mode adds up the stored estimates of every trip station from index 1 on, skipping
     * the first station. Navigation mode adds three things: what is left of the current edge, the
     * later edges of this subpath, and the later subpaths. Each part is split by transit mode so
     * walking and driving get their own time factor. Both modes report through onDistAndEstReady,
     * with the distance rounded up.
     */
    public void distanceCalculations(int indexOfSubPath, PILocation piLocation, boolean isOverViewMode){
        if (isOverViewMode) {
            distance = 0;
            estTime = 0;
            ArrayList<StationModel> tripStationModels = StationManager.getInstance().getTripStationModels();
            for(int i = 1; i<tripStationModels.size();i++) {
                RouteEstimationData routeModelObj = tripStationModels.get(i).getRouteEstimationData();
                if (routeModelObj != null) {
                    distance += routeModelObj.getDistance();
                    estTime += routeModelObj.getEstTime();
                }
            }
            distAndEstCallBack.onDistAndEstReady(String.valueOf((int)Math.ceil(distance)), String.valueOf((int)estTime));
        }else {
            RouteData currentRoute = navigationManager.getCurrentRoute();
            if (currentRoute != null && currentRoute.shortestPath != null) {
                ArrayList<SubPath> shortestSubPaths = currentRoute.shortestPath.subPaths;
                // An index past the end of the list falls back to the first subpath instead of
                // failing.
                if (indexOfSubPath > (shortestSubPaths.size() - 1)) {
                    indexOfSubPath = 0;
                }
                ArrayList<EdgeRoute> currentEdges = shortestSubPaths.get(indexOfSubPath).edges;
                getCurrentEdge(currentEdges, piLocation);
                if (currentEdge != null) {
                    // Straight-line distance from the matched point to the end of the current
                    // edge. The by-mode sums below skip the current edge, so this value is added
                    // on its own to whichever mode that edge uses.
                    currentDistanceCalculation = getEdgeRemainingDistance(currentEdge, piLocation);
                    // Example: edges A (walk 10), B (walk 20), C (drive 30) with the user on B and
                    // 5 left on it. The walking sum is 0 + 5 = 5, the driving sum is 30, and later
                    // subpaths add to each.
                    double sumOfRemainingWalking = calculateEdgesOnSubPathByTransportationMode(currentEdges, currentEdge, TransitModeType.WALKING)
                            + calculateRestOfSubPathsByTransportationMode(indexOfSubPath, shortestSubPaths, TransitModeType.WALKING);

                    double sumOfRemainingDriving = calculateEdgesOnSubPathByTransportationMode(currentEdges, currentEdge, TransitModeType.DRIVING)
                            + calculateRestOfSubPathsByTransportationMode(indexOfSubPath, shortestSubPaths, TransitModeType.DRIVING);
                    if (currentEdge.data.transportationMode == TransitModeType.WALKING) {
                        sumOfRemainingWalking += currentDistanceCalculation;
                    } else {
                        sumOfRemainingDriving += currentDistanceCalculation;
                    }
                    distance = sumOfRemainingDriving + sumOfRemainingWalking;
                    // Example: 100 walking and 200 driving give about 70 + 20 = 90. Divided by 60
                    // that is 1.5, and Math.ceil makes it 2.
                    double walkingEstSec = sumOfRemainingWalking * 0.699999988079071;
                    double drivingEstSec = sumOfRemainingDriving * 0.10000000149011612;
                    estTime = Math.ceil((walkingEstSec + drivingEstSec) / 60);
                } else {
                    double walkingDistance = calculateAllOfSubPathsByTransportationType(shortestSubPaths, TransitModeType.WALKING);
                    double drivingDistance = calculateAllOfSubPathsByTransportationType(shortestSubPaths, TransitModeType.DRIVING);
                    distance = walkingDistance + drivingDistance;
                    double walkingEstSec = walkingDistance * 0.699999988079071;
                    double drivingEstSec = drivingDistance * 0.10000000149011612;
                    estTime = Math.ceil((walkingEstSec + drivingEstSec) / 60);
                }
                distAndEstCallBack.onDistAndEstReady(String.valueOf((int) Math.ceil(distance)), String.valueOf((int) estTime));
            }else{
                // Without a route or shortest path, the fields are zeroed but the delegate gets
                // "0" for distance and "1" for time.
                estTime = 0;
                distance = 0;
                distAndEstCallBack.onDistAndEstReady("0",String.valueOf(1));
            }
        }
    }
    /**
     * Scans only when no edge is remembered or the remembered one differs from the user's edge. If
     * nothing in the list matches, the old currentEdge stays.
     */
    public void getCurrentEdge(ArrayList<EdgeRoute> currentEdges,PILocation piLocation){
        if (currentEdge == null || (currentEdge.edge.id != piLocation.edge.id)) {
            for (EdgeRoute currentEdgeRoute : currentEdges) {
                if (currentEdgeRoute.edge.id == piLocation.edge.id) {
                    currentEdge = currentEdgeRoute;
                    break;
                }
            }
        }
    }
    /**
     * Sums the lengths of edges that come after currentEdge in the list and use the given mode.
     * edgeFound is set after the check, so the current edge itself is left out, and if it is
     * absent the result is 0.
     */
    private double calculateEdgesOnSubPathByTransportationMode(ArrayList<EdgeRoute> currentEdges,EdgeRoute currentEdge,TransitModeType transportationMode){
        boolean edgeFound = false;
        double sumOfRemaining = 0.0;
        for (int i = 0; i < currentEdges.size(); i++) {
            if (edgeFound && currentEdges.get(i).data.transportationMode == transportationMode) {
                sumOfRemaining = sumOfRemaining + currentEdges.get(i).data.lengthInMeters;
            }
            if (currentEdge.edge.id == currentEdges.get(i).edge.id) {
                edgeFound = true;
            }
        }
        return sumOfRemaining;
    }
    /**
     * Matches against each SubPath's own index field rather than its list position. Only subpaths
     * after the match are summed, each using its whole length and classed by the mode of its first
     * edge.
     */
    private double calculateRestOfSubPathsByTransportationMode(int indexOfSubPath,ArrayList<SubPath> subPaths,TransitModeType transitModeType){
        boolean subPathFound = false;
        double sumOfRemaining = 0.0;
        for (int i = 0; i < subPaths.size(); i++) {
            if (subPathFound && subPaths.get(i).edges.get(0) != null
                    && subPaths.get(i).edges.get(0).data != null
                    && subPaths.get(i).edges.get(0).data.transportationMode == transitModeType) {
                sumOfRemaining = sumOfRemaining + subPaths.get(i).length;

            }
            if (indexOfSubPath == subPaths.get(i).index) {
                subPathFound = true;
            }
        }
        return sumOfRemaining;
    }
    /**
     * Same classification as above, but covering every subpath. It is used when no current edge is
     * known.
     */
    private double calculateAllOfSubPathsByTransportationType(ArrayList<SubPath> subPaths,TransitModeType transportationType){
        double sumOfRemaining = 0.0;
        for (int i = 0; i < subPaths.size(); i++) {
            if(subPaths.get(i).edges.get(0) != null
                    && subPaths.get(i).edges.get(0).data != null
                    && subPaths.get(i).edges.get(0).data.transportationMode == transportationType) {
                sumOfRemaining = sumOfRemaining + subPaths.get(i).length;
            }
        }
        return sumOfRemaining;
    }
    /**
     * Stores the instruction map first, even when there is no location, then returns early without
     * a location. It always works on subpath 0 and runs updateInstructions before
     * distanceCalculations.
     */
    public void prepareInstructions(Context mContext,LocationModel currentUserLocation,ArrayList<SubPath> subPaths,PenguinNavigationActivity.Status currentStatus,Map<Integer, InstructionCombined> instructionCombinedMap){
        PILocation piLocation;
        setInstructionCombinedMap(instructionCombinedMap);
        if(currentUserLocation == null || currentUserLocation.piLocation == null) return;
        if (currentUserLocation != null && currentUserLocation.piLocation != null) {
            piLocation = currentUserLocation.piLocation;
        } else {
            piLocation = PILocationManager.getLastKnownLocation();
        }
        int indexOfSubPath = 0;
        ArrayList<SubPath> shortestSubPaths = subPaths;
        // Seeds currentEdge before updateInstructions, which reads it in its driving checks and in
        // changeFloorType.
        getCurrentEdge(shortestSubPaths.get(indexOfSubPath).edges, piLocation);
        updateInstructions(piLocation, mContext, shortestSubPaths, indexOfSubPath);
        distanceCalculations(indexOfSubPath,piLocation,currentStatus.equals(PenguinNavigationActivity.Status.PathOverView));
    }
    /**
     * Each early return below leaves the delegate uncalled, so the display keeps its last
     * instruction. A subpath on a different floor than the user also returns here.
     */
    public void updateInstructions(PILocation piLocation, Context mContext, ArrayList<SubPath> subPaths,int subPathIndex) {
        directionInstructionTypes = new DirectionInstructionTypes();
        if (subPaths == null || subPaths.isEmpty()) return;
        if (subPathIndex == -1) return;
        if (subPathIndex > (subPaths.size() - 1)) {
            subPathIndex = 0;
        }
        SubPath currentSubPath = subPaths.get(subPathIndex);
        if (currentSubPath == null || currentSubPath.floorID != piLocation.floor.id) return;
        ArrayList<EdgeRoute> edges = currentSubPath.edges;
        if (edges.isEmpty()) return;
        // Must run before combinedInst is read below, because it picks the instruction for the
        // user's edge and sets currentInstructionIndex.
        setCurrentInstruction(piLocation);
        speakInst = "";
        ArrayList<EdgeRoute> instructionEdges = combinedInst.instructionEdges;
        if(instructionEdges == null) return;
        // Getting remaining instruction distance and detect icon
        EdgeRoute currentEdgeRoute = null;
        // When the index is out of range, the remaining distance is not recomputed and keeps the
        // value from the previous update.
        if (currentInstructionIndex <= (instructionEdges.size() - 1)) {
            currentEdgeRoute = instructionEdges.get(currentInstructionIndex);
        }
        if (currentEdgeRoute != null) {
            double currEdgeRemainingDistance = getEdgeRemainingDistance(currentEdgeRoute, piLocation);
            // Clamped to at least 1, which also turns the -1 that getEdgeRemainingDistance returns
            // for missing input into 1.
            if (currEdgeRemainingDistance < 1) {
                currEdgeRemainingDistance = 1.0;
            }
            // Driving legs count every later driving edge across all subpaths. Walking counts only
            // the later edges of this instruction.
            if(currentEdgeRoute.data.transportationMode == TransitModeType.DRIVING){
                updatedInstruction.setRemainingDistance(calculateRemainingDrivingDistance(subPaths, currEdgeRemainingDistance,currentEdgeRoute.data.id));
            }else {
                updatedInstruction.setRemainingDistance(calculateRemainingDistance(instructionEdges, currEdgeRemainingDistance));
            }
        }
        getExportedInstruction(piLocation,mContext);
    }
    /**
     * Prefers the instruction holding the user's edge, then the previous one, then the first entry
     * of the map.
     */
    private void setCurrentInstruction(PILocation piLocation){
        InstructionCombined newCombinedInst = getCurrentCombinedInst(piLocation);
        combinedInst = (newCombinedInst != null ? newCombinedInst : combinedInst);
        if(combinedInst == null) combinedInst = getFirstInstruction();
    }

    /**
     * Picks one of three paths. The first handles an instruction whose threshold text is the
     * destination-reached string. The second handles a remaining distance at or under the floor's
     * change threshold. The third handles a user still far from the turn. Each path sets the
     * display fields and speakInst, and the delegate is called once at the end or on the early
     * return.
     */
    public void getExportedInstruction(PILocation piLocation,Context mContext){
        InstructionCombined nextCombinedInst = null;
        // Matched by comparing with the localized string, so the threshold text must equal that
        // resource exactly.
        if (combinedInst.thresholdInstruction.equals(mContext.getString(R.string.com_penguin_nav_ui_destination_reached_inst))) {
            // On a driving edge this path sets the text and car icon and then falls through to the
            // threshold checks below.
            if (currentEdge != null && currentEdge.data != null && currentEdge.data.transportationMode == TransitModeType.DRIVING) {
                updateDrivingDistance(mContext);
                updatedInstruction.setCurrentIcon(R.drawable.com_penguin_nav_ui_car);
                updatedInstruction.setCurrentIconType(InstructionIconTypes.DrivingType.name());
                speakInst = combinedInst.getUncoverInstruction() != null  ? mContext.getString(R.string.com_penguin_nav_ui_go_ahead): updatedInstruction.getInstructionText();
            }else{
                String instruction = combinedInst.getUncoverInstruction() != null  ? mContext.getString(R.string.com_penguin_nav_ui_go_ahead): combinedInst.thresholdInstruction;
                updatedInstruction.setInstructionText(instruction);
                updatedInstruction.setCurrentIcon(directionInstructionTypes.detectIcon(combinedInst.InstructionType));
                updatedInstruction.setCurrentIconType(combinedInst.InstructionType);
                updatedInstruction.setHideNextInstView(true);
                updatedInstruction.setShowDistanceView(true);
                // Far from the destination the spoken text includes the rounded distance. The
                // reached text is added only when no uncover instruction follows.
                if (updatedInstruction.getRemainingDistance() > piLocation.floor.settings.InstructionChangeDistanceThreshold) {
                    speakInst = combinedInst.Instruction + mContext.getString(R.string.com_penguin_nav_ui_distance_inst, String.valueOf((int) Math.ceil(updatedInstruction.getRemainingDistance())));
                    if(combinedInst.getUncoverInstruction() == null) {
                        speakInst = speakInst + mContext.getString(R.string.com_penguin_nav_ui_destination_reached_txt);
                    }
                } else {
                    speakInst = instruction;
                }
                updatedInstruction.setSpanText(mContext.getString(R.string.com_penguin_nav_ui_to_string));
                distAndEstCallBack.onInstructionUpdated(updatedInstruction);
                // Returns here so the walking destination case does not also run the threshold
                // logic below.
                return;
            }
        }
        // Checking if remaining distance is within the threshold value
        if (updatedInstruction.getRemainingDistance() <= (piLocation.floor.settings.InstructionChangeDistanceThreshold)) {
            updatedInstruction.setInstructionText(combinedInst.thresholdInstruction);
            // Only a driving destination reaches this check, because the walking destination case
            // has already returned above.
            if (combinedInst.thresholdInstruction.equals(mContext.getString(R.string.com_penguin_nav_ui_destination_reached_inst))) {
                if(combinedInst.getUncoverInstruction() != null){
                    updatedInstruction.setInstructionText(mContext.getString(R.string.com_penguin_nav_ui_go_ahead));
                }
                updatedInstruction.setCurrentIcon(directionInstructionTypes.detectIcon(combinedInst.InstructionType));
                updatedInstruction.setCurrentIconType(combinedInst.InstructionType);
                updatedInstruction.setHideNextInstView(true);
                updatedInstruction.setShowDistanceView(true);
                speakInst = combinedInst.Instruction + mContext.getString(R.string.com_penguin_nav_ui_distance_inst, String.valueOf((int) Math.ceil(updatedInstruction.getRemainingDistance())));
                if(combinedInst.getUncoverInstruction() == null) {
                    speakInst += mContext.getString(R.string.com_penguin_nav_ui_destination_reached_txt);
                }
                updatedInstruction.setSpanText(mContext.getString(R.string.com_penguin_nav_ui_to_string));
            } else {
                // Assumes the map keys run in step with each instruction's index.
                int nextIndex = combinedInst.index + 1;
                speakInst = updatedInstruction.getInstructionText();
                updatedInstruction.setSpanText(mContext.getString(R.string.com_penguin_nav_ui_and_string));
                // for next instruction
                if (nextIndex < getInstructionCombinedMap().size()) {
                    updatedInstruction.setCurrentIcon(directionInstructionTypes.detectIcon(combinedInst.thresholdIconType));
                    updatedInstruction.setCurrentIconType(combinedInst.thresholdIconType);
                    nextCombinedInst = getInstructionCombinedMap().get(nextIndex);

                    if (nextCombinedInst != null) {
                        modifyTurnInstructions(piLocation,mContext,nextCombinedInst);
                    }
                }
            }
        } else {
            // Far from the turn on a driving edge, the text shows the remaining drive distance
            // instead of the instruction.
            if (currentEdge != null && currentEdge.data != null && currentEdge.data.transportationMode == TransitModeType.DRIVING) {
                updateDrivingDistance(mContext);
                updatedInstruction.setCurrentIcon(R.drawable.com_penguin_nav_ui_car);
                updatedInstruction.setCurrentIconType(InstructionIconTypes.DrivingType.name());
                speakInst = updatedInstruction.getInstructionText();
            } else {
                updatedInstruction.setShowDistanceView(true);
                updatedInstruction.setInstructionText(combinedInst.Instruction);
                String spanText = "";
                // The "and" span is shown only for threshold icons that InstructionIconTypes
                // counts as turns.
                if (InstructionIconTypes.isWithTurnsInstruction(combinedInst.thresholdIconType)) {
                    spanText = mContext.getString(R.string.com_penguin_nav_ui_and_string);
                }
                updatedInstruction.setSpanText(spanText);
                updatedInstruction.setCurrentIcon(directionInstructionTypes.detectIcon(combinedInst.InstructionType));
                updatedInstruction.setCurrentIconType(combinedInst.InstructionType);
                speakInst = combinedInst.Instruction + mContext.getString(R.string.com_penguin_nav_ui_distance_inst, String.valueOf((int) Math.ceil(updatedInstruction.getRemainingDistance())));
            }
            // A threshold icon means something follows this instruction, so the next-instruction
            // view is shown with that icon.
            if (combinedInst.thresholdIconType != null)  {
                updatedInstruction.setHideNextInstView(false);
                updatedInstruction.setNextIcon(directionInstructionTypes.detectIcon(combinedInst.thresholdIconType));
                // Passing null limits the elevator and escalator check to the current
                // instruction's threshold icon.
                checkNextIconAndLabel(null);
            } else {
                updatedInstruction.setHideNextInstView(true);
            }
        }
        distAndEstCallBack.onInstructionUpdated(updatedInstruction);
    }
    public void updateDrivingDistance(Context mContext){
        String text = setRemainingLegDistance(mContext);
        updatedInstruction.setInstructionText(text);
    }
    /**
     * Example: 1540 becomes "1.5" with the km label, 2000 becomes "2", and 999 stays "999" with
     * the distance label.
     */
    private String setRemainingLegDistance(Context mContext){
        int drivingDistance = (int) Math.ceil(updatedInstruction.getRemainingDistance());
        if(drivingDistance >= 1000){
            String distanceToKM = new DecimalFormat("#.#").format((drivingDistance)/1000.0);
            return mContext.getString(R.string.com_penguin_nav_ui_drive_for) + " "+distanceToKM+ " " + mContext.getString(R.string.com_penguin_nav_ui_route_details_km);
        }else{
            return mContext.getString(R.string.com_penguin_nav_ui_drive_for) + " "+drivingDistance+ " " + mContext.getString(R.string.com_penguin_nav_ui_distance_label);
        }
    }
    /**
     * Walks every subpath using its edgesCount and sums the driving edges that come after the edge
     * whose data id equals edgeId. The offset is added at the end. If edgeId is never found only
     * the offset is returned. Example: driving edges of 40, 60 and 80 with edgeId on the first and
     * offset 12 give 60 + 80 + 12 = 152.
     */
    public double calculateRemainingDrivingDistance(ArrayList<SubPath> subPaths,double offSetDistance,int edgeId){
        double resultRemainingDistance = 0.0;
        boolean afterStartingEdge = false;
        for (int subPathIndex = 0; subPathIndex < subPaths.size(); subPathIndex++) {
            for (int edgeIndex = 0; edgeIndex < subPaths.get(subPathIndex).edgesCount; edgeIndex++) {
                if (afterStartingEdge && subPaths.get(subPathIndex).edges.get(edgeIndex).data.transportationMode == TransitModeType.DRIVING) {
                        resultRemainingDistance += subPaths.get(subPathIndex).edges.get(edgeIndex).data.lengthInMeters;
                }
                if(edgeId == subPaths.get(subPathIndex).edges.get(edgeIndex).data.id){
                    afterStartingEdge = true;
                }
            }
        }
        resultRemainingDistance += offSetDistance;
        return resultRemainingDistance;
    }
    /**
     * Hides the next view when the next instruction has no threshold icon. Otherwise it shows that
     * icon and applies any floor-change label.
     */
    private void setNextIconWithInfo(InstructionCombined nextCombinedInst){
        if(nextCombinedInst.thresholdIconType == null){
            // Next icon is empty
            updatedInstruction.setHideNextInstView(true);
        }else {
            updatedInstruction.setHideNextInstView(false);
            updatedInstruction.setNextIcon(directionInstructionTypes.detectIcon(nextCombinedInst.thresholdIconType));
            checkNextIconAndLabel(nextCombinedInst);
        }
    }
    /**
     * Called once the user is within the threshold and a next instruction exists. Three cases
     * follow. A last-edge transition shows the threshold text without distance. Two short distance
     * instructions are merged into one "X and Y" instruction. Otherwise the distance is extended
     * into the next instruction.
     */
    private void modifyTurnInstructions(PILocation piLocation,Context mContext,InstructionCombined nextCombinedInst){
        if(nextCombinedInst.thresholdIconType != null){
            if(checkTransitionType(piLocation)) {
                updatedInstruction.setNextIcon(directionInstructionTypes.detectIcon(nextCombinedInst.thresholdIconType));
                updateTransitionInstructions();
            }else if(InstructionIconTypes.isWithDistanceInstruction(combinedInst.thresholdIconType) &&
                    nextCombinedInst.thresholdIconType != null &&
                    InstructionIconTypes.isWithDistanceInstruction(nextCombinedInst.thresholdIconType)&&
                    calculateInstructionDistance(nextCombinedInst.instructionEdges) <= piLocation.floor.settings.InstructionChangeDistanceThreshold){
                String firstSubNextInstruction = "";
                if(InstructionIconTypes.isWithDistanceInstruction(nextCombinedInst.thresholdIconType)){
                    firstSubNextInstruction = getFirstSubString(nextCombinedInst, mContext);
                }
                String firstSubInstruction = getFirstSubString(combinedInst, mContext);
                String newInstruction = firstSubInstruction + mContext.getString(R.string.com_penguin_nav_ui_and) + firstSubNextInstruction;
                // The merged instruction covers both parts, so the next instruction's full length
                // is added to the distance shown.
                updatedInstruction.setRemainingDistance(updatedInstruction.getRemainingDistance() + nextCombinedInst.getLength());
                updatedInstruction.setInstructionText(newInstruction);
                updatedInstruction.setSpanText(mContext.getString(R.string.com_penguin_nav_ui_and_string));
                speakInst = newInstruction;
                updatedInstruction.setCurrentIcon(directionInstructionTypes.combinedTurnInstructions(combinedInst.thresholdIconType, nextCombinedInst.thresholdIconType));
                updatedInstruction.setCurrentIconType(directionInstructionTypes.getCombinedTurnInstructions(combinedInst.thresholdIconType,nextCombinedInst.thresholdIconType));
                setNextIconWithInfo(nextCombinedInst);
                // Runs after setNextIconWithInfo so the icon of the instruction after the next one
                // can replace the next icon.
                setNextOfNext(nextCombinedInst);
            }else{
                // Extends the distance past the coming turn by what remains of the next
                // instruction.
                updatedInstruction.setRemainingDistance(updatedInstruction.getRemainingDistance() + nextRemainingDistance(nextCombinedInst,piLocation));
                speakInst = speakInst + mContext.getString(R.string.com_penguin_nav_ui_distance_inst, String.valueOf((int) Math.ceil(updatedInstruction.getRemainingDistance())));
                updatedInstruction.setShowDistanceView(true);
                String spanText = "";
                if (InstructionIconTypes.isWithTurnsInstruction(combinedInst.thresholdIconType)) {
                    spanText = mContext.getString(R.string.com_penguin_nav_ui_and_string);
                }
                updatedInstruction.setSpanText(spanText);
                // Elevator and escalator thresholds show only the next icon, with no floor label
                // or arrow position.
                if (!combinedInst.thresholdIconType.equals(InstructionIconTypes.Elevator.toString()) && !combinedInst.thresholdIconType.equals(InstructionIconTypes.Escalator.toString())) {
                    //Handling other icons with distance
                    setNextIconWithInfo(nextCombinedInst);
                } else {
                    updatedInstruction.setNextIcon(directionInstructionTypes.detectIcon(nextCombinedInst.thresholdIconType));
                    updatedInstruction.setFloorLabel("");
                    updatedInstruction.setChangeFloorTxtPosition(UpdatedInstruction.ChangeFloorTxtPosition.None);

                }
            }
        }else{
            // When the next instruction has no threshold icon, the transition text is still
            // applied, but the next view is always hidden.
            if(checkTransitionType(piLocation))
            updateTransitionInstructions();
            updatedInstruction.setHideNextInstView(true);
        }
    }
    /**
     * This reuses currentInstructionIndex, which was computed for the current instruction, as an
     * index into the next instruction's edges. When that index is out of range, or the user is not
     * on that edge, the full length is used.
     */
    public double nextRemainingDistance(InstructionCombined nextCombinedInst,PILocation piLocation){
        EdgeRoute currentEdgeRoute = null;
        if (currentInstructionIndex <= (nextCombinedInst.instructionEdges.size() - 1)
                && nextCombinedInst.instructionEdges.get(currentInstructionIndex).data.id == piLocation.edge.id) {
            currentEdgeRoute = nextCombinedInst.instructionEdges.get(currentInstructionIndex);
        }
        if (currentEdgeRoute != null) {
            double currEdgeRemainingDistance = getEdgeRemainingDistance(currentEdgeRoute, piLocation);
            if (currEdgeRemainingDistance < 1) {
                currEdgeRemainingDistance = 1.0;
            }
            return currEdgeRemainingDistance;
        }
        return nextCombinedInst.getLength();
    }
    /**
     * True when the current threshold icon is a last-edge type and the remaining distance is at or
     * under the floor's change threshold.
     */
    private boolean checkTransitionType(PILocation piLocation){
        return InstructionIconTypes.isWithLastEdgeInstructions(combinedInst.thresholdIconType) &&
                updatedInstruction.getRemainingDistance() <= piLocation.floor.settings.InstructionChangeDistanceThreshold;
    }
    /**
     * Hides the distance view and clears the span and floor label, so only the threshold text is
     * shown and spoken.
     */
    private void updateTransitionInstructions(){
        updatedInstruction.setInstructionText(combinedInst.thresholdInstruction);
        updatedInstruction.setSpanText("");
        speakInst = combinedInst.thresholdInstruction;
        updatedInstruction.setFloorLabel("");
        updatedInstruction.setShowDistanceView(false);
    }
    /**
     * Replaces the next icon only when the instruction after the next one exists and has a
     * threshold icon. Otherwise the icon already set stays.
     */
    private void setNextOfNext(InstructionCombined nextCombinedInst){
        int nextOfNextIndex = nextCombinedInst.index + 1;
        if (nextOfNextIndex < getInstructionCombinedMap().size()) {
            InstructionCombined nextOfNextCombinedInst = getInstructionCombinedMap().get(nextOfNextIndex);
            if (nextOfNextCombinedInst != null && nextOfNextCombinedInst.thresholdIconType != null) {
                updatedInstruction.setNextIcon(directionInstructionTypes.detectIcon(nextOfNextCombinedInst.thresholdIconType));
            }
        }
    }
    /**
     * Takes the threshold text up to the first occurrence of the localized "and" string using
     * MUtils.getFirstSubString. Any exception, including one from a null text, gives an empty
     * string.
     */
    @NonNull
    private String getFirstSubString(InstructionCombined inst,Context mContext) {
        String firstSubNextInstruction;
        try {
            firstSubNextInstruction = MUtils.getFirstSubString(inst.thresholdInstruction, 0, inst.thresholdInstruction.indexOf(mContext.getString(R.string.com_penguin_nav_ui_and_string)));
        } catch (Exception e) {
            e.printStackTrace(System.err);
            firstSubNextInstruction = "";
        }
        return firstSubNextInstruction;
    }
    /**
     * Checks the current threshold icon and, when it is given, the next instruction's icon. If
     * both elevator and escalator match, the escalator result is applied last and wins.
     */
    private void checkNextIconAndLabel(InstructionCombined nextCombinedInst) {
        InstructionIconTypes elevator = InstructionIconTypes.Elevator;
        InstructionIconTypes escalator = InstructionIconTypes.Escalator;
        boolean isThresholdIconElevator = checkInstructionType(nextCombinedInst, elevator);
        boolean isThresholdIconEscalator = checkInstructionType(nextCombinedInst, escalator);
        if (isThresholdIconElevator || isThresholdIconEscalator) {
            if(isThresholdIconElevator) {
                changeFloorType(elevator);
            }
            if (isThresholdIconEscalator) {
                changeFloorType(escalator);
            }
        } else {
            // Handling turn Icons
            updatedInstruction.setChangeFloorTxtPosition(UpdatedInstruction.ChangeFloorTxtPosition.None);
        }
    }

    private boolean checkInstructionType(InstructionCombined nextCombinedInst, InstructionIconTypes instructionType) {
        return combinedInst.thresholdIconType.equals(instructionType.toString()) || (nextCombinedInst != null && nextCombinedInst.thresholdIconType != null && nextCombinedInst.thresholdIconType.equals(instructionType.toString()));
    }
    /**
     * Compares the Level of the current edge's floor with that of the threshold floor. An elevator
     * gets the target floor label, an up or down arrow and a matching text position. An escalator
     * gets only the arrow and an empty label. Nothing changes if either floor lookup returns null,
     * and currentEdge must be set.
     */
    private void changeFloorType(InstructionIconTypes changeFloorType){
        Floor currentFloor = PIDBManager.getFloorByID(currentEdge.edge.floorId);
        Floor nextFloor = PIDBManager.getFloorByID(combinedInst.thresholdFloor);
        if (currentFloor != null && nextFloor != null) {
            String changeFloorLabel = "";
            int nextDrawableIcon = -1;
            UpdatedInstruction.ChangeFloorTxtPosition changeFloorTxtPosition = UpdatedInstruction.ChangeFloorTxtPosition.None;
            if (Objects.equals(changeFloorType.toString(), InstructionIconTypes.Elevator.toString())) {
                changeFloorLabel = nextFloor.label;
                nextDrawableIcon = currentFloor.Level < nextFloor.Level ? R.drawable.com_penguin_nav_ui_direction_elevator_up : R.drawable.com_penguin_nav_ui_direction_elevator_down;
                changeFloorTxtPosition = currentFloor.Level < nextFloor.Level ? UpdatedInstruction.ChangeFloorTxtPosition.UP : UpdatedInstruction.ChangeFloorTxtPosition.Down;
            } else if (Objects.equals(changeFloorType.toString(), InstructionIconTypes.Escalator.toString())) {
                nextDrawableIcon = currentFloor.Level < nextFloor.Level ? R.drawable.com_penguin_nav_ui_direction_escalator_up : R.drawable.com_penguin_nav_ui_direction_escalator_down;
            }
            updatedInstruction.setFloorLabel(changeFloorLabel);
            updatedInstruction.setNextIcon(nextDrawableIcon);
            updatedInstruction.setChangeFloorTxtPosition(changeFloorTxtPosition);
        }
    }
    /**
     * Returns the first instruction, in the map's iteration order, whose edges include the user's
     * edge id. It records that edge's position in currentInstructionIndex and returns null without
     * changing the index when there is no match.
     */
    public InstructionCombined getCurrentCombinedInst(PILocation piLocation) {
        InstructionCombined resultInstructionCombined = null;
        for (InstructionCombined instructionCombinedMap : getInstructionCombinedMap().values()) {
            int edgeIndex = 0;
            for (EdgeRoute edgeRoute : instructionCombinedMap.instructionEdges) {
                if (edgeRoute.data.id == piLocation.edge.id) {
                    resultInstructionCombined = instructionCombinedMap;
                    currentInstructionIndex = edgeIndex;
                    break;
                }
                edgeIndex = edgeIndex + 1;
            }
            if (resultInstructionCombined != null) {
                break;
            }
        }
        return resultInstructionCombined;
    }

    public Map<Integer, InstructionCombined> getInstructionCombinedMap() {
        return instructionCombinedMap;
    }
    private InstructionCombined getFirstInstruction(){
         return getInstructionCombinedMap().get(0);
    }
    public void setInstructionCombinedMap(Map<Integer, InstructionCombined> instructionCombinedMap) {
        this.instructionCombinedMap = instructionCombinedMap;
    }
    /**
     * Straight-line distance from the matched point to the edge's end point p2, scaled by the
     * user's floor ScaleFactor. It prefers floatPoint over point and returns -1 when the edge,
     * location or matching points are missing.
     */
    public double getEdgeRemainingDistance(EdgeRoute edgeRoute,PILocation piLocation) {
        if(edgeRoute == null || piLocation == null || piLocation.getMatchingPoints() == null){
            return -1.0;
        }
        double currEdgeRemainingDistance;
        if (piLocation.getMatchingPoints().floatPoint != null) {
            currEdgeRemainingDistance = Util2D.GetDistance2D(piLocation.getMatchingPoints().floatPoint, edgeRoute.edge.p2) * piLocation.floor.ScaleFactor;
        } else {
            currEdgeRemainingDistance = Util2D.GetDistance2D(piLocation.getMatchingPoints().point, edgeRoute.edge.p2) * piLocation.floor.ScaleFactor;
        }
       return currEdgeRemainingDistance;
    }
    /**
     * Adds the lengths of the edges after currentInstructionIndex to the offset. Example: lengths
     * 5, 8 and 12 with index 0 and offset 3 give 8 + 12 + 3 = 23. On the last edge only the offset
     * is returned.
     */
    public double calculateRemainingDistance(ArrayList<EdgeRoute> instructionEdges, double offSetDistance) {
        double resultRemainingDistance = 0.0;
        if (currentInstructionIndex == instructionEdges.size() - 1) {
            return offSetDistance;
        }
        for (int i = currentInstructionIndex + 1; i < instructionEdges.size(); i++) {
            resultRemainingDistance += instructionEdges.get(i).data.lengthInMeters;
        }
        resultRemainingDistance += offSetDistance;
        return resultRemainingDistance;

    }
    public double calculateInstructionDistance(ArrayList<EdgeRoute> instructionEdges) {
        double distance = 0.0;
        if (instructionEdges.size() == 1) {
            return instructionEdges.get(0).data.lengthInMeters;
        }
        for (int i = 0; i < instructionEdges.size(); i++) {
            distance += instructionEdges.get(i).data.lengthInMeters;
        }
        return distance;
    }
    /**
     * True only for a single route with a single subpath whose first edge spans the whole subpath
     * length, and only when the last known location is within the change threshold of that edge's
     * end.
     */
    public boolean showReachedAfterThreshold(RoutesList routesList) {
        if (routesList != null && routesList.data != null && routesList.data.size() == 1 && routesList.data.get(0).shortestPath != null && routesList.data.get(0).shortestPath.subPaths.size() == 1) {
            if (PILocationManager.getLastKnownLocation() != null) {
                EdgeRoute firstEdge = routesList.data.get(0).shortestPath.subPaths.get(0).edges.get(0);
                double instructionDistanceThreshold = PILocationManager.getLastKnownLocation().floor.settings.InstructionChangeDistanceThreshold;
                if (firstEdge.data.lengthInMeters == routesList.data.get(0).shortestPath.subPaths.get(0).length
                        && this.getEdgeRemainingDistance(firstEdge, PILocationManager.getLastKnownLocation()) <= instructionDistanceThreshold) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * estTime is zeroed first, so the formatted trip time is computed for zero minutes.
     */
    public Pair<String,String> navigateToNearStation(Context mContext){
        estTime = 0.0;
        return DateTimeFormatter.getTimeFormat(mContext, calculateTripTime(mContext));
    }

    /**
     * True when the shown text differs from lastInstructionText and the current icon type is a
     * non-empty turn type.
     */
    public boolean isMatchingInstructionWithTurnManeuver(String lastInstructionText){
        return updatedInstruction != null
                && updatedInstruction.getInstructionText() != null
                && !updatedInstruction.getInstructionText().equals(lastInstructionText)
                && updatedInstruction.getCurrentIconType() != null
                && !updatedInstruction.getCurrentIconType().isEmpty()
                && InstructionIconTypes.isWithTurnsInstruction(updatedInstruction.getCurrentIconType());
    }
    /**
     * Only stored and returned by the accessors below. Nothing else here reads it.
     */
    private boolean isUnCoverFocused = false;
    /**
     * Returns the current instruction if it has an uncover instruction. Otherwise it finds the
     * current instruction's key by identity and returns the first later entry that has one.
     * "Later" follows the iteration order of the Map passed in, and the result is null when the
     * current instruction is not in the map.
     */
    public InstructionCombined findUncoveredInstruction() {
        if (getCombinedInst().getUncoverInstruction() != null) {
            return getCombinedInst();
        }

        InstructionCombined currentInst = combinedInst;
        if (currentInst == null || instructionCombinedMap == null) {
            return null;
        }

        // Find the key of the current instruction
        Integer currentKey = null;
        for (Map.Entry<Integer, InstructionCombined> entry : instructionCombinedMap.entrySet()) {
            if (entry.getValue() == currentInst) {
                currentKey = entry.getKey();
                break;
            }
        }

        if (currentKey == null) {
            return null;
        }

        boolean foundCurrent = false;
        for (Map.Entry<Integer, InstructionCombined> entry : instructionCombinedMap.entrySet()) {
            if (entry.getKey().equals(currentKey)) {
                foundCurrent = true;
                continue;
            }
            if (foundCurrent) {
                InstructionCombined inst = entry.getValue();
                if (inst.getUncoverInstruction() != null) {
                    return inst;
                }
            }
        }

        return null;
    }

    public boolean isUnCoverFocused() {
        return isUnCoverFocused;
    }

    public void setUnCoverFocused(boolean unCoverFocused) {
        isUnCoverFocused = unCoverFocused;
    }

}
