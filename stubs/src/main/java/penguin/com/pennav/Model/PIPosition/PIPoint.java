// Stand-in for the base SDK's PIPoint (not the real SDK): a point on a floor as pixel, float pixel and lat/lng, with its edge.
package penguin.com.pennav.Model.PIPosition;

import android.graphics.Point;
import android.graphics.PointF;

import penguin.com.pennav.Model.Data.Edge;

public class PIPoint {
    public Point point;
    public PointF floatPoint;
    public PICLocation coordinate;
    public PICLocation floatCoordinate;
    public PICLocation outdoorLocation;
    public Edge edge;

    public PIPoint(PointF floatPoint, PICLocation coordinate, Edge edge) {
        this.floatPoint = floatPoint;
        this.point = new Point(Math.round(floatPoint.x), Math.round(floatPoint.y));
        this.coordinate = coordinate;
        this.floatCoordinate = coordinate;
        this.outdoorLocation = coordinate;
        this.edge = edge;
    }
}
