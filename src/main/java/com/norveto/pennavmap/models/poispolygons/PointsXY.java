/*
 * A read-only integer point filled by Gson from the keys x and y and read through getX and getY; a
 * missing key reads as 0.
 */
package com.norveto.pennavmap.models.poispolygons;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A point in floor (map) units.
 */
@Keep
public class PointsXY {
    @SerializedName("x")
    private int x;
    @SerializedName("y")
    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
