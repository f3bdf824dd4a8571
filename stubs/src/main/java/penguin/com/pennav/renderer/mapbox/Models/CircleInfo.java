// Stand-in for the base SDK's renderer (not the real SDK): one ring of the nested-circle destination icon.
package penguin.com.pennav.renderer.mapbox.Models;

public class CircleInfo {

    private final String id;
    private final double radius;
    private final int color;

    public CircleInfo(String id, double radius, int color) {
        this.id = id;
        this.radius = radius;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public double getRadius() {
        return radius;
    }

    public int getColor() {
        return color;
    }
}
