/*
 * Gson fills the private int fields from the keys x and y; the class declares no accessors.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A point in floor (map) units.
 */
@Keep
public class XY {
    @SerializedName("x")
    private int x;
    @SerializedName("y")
    private int y;
}
