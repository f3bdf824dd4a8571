/*
 * Places the map compass. Given a mode and a base bottom and right position, it adds padding
 * worked out as thousandths of the screen height and width, then passes the result to
 * PIRenderMap.setCompassPosition. The modes differ only in those fractions. Nothing happens if the
 * map or the context is null. Access goes through a lazily created singleton that keeps no state
 * between calls.
 */
package com.norveto.pennavmap.ui.activities.navigation.Utils;

import android.content.Context;

import penguin.com.pennav.renderer.PIRenderMap;

public class CompassLocationUtils {
    /**
     * Height/width offsets in thousandths of the screen: preview 20/50, previewWithFloor 6/6,
     * navigation 6/6, pathOverView 6/30.
     */
    public enum Mode {
        preview,
        previewWithFloor,
        navigation,
        pathOverView
    }

    private static CompassLocationUtils instance;

    private CompassLocationUtils() {
        // Private constructor to enforce singleton
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized CompassLocationUtils getInstance() {
        if (instance == null) {
            instance = new CompassLocationUtils();
        }
        return instance;
    }

    public void compassLocation(Mode mode, float bottom, float right, PIRenderMap piRenderMap, Context context) {
        // Switching on a null mode throws NullPointerException.
        switch (mode) {
            case preview:
                previewMode(bottom, right, piRenderMap, context);
                break;
            case previewWithFloor:
                previewWithFloorMode(bottom, right, piRenderMap, context);
                break;
            case navigation:
                navigationMode(bottom, right, piRenderMap, context);
                break;
            case pathOverView:
                pathOverView(bottom, right, piRenderMap, context);
                break;
        }
    }

    /**
     * Example: a 2400 x 1080 px screen with bottom 100 and right 40 gives 100 + 14.4 = 114.4 and
     * 40 + 6.48 = 46.48.
     */
    private void navigationMode(float viewBottom, float viewRight, PIRenderMap piRenderMap, Context context) {
        if (piRenderMap != null && context != null) {
            float screenHeightPx = getHeightPixels(context);
            float screenWidth = getWidthPixels(context);
            float offsetPercentage = 6f / 1000f;
            float offsetPxHeight = screenHeightPx * offsetPercentage;
            float offsetPxWidth = screenWidth * offsetPercentage;
            float adjustedBottom = viewBottom + offsetPxHeight;
            float adjustedRight = viewRight + offsetPxWidth;
            piRenderMap.setCompassPosition(adjustedBottom, adjustedRight);
        }
    }

    /**
     * Same fractions as navigation mode, so the compass lands in the same place.
     */
    private void previewWithFloorMode(float viewBottom, float viewRight, PIRenderMap piRenderMap, Context context) {
        if (piRenderMap != null && context != null) {
            float screenHeightPx = getHeightPixels(context);
            float screenWidth = getWidthPixels(context);
            float offsetPercentage = 6f / 1000f;
            float widthOffsetPercentage = 6f / 1000f;
            float offsetPxHeight = screenHeightPx * offsetPercentage;
            float offsetPxWidth = screenWidth * widthOffsetPercentage;
            float adjustedBottom = viewBottom + offsetPxHeight;
            float adjustedRight = viewRight + offsetPxWidth;
            piRenderMap.setCompassPosition(adjustedBottom, adjustedRight);
        }
    }

    /**
     * Largest offsets of all modes: on 2400 x 1080 px this adds 48 px to bottom and 54 px to
     * right.
     */
    private void previewMode(float viewBottom, float viewRight, PIRenderMap piRenderMap, Context context) {
        if (piRenderMap != null && context != null) {
            float screenHeightPx = getHeightPixels(context);
            float screenWidth = getWidthPixels(context);
            float offsetPercentage = 20f / 1000f;
            float widthOffsetPercentage = 50f / 1000f;
            float offsetPxHeight = screenHeightPx * offsetPercentage;
            float offsetPxWidth = screenWidth * widthOffsetPercentage;
            float adjustedBottom = viewBottom + offsetPxHeight;
            float adjustedRight = viewRight + offsetPxWidth;
            piRenderMap.setCompassPosition(adjustedBottom, adjustedRight);
        }
    }

    /**
     * Same height padding as navigation, but a wider side margin: 1080 px width gives 32.4 px.
     */
    private void pathOverView(float viewBottom, float viewRight, PIRenderMap piRenderMap, Context context) {
        if (piRenderMap != null && context != null) {
            float screenHeightPx = getHeightPixels(context);
            float screenWidth = getWidthPixels(context);
            float widthOffsetPercentage = 30f / 1000f;
            float offsetPercentage = 6f / 1000f;
            float offsetPxHeight = screenHeightPx * offsetPercentage;
            float offsetPxWidth = screenWidth * widthOffsetPercentage;
            float adjustedBottom = viewBottom + offsetPxHeight;
            float adjustedRight = viewRight + offsetPxWidth;
            piRenderMap.setCompassPosition(adjustedBottom, adjustedRight);
        }
    }

    /**
     * Full pixel size from the context's display metrics, for the current orientation.
     */
    private int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
