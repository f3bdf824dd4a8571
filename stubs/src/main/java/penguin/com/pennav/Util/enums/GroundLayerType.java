// Stand-in for the base SDK's GroundLayerType (not the real SDK): filter for venues/floors by ground layer.
package penguin.com.pennav.Util.enums;

public enum GroundLayerType {
    all, foreGround, underGround
}
