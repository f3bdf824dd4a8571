// Stand-in for the base SDK's renderer (not the real SDK): a camera target for PIRenderMap.setCamera.
package penguin.com.pennav.renderer.mapbox.Configurations;

import android.graphics.Rect;

import penguin.com.pennav.renderer.mapbox.Models.AnimationCompleteListener;

/** Unset values (null) keep the camera's current value. */
public class CenterConfiguration {

    private double[] center;
    private Double zoom;
    private Integer bearing;
    private Integer pitch;
    private Rect insets;
    private int duration;
    private boolean locationPuckMode;
    private boolean withKeepFocusing;
    private AnimationCompleteListener animationCompleteListener;

    public CenterConfiguration() {
    }

    /** [longitude, latitude]. */
    public double[] getCenter() {
        return center;
    }

    public void setCenter(double[] center) {
        this.center = center;
    }

    public Double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public Integer getBearing() {
        return bearing;
    }

    public void setBearing(int bearing) {
        this.bearing = bearing;
    }

    public Integer getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public Rect getInsets() {
        return insets;
    }

    public void setInsets(Rect insets) {
        this.insets = insets;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** True to put the camera on the location indicator instead of the given centre. */
    public boolean isLocationPuckMode() {
        return locationPuckMode;
    }

    public void setLocationPuckMode(boolean locationPuckMode) {
        this.locationPuckMode = locationPuckMode;
    }

    public boolean isWithKeepFocusing() {
        return withKeepFocusing;
    }

    public void setWithKeepFocusing(boolean withKeepFocusing) {
        this.withKeepFocusing = withKeepFocusing;
    }

    public AnimationCompleteListener getAnimationCompleteListener() {
        return animationCompleteListener;
    }

    public void setAnimationCompleteListener(AnimationCompleteListener animationCompleteListener) {
        this.animationCompleteListener = animationCompleteListener;
    }
}
