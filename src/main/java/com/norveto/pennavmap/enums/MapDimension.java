/*
 * Map view modes that pair 2D or 3D with manual or automatic control, plus the camera limits for
 * each mode.
 */
package com.norveto.pennavmap.enums;

public enum MapDimension {
    DIMENSION_2D_Manual, DIMENSION_2D_Automatic,
    DIMENSION_3D_Manual, DIMENSION_3D_Automatic;

    public boolean is3d() {
        return (this == DIMENSION_3D_Automatic || this == DIMENSION_3D_Manual);
    }

    /**
     * Only the two 3D modes get a nonzero minimum pitch of 35; both 2D modes and null give 0.
     */
    public static int getMinPitch(MapDimension mapDimension){
        if(mapDimension == DIMENSION_3D_Manual || mapDimension == DIMENSION_3D_Automatic){
            return 35;
        }
        return 0;
    }

    public static int getIdealPitch(MapDimension mapDimension) {
        if (mapDimension == DIMENSION_3D_Manual || mapDimension == DIMENSION_3D_Automatic) {
            return 45;
        }
        return 0;
    }

    /**
     * The 3D modes return 15, the same value as MinZoom.FLOOR; 2D modes and null get 0.
     */
    public static int getMinZoomLevel(MapDimension mapDimension) {
        // min zoom for map floor building selection is 15.0
        if (mapDimension == DIMENSION_3D_Manual || mapDimension == DIMENSION_3D_Automatic) {
            return 15;
        }

        return 0;
    }

    /**
     * Returns the same value for every mode, so it does not depend on any dimension.
     */
    public static int getDimensionTransitionDuration() {
        return 500;
    }
}
