// Stand-in for the base SDK's sub-path (not the real SDK): the part of a route leg on one floor of one venue, edges in travel order.
package penguin.com.pennav.Model.Navigation;

import java.util.ArrayList;

public class SubPath {
    public int index;
    public int floorID;
    public int venueID;
    public ArrayList<EdgeRoute> edges = new ArrayList<>();
    public int edgesCount;
    public SubPathNode firstNode;
    public SubPathNode lastNode;
    /** Metres. */
    public double length;
    /** Seconds. */
    public double duration;
    /** True for a sub-path outside the campus graph (the off-campus part before a campus gate). */
    public boolean outdoor;

    public SubPath() {
    }

    public boolean isOutdoorPath() {
        return outdoor;
    }
}
