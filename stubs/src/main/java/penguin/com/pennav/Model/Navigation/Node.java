// Stand-in for the base SDK's Node (not the real SDK): a graph node (gate, elevator, ...) with pixel and geo position.
package penguin.com.pennav.Model.Navigation;

import penguin.com.pennav.Util.enums.NodeType;

public class Node {
    /** Graph node id in the campus data; -1 for nodes the app builds itself. */
    public int id = -1;
    /** Id of the edge this node stands for (a gate's or floor change's edge). */
    public int edgeId;
    public int venueID;
    public int floorID;
    public NodeType type;
    public int x;
    public int y;
    public double longitude;
    public double latitude;
    public String description;
    public String transitionDirection;

    public Node() {
    }

    /** (edgeId, venueID, floorID, type key, x, y, longitude, latitude, description) as the app builds gates. */
    public Node(int edgeId, int venueID, int floorID, String type, int x, int y, double longitude, double latitude, String description) {
        this.edgeId = edgeId;
        this.venueID = venueID;
        this.floorID = floorID;
        this.type = NodeType.fromKey(type);
        this.x = x;
        this.y = y;
        this.longitude = longitude;
        this.latitude = latitude;
        this.description = description;
    }
}
