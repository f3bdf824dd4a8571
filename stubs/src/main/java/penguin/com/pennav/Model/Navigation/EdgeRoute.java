// Stand-in for the base SDK's route edge (not the real SDK): an Edge oriented in the direction of travel, its route data and the node it leads to.
package penguin.com.pennav.Model.Navigation;

import penguin.com.pennav.Model.Data.Edge;

public class EdgeRoute {
    public Edge edge;
    public EdgeRouteData data;
    public Node secondNode;

    public EdgeRoute(Edge edge, EdgeRouteData data, Node secondNode) {
        this.edge = edge;
        this.data = data;
        this.secondNode = secondNode;
    }

    public boolean isUnCoveredDataAvailable() {
        return data != null && data.getUncoverInstruction() != null
                && data.getUncoverInstruction().getInstruction() != null
                && !data.getUncoverInstruction().getInstruction().isEmpty();
    }
}
