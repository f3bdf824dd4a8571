/*
 * Gson reads the nested objects under the capitalised keys XY and LongLat. A reply that spells
 * them differently leaves both fields null without any error.
 */
package com.norveto.pennavmap.models.poispolygons;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Centre of a POI polygon, both in floor units (XY) and in longitude/latitude (LongLat). Either
 * part may be null.
 */
@Keep
public class ZoneCenterPointPoiPoly {
    @SerializedName("XY")
    private PointsXY xY;
    @SerializedName("LongLat")
    private LongLat longLat;

    public PointsXY getXY() {
        return xY;
    }

    public LongLat getLongLat() {
        return longLat;
    }
}
