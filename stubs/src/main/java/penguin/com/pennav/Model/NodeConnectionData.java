// Stand-in for the base SDK's NodeConnectionData (not the real SDK): the graph node that matches a sub-path end.
package penguin.com.pennav.Model;

import penguin.com.pennav.Model.Navigation.Node;

public class NodeConnectionData {
    public Node node;

    public NodeConnectionData(Node node) {
        this.node = node;
    }
}
