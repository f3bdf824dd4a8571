// Stand-in for the base SDK's renderer (not the real SDK): renderer tuning.
package penguin.com.pennav.renderer;

public class PIRConfig {

    /**
     * Metres: a location-indicator move longer than this jumps instead of animating. (This stand-in
     * never animates, so every move is a jump.)
     */
    public static double distancePuckAnimationThreshold = 5;
}
