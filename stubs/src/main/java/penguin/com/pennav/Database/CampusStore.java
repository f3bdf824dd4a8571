// Stand-in for the base SDK's local campus database (not the real SDK): the campus loaded from GetCampusData, kept in memory until PIDBManager.clearAll.
package penguin.com.pennav.Database;

import android.graphics.Point;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import penguin.com.pennav.Database.Tables.ThreeDimensionalModel;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.PIPosition.PICLocation;
import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.Util.Util2D;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.NodeType;

/**
 * The loaded campus. Immutable once built (its lists are unmodifiable); the model objects in it
 * are shared with callers, so code that hands out objects callers may rewrite should copy them.
 */
public final class CampusStore {

    private static volatile CampusStore current;

    /** The loaded campus, or null before initialization / after clearAll. */
    public static CampusStore current() {
        return current;
    }

    /** Installs a loaded campus (null clears it). */
    public static void setCurrent(CampusStore store) {
        current = store;
    }

    public final boolean indoorOnly;
    public final List<Venue> venues;
    public final List<Floor> floors;
    public final List<Node> nodes;
    public final List<Edge> edges;

    /** Campus settings ("settings" object of the campus data). */
    public final boolean enableLBM;
    public final boolean displayDirectoryList;
    public final boolean isMapExternalObjectsEnabled;
    public final boolean disableOffCampusNavigation;
    public final boolean isShowLocationMsg;

    private final Map<Integer, Node> nodeById = new HashMap<>();
    private final Map<Integer, Floor> floorById = new HashMap<>();
    private final Map<Integer, Venue> venueById = new HashMap<>();
    private final Map<Integer, Integer> poiNodeIds = new HashMap<>();
    private final Map<Integer, List<Edge>> edgesByNode = new HashMap<>();
    /** Per floor: pixel -> (lng, lat) affine fit, {a,b,c, d,e,f}; an empty array when none fits. */
    private final Map<Integer, double[]> geoFits = new ConcurrentHashMap<>();

    private CampusStore(boolean indoorOnly, JSONObject settings, List<Venue> venues, List<Floor> floors,
                        List<Node> nodes, List<Edge> edges) {
        this.indoorOnly = indoorOnly;
        this.enableLBM = settings != null && settings.optBoolean("enableLBM", false);
        this.displayDirectoryList = settings != null && settings.optBoolean("displayDirectoryList", false);
        this.isMapExternalObjectsEnabled = settings != null && settings.optBoolean("isMapExternalObjectsEnabled", false);
        this.disableOffCampusNavigation = settings != null && settings.optBoolean("disableOffCampusNavigation", false);
        this.isShowLocationMsg = settings != null && settings.optBoolean("isShowLocationMsg", false);
        this.venues = Collections.unmodifiableList(venues);
        this.floors = Collections.unmodifiableList(floors);
        this.nodes = Collections.unmodifiableList(nodes);
        this.edges = Collections.unmodifiableList(edges);
        for (Venue v : venues) venueById.put(v.ID, v);
        for (Floor f : floors) floorById.put(f.id, f);
        for (Node n : nodes) nodeById.put(n.id, n);
        for (Edge e : edges) {
            edgesByNode.computeIfAbsent(e.fromNodeId, k -> new ArrayList<>()).add(e);
            if (e.toNodeId != e.fromNodeId)
                edgesByNode.computeIfAbsent(e.toNodeId, k -> new ArrayList<>()).add(e);
        }
    }

    public Node node(int nodeId) {
        return nodeById.get(nodeId);
    }

    public Floor floor(int floorId) {
        return floorById.get(floorId);
    }

    public Venue venue(int venueId) {
        return venueById.get(venueId);
    }

    /** POI id -> node id, null if unknown. */
    public Integer poiNodeId(int poiId) {
        return poiNodeIds.get(poiId);
    }

    /** Edges touching a node (empty when none). */
    public List<Edge> edgesOf(int nodeId) {
        List<Edge> list = edgesByNode.get(nodeId);
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
    }

    /** True when the edge's two nodes are on different floors. */
    public boolean isFloorChange(Edge e) {
        Node a = nodeById.get(e.fromNodeId), b = nodeById.get(e.toNodeId);
        return a != null && b != null && a.floorID != b.floorID;
    }

    /** The default (campus/outdoor) venue: the first with isDefault, else the first venue; null when none. */
    public Venue defaultVenue() {
        for (Venue v : venues) if (v.isDefault) return v;
        return venues.isEmpty() ? null : venues.get(0);
    }

    /** The default floor: the isDefault floor of the default venue, else any isDefault floor; null when none. */
    public Floor defaultFloor() {
        Venue dv = defaultVenue();
        Floor any = null;
        for (Floor f : floors) {
            if (!f.isDefault) continue;
            if (dv != null && f.VenueID == dv.ID) return f;
            if (any == null) any = f;
        }
        return any;
    }

    /** Result of matching a pixel point to the nearest edge lying on one floor. */
    public static final class Match {
        public final Edge edge;
        /** Position along the edge from its from-node (0) to its to-node (1). */
        public final double t;
        public final double x;
        public final double y;
        /** Distance in pixels from the given point to the edge. */
        public final double distance;

        Match(Edge edge, double t, double x, double y, double distance) {
            this.edge = edge;
            this.t = t;
            this.x = x;
            this.y = y;
            this.distance = distance;
        }
    }

    /** The nearest edge of the floor whose both nodes are on that floor, or null when it has none. */
    public Match matchToEdge(int floorId, double x, double y) {
        Match best = null;
        for (Edge e : edges) {
            Node a = nodeById.get(e.fromNodeId), b = nodeById.get(e.toNodeId);
            if (a == null || b == null || a.floorID != floorId || b.floorID != floorId) continue;
            double t = Util2D.ProjectionFraction(x, y, a.x, a.y, b.x, b.y);
            double px = a.x + t * (b.x - a.x), py = a.y + t * (b.y - a.y);
            double d = Math.hypot(x - px, y - py);
            if (best == null || d < best.distance) best = new Match(e, t, px, py, d);
        }
        return best;
    }

    /** Lat/lng at fraction t along an edge, between its nodes' lat/lng. */
    public PICLocation geoOnEdge(Edge e, double t) {
        Node a = nodeById.get(e.fromNodeId), b = nodeById.get(e.toNodeId);
        if (a == null || b == null) return null;
        return new PICLocation(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
    }

    /**
     * Lat/lng of a floor pixel point: least-squares affine fit of the floor's nodes (pixel ->
     * lng/lat); when the nodes do not span the plane, the lat/lng of the nearest edge point.
     * Null when the floor has neither.
     */
    public PICLocation pixelToGeo(int floorId, double x, double y) {
        double[] fit = geoFits.computeIfAbsent(floorId, this::fitFloor);
        if (fit.length == 6) {
            return new PICLocation(fit[3] * x + fit[4] * y + fit[5], fit[0] * x + fit[1] * y + fit[2]);
        }
        Match m = matchToEdge(floorId, x, y);
        return m == null ? null : geoOnEdge(m.edge, m.t);
    }

    private double[] fitFloor(int floorId) {
        // Normal equations of [x y 1] * (a b c) = lng and (d e f) = lat.
        double[][] m = new double[3][3];
        double[] rLng = new double[3], rLat = new double[3];
        int count = 0;
        for (Node n : nodes) {
            if (n.floorID != floorId) continue;
            double[] v = {n.x, n.y, 1};
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) m[i][j] += v[i] * v[j];
                rLng[i] += v[i] * n.longitude;
                rLat[i] += v[i] * n.latitude;
            }
            count++;
        }
        if (count < 3) return new double[0];
        double[] lng = solve3(m, rLng), lat = solve3(m, rLat);
        if (lng == null || lat == null) return new double[0];
        return new double[]{lng[0], lng[1], lng[2], lat[0], lat[1], lat[2]};
    }

    /** Solves m * s = r by Cramer's rule; null when m is (near) singular. */
    private static double[] solve3(double[][] m, double[] r) {
        double det = det3(m);
        double scale = 0;
        for (double[] row : m) for (double v : row) scale = Math.max(scale, Math.abs(v));
        if (scale == 0 || Math.abs(det) <= 1e-9 * scale * scale * scale) return null;
        double[] s = new double[3];
        for (int c = 0; c < 3; c++) {
            double[][] mc = new double[3][];
            for (int i = 0; i < 3; i++) {
                mc[i] = m[i].clone();
                mc[i][c] = r[i];
            }
            s[c] = det3(mc) / det;
        }
        return s;
    }

    private static double det3(double[][] a) {
        return a[0][0] * (a[1][1] * a[2][2] - a[1][2] * a[2][1])
                - a[0][1] * (a[1][0] * a[2][2] - a[1][2] * a[2][0])
                + a[0][2] * (a[1][0] * a[2][1] - a[1][1] * a[2][0]);
    }

    // ---- loading ----

    /** Builds a store from the GetCampusData JSON body. */
    public static CampusStore parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        int campusId = root.optInt("campusId", -1);

        List<Node> nodes = new ArrayList<>();
        JSONArray jn = root.optJSONArray("nodes");
        for (int i = 0; jn != null && i < jn.length(); i++) {
            JSONObject o = jn.getJSONObject(i);
            Node n = new Node();
            n.id = o.getInt("id");
            n.venueID = o.optInt("venueID", o.optInt("venueId", -1));
            n.floorID = o.optInt("floorID", o.optInt("floorId", -1));
            n.type = NodeType.fromKey(o.optString("type", "normal"));
            n.x = (int) Math.round(o.optDouble("x", 0));
            n.y = (int) Math.round(o.optDouble("y", 0));
            n.longitude = o.optDouble("longitude", 0);
            n.latitude = o.optDouble("latitude", 0);
            n.description = optString(o, "description");
            n.transitionDirection = optString(o, "transitionDirection");
            n.edgeId = -1;
            nodes.add(n);
        }
        Map<Integer, Node> nodeById = new HashMap<>();
        for (Node n : nodes) nodeById.put(n.id, n);

        List<Edge> edges = new ArrayList<>();
        JSONArray je = root.optJSONArray("edges");
        for (int i = 0; je != null && i < je.length(); i++) {
            JSONObject o = je.getJSONObject(i);
            Edge e = new Edge();
            e.id = o.getInt("id");
            e.fromNodeId = o.getInt("from");
            e.toNodeId = o.getInt("to");
            e.type = EdgeType.fromKey(o.optString("type", "normal"));
            e.outdoor = o.optBoolean("outdoor", false);
            Node a = nodeById.get(e.fromNodeId), b = nodeById.get(e.toNodeId);
            if (a == null || b == null)
                throw new JSONException("edge " + e.id + " refers to an unknown node");
            e.floorId = o.optInt("floorId", a.floorID);
            e.p1 = new Point(a.x, a.y);
            e.p2 = new Point(b.x, b.y);
            e.x1 = a.x;
            e.y1 = a.y;
            e.p1Latitude = a.latitude;
            e.p1Longitude = a.longitude;
            e.p2Latitude = b.latitude;
            e.p2Longitude = b.longitude;
            edges.add(e);
        }

        List<Floor> floors = new ArrayList<>();
        JSONArray jf = root.optJSONArray("floors");
        for (int i = 0; jf != null && i < jf.length(); i++) {
            JSONObject o = jf.getJSONObject(i);
            Floor f = new Floor();
            f.id = o.getInt("id");
            f.VenueID = o.optInt("VenueID", -1);
            f.Level = o.optInt("Level", 0);
            f.Name = optString(o, "Name");
            f.label = optString(o, "label");
            f.isDefault = o.optBoolean("isDefault", false);
            f.isUnderground = o.optBoolean("isUnderground", false);
            f.isUncover = o.optBoolean("isUncover", false);
            f.GeoJsonUrl = optString(o, "GeoJsonUrl");
            f.ScaleFactor = o.optDouble("ScaleFactor", 1);
            f.alignmentCenter = optString(o, "alignmentCenter");
            f.settings = new Floor.FloorSettings();
            JSONObject s = o.optJSONObject("settings");
            if (s != null) {
                f.settings.defaultZoomLevel = s.optDouble("defaultZoomLevel", 0);
                f.settings.FarDist = s.optDouble("FarDist", 0);
                f.settings.InstructionChangeDistanceThreshold = s.optDouble("InstructionChangeDistanceThreshold", 0);
            }
            floors.add(f);
        }

        // A node stands for the edge that leads off it: a floor change first, then an outdoor edge,
        // then any edge.
        for (Node n : nodes) n.edgeId = representativeEdge(n, edges, nodeById);

        List<Venue> venues = new ArrayList<>();
        JSONArray jv = root.optJSONArray("venues");
        for (int i = 0; jv != null && i < jv.length(); i++) {
            JSONObject o = jv.getJSONObject(i);
            Venue v = new Venue();
            v.ID = o.getInt("ID");
            v.Name = optString(o, "Name");
            v.campusId = o.optInt("campusId", campusId);
            v.isDefault = o.optBoolean("isDefault", false);
            v.isUnderground = o.optBoolean("isUnderground", false);
            v.setCampus(o.optBoolean("isCampus", false));
            JSONArray c = o.optJSONArray("centerPoint");
            if (c != null && c.length() >= 2) v.centerPoint = new double[]{c.getDouble(0), c.getDouble(1)};
            JSONArray poly = o.optJSONArray("polygonPoints");
            for (int k = 0; poly != null && k < poly.length(); k++) {
                JSONArray p = poly.getJSONArray(k);
                v.polygonPoints.add(new double[]{p.getDouble(0), p.getDouble(1)});
            }
            JSONArray conn = o.optJSONArray("connectedVenueIds");
            for (int k = 0; conn != null && k < conn.length(); k++) v.connectedVenueIds.add(conn.getInt(k));
            v.extrusionHeight = o.optDouble("extrusionHeight", 0);
            JSONObject model = o.optJSONObject("threeDModel");
            if (model != null)
                v.threeDModel = new ThreeDimensionalModel(optString(model, "url"),
                        model.optDouble("centerLatitude", 0), model.optDouble("centerLongitude", 0));
            JSONArray gates = o.optJSONArray("gateNodeIds");
            for (int k = 0; gates != null && k < gates.length(); k++) {
                Node gateNode = nodeById.get(gates.getInt(k));
                if (gateNode == null) continue;
                Edge gateEdge = null;
                for (Edge e : edges) if (e.id == gateNode.edgeId) gateEdge = e;
                VenueGateNode gate = new VenueGateNode(v.campusId, gateNode.edgeId,
                        gateEdge != null && gateEdge.outdoor, gateNode, null);
                v.listAllGateNodes.add(gate);
                v.listGateNodes.add(gate);
            }
            venues.add(v);
        }

        CampusStore store = new CampusStore(root.optBoolean("isIndoorOnly", false),
                root.optJSONObject("settings"), venues, floors, nodes, edges);
        JSONArray jp = root.optJSONArray("pois");
        for (int i = 0; jp != null && i < jp.length(); i++) {
            JSONObject o = jp.getJSONObject(i);
            if (o.has("nodeId")) store.poiNodeIds.put(o.getInt("id"), o.getInt("nodeId"));
        }
        return store;
    }

    private static int representativeEdge(Node n, List<Edge> edges, Map<Integer, Node> nodeById) {
        int change = -1, outdoor = -1, any = -1;
        for (Edge e : edges) {
            if (e.fromNodeId != n.id && e.toNodeId != n.id) continue;
            Node other = nodeById.get(e.fromNodeId == n.id ? e.toNodeId : e.fromNodeId);
            if (change == -1 && other != null && other.floorID != n.floorID) change = e.id;
            if (outdoor == -1 && e.outdoor) outdoor = e.id;
            if (any == -1) any = e.id;
        }
        return change != -1 ? change : outdoor != -1 ? outdoor : any;
    }

    private static String optString(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key, null);
    }
}
