// Stand-in for the base SDK's VenueGateNode (not the real SDK): a venue or campus entrance (its node, edge id, campus id, outdoor flag).
package penguin.com.pennav.Model;

import penguin.com.pennav.Model.Navigation.Node;

public class VenueGateNode {
    public int campuId;
    public int edgeId;
    public boolean outdoor;
    public Node floorGateNode;

    public VenueGateNode() {
    }

    /** The fifth argument is not kept: callers always pass null. */
    public VenueGateNode(int campusId, int edgeId, boolean outdoor, Node floorGateNode, Object extra) {
        this.campuId = campusId;
        this.edgeId = edgeId;
        this.outdoor = outdoor;
        this.floorGateNode = floorGateNode;
    }
}
