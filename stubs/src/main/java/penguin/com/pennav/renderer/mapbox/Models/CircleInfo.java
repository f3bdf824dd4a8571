// Stand-in for the base SDK's renderer (not the real SDK): one ring of the nested-circle destination icon.
package penguin.com.pennav.renderer.mapbox.Models;

public class CircleInfo {

    private final String id;

    /** Nothing is drawn, so the ring keeps its id; radius and colour are not kept. */
    public CircleInfo(String id, double radius, int color) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
