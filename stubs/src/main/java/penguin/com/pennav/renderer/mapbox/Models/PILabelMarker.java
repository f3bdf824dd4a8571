// Stand-in for the base SDK's renderer (not the real SDK): handle of one label marker (icon + text at a point) on a map.
package penguin.com.pennav.renderer.mapbox.Models;

import android.graphics.Bitmap;

import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.MapStyle;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

/**
 * A marker is shown once {@link #add()} put it on its map; a marker with the same layer id and
 * property id is replaced. Nothing is drawn, so icon and text changes are not kept.
 */
public class PILabelMarker {

    private final MapStyle style;
    private final MarkerConfiguration configuration;

    public PILabelMarker(MapStyle style, MarkerConfiguration configuration) {
        this.style = style;
        this.configuration = configuration;
    }

    public void add() {
        style.addMarker(this);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void UpdateIcon(Bitmap bitmap) {
    }

    public void UpdateText(String text, String textColor, boolean haloText) {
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
}
