// Stand-in for the base SDK's PIRotation (not the real SDK): device rotation passed to onRotationChange; this stand-in reports none.
package penguin.com.pennav.Model.PIPosition;

public class PIRotation {
}
