// Stand-in for the base SDK's sub-path end node (not the real SDK): the graph node where a sub-path starts or ends.
package penguin.com.pennav.Model.Navigation;

import penguin.com.pennav.Util.enums.NodeType;

public class SubPathNode {
    public int id;
    public int x;
    public int y;
    public String description;
    public NodeType type;
    public String transitionDirection;

    public SubPathNode(int id, int x, int y, String description, NodeType type, String transitionDirection) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.description = description;
        this.type = type;
        this.transitionDirection = transitionDirection;
    }

    public void setTransitionDirection(String transitionDirection) {
        this.transitionDirection = transitionDirection;
    }
}
