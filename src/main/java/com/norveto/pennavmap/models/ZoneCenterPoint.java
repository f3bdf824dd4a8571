/*
 * Pairs an XY value with a LongLat value for a zone center point; both are stored as given, with
 * no checks.
 */
package com.norveto.pennavmap.models;

import com.norveto.pennavmap.models.poispolygons.LongLat;

public class ZoneCenterPoint {
    /**
     * The fields share their types' names, so in an expression the simple names XY and LongLat
     * refer to these fields, not to the types.
     */
    private XY XY;
    private LongLat LongLat;

    public ZoneCenterPoint(XY xY, LongLat longLat) {
        this.XY = xY;
        this.LongLat = longLat;
    }

    public com.norveto.pennavmap.models.XY getxY() {
        return XY;
    }

    public void setxY(com.norveto.pennavmap.models.XY xY) {
        XY = xY;
    }

    public com.norveto.pennavmap.models.poispolygons.LongLat getLongLat() {
        return LongLat;
    }

    public void setLongLat(com.norveto.pennavmap.models.poispolygons.LongLat longLat) {
        LongLat = longLat;
    }
}
