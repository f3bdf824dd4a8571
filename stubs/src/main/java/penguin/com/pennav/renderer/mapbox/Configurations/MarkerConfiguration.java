// Stand-in for the base SDK's renderer (not the real SDK): description of a symbol/label marker.
package penguin.com.pennav.renderer.mapbox.Configurations;

import java.util.List;

import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

/** Nothing is drawn, so position, label and placement values are taken and not kept. */
public class MarkerConfiguration {

    private String layerId;
    private String propertyId;
    private EventsTypes propertyKey = EventsTypes.None;
    private String iconUrl;
    private float iconSize = 1f;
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

    public void setCoordinatesArray(double[] coordinatesArray) {
    }

    public void setLabelText(String labelText) {
    }

    public void setLabelColor(String labelColor) {
    }

    public void setTextSize(float textSize) {
    }

    public void setHaloText(boolean haloText) {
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
    }

    public void setIgnorePlacement(boolean ignorePlacement) {
    }

    public void setSymbolZElevate(boolean symbolZElevate) {
    }

    public void setBottom(boolean bottom) {
    }

    public void setAnimated(boolean animated) {
    }

    public void setBearing(int bearing) {
    }

    public void setMinZoomLevel(double minZoomLevel) {
    }

    public void setMaxZoomLevel(double maxZoomLevel) {
    }

    public void setSpacebetweenTextAndAnchor(List<Double> spacebetweenTextAndAnchor) {
    }

    public void setSpacebetweenIconAndAnchor(List<Double> spacebetweenIconAndAnchor) {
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
