// Stand-in for the base SDK's renderer (not the real SDK): the style of one map layer, built through its Builder.
package penguin.com.pennav.renderer.mapbox.Models;

import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor;

import java.util.List;
import java.util.Map;

import penguin.com.pennav.renderer.mapbox.enums.LayerType;

public class LayerConfiguration {

    private final String layerId;
    private final String sourceId;
    private final LayerType layerType;
    private final double minZoom;
    private final boolean iconAllowOverlap;
    private final boolean iconIgnorePlacement;
    private final IconAnchor iconAnchor;
    private final TextAnchor textAnchor;
    private final List<String> textFont;
    private final double textSize;
    private final String textHaloColor;
    private final double textHaloWidth;
    private final List<Double> textOffset;
    private final boolean symbolZElevate;
    private final Integer lineColor;
    private final Map<Double, Double> lineWidth;

    private LayerConfiguration(Builder builder) {
        this.layerId = builder.layerId;
        this.sourceId = builder.sourceId;
        this.layerType = builder.layerType;
        this.minZoom = builder.minZoom;
        this.iconAllowOverlap = builder.iconAllowOverlap;
        this.iconIgnorePlacement = builder.iconIgnorePlacement;
        this.iconAnchor = builder.iconAnchor;
        this.textAnchor = builder.textAnchor;
        this.textFont = builder.textFont;
        this.textSize = builder.textSize;
        this.textHaloColor = builder.textHaloColor;
        this.textHaloWidth = builder.textHaloWidth;
        this.textOffset = builder.textOffset;
        this.symbolZElevate = builder.symbolZElevate;
        this.lineColor = builder.lineColor;
        this.lineWidth = builder.lineWidth;
    }

    public String getLayerId() {
        return layerId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public LayerType getLayerType() {
        return layerType;
    }

    public double getMinZoom() {
        return minZoom;
    }

    public static class Builder {
        private final String layerId;
        private final String sourceId;
        private final LayerType layerType;
        private double minZoom = 0;
        private boolean iconAllowOverlap;
        private boolean iconIgnorePlacement;
        private IconAnchor iconAnchor;
        private TextAnchor textAnchor;
        private List<String> textFont;
        private double textSize = 16;
        private String textHaloColor;
        private double textHaloWidth;
        private List<Double> textOffset;
        private boolean symbolZElevate;
        private Integer lineColor;
        private Map<Double, Double> lineWidth;

        public Builder(String layerId, String sourceId, LayerType layerType) {
            this.layerId = layerId;
            this.sourceId = sourceId;
            this.layerType = layerType;
        }

        public Builder minZoom(double minZoom) {
            this.minZoom = minZoom;
            return this;
        }

        public Builder iconAllowOverlap(boolean iconAllowOverlap) {
            this.iconAllowOverlap = iconAllowOverlap;
            return this;
        }

        public Builder iconIgnorePlacement(boolean iconIgnorePlacement) {
            this.iconIgnorePlacement = iconIgnorePlacement;
            return this;
        }

        public Builder iconAnchor(IconAnchor iconAnchor) {
            this.iconAnchor = iconAnchor;
            return this;
        }

        public Builder textAnchor(TextAnchor textAnchor) {
            this.textAnchor = textAnchor;
            return this;
        }

        public Builder textFont(List<String> textFont) {
            this.textFont = textFont;
            return this;
        }

        public Builder textSize(double textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textHaloColor(String textHaloColor) {
            this.textHaloColor = textHaloColor;
            return this;
        }

        public Builder textHaloWidth(double textHaloWidth) {
            this.textHaloWidth = textHaloWidth;
            return this;
        }

        public Builder textOffset(List<Double> textOffset) {
            this.textOffset = textOffset;
            return this;
        }

        public Builder symbolZElevate(boolean symbolZElevate) {
            this.symbolZElevate = symbolZElevate;
            return this;
        }

        /** Line colour as an ARGB int. */
        public Builder lineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        /** Line width by zoom level (zoom -> width). */
        public Builder lineWidth(Map<Double, Double> lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public LayerConfiguration build() {
            return new LayerConfiguration(this);
        }
    }
}
