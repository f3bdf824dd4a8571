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
    private final float cameraBearing;

    public PILine(MapStyle style, LineWithMarkerConfiguration configuration, float cameraBearing) {
        this.style = style;
        this.configuration = configuration;
        this.cameraBearing = cameraBearing;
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
        List<double[]> points = configuration.getPoints();
        if (points.size() < 2) {
            return;
        }
        double[] from = points.get(points.size() - 2);
        double[] to = points.get(points.size() - 1);
        // The head points along the last segment, relative to the camera bearing it was drawn for.
        double rotation = normalize(segmentBearing(from, to) - cameraBearing);
        MapFeature head = new MapFeature.Builder(name("arrow"))
                .centerCoordinate(new Coordinate(to[0], to[1]))
                .iconImage(configuration.getSourceIcon() != null ? configuration.getSourceIcon() : configuration.getDestinationIcon())
                .build()
                .withProperty("iconRotate", rotation);
        style.addLayer(name("arrowLayer"), name("arrowSource"), "symbol", 0);
        style.putFeatures(name("arrowSource"), List.of(head), true);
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
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        for (double[] point : configuration.getPoints()) {
            coordinates.add(new Coordinate(point[0], point[1]));
        }
        MapFeature line = new MapFeature.Builder(name("line"))
                .coordinates(coordinates)
                .lineColor(configuration.getLineColor())
                .lineWidth(configuration.getLineWidth())
                .build()
                .withProperty("lineStrokeColor", configuration.getStrokeColor());
        style.addLayer(name("casingLayer"), name("lineSource"), "line", 0);
        style.addLayer(name("lineLayer"), name("lineSource"), "line", 0);
        style.putFeatures(name("lineSource"), List.of(line), true);
    }

    private void addMarkers() {
        List<double[]> points = configuration.getPoints();
        if (points.isEmpty()) {
            return;
        }
        List<MapFeature> markers = new ArrayList<>();
        double[] first = points.get(0);
        double[] last = points.get(points.size() - 1);
        if (configuration.getSourceIcon() != null) {
            markers.add(new MapFeature.Builder(name("source"))
                    .centerCoordinate(new Coordinate(first[0], first[1]))
                    .iconImage(configuration.getSourceIcon())
                    .textField(configuration.getSourceDescription())
                    .build());
        }
        if (configuration.getDestinationIcon() != null) {
            markers.add(new MapFeature.Builder(name("destination"))
                    .centerCoordinate(new Coordinate(last[0], last[1]))
                    .iconImage(configuration.getDestinationIcon())
                    .textField(configuration.getDestinationDescription())
                    .build());
        }
        style.addLayer(name("markersLayer"), name("markersSource"), "symbol", 0);
        style.putFeatures(name("markersSource"), markers, true);
    }

    /** Initial bearing from one [lng, lat] point to another, in degrees clockwise from north. */
    private static double segmentBearing(double[] from, double[] to) {
        double lat1 = Math.toRadians(from[1]);
        double lat2 = Math.toRadians(to[1]);
        double dLng = Math.toRadians(to[0] - from[0]);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return Math.toDegrees(Math.atan2(y, x));
    }

    private static double normalize(double degrees) {
        double d = degrees % 360;
        return d < 0 ? d + 360 : d;
    }
}
