/*
 * Upper zoom bounds for each map context, from 22.5 for exploration down to 12.4 for the campus
 * view.
 */
package com.norveto.pennavmap.enums;

/**
 * The enumeration of max zoom.
 */
public enum MaxZoom {
    EXPLORATION(22.5),
    NAVIGATION_INDOOR(20.0),
    NAVIGATION_OUTDOOR(18.0),
    CAMPUS_POLYGON(14.5),
    CAMPUS(12.4);
    private double zoomLevel;

    MaxZoom(double v) {
        this.zoomLevel = v;
    }

    public double getMaxZoom() {
        return zoomLevel;
    }

    /**
     * Overwrites the shared constant itself, so the new bound applies everywhere for the rest of
     * the process.
     */
    public void setMaxZoom(double maxZoom) {
        this.zoomLevel = maxZoom;
    }
}
