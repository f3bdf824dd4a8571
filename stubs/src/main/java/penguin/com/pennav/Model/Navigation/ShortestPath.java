// Stand-in for the base SDK's shortest path (not the real SDK): the ordered sub-paths of one route leg.
package penguin.com.pennav.Model.Navigation;

import java.util.ArrayList;

public class ShortestPath {
    public ArrayList<SubPath> subPaths = new ArrayList<>();

    public ShortestPath(ArrayList<SubPath> subPaths) {
        this.subPaths = subPaths;
    }
}
