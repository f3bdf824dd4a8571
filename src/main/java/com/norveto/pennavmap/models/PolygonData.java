/*
 * Describes one polygon by id, outline points and centre point. PoiData.getCenterPoints reads the
 * centre when the floor is not uncovered.
 */
package com.norveto.pennavmap.models;

import com.norveto.pennavmap.models.poispolygons.PointsPoly;

import java.util.List;

public class PolygonData {
    int id;
    List<PointsPoly> points;
    CenterPoints centerPoint;

    public PolygonData(int id, List<PointsPoly> points, CenterPoints centerPoint) {
        this.id = id;
        this.points = points;
        this.centerPoint = centerPoint;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<PointsPoly> getPoints() {
        return points;
    }

    public void setPoints(List<PointsPoly> points) {
        this.points = points;
    }

    public CenterPoints getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(CenterPoints centerPoint) {
        this.centerPoint = centerPoint;
    }
}
