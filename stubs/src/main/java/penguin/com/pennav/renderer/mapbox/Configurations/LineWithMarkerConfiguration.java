// Stand-in for the base SDK's renderer (not the real SDK): a route polyline with its start/end marker icons.
package penguin.com.pennav.renderer.mapbox.Configurations;

import android.graphics.Bitmap;

import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment;

import java.util.ArrayList;
import java.util.List;

public class LineWithMarkerConfiguration {

    private final String id;
    private final String layerBelow;
    private final List<double[]> points;
    private final Bitmap sourceIcon;
    private final Bitmap destinationIcon;
    private final String lineColor;
    private final String strokeColor;
    private final float lineWidth;
    private final String sourceDescription;
    private final String destinationDescription;
    private final boolean withMarkers;
    private boolean allowOverlap;
    private boolean ignorePlacement;
    private boolean nodeSource;
    private boolean nodeDestination;
    private IconRotationAlignment iconRotationAlignment;
    private List<Double> spacebetweenTextAndAnchor;
    private int squareDrawableRadius;

    /**
     * @param id          id of the line; its layers and sources are named after it
     * @param points      [longitude, latitude] points of the line
     * @param withMarkers draw the source/destination icons with the line
     */
    public LineWithMarkerConfiguration(String id, String layerBelow, List<double[]> points, Bitmap sourceIcon,
                                       Bitmap destinationIcon, String lineColor, String strokeColor, float lineWidth,
                                       String sourceDescription, String destinationDescription, boolean withMarkers) {
        this.id = id;
        this.layerBelow = layerBelow;
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
        this.sourceIcon = sourceIcon;
        this.destinationIcon = destinationIcon;
        this.lineColor = lineColor;
        this.strokeColor = strokeColor;
        this.lineWidth = lineWidth;
        this.sourceDescription = sourceDescription;
        this.destinationDescription = destinationDescription;
        this.withMarkers = withMarkers;
    }

    public String getId() {
        return id;
    }

    public List<double[]> getPoints() {
        return points;
    }

    public Bitmap getSourceIcon() {
        return sourceIcon;
    }

    public Bitmap getDestinationIcon() {
        return destinationIcon;
    }

    public String getLineColor() {
        return lineColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public String getSourceDescription() {
        return sourceDescription;
    }

    public String getDestinationDescription() {
        return destinationDescription;
    }

    public boolean isWithMarkers() {
        return withMarkers;
    }

    public void setAllowOverlap(boolean allowOverlap) {
        this.allowOverlap = allowOverlap;
    }

    public void setIgnorePlacment(boolean ignorePlacement) {
        this.ignorePlacement = ignorePlacement;
    }

    public void setNodeSource(boolean nodeSource) {
        this.nodeSource = nodeSource;
    }

    public void setNodeDestination(boolean nodeDestination) {
        this.nodeDestination = nodeDestination;
    }

    public void setIconRotationAlignment(IconRotationAlignment iconRotationAlignment) {
        this.iconRotationAlignment = iconRotationAlignment;
    }

    public void setSpacebetweenTextAndAnchor(List<Double> spacebetweenTextAndAnchor) {
        this.spacebetweenTextAndAnchor = spacebetweenTextAndAnchor;
    }

    public void setSquareDrawableRaduis(int squareDrawableRadius) {
        this.squareDrawableRadius = squareDrawableRadius;
    }
}
