/*
 * Plain mutable record of one point along a route sub-path: its index, a coordinate array, an
 * image id, a transit mode, and the edge id and edge index it belongs to. No field is validated or
 * derived.
 */
package com.norveto.pennavmap.models;

import penguin.com.pennav.Util.enums.TransitModeType;

public class SubPathSegment {
    private int subPathIndex;
    private double[] coordinate;
    private String imageId;
    private TransitModeType transitModelType;
    private int edgeId;
    private int edgeIndex;

    public int getSubPathIndex() {
        return subPathIndex;
    }

    public void setSubPathIndex(int subPathIndex) {
        this.subPathIndex = subPathIndex;
    }

    /**
     * Hands out the stored array itself, so writes into it change this segment; setCoordinate
     * keeps the caller's array the same way.
     */
    public double[] getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(double[] coordinate) {
        this.coordinate = coordinate;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public TransitModeType getTransitModelType() {
        return transitModelType;
    }

    public void setTransitModelType(TransitModeType transitModelType) {
        this.transitModelType = transitModelType;
    }

    public int getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }

    public int getEdgeIndex() {
        return edgeIndex;
    }

    public void setEdgeIndex(int edgeIndex) {
        this.edgeIndex = edgeIndex;
    }
}
