/*
 * Plain holder for a list of edges sharing one direction type, with a length in meters and an
 * optional station; it has no logic, and its setters store the given list without copying it.
 */
package com.norveto.pennavmap.ui.activities.navigation.Preview.previewModel;

import com.norveto.pennavmap.models.station.StationModel;

import java.util.List;

import penguin.com.pennav.Model.Data.Edge;

public class MergedEdges {

    private String directionType;
    private List<Edge> mergedEdges;
    /**
     * Public field with no accessor, read and written directly, unlike the other members.
     */
    public double edgeLengthInMeters;
    private StationModel stationModel;

    public String getDirectionType() {
        return directionType;
    }

    public void setDirectionType(String directionType) {
        this.directionType = directionType;
    }

    public List<Edge> getMergedEdges() {
        return mergedEdges;
    }

    public void setMergedEdges(List<Edge> mergedEdges) {
        this.mergedEdges = mergedEdges;
    }

    public StationModel getStationModel() {
        return stationModel;
    }

    public void setStationModel(StationModel stationModel) {
        this.stationModel = stationModel;
    }
}
