// Stand-in for the base SDK's renderer (not the real SDK): a longitude/latitude pair.
package penguin.com.pennav.renderer.mapbox.Models;

public class Coordinate {

    public double longitude;
    public double latitude;

    public Coordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
