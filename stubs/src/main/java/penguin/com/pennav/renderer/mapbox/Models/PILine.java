// Stand-in for the base SDK's renderer (not the real SDK): handle of a route line with its start/end markers (and optional manoeuvre arrow).
package penguin.com.pennav.renderer.mapbox.Models;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.renderer.mapbox.Configurations.LineWithMarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.MapStyle;

/**
 * Layers and sources are named after the configuration id: "<id>_lineSource" (drawn by
 * "<id>_casingLayer" and "<id>_lineLayer"), "<id>_markersSource"/"<id>_markersLayer" and
 * "<id>_arrowSource"/"<id>_arrowLayer".
 */
public class PILine {

    /** False when the caller draws the polyline itself and this handle only adds the markers. */
    public boolean drawsLine = true;

    private final MapStyle style;
    private final LineWithMarkerConfiguration configuration;

    public PILine(MapStyle style, LineWithMarkerConfiguration configuration) {
        this.style = style;
        this.configuration = configuration;
    }

    private String name(String suffix) {
        return configuration.getId() + "_" + suffix;
    }

    /** Draws the line (unless drawsLine is false) and, when configured, its end markers. */
    public void add() {
        if (drawsLine) {
            addLine();
        }
        if (configuration.isWithMarkers()) {
            addMarkers();
        }
    }

    /** Draws the line (unless drawsLine is false) with an arrow head at its last point. */
    public void addManeuverArrow() {
        if (drawsLine) {
            addLine();
        }
        if (configuration.getPoints().size() < 2) {
            return;
        }
        style.addLayer(name("arrowLayer"), name("arrowSource"));
        style.putFeatures(name("arrowSource"), List.of(new MapFeature.Builder(name("arrow")).build()), true);
    }

    /** Removes the line and arrow; the end markers too when withMarkers. */
    public void Remove(boolean withMarkers) {
        style.removeSource(name("lineSource"));
        style.removeSource(name("arrowSource"));
        if (withMarkers) {
            style.removeSource(name("markersSource"));
        }
    }

    private void addLine() {
        style.addLayer(name("casingLayer"), name("lineSource"));
        style.addLayer(name("lineLayer"), name("lineSource"));
        style.putFeatures(name("lineSource"), List.of(new MapFeature.Builder(name("line")).build()), true);
    }

    private void addMarkers() {
        if (configuration.getPoints().isEmpty()) {
            return;
        }
        List<MapFeature> markers = new ArrayList<>();
        if (configuration.getSourceIcon() != null) {
            markers.add(new MapFeature.Builder(name("source")).build());
        }
        if (configuration.getDestinationIcon() != null) {
            markers.add(new MapFeature.Builder(name("destination")).build());
        }
        style.addLayer(name("markersLayer"), name("markersSource"));
        style.putFeatures(name("markersSource"), markers, true);
    }
}
