// Stand-in for the base SDK's Util2D (not the real SDK): 2-D geometry on floor pixels (metres = pixels x Floor.ScaleFactor).
package penguin.com.pennav.Util;

import android.graphics.Point;
import android.graphics.PointF;

public class Util2D {

    public static double GetDistance2D(Point a, Point b) {
        return Math.hypot((double) a.x - b.x, (double) a.y - b.y);
    }

    public static double GetDistance2D(PointF a, Point b) {
        return Math.hypot((double) a.x - b.x, (double) a.y - b.y);
    }

    public static double GetDistance2D(PointF a, PointF b) {
        return Math.hypot((double) a.x - b.x, (double) a.y - b.y);
    }

    /**
     * Fraction t in [0,1] of the projection of (px,py) onto segment (ax,ay)-(bx,by); 0 for a
     * zero-length segment.
     */
    public static double ProjectionFraction(double px, double py, double ax, double ay, double bx, double by) {
        double dx = bx - ax, dy = by - ay;
        double len2 = dx * dx + dy * dy;
        if (len2 == 0) return 0;
        double t = ((px - ax) * dx + (py - ay) * dy) / len2;
        return Math.max(0, Math.min(1, t));
    }

    /** Distance from (px,py) to segment (ax,ay)-(bx,by). */
    public static double DistanceToSegment(double px, double py, double ax, double ay, double bx, double by) {
        double t = ProjectionFraction(px, py, ax, ay, bx, by);
        return Math.hypot(px - (ax + t * (bx - ax)), py - (ay + t * (by - ay)));
    }
}
