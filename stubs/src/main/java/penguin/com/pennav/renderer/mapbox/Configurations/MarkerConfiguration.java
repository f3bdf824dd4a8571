// Stand-in for the base SDK's renderer (not the real SDK): description of a symbol/label marker.
package penguin.com.pennav.renderer.mapbox.Configurations;

import java.util.List;

import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

public class MarkerConfiguration {

    private String layerId;
    private String layerBelow;
    private String propertyId;
    private EventsTypes propertyKey = EventsTypes.None;
    private double[] coordinatesArray;
    private String labelText;
    private String labelColor;
    private float textSize;
    private boolean haloText;
    private String iconUrl;
    private float iconSize = 1f;
    private boolean iconAllowOverLap;
    private boolean ignorePlacement;
    private boolean symbolZElevate;
    private boolean bottom;
    private boolean animated;
    private int bearing;
    private double minZoomLevel = 0;
    private double maxZoomLevel = 24;
    private List<Double> spacebetweenTextAndAnchor;
    private List<Double> spacebetweenIconAndAnchor;
    private boolean withDrawingCategoryCount;
    private String categoryCountText;
    private String categoryCountColor;
    private int smallCountCategoryCircleWidth;
    private int smallCountCategoryCircleHeight;
    private int bigCountCategoryCircleWidth;
    private int bigCountCategoryCircleHeight;

    public MarkerConfiguration() {
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public void setLayerBelow(String layerBelow) {
        this.layerBelow = layerBelow;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    /** What a tap on the marker means. */
    public EventsTypes getPropertyKey() {
        return propertyKey;
    }

    public void setPropertyKey(EventsTypes propertyKey) {
        this.propertyKey = propertyKey == null ? EventsTypes.None : propertyKey;
    }

    /** [longitude, latitude]. */
    public double[] getCoordinatesArray() {
        return coordinatesArray;
    }

    public void setCoordinatesArray(double[] coordinatesArray) {
        this.coordinatesArray = coordinatesArray;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setHaloText(boolean haloText) {
        this.haloText = haloText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public float getIconSize() {
        return iconSize;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public void setIconAllowOverLap(boolean iconAllowOverLap) {
        this.iconAllowOverLap = iconAllowOverLap;
    }

    public void setIgnorePlacement(boolean ignorePlacement) {
        this.ignorePlacement = ignorePlacement;
    }

    public void setSymbolZElevate(boolean symbolZElevate) {
        this.symbolZElevate = symbolZElevate;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setBearing(int bearing) {
        this.bearing = bearing;
    }

    public void setMinZoomLevel(double minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
    }

    public void setMaxZoomLevel(double maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
    }

    public void setSpacebetweenTextAndAnchor(List<Double> spacebetweenTextAndAnchor) {
        this.spacebetweenTextAndAnchor = spacebetweenTextAndAnchor;
    }

    public void setSpacebetweenIconAndAnchor(List<Double> spacebetweenIconAndAnchor) {
        this.spacebetweenIconAndAnchor = spacebetweenIconAndAnchor;
    }

    public boolean isWithDrawingCategoryCount() {
        return withDrawingCategoryCount;
    }

    public void setWithDrawingCategoryCount(boolean withDrawingCategoryCount) {
        this.withDrawingCategoryCount = withDrawingCategoryCount;
    }

    public String getCategoryCountText() {
        return categoryCountText;
    }

    public void setCategoryCountText(String categoryCountText) {
        this.categoryCountText = categoryCountText;
    }

    public String getCategoryCountColor() {
        return categoryCountColor;
    }

    public void setCategoryCountColor(String categoryCountColor) {
        this.categoryCountColor = categoryCountColor;
    }

    public int getSmallCountCategoryCircleWidth() {
        return smallCountCategoryCircleWidth;
    }

    public void setSmallCountCategoryCircleWidth(int smallCountCategoryCircleWidth) {
        this.smallCountCategoryCircleWidth = smallCountCategoryCircleWidth;
    }

    public int getSmallCountCategoryCircleHeight() {
        return smallCountCategoryCircleHeight;
    }

    public void setSmallCountCategoryCircleHeight(int smallCountCategoryCircleHeight) {
        this.smallCountCategoryCircleHeight = smallCountCategoryCircleHeight;
    }

    public int getBigCountCategoryCircleWidth() {
        return bigCountCategoryCircleWidth;
    }

    public void setBigCountCategoryCircleWidth(int bigCountCategoryCircleWidth) {
        this.bigCountCategoryCircleWidth = bigCountCategoryCircleWidth;
    }

    public int getBigCountCategoryCircleHeight() {
        return bigCountCategoryCircleHeight;
    }

    public void setBigCountCategoryCircleHeight(int bigCountCategoryCircleHeight) {
        this.bigCountCategoryCircleHeight = bigCountCategoryCircleHeight;
    }
}
