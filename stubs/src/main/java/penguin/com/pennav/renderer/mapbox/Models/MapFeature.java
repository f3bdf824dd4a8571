// Stand-in for the base SDK's renderer (not the real SDK): one map feature (id, geometry, style properties), built through its Builder.
package penguin.com.pennav.renderer.mapbox.Models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

/**
 * Immutable feature. Style values are kept as named properties ("text", "textColor", "icon",
 * "fillColor", "fillOpacity", "lineColor", "lineOpacity", "lineWidth", "circleRadius",
 * "extrusionHeight", "modelUri"), the names PIRenderMap.updateFeature uses.
 */
public class MapFeature {

    private final String id;
    private final EventsTypes type;
    private final Coordinate centerCoordinate;
    private final List<Coordinate> coordinates;
    private final Map<String, Object> properties;

    private MapFeature(String id, EventsTypes type, Coordinate centerCoordinate, List<Coordinate> coordinates,
                       Map<String, Object> properties) {
        this.id = id;
        this.type = type;
        this.centerCoordinate = centerCoordinate;
        this.coordinates = coordinates;
        this.properties = properties;
    }

    public String getId() {
        return id;
    }

    /** What a tap on this feature means; None when the builder set no type. */
    public EventsTypes getType() {
        return type;
    }

    public Coordinate getCenterCoordinate() {
        return centerCoordinate;
    }

    public List<Coordinate> getCoordinates() {
        return coordinates;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    /** A copy of this feature with one property replaced. */
    public MapFeature withProperty(String name, Object value) {
        Map<String, Object> copy = new HashMap<>(properties);
        copy.put(name, value);
        return new MapFeature(id, type, centerCoordinate, coordinates, Collections.unmodifiableMap(copy));
    }

    public static class Builder {
        private final String id;
        private EventsTypes type = EventsTypes.None;
        private Coordinate centerCoordinate;
        private List<Coordinate> coordinates = Collections.emptyList();
        private final Map<String, Object> properties = new HashMap<>();

        public Builder(String id) {
            this.id = id;
        }

        public Builder type(EventsTypes type) {
            this.type = type == null ? EventsTypes.None : type;
            return this;
        }

        public Builder centerCoordinate(Coordinate centerCoordinate) {
            this.centerCoordinate = centerCoordinate;
            return this;
        }

        public Builder coordinates(ArrayList<Coordinate> coordinates) {
            this.coordinates = coordinates == null ? Collections.emptyList()
                    : Collections.unmodifiableList(new ArrayList<>(coordinates));
            return this;
        }

        public Builder textField(String text) {
            properties.put("text", text);
            return this;
        }

        public Builder textColor(String color) {
            properties.put("textColor", color);
            return this;
        }

        public Builder iconImage(android.graphics.Bitmap icon) {
            properties.put("icon", icon);
            return this;
        }

        public Builder fillColor(String color) {
            properties.put("fillColor", color);
            return this;
        }

        public Builder fillOpacity(float opacity) {
            properties.put("fillOpacity", opacity);
            return this;
        }

        public Builder lineColor(String color) {
            properties.put("lineColor", color);
            return this;
        }

        public Builder lineOpacity(float opacity) {
            properties.put("lineOpacity", opacity);
            return this;
        }

        public Builder lineWidth(double width) {
            properties.put("lineWidth", width);
            return this;
        }

        public Builder circleRadius(double radius) {
            properties.put("circleRadius", radius);
            return this;
        }

        public Builder extrusionHeight(double height) {
            properties.put("extrusionHeight", height);
            return this;
        }

        public Builder modelUri(String uri) {
            properties.put("modelUri", uri);
            return this;
        }

        public MapFeature build() {
            return new MapFeature(id, type, centerCoordinate, coordinates,
                    Collections.unmodifiableMap(new HashMap<>(properties)));
        }
    }
}
