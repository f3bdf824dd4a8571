// Stand-in for the base SDK's NodeUtil (not the real SDK): builds a Node from a route edge's first endpoint.
package penguin.com.pennav.Util;

import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Util.enums.NodeType;

public class NodeUtil {

    public static Node createNodeFromEdge(int venueId, int floorId, String typeKey, int x, int y, double longitude, double latitude) {
        Node node = new Node();
        node.venueID = venueId;
        node.floorID = floorId;
        node.type = NodeType.fromKey(typeKey);
        node.x = x;
        node.y = y;
        node.longitude = longitude;
        node.latitude = latitude;
        return node;
    }
}
