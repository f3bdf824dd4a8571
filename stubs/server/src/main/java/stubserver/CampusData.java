// Stand-in for the data server (not the real server): the campus data set read from one JSON file
// (stubs/server/data/campus.json), with the geometry (pixel -> lng/lat) and the walking graph
// (Dijkstra over the nodes and edges, honouring avoid flags) that the endpoints compute answers from.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

final class CampusData {

    static final double M_PER_DEG_LAT = 111320.0;
    /** Metres per level climbed on stairs, escalators and ramps; an elevator counts less. */
    static final double STAIRS_M_PER_LEVEL = 6.0;
    static final double ELEVATOR_M_PER_LEVEL = 4.0;
    /** Walking speed used for the durations, metres per second. */
    static final double WALK_SPEED = 1.2;

    static class LangCode { String code; String value; }

    static class Campus {
        int id; List<LangCode> name, address, about; String phone, email, website, url, schedule, color;
        int imageCount; boolean isIndoorOnly;
    }

    static class Venue {
        int id, campusId; boolean isDefault, isCampus, isUnderground; String buildingNumber, schedule, color;
        List<LangCode> name, address; List<Integer> connectedVenueIds = new ArrayList<>(), gateNodeIds = new ArrayList<>();
        double extrusionHeight; int imageCount;
    }

    static class Floor {
        int id, venueId, level; String label; boolean isDefault, isUnderground, isUncover;
        List<LangCode> name; double scaleFactor; int width, height; double[] origin;
        double defaultZoomLevel, farDist, instructionChangeDistanceThreshold;
    }

    static class Node {
        int id, floorId; String type = "normal"; int x, y; String transitionDirection; List<LangCode> name;
        transient double lng, lat;
    }

    static class Edge {
        int id, from, to; String type = "normal"; Boolean outdoor; Double length;
        transient int floorId;
    }

    static class Category { int id; String color; List<LangCode> name; }

    static class Amenity { int id; String color; List<LangCode> name; }

    static class Poi {
        int id, nodeId, categoryId; String refId, schedule, phone, email, link; List<Integer> amenityIds = new ArrayList<>();
        List<LangCode> name, description; boolean landmark; int[] size = {40, 40}; int extrusionHeight, imageCount;
        Boolean showOnMap;
    }

    static class Campaign {
        int id; Integer poiId; List<Integer> edgeIds = new ArrayList<>(), floorIds = new ArrayList<>(); String color;
        List<LangCode> name, description; String phone, website, email;
    }

    static class GeofenceRegion {
        int id, campaignId, radius; double latitude, longitude; String endDate; List<LangCode> title, description;
    }

    static class LiveObject { String id; int floorId, x, y; String color; }

    static class Font { String name, langCode, regular, medium, semibold; }

    static class FontStyle { String styleKey, androidWeight; int size; }

    static class PolygonColor { String type, fillColor, borderColor; boolean isEnabled; }

    /** Shape of the data file. */
    static class File {
        Campus campus; JsonObject sdkSettings; Map<String, String> systemSettings = new LinkedHashMap<>();
        Map<String, Object> schedules; List<Venue> venues; List<Floor> floors; List<Node> nodes; List<Edge> edges;
        List<Category> categories; List<Amenity> amenities; List<Poi> pois; List<Campaign> campaigns = new ArrayList<>();
        List<GeofenceRegion> geofenceRegions = new ArrayList<>(); List<LiveObject> liveObjects = new ArrayList<>();
        List<Font> fonts = new ArrayList<>(); List<FontStyle> fontStyles = new ArrayList<>();
        List<String> palette; List<PolygonColor> polygonColors;
    }

    final File f;
    final Map<Integer, Venue> venues = new LinkedHashMap<>();
    final Map<Integer, Floor> floors = new LinkedHashMap<>();
    final Map<Integer, Node> nodes = new LinkedHashMap<>();
    final Map<Integer, Edge> edges = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, Amenity> amenities = new LinkedHashMap<>();
    final Map<Integer, Poi> pois = new LinkedHashMap<>();
    final Map<Integer, List<Edge>> adjacency = new HashMap<>();

    private CampusData(File f) {
        this.f = f;
        for (Venue v : f.venues) venues.put(v.id, v);
        for (Floor fl : f.floors) floors.put(fl.id, fl);
        for (Node n : f.nodes) {
            Floor fl = floors.get(n.floorId);
            double[] ll = toLngLat(fl, n.x, n.y);
            n.lng = ll[0];
            n.lat = ll[1];
            nodes.put(n.id, n);
        }
        for (Edge e : f.edges) {
            e.floorId = nodes.get(e.from).floorId;
            if (e.outdoor == null) {
                e.outdoor = isOutdoorFloor(nodes.get(e.from).floorId) && isOutdoorFloor(nodes.get(e.to).floorId);
            }
            if (e.length == null) e.length = computeLength(e);
            edges.put(e.id, e);
            adjacency.computeIfAbsent(e.from, k -> new ArrayList<>()).add(e);
            adjacency.computeIfAbsent(e.to, k -> new ArrayList<>()).add(e);
        }
        for (Category c : f.categories) categories.put(c.id, c);
        for (Amenity a : f.amenities) amenities.put(a.id, a);
        for (Poi p : f.pois) pois.put(p.id, p);
    }

    static CampusData load(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new CampusData(new Gson().fromJson(r, File.class));
        }
    }

    // ---------------------------------------------------------------- lookups

    Venue defaultVenue() {
        for (Venue v : venues.values()) if (v.isDefault && v.campusId == f.campus.id) return v;
        return venues.values().iterator().next();
    }

    Floor defaultFloorOf(Venue v) {
        Floor best = null;
        for (Floor fl : floors.values()) {
            if (fl.venueId != v.id) continue;
            if (best == null || Math.abs(fl.level) < Math.abs(best.level)
                    || (Math.abs(fl.level) == Math.abs(best.level) && fl.level > best.level)) best = fl;
        }
        return best;
    }

    List<Floor> floorsOf(Venue v) {
        List<Floor> out = new ArrayList<>();
        for (Floor fl : floors.values()) if (fl.venueId == v.id) out.add(fl);
        return out;
    }

    boolean isOutdoorFloor(int floorId) {
        Floor fl = floors.get(floorId);
        return fl != null && venues.get(fl.venueId).isDefault;
    }

    Node poiNode(Poi p) { return nodes.get(p.nodeId); }

    Floor poiFloor(Poi p) { return floors.get(poiNode(p).floorId); }

    Venue poiVenue(Poi p) { return venues.get(poiFloor(p).venueId); }

    /** Edges whose first node is this gate, or any edge touching it. */
    Edge firstEdgeOf(int nodeId) {
        List<Edge> list = adjacency.getOrDefault(nodeId, List.of());
        return list.isEmpty() ? null : list.get(0);
    }

    int poiCount(int categoryId) {
        int n = 0;
        for (Poi p : pois.values()) if (p.categoryId == categoryId) n++;
        return n;
    }

    /** Opening intervals for a schedule name: 7 days, each a list of [open, close]. */
    @SuppressWarnings("unchecked")
    List<List<List<String>>> schedule(String name) {
        Object s = f.schedules.get(name == null ? "always" : name);
        if (!(s instanceof List)) s = f.schedules.get("always");
        return (List<List<List<String>>>) s;
    }

    /** Open at "HH:mm:ss" on dayNumber (0 = Sunday), intervals crossing midnight included. */
    boolean isOpen(String scheduleName, int dayNumber, String time) {
        List<List<List<String>>> days = schedule(scheduleName);
        for (List<String> iv : days.get(((dayNumber % 7) + 7) % 7)) {
            String open = iv.get(0), close = iv.get(1);
            if (open.compareTo(close) <= 0) {
                if (time.compareTo(open) >= 0 && time.compareTo(close) <= 0) return true;
            } else if (time.compareTo(open) >= 0) {
                return true;
            }
        }
        for (List<String> iv : days.get(((dayNumber + 6) % 7))) {
            String open = iv.get(0), close = iv.get(1);
            if (open.compareTo(close) > 0 && time.compareTo(close) < 0) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- geometry

    static double[] toLngLat(Floor fl, double x, double y) {
        double lat0 = fl.origin[1];
        double mPerDegLng = M_PER_DEG_LAT * Math.cos(Math.toRadians(lat0));
        return new double[]{fl.origin[0] + x * fl.scaleFactor / mPerDegLng, lat0 - y * fl.scaleFactor / M_PER_DEG_LAT};
    }

    /** Pixel rectangle centred on (cx, cy), as a closed ring of [x, y]. */
    static double[][] rect(double cx, double cy, double w, double h) {
        return new double[][]{{cx - w / 2, cy - h / 2}, {cx + w / 2, cy - h / 2}, {cx + w / 2, cy + h / 2},
                {cx - w / 2, cy + h / 2}, {cx - w / 2, cy - h / 2}};
    }

    /** Outline of a floor: its whole pixel extent, as a closed ring of [x, y]. */
    static double[][] floorRing(Floor fl) {
        return rect(fl.width / 2.0, fl.height / 2.0, fl.width, fl.height);
    }

    static double haversine(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private double computeLength(Edge e) {
        Node a = nodes.get(e.from), b = nodes.get(e.to);
        if (a.floorId == b.floorId) {
            return Math.hypot(a.x - b.x, a.y - b.y) * floors.get(a.floorId).scaleFactor;
        }
        double flat = haversine(a.lng, a.lat, b.lng, b.lat);
        int levels = Math.abs(floors.get(a.floorId).level - floors.get(b.floorId).level);
        double perLevel = "elevator".equals(e.type) ? ELEVATOR_M_PER_LEVEL : STAIRS_M_PER_LEVEL;
        return flat + levels * perLevel;
    }

    // ---------------------------------------------------------------- routing

    /** Avoid flags as the client sends them (NavigationAvoid); keys are read case-insensitively. */
    static class Avoid {
        boolean stairs, elevator, escalator, ramp, outdoor, indoor;

        static Avoid from(JsonObject o) {
            Avoid a = new Avoid();
            if (o == null) return a;
            for (String k : o.keySet()) {
                if (!o.get(k).isJsonPrimitive()) continue;
                boolean v = o.get(k).getAsJsonPrimitive().isBoolean() ? o.get(k).getAsBoolean()
                        : "true".equalsIgnoreCase(o.get(k).getAsString());
                String key = k.toLowerCase();
                if (key.contains("stair")) a.stairs = v;
                else if (key.contains("elevator")) a.elevator = v;
                else if (key.contains("escalator")) a.escalator = v;
                else if (key.contains("ramp")) a.ramp = v;
                else if (key.contains("outdoor")) a.outdoor = v;
                else if (key.contains("indoor")) a.indoor = v;
            }
            return a;
        }

        boolean blocks(Edge e) {
            switch (e.type) {
                case "stairs": if (stairs) return true; break;
                case "elevator": if (elevator) return true; break;
                case "escalator": if (escalator) return true; break;
                case "ramp": if (ramp) return true; break;
                default: break;
            }
            return e.outdoor ? outdoor : indoor;
        }

        boolean any() { return stairs || elevator || escalator || ramp || outdoor || indoor; }
    }

    /**
     * Where a walk starts or ends: graph nodes with the metres from the point to each. From a
     * floor pixel point: the two ends of the given edge (when it is on that floor), else of the
     * nearest edge on the floor.
     */
    Map<Integer, Double> anchors(int floorId, double x, double y, int edgeId) {
        Map<Integer, Double> out = new HashMap<>();
        Floor fl = floors.get(floorId);
        if (fl == null) return out;
        Edge e = edges.get(edgeId);
        if (e == null || nodes.get(e.from).floorId != floorId || nodes.get(e.to).floorId != floorId) {
            e = null;
            double best = Double.MAX_VALUE;
            for (Edge c : edges.values()) {
                Node a = nodes.get(c.from), b = nodes.get(c.to);
                if (a.floorId != floorId || b.floorId != floorId) continue;
                double d = segmentDistance(x, y, a, b)[0];
                if (d < best) { best = d; e = c; }
            }
        }
        if (e != null) {
            Node a = nodes.get(e.from), b = nodes.get(e.to);
            double[] pr = segmentDistance(x, y, a, b);
            double off = pr[0] * fl.scaleFactor, along = pr[1] * e.length;
            out.put(a.id, off + along);
            out.put(b.id, off + e.length - along);
            return out;
        }
        Node nearest = null;
        for (Node n : nodes.values()) {
            if (n.floorId == floorId && (nearest == null
                    || Math.hypot(n.x - x, n.y - y) < Math.hypot(nearest.x - x, nearest.y - y))) nearest = n;
        }
        if (nearest != null) out.put(nearest.id, Math.hypot(nearest.x - x, nearest.y - y) * fl.scaleFactor);
        return out;
    }

    /** {pixel distance from p to segment ab, fraction along ab of the foot}. */
    private static double[] segmentDistance(double x, double y, Node a, Node b) {
        double dx = b.x - a.x, dy = b.y - a.y, len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len2));
        return new double[]{Math.hypot(a.x + t * dx - x, a.y + t * dy - y), t};
    }

    /** Dijkstra from the start anchors; edges the avoid flags block are not used. */
    Map<Integer, Double> dijkstra(Map<Integer, Double> start, Avoid avoid) {
        Map<Integer, Double> dist = new HashMap<>();
        PriorityQueue<double[]> queue = new PriorityQueue<>((p, q) -> Double.compare(p[1], q[1]));
        for (Map.Entry<Integer, Double> s : start.entrySet()) {
            if (s.getValue() < dist.getOrDefault(s.getKey(), Double.MAX_VALUE)) {
                dist.put(s.getKey(), s.getValue());
                queue.add(new double[]{s.getKey(), s.getValue()});
            }
        }
        Set<Integer> done = new HashSet<>();
        while (!queue.isEmpty()) {
            double[] cur = queue.poll();
            int id = (int) cur[0];
            if (!done.add(id)) continue;
            for (Edge e : adjacency.getOrDefault(id, List.of())) {
                if (avoid != null && avoid.blocks(e)) continue;
                int other = e.from == id ? e.to : e.from;
                double d = cur[1] + e.length;
                if (d < dist.getOrDefault(other, Double.MAX_VALUE)) {
                    dist.put(other, d);
                    queue.add(new double[]{other, d});
                }
            }
        }
        return dist;
    }

    /**
     * Walking metres from the start to every reachable node. Avoided edges are left out where a
     * route without them exists; a node only reachable through them gets the plain shortest path.
     */
    Map<Integer, Double> distancesFrom(Map<Integer, Double> start, Avoid avoid) {
        Map<Integer, Double> plain = dijkstra(start, null);
        if (avoid == null || !avoid.any()) return plain;
        Map<Integer, Double> avoiding = dijkstra(start, avoid);
        for (Map.Entry<Integer, Double> e : plain.entrySet()) avoiding.putIfAbsent(e.getKey(), e.getValue());
        return avoiding;
    }

    /** Metres to the nearest of the target anchors, or -1 when unreachable. */
    static double distanceTo(Map<Integer, Double> dist, Map<Integer, Double> target) {
        double best = Double.MAX_VALUE;
        for (Map.Entry<Integer, Double> t : target.entrySet()) {
            Double d = dist.get(t.getKey());
            if (d != null) best = Math.min(best, d + t.getValue());
        }
        return best == Double.MAX_VALUE ? -1 : best;
    }

    /** Anchors of every node of a collection at distance 0. */
    static Map<Integer, Double> at(Collection<Integer> nodeIds) {
        Map<Integer, Double> out = new HashMap<>();
        for (Integer id : nodeIds) out.put(id, 0.0);
        return out;
    }
}
