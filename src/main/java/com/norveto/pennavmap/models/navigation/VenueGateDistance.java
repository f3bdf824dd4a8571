/*
 * Pairs a venue gate node with its distance and duration text and a selection flag, for showing or
 * choosing gates. isCampus tells whether the gate's floor belongs to the default venue.
 */
package com.norveto.pennavmap.models.navigation;

import androidx.annotation.Keep;

import java.util.Objects;

import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.PILocationSharedEnum;

@Keep
public class VenueGateDistance {
    public int id;
    public VenueGateNode gate;
    public String distance;
    public String duration;
    public boolean isSelected = false;

    private PILocationSharedEnum.GateNodeType gateNodeType = null;


    public VenueGateDistance(int id, VenueGateNode gate, String distance, boolean isSelected) {
        this.id = id;
        this.gate = gate;
        this.distance = distance;
        this.isSelected = isSelected;
    }

    /**
     * Leaves gate, distance and duration null, so isCampus cannot be called on an object built
     * this way until gate is assigned.
     */
    public VenueGateDistance(int id, boolean isSelected) {
        this.id = id;
        this.isSelected = isSelected;
    }


    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGateType(PILocationSharedEnum.GateNodeType gateNodeType) {
        this.gateNodeType = gateNodeType;
    }

    /**
     * Compares the venue id of gate.floorGateNode with the default venue's ID. requireNonNull
     * throws NullPointerException when there is no default venue, instead of failing later on the
     * ID access. The result is boxed but never null.
     */
    public Boolean isCampus(){
        return this.gate.floorGateNode.venueID == Objects.requireNonNull(PIDBManager.getDefaultVenue()).ID;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
