/*
 * Holds the style options for one piece of map geometry: fill and border colours with separate
 * opacities, icon and node sizes, bearing, click handling, layer placement, dash pattern and the
 * zoom range it shows in. Every field starts with a default, so a caller sets only what differs.
 * Setters store values as given, with no range or format checks.
 */
package com.norveto.pennavmap.models.draw;

import java.util.ArrayList;

/**
 * Configuration for drawing geometry on the map.
 */
public class DrawConfiguration {

    /**
     * Default colours are six-digit hex strings; opacity is kept in its own field rather than
     * inside the colour string.
     */
    private String fillColor = "#F2ECDB";
    private float fillColorOpacity = 1f;
    private String borderColor = "#FFFFFF";
    private float borderColorOpacity = 1f;
    private float iconSize = 0.7F;
    private float nodeSize = 0.9F;
    private float bearing = 0f;
    private boolean withClickEvent = false;

    private boolean isBottom = true;
    private boolean isIconAllowOverlap = false;
    private boolean isWithBorder = false;
    /**
     * Starts as an empty list, not null. setDash keeps the caller's list reference and getDash
     * returns that same list, so edits on either side show up here.
     */
    private ArrayList<Double> dash = new ArrayList<>();
    /**
     * Defaults to an empty string rather than null, so getLayerBelow returns null only if a caller
     * sets it.
     */
    private String layerBelow = "";

    /**
     * The default range spans 0.0 to 25.5; each bound is set on its own, so keeping min at or
     * below max is left to the caller.
     */
    private double maxZoomLevel = 25.5;
    private double  minZoomLevel = 0.0;

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public void setFillColorOpacity(float fillColorOpacity) {
        this.fillColorOpacity = fillColorOpacity;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderColorOpacity(float borderColorOpacity) {
        this.borderColorOpacity = borderColorOpacity;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public void setNodeSize(float nodeSize) {
        this.nodeSize = nodeSize;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public boolean isWithClickEvent() {
        return withClickEvent;
    }

    public void setWithClickEvent(boolean withClickEvent) {
        this.withClickEvent = withClickEvent;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public boolean isIconAllowOverlap() {
        return isIconAllowOverlap;
    }

    public void setIconAllowOverlap(boolean iconAllowOverlap) {
        isIconAllowOverlap = iconAllowOverlap;
    }

    public String getLayerBelow() {
        return layerBelow;
    }

    public void setLayerBelow(String layerBelow) {
        this.layerBelow = layerBelow;
    }

    public String getFillColor() {
        return fillColor;
    }

    public float getFillColorOpacity() {
        return fillColorOpacity;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public float getBorderColorOpacity() {
        return borderColorOpacity;
    }

    public float getIconSize() {
        return iconSize;
    }

    public float getNodeSize() {
        return nodeSize;
    }

    public boolean isWithBorder() {
        return isWithBorder;
    }

    public void setWithBorder(boolean withBorder) {
        isWithBorder = withBorder;
    }

    public ArrayList<Double> getDash() {
        return dash;
    }

    public void setDash(ArrayList<Double> dash) {
        this.dash = dash;
    }

    public void setMaxZoomLevel(double max) {
        this.maxZoomLevel = max;
    }

    public void setMinZoomLevel(double min) {
        this.minZoomLevel = min;
    }

    public double getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public double getMinZoomLevel() {
        return minZoomLevel;
    }
}
