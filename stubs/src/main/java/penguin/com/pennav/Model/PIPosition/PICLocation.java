// Stand-in for the base SDK's PICLocation (not the real SDK): a WGS-84 latitude/longitude pair.
package penguin.com.pennav.Model.PIPosition;

public class PICLocation {
    public double latitude;
    public double longitude;

    public PICLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
