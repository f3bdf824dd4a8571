// Stand-in for the base SDK's renderer (not the real SDK): one map feature, built through its Builder; it keeps its id and what a tap on it means.
package penguin.com.pennav.renderer.mapbox.Models;

import java.util.ArrayList;

import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

/** Nothing is drawn, so geometry and style values are taken by the Builder and not kept. */
public class MapFeature {

    private final String id;
    private final EventsTypes type;

    private MapFeature(String id, EventsTypes type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    /** What a tap on this feature means; None when the builder set no type. */
    public EventsTypes getType() {
        return type;
    }

    public static class Builder {
        private final String id;
        private EventsTypes type = EventsTypes.None;

        public Builder(String id) {
            this.id = id;
        }

        public Builder type(EventsTypes type) {
            this.type = type == null ? EventsTypes.None : type;
            return this;
        }

        public Builder centerCoordinate(Coordinate centerCoordinate) {
            return this;
        }

        public Builder coordinates(ArrayList<Coordinate> coordinates) {
            return this;
        }

        public Builder textField(String text) {
            return this;
        }

        public Builder textColor(String color) {
            return this;
        }

        public Builder iconImage(android.graphics.Bitmap icon) {
            return this;
        }

        public Builder fillColor(String color) {
            return this;
        }

        public Builder fillOpacity(float opacity) {
            return this;
        }

        public Builder lineColor(String color) {
            return this;
        }

        public Builder lineOpacity(float opacity) {
            return this;
        }

        public Builder lineWidth(double width) {
            return this;
        }

        public Builder circleRadius(double radius) {
            return this;
        }

        public Builder extrusionHeight(double height) {
            return this;
        }

        public Builder modelUri(String uri) {
            return this;
        }

        public MapFeature build() {
            return new MapFeature(id, type);
        }
    }
}
