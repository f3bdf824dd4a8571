// Stand-in for the base SDK's PIDBManager (not the real SDK): read-only queries over the loaded campus (Database.CampusStore).
package penguin.com.pennav;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;

import penguin.com.pennav.Database.CampusStore;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.SubPathNode;
import penguin.com.pennav.Model.NodeConnectionData;
import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.Util.enums.GroundLayerType;
import penguin.com.pennav.Util.enums.NodeType;

/**
 * Every query answers from the campus loaded by PILocationManager.initialize; before that (or
 * after clearAll) lists are empty and single lookups null. Lists are new on each call, so callers
 * may sort or filter them.
 */
public class PIDBManager {

    /** Drops the loaded campus and the positioning state bound to it. */
    public static boolean clearAll(Context context) {
        PILocationManager.resetData();
        CampusStore.setCurrent(null);
        return true;
    }

    public static ArrayList<Venue> getVenues(GroundLayerType type) {
        ArrayList<Venue> list = new ArrayList<>();
        CampusStore store = CampusStore.current();
        if (store == null) return list;
        for (Venue v : store.venues) {
            if (type == GroundLayerType.all || type == null || v.getMapLevel() == type) list.add(v);
        }
        return list;
    }

    public static ArrayList<Floor> getFloors(GroundLayerType type) {
        ArrayList<Floor> list = new ArrayList<>();
        CampusStore store = CampusStore.current();
        if (store == null) return list;
        for (Floor f : store.floors) {
            if (type == GroundLayerType.all || type == null
                    || (type == GroundLayerType.underGround) == f.isUnderground) list.add(f);
        }
        return list;
    }

    /** Floors of a venue sorted by descending Level (empty for an unknown venue); null before a campus is loaded. */
    public static ArrayList<Floor> getFloorsByVenueID(int venueId) {
        CampusStore store = CampusStore.current();
        if (store == null) return null;
        ArrayList<Floor> list = new ArrayList<>();
        for (Floor f : store.floors) if (f.VenueID == venueId) list.add(f);
        list.sort(Comparator.comparingInt((Floor f) -> f.Level).reversed());
        return list;
    }

    public static Venue getDefaultVenue() {
        CampusStore store = CampusStore.current();
        return store == null ? null : store.defaultVenue();
    }

    public static Floor getDefaultFloor() {
        CampusStore store = CampusStore.current();
        return store == null ? null : store.defaultFloor();
    }

    public static Venue getVenueByID(int venueId) {
        CampusStore store = CampusStore.current();
        return store == null ? null : store.venue(venueId);
    }

    public static Floor getFloorByID(int floorId) {
        CampusStore store = CampusStore.current();
        return store == null ? null : store.floor(floorId);
    }

    /** VenueID of the floor, -1 when the floor is unknown. */
    public static int getVenueIdByFloorId(int floorId) {
        Floor floor = getFloorByID(floorId);
        return floor == null ? -1 : floor.VenueID;
    }

    /**
     * Nodes of a floor of a venue to draw as icons: the entrances when isGate (gate/campus nodes
     * and the venue's gate nodes), otherwise the floor-change nodes (nodes with an edge to another
     * floor, or of elevator/escalator/stairs/ramp type) that are not entrances.
     */
    public static ArrayList<Node> getChangeNodes(int venueId, int floorId, boolean isGate) {
        ArrayList<Node> list = new ArrayList<>();
        CampusStore store = CampusStore.current();
        if (store == null) return list;
        Venue venue = store.venue(venueId);
        ArrayList<Integer> venueGateIds = new ArrayList<>();
        if (venue != null) {
            for (VenueGateNode g : venue.listAllGateNodes)
                if (g.floorGateNode != null) venueGateIds.add(g.floorGateNode.id);
        }
        for (Node n : store.nodes) {
            if (n.floorID != floorId || (venue != null && n.venueID != venueId)) continue;
            boolean gate = n.type == NodeType.gate || n.type == NodeType.campus || venueGateIds.contains(n.id);
            if (isGate) {
                if (gate) list.add(n);
            } else if (!gate) {
                boolean change = n.type == NodeType.elevator || n.type == NodeType.escalator
                        || n.type == NodeType.stairs || n.type == NodeType.ramp;
                if (!change) {
                    for (Edge e : store.edgesOf(n.id)) {
                        if (store.isFloorChange(e)) {
                            change = true;
                            break;
                        }
                    }
                }
                if (change) list.add(n);
            }
        }
        return list;
    }

    /**
     * The graph node on floorId that a sub-path end node stands for: the node itself when it lies
     * on that floor, else its neighbour on that floor across a floor-change edge, else the node of
     * that floor at the same pixel position. Null when none.
     */
    public static NodeConnectionData getMatchingEdge(SubPathNode subPathNode, int floorId) {
        CampusStore store = CampusStore.current();
        if (store == null || subPathNode == null) return null;
        Node node = store.node(subPathNode.id);
        if (node != null && node.floorID == floorId) {
            return new NodeConnectionData(node);
        }
        if (node != null) {
            for (Edge e : store.edgesOf(node.id)) {
                Node other = store.node(e.fromNodeId == node.id ? e.toNodeId : e.fromNodeId);
                if (other != null && other.floorID == floorId) return new NodeConnectionData(other);
            }
        }
        for (Node n : store.nodes) {
            if (n.floorID == floorId && n.x == subPathNode.x && n.y == subPathNode.y)
                return new NodeConnectionData(n);
        }
        return null;
    }
}
