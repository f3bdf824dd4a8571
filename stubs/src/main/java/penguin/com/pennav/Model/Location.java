// Stand-in for the base SDK's Location (not the real SDK): a routing input point (edge, floor, pixel x/y, lat/lng).
package penguin.com.pennav.Model;

public class Location {
    public int edgeId = -1;
    public int floorId = -1;
    public int x;
    public int y;
    public double latitude;
    public double longitude;

    public Location() {
    }

    public Location withEdgeId(int edgeId) { this.edgeId = edgeId; return this; }
    public Location withFloorId(int floorId) { this.floorId = floorId; return this; }
    public Location withX(int x) { this.x = x; return this; }
    public Location withY(int y) { this.y = y; return this; }
    public Location setLatitude(double latitude) { this.latitude = latitude; return this; }
    public Location setLongitude(double longitude) { this.longitude = longitude; return this; }
}
