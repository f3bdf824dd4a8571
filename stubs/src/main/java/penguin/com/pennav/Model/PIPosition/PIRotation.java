// Stand-in for the base SDK's PIRotation (not the real SDK): device heading in degrees.
package penguin.com.pennav.Model.PIPosition;

public class PIRotation {
    public float heading;

    public PIRotation(float heading) {
        this.heading = heading;
    }
}
