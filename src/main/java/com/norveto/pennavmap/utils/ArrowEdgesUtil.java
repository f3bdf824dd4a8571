/*
 * Builds the short polyline for a preview instruction's direction arrow as longitude-latitude
 * pairs. prepareDrawingList measures merged edges with calculateDistance, which caps the length at
 * 3 meters, and places a point that far along each edge with coordinateAt. getListToDraw then
 * joins those points with edge endpoints. Straight or back instructions give two points starting
 * at the first edge's start, and turn instructions give three points through the second edge's
 * start. Any other direction type yields an empty list.
 */
package com.norveto.pennavmap.utils;

import com.norveto.pennavmap.enums.InstructionIconTypes;
import com.norveto.pennavmap.ui.activities.navigation.Preview.previewModel.PreviewInstructionModel;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.renderer.mapbox.Models.Coordinate;

public class ArrowEdgesUtil {
    public static List<double[]> prepareDrawingList(PreviewInstructionModel instruction) {
        List<Coordinate> coordinates = new ArrayList<>();
        if (InstructionIconTypes.isWithStraightOrBackInstruction(instruction.getDirectionType())) {
            // Only the first merged edge is used, and the tip lands up to 3 meters from its start
            // toward its end.
            Edge edge = instruction.getMergedEdges().get(0).edge;
            double distance = calculateDistance(edge.p1Latitude, edge.p1Longitude, edge.p2Latitude, edge.p2Longitude);
            coordinates.add(coordinateAt(distance, new Coordinate(edge.p1Longitude, edge.p1Latitude), new Coordinate(edge.p2Longitude, edge.p2Latitude)));
        } else if (InstructionIconTypes.isWithTurnsInstruction(instruction.getDirectionType())) {
            for (int i = 0; i < instruction.getMergedEdges().size(); i++) {
                EdgeRoute edgeRoute = instruction.getMergedEdges().get(i);
                Coordinate p1, p2;
                // The first edge is walked backward from its end, so its point lies just before
                // the corner. Later edges run forward from their start.
                if (i == 0) {
                    p1 = new Coordinate(edgeRoute.edge.p2Longitude, edgeRoute.edge.p2Latitude);
                    p2 = new Coordinate(edgeRoute.edge.p1Longitude, edgeRoute.edge.p1Latitude);
                } else {
                    p1 = new Coordinate(edgeRoute.edge.p1Longitude, edgeRoute.edge.p1Latitude);
                    p2 = new Coordinate(edgeRoute.edge.p2Longitude, edgeRoute.edge.p2Latitude);
                }
                double distance = calculateDistance(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
                // Lengths of 3 or more lose 1, so a clamped 3 becomes 2 while 2.9 stays 2.9.
                if (distance >= 3)
                    distance -= 1;

                coordinates.add(coordinateAt(distance, p1, p2));
            }
        }
        return new ArrayList<double[]>(getListToDraw(instruction, coordinates));
    }

    public static List<double[]> getListToDraw(PreviewInstructionModel instruction, List<Coordinate> coordinates) {
        ArrayList<double[]> listToDraw = new ArrayList<>();
        if (InstructionIconTypes.isWithStraightOrBackInstruction(instruction.getDirectionType())) {
            EdgeRoute firstPointEdge = instruction.getMergedEdges().get(0);
            listToDraw.add(new double[]{firstPointEdge.edge.p1Longitude, firstPointEdge.edge.p1Latitude});
            for (Coordinate coordinate : coordinates) {
                if (coordinate == null) continue;
                listToDraw.add(new double[]{coordinate.longitude, coordinate.latitude});
            }
        } else if (InstructionIconTypes.isWithTurnsInstruction(instruction.getDirectionType())) {
            // This needs at least two merged edges. The arrow runs from a tail on the first edge,
            // to the corner at the second edge's start, to a head on the second edge, and points
            // from any third or later edge are not drawn.
            listToDraw.add(new double[]{coordinates.get(0).longitude, coordinates.get(0).latitude});
            listToDraw.add(new double[]{instruction.getMergedEdges().get(1).edge.p1Longitude, instruction.getMergedEdges().get(1).edge.p1Latitude});
            listToDraw.add(new double[]{coordinates.get(1).longitude, coordinates.get(1).latitude});
        }

        return listToDraw;
    }

    /**
     * Returns the point a given number of meters from c1 along the great circle toward c2, or null
     * if any argument is null. Coordinate takes longitude first.
     */
    public static Coordinate coordinateAt(Double meters, Coordinate c1, Coordinate c2) {
        if (meters == null || c1 == null || c2 == null) {
            return null;
        }
        Coordinate point2;
        double R = 6_371_000;
        double φ1 = c1.latitude * Math.PI / 180, λ1 = c1.longitude * Math.PI / 180;
        double φ2 = c2.latitude * Math.PI / 180, λ2 = c2.longitude * Math.PI / 180;
        double Δφ = φ2 - φ1;
        double Δλ = λ2 - λ1;

        double a = Math.sin(Δφ / 2) * Math.sin(Δφ / 2) + Math.cos(φ1) * Math.cos(φ2) * Math.sin(Δλ / 2) * Math.sin(Δλ / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = R * c;
        // f is the fraction of the c1-c2 distance to travel. For a 4 meter edge, calculateDistance
        // gives 2, so f is 0.5 and the result is the midpoint.
        double f = meters / d;
        // A and B weight the two endpoints as unit vectors on the sphere, and the weighted sum is
        // turned back into latitude and longitude below.
        double A = Math.sin((1 - f) * c) / Math.sin(c);
        double B = Math.sin(f * c) / Math.sin(c);
        double x = A * Math.cos(φ1) * Math.cos(λ1) + B * Math.cos(φ2) * Math.cos(λ2);
        double y = A * Math.cos(φ1) * Math.sin(λ1) + B * Math.cos(φ2) * Math.sin(λ2);
        double z = A * Math.sin(φ1) + B * Math.sin(φ2);
        double φ3 = Math.atan2(z, Math.sqrt(x * x + y * y));
        double λ3 = Math.atan2(y, x);
        point2 = new Coordinate(λ3 * 180 / Math.PI, φ3 * 180 / Math.PI);
        return point2;
    }

    private static double calculateDistance(double lat_a, double lng_a, double lat_b, double lng_b) {
        // Degrees per radian, held as a float.
        float pk = 57.29578F;
        double a1 = lat_a / pk;
        double a2 = lng_a / pk;
        double b1 = lat_b / pk;
        double b2 = lng_b / pk;
        double t1 = Math.cos(a1) * Math.cos(a2) * Math.cos(b1) * Math.cos(b2);
        double t2 = Math.cos(a1) * Math.sin(a2) * Math.cos(b1) * Math.sin(b2);
        double t3 = Math.sin(a1) * Math.sin(b1);
        // Applies the spherical law of cosines on a sphere of radius 6,366,000 meters.
        double tt = Math.acos(t1 + t2 + t3);
        double distance = 6366000 * tt;

        // The result is an arrow length, not the true distance, and it never exceeds 3. Lengths of
        // 6 or more give 3, lengths above 3 and below 6 are halved (5 gives 2.5), and lengths of 3
        // or less are kept.
        if (distance >= 6) {
            distance = 3;
        } else if (distance > 3 && distance < 6) {
            distance = distance / 2.0;
        }
        return distance;
    }
}
