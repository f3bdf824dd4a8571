/*
 * Immutable pair of a distance and an estimated time, both fixed in the constructor; their units
 * are not set by this class.
 */
package com.norveto.pennavmap.models.instructions;

public class RouteEstimationData {
    private final double distance;
    private final double estTime;

    public RouteEstimationData(double distance, double estTime) {
        this.distance = distance;
        this.estTime = estTime;
    }

    public double getDistance() {
        return distance;
    }

    public double getEstTime() {
        return estTime;
    }
}
