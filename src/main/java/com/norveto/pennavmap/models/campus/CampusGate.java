/*
 * A campus gate: its campus and edge ids, an outdoor flag, a status code and the FloorGateNode
 * with position and floor data. It can be built from a VenueGateDistance or from a string-keyed
 * map, and can be turned back into a map, a navigation destination or a coordinate point. The
 * round trip through a map keeps only longitude and latitude of the node. Floor, id, X and Y come
 * back as the node's defaults, and the description comes back empty.
 */
package com.norveto.pennavmap.models.campus;

import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.HashMap;
import java.util.Map;

public class CampusGate {
    public int campus_id;
    public int edge_id;
    public boolean outdoor;
    /**
     * -1 is the constructors' default, but fromDictionary uses 0 when the key is missing.
     */
    public int update_status;
    public FloorGateNode floorGateNode;
    /**
     * No constructor sets this, so it stays 0 unless fromDictionary or a caller assigns it.
     */
    public int connectedGateNode;

    public CampusGate() {
        this.campus_id = 0;
        this.edge_id = 0;
        this.outdoor = false;
        this.update_status = -1;
    }

    /**
     * Fields are first reset to defaults, then overwritten from gate.gate, so gate and gate.gate
     * must not be null. connectedGateNode is left at 0.
     */
    public CampusGate(VenueGateDistance gate) {
        this.campus_id = 0;
        this.edge_id = 0;
        this.outdoor = false;
        this.update_status = -1;
        this.edge_id = gate.gate.edgeId;
        this.campus_id = gate.gate.campuId;
        this.outdoor = gate.gate.outdoor;
        this.floorGateNode = new FloorGateNode(gate);
    }

    /**
     * A non-static inner class, so each Point is tied to an enclosing CampusGate instance.
     */
    public class Point {
        public double latitude;
        public double longitude;

        public Point() {
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }
    }

    /**
     * Longitude comes first and latitude second. floorGateNode must be non-null here, unlike
     * getCoordinates, which returns null in that case.
     */
    public double[] getPosition() {
        return new double[]{floorGateNode.longitude, floorGateNode.latitude};
    }

    public Point getCoordinates() {
        if (floorGateNode == null) return null;
        Point p = new Point();
        p.setLatitude(floorGateNode.latitude);
        p.setLongitude(floorGateNode.longitude);
        return p;
    }

    /**
     * Needs a non-null floorGateNode. The name is picked from its language list by the selected
     * language.
     */
    public String getDescription() {
        return UtilsLanguage.getNameAsLanguageSelected(floorGateNode.description);
    }

    /**
     * Only longitude and latitude of the node are written. The floorGateNode key is left out when
     * the node is null, and fromDictionary then leaves it null.
     */
    public Map<String, Object> toDictionary() {
        Map<String, Object> dictionary = new HashMap<>();
        dictionary.put("campus_id", this.campus_id);
        dictionary.put("edge_id", this.edge_id);
        dictionary.put("outdoor", this.outdoor);
        dictionary.put("update_status", this.update_status);

        if (this.floorGateNode != null) {
            Map<String, Object> gateNodeDict = new HashMap<>();
            gateNodeDict.put("longitude", this.floorGateNode.longitude);
            gateNodeDict.put("latitude", this.floorGateNode.latitude);
            dictionary.put("floorGateNode", gateNodeDict);
        }

        dictionary.put("connectedGateNode", this.connectedGateNode);
        return dictionary;
    }

    /**
     * The node's X and Y are passed twice, filling both coordinate pairs of the destination with
     * the same point. Requires a non-null floorGateNode.
     */
    public DestinationLocation toDestination() {
        return new DestinationLocation(
                floorGateNode.floorID,
                edge_id,
                floorGateNode.X,
                floorGateNode.Y,
                floorGateNode.X,
                floorGateNode.Y,
                floorGateNode.longitude,
                floorGateNode.latitude
        );
    }

    /**
     * The casts unbox exact types: a value stored as a Long or Double where an Integer is expected
     * throws ClassCastException. That error, or a null map, is caught and the method returns null
     * instead of a partial gate.
     */
    public static CampusGate fromDictionary(Map<String, Object> dictionary) {
        CampusGate gate = new CampusGate();
        try {
            gate.campus_id = (int) dictionary.getOrDefault("campus_id", 0);
            gate.edge_id = (int) dictionary.getOrDefault("edge_id", 0);
            gate.outdoor = (boolean) dictionary.getOrDefault("outdoor", false);
            gate.update_status = (int) dictionary.getOrDefault("update_status", 0);
            gate.connectedGateNode = (int) dictionary.getOrDefault("connectedGateNode", 0);


            // A floorGateNode value that is not a Map is ignored, so the gate keeps a null node
            // without failing.
            if (dictionary.containsKey("floorGateNode")) {
                Object floorGateNodeObj = dictionary.get("floorGateNode");
                if (floorGateNodeObj instanceof Map) {
                    Map<String, Object> floorGateNodeDict = (Map<String, Object>) floorGateNodeObj;

                    FloorGateNode floorGateNode = new FloorGateNode();
                    // A missing longitude gives 0.0, but an integer-typed value fails the double
                    // cast and makes the whole call return null.
                    floorGateNode.longitude = (double) floorGateNodeDict.getOrDefault("longitude", 0.0);
                    floorGateNode.latitude = (double) floorGateNodeDict.getOrDefault("latitude", 0.0);

                    gate.floorGateNode = floorGateNode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return gate;
    }

    @androidx.annotation.NonNull
    @Override
    public String toString() {
        return "CampusGate{" +
                "campusId=" + campus_id +
                ", edgeId=" + edge_id +
                ", outdoor=" + outdoor +
                ", updateStatus=" + update_status +
                ", floorGateNode=" + floorGateNode +
                ", connectedGateNode=" + connectedGateNode +
                '}';
    }
}
