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

    public XY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
