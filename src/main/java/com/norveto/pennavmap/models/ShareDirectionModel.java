/*
 * Mutable holder for a route summary meant for sharing: the two endpoint labels, a travel time, a
 * distance, a transport mode and the list of step-by-step instruction details. Fields are filled
 * through setters and read back through getters with no checks, so every reference field stays
 * null until it is set.
 */
package com.norveto.pennavmap.models;

import com.norveto.pennavmap.models.navigation.DirectionInstructionDetails;

import java.util.ArrayList;

public class ShareDirectionModel {

    private String startingPoint;

    private String destinationPoint;

    /**
     * Kept as an int while the distance below is a String, so the two cannot be combined without
     * parsing or formatting first.
     */
    private int travelTime;

    private String distanceInMeters;

    private String modeOfTransportaion;

    private ArrayList<DirectionInstructionDetails> directionInstructionDetailsArrayList;

    public String getStartingPoint() {
        return startingPoint;
    }

    public void setStartingPoint(String startingPoint) {
        this.startingPoint = startingPoint;
    }

    public String getDestinationPoint() {
        return destinationPoint;
    }

    public void setDestinationPoint(String destinationPoint) {
        this.destinationPoint = destinationPoint;
    }

    public int getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(int travelTime) {
        this.travelTime = travelTime;
    }

    public String getDistanceInMeters() {
        return distanceInMeters;
    }

    public void setDistanceInMeters(String distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    public String getModeOfTransportaion() {
        return modeOfTransportaion;
    }

    public void setModeOfTransportaion(String modeOfTransportaion) {
        this.modeOfTransportaion = modeOfTransportaion;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this model.
     */
    public ArrayList<DirectionInstructionDetails> getDirectionInstructionDetailsArrayList() {
        return directionInstructionDetailsArrayList;
    }

    public void setDirectionInstructionDetailsArrayList(ArrayList<DirectionInstructionDetails> directionInstructionDetailsArrayList) {
        this.directionInstructionDetailsArrayList = directionInstructionDetailsArrayList;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes except distanceInMeters, which prints bare;
        // the instruction list prints through ArrayList's own toString, for example [a, b], or as
        // null when unset.
        return "ShareDirectionModel{" +
                "startingPoint='" + startingPoint + '\'' +
                ", destinationPoint='" + destinationPoint + '\'' +
                ", travelTime=" + travelTime +
                ", distanceInMeters=" + distanceInMeters +
                ", modeOfTransportaion='" + modeOfTransportaion + '\'' +
                ", directionInstructionDetailsArrayList=" + directionInstructionDetailsArrayList +
                '}';
    }
}
