// Stand-in for the base SDK's NodeConnectionData (not the real SDK): the graph node that matches a sub-path end, with its edge.
package penguin.com.pennav.Model;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Navigation.Node;

public class NodeConnectionData {
    public Node node;
    public Edge edge;

    public NodeConnectionData(Node node, Edge edge) {
        this.node = node;
        this.edge = edge;
    }
}
