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

    /** A copy (own Points), for handing out edges that callers may rewrite. */
    public Edge(Edge other) {
        this.id = other.id;
        this.floorId = other.floorId;
        this.fromNodeId = other.fromNodeId;
        this.toNodeId = other.toNodeId;
        this.type = other.type;
        this.outdoor = other.outdoor;
        this.p1 = other.p1 == null ? null : new Point(other.p1.x, other.p1.y);
        this.p2 = other.p2 == null ? null : new Point(other.p2.x, other.p2.y);
        this.x1 = other.x1;
        this.y1 = other.y1;
        this.p1Latitude = other.p1Latitude;
        this.p1Longitude = other.p1Longitude;
        this.p2Latitude = other.p2Latitude;
        this.p2Longitude = other.p2Longitude;
    }
}
