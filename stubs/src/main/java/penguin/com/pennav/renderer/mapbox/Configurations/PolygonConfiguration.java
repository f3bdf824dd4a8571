// Stand-in for the base SDK's renderer (not the real SDK): description of a filled polygon for PIRenderMap.drawPolygon.
package penguin.com.pennav.renderer.mapbox.Configurations;

import java.util.ArrayList;

import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

public class PolygonConfiguration {

    private String layerId;
    private String layerBelow;
    private LayerType layerType;
    private String propertyId;
    private EventsTypes propertyKey = EventsTypes.None;
    private ArrayList<double[]> coordinatesArray;
    private String fillColor;
    private float fillOpacity;
    private String borderColor;
    private float borderOpacity;
    private boolean withBorder;
    private double minZoomLevel;
    private double maxZoomLevel = 24;

    public PolygonConfiguration() {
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

    public void setLayerType(LayerType layerType) {
        this.layerType = layerType;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public EventsTypes getPropertyKey() {
        return propertyKey;
    }

    public void setPropertyKey(EventsTypes propertyKey) {
        this.propertyKey = propertyKey == null ? EventsTypes.None : propertyKey;
    }

    /** Outline as [longitude, latitude] points. */
    public ArrayList<double[]> getCoordinatesArray() {
        return coordinatesArray;
    }

    public void setCoordinatesArray(ArrayList<double[]> coordinatesArray) {
        this.coordinatesArray = coordinatesArray;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public float getFillOpacity() {
        return fillOpacity;
    }

    public void setFillOpacity(float fillOpacity) {
        this.fillOpacity = fillOpacity;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public float getBorderOpacity() {
        return borderOpacity;
    }

    public void setBorderOpacity(float borderOpacity) {
        this.borderOpacity = borderOpacity;
    }

    public boolean isWithBorder() {
        return withBorder;
    }

    public void setWithBorder(boolean withBorder) {
        this.withBorder = withBorder;
    }

    public double getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(double minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
    }

    public void setMaxZoomLevel(double maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
    }
}
