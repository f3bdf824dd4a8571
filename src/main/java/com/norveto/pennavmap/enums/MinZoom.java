/*
 * Lower zoom bounds for the floor view and the campus gate.
 */
package com.norveto.pennavmap.enums;

/**
 * The enumeration of min zoom.
 */
public enum MinZoom {
    FLOOR(15.0),
    CAMPUS_GATE(12.4);
    private double zoomLevel;

    MinZoom(double v) {
        this.zoomLevel = v;
    }

    public double getMinZoom() {
        return zoomLevel;
    }

    /**
     * Overwrites this constant's minimum zoom for the whole process, because enum constants are
     * shared.
     */
    public void setMaxZoom(double maxZoom) {
        this.zoomLevel = maxZoom;
    }
}
