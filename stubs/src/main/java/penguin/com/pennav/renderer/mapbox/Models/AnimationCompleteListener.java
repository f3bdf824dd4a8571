// Stand-in for the base SDK's renderer (not the real SDK): called when a camera move ends.
package penguin.com.pennav.renderer.mapbox.Models;

public interface AnimationCompleteListener {

    /** @param success false when the move was interrupted (never, in this stand-in: moves end at once) */
    void onAnimationComplete(boolean success);
}
