// Stand-in for the base SDK's renderer (not the real SDK): the style of one map layer, built through its Builder.
package penguin.com.pennav.renderer.mapbox.Models;

import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor;

import java.util.List;
import java.util.Map;

import penguin.com.pennav.renderer.mapbox.enums.LayerType;

/** Nothing is drawn, so the layer keeps its id and source; the style values are taken and not kept. */
public class LayerConfiguration {

    private final String layerId;
    private final String sourceId;

    private LayerConfiguration(Builder builder) {
        this.layerId = builder.layerId;
        this.sourceId = builder.sourceId;
    }

    public String getLayerId() {
        return layerId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public static class Builder {
        private final String layerId;
        private final String sourceId;

        public Builder(String layerId, String sourceId, LayerType layerType) {
            this.layerId = layerId;
            this.sourceId = sourceId;
        }

        public Builder minZoom(double minZoom) {
            return this;
        }

        public Builder iconAllowOverlap(boolean iconAllowOverlap) {
            return this;
        }

        public Builder iconIgnorePlacement(boolean iconIgnorePlacement) {
            return this;
        }

        public Builder iconAnchor(IconAnchor iconAnchor) {
            return this;
        }

        public Builder textAnchor(TextAnchor textAnchor) {
            return this;
        }

        public Builder textFont(List<String> textFont) {
            return this;
        }

        public Builder textSize(double textSize) {
            return this;
        }

        public Builder textHaloColor(String textHaloColor) {
            return this;
        }

        public Builder textHaloWidth(double textHaloWidth) {
            return this;
        }

        public Builder textOffset(List<Double> textOffset) {
            return this;
        }

        public Builder symbolZElevate(boolean symbolZElevate) {
            return this;
        }

        public Builder lineColor(int lineColor) {
            return this;
        }

        public Builder lineWidth(Map<Double, Double> lineWidth) {
            return this;
        }

        public LayerConfiguration build() {
            return new LayerConfiguration(this);
        }
    }
}
