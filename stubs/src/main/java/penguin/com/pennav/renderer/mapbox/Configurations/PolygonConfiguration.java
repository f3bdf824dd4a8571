// Stand-in for the base SDK's renderer (not the real SDK): description of a filled polygon for PIRenderMap.drawPolygon.
package penguin.com.pennav.renderer.mapbox.Configurations;

import java.util.ArrayList;

import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

/** Nothing is drawn, so outline, colours, opacities and zoom range are taken and not kept. */
public class PolygonConfiguration {

    private String layerId;
    private String propertyId;
    private EventsTypes propertyKey = EventsTypes.None;
    private boolean withBorder;

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public void setLayerBelow(String layerBelow) {
    }

    public void setLayerType(LayerType layerType) {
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

    public void setCoordinatesArray(ArrayList<double[]> coordinatesArray) {
    }

    public void setFillColor(String fillColor) {
    }

    public void setFillOpacity(float fillOpacity) {
    }

    public void setBorderColor(String borderColor) {
    }

    public void setBorderOpacity(float borderOpacity) {
    }

    public boolean isWithBorder() {
        return withBorder;
    }

    public void setWithBorder(boolean withBorder) {
        this.withBorder = withBorder;
    }

    public void setMinZoomLevel(double minZoomLevel) {
    }

    public void setMaxZoomLevel(double maxZoomLevel) {
    }
}
