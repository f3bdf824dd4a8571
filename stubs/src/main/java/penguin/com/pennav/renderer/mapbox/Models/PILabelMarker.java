// Stand-in for the base SDK's renderer (not the real SDK): handle of one label marker (icon + text at a point) on a map.
package penguin.com.pennav.renderer.mapbox.Models;

import android.graphics.Bitmap;

import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.MapStyle;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

/**
 * A marker is shown once {@link #add()} put it on its map; a marker with the same layer id and
 * property id is replaced. Icon and text can change while it is shown.
 */
public class PILabelMarker {

    private final MapStyle style;
    private final MarkerConfiguration configuration;
    private Bitmap bitmap;
    private String text;
    private String textColor;
    private boolean haloText;
    private double[] coordinates;

    public PILabelMarker(MapStyle style, MarkerConfiguration configuration, Bitmap bitmap) {
        this.style = style;
        this.configuration = configuration;
        this.bitmap = bitmap;
        this.text = configuration.getLabelText();
        this.textColor = configuration.getLabelColor();
        double[] position = configuration.getCoordinatesArray();
        this.coordinates = position == null ? null : position.clone();
    }

    public void add() {
        style.addMarker(this);
    }

    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public synchronized void UpdateIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public synchronized void UpdateText(String text, String textColor, boolean haloText) {
        this.text = text;
        this.textColor = textColor;
        this.haloText = haloText;
    }

    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    public synchronized String getText() {
        return text;
    }

    public String getLayerId() {
        return configuration.getLayerId();
    }

    public String getPropertyId() {
        return configuration.getPropertyId();
    }

    public EventsTypes getPropertyKey() {
        return configuration.getPropertyKey();
    }

    /** [longitude, latitude], or null. */
    public synchronized double[] getCoordinates() {
        return coordinates == null ? null : coordinates.clone();
    }

    /** Moves the marker to (longitude, latitude). */
    public synchronized void moveTo(double longitude, double latitude) {
        coordinates = new double[]{longitude, latitude};
    }
}
