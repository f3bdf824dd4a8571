// Stand-in for the base SDK's renderer (not the real SDK): whether the map shows the ground or the underground overlay.
package penguin.com.pennav.renderer.mapbox.enums;

public enum OverlayStatus {
    Foreground,
    Underground
}
