// Stand-in for the base SDK's renderer (not the real SDK): a route polyline with its start/end marker icons.
package penguin.com.pennav.renderer.mapbox.Configurations;

import android.graphics.Bitmap;

import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment;

import java.util.ArrayList;
import java.util.List;

/** Nothing is drawn, so colours, width, descriptions and placement are taken and not kept. */
public class LineWithMarkerConfiguration {

    private final String id;
    private final List<double[]> points;
    private final Bitmap sourceIcon;
    private final Bitmap destinationIcon;
    private final boolean withMarkers;

    /**
     * @param id          id of the line; its layers and sources are named after it
     * @param points      [longitude, latitude] points of the line
     * @param withMarkers draw the source/destination icons with the line
     */
    public LineWithMarkerConfiguration(String id, String layerBelow, List<double[]> points, Bitmap sourceIcon,
                                       Bitmap destinationIcon, String lineColor, String strokeColor, float lineWidth,
                                       String sourceDescription, String destinationDescription, boolean withMarkers) {
        this.id = id;
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
        this.sourceIcon = sourceIcon;
        this.destinationIcon = destinationIcon;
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

    public boolean isWithMarkers() {
        return withMarkers;
    }

    public void setAllowOverlap(boolean allowOverlap) {
    }

    public void setIgnorePlacment(boolean ignorePlacement) {
    }

    public void setNodeSource(boolean nodeSource) {
    }

    public void setNodeDestination(boolean nodeDestination) {
    }

    public void setIconRotationAlignment(IconRotationAlignment iconRotationAlignment) {
    }

    public void setSpacebetweenTextAndAnchor(List<Double> spacebetweenTextAndAnchor) {
    }

    public void setSquareDrawableRaduis(int squareDrawableRadius) {
    }
}
