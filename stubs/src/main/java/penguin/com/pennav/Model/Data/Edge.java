// Stand-in for the base SDK's Edge (not the real SDK): a graph edge with its pixel and geo endpoints (p1 = from node, p2 = to node).
package penguin.com.pennav.Model.Data;

import android.graphics.Point;

import penguin.com.pennav.Util.enums.EdgeType;

public class Edge {
    public int id;
    /** Floor of the edge (for a floor change: the floor given by the campus data). */
    public int floorId;
    public int fromNodeId;
    public int toNodeId;
    public EdgeType type;
    public boolean outdoor;
    public Point p1;
    public Point p2;
    public int x1;
    public int y1;
    public double p1Latitude;
    public double p1Longitude;
    public double p2Latitude;
    public double p2Longitude;

    public Edge() {
    }
}
