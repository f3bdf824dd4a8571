/*
 * An immutable holder of three int paddings, fixed at construction and read through getters.
 * Nothing here scales or checks them, so negative or oversized values pass through unchanged.
 */
package com.norveto.pennavmap.models;

/**
 * Camera padding in pixels used when fitting the map on a path or a point: the same padding on
 * the left and right, one at the top and one added to the bottom sheet height at the bottom.
 */
public class PaddingRatio {
    private final int leftRight;
    private final int top;
    private final int bottom;

    public PaddingRatio(int leftRight, int top, int bottom) {
        this.leftRight = leftRight;
        this.top = top;
        this.bottom = bottom;
    }

    public int getLeftRight() {
        return leftRight;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }
}
