// Stand-in for the base SDK's renderer (not the real SDK): a camera target for PIRenderMap.setCamera.
package penguin.com.pennav.renderer.mapbox.Configurations;

import android.graphics.Rect;

import penguin.com.pennav.renderer.mapbox.Models.AnimationCompleteListener;

/** Unset values (null) keep the camera's current value; the camera keeps no centre or padding. */
public class CenterConfiguration {

    private Double zoom;
    private Integer bearing;
    private Integer pitch;
    private boolean withKeepFocusing;
    private AnimationCompleteListener animationCompleteListener;

    public void setCenter(double[] center) {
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

    public void setInsets(Rect insets) {
    }

    public void setDuration(int duration) {
    }

    public void setLocationPuckMode(boolean locationPuckMode) {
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
