// Stand-in for the base SDK's routing service (not the real SDK): Dijkstra shortest paths over the campus graph and a guidance session fed by location fixes.
package penguin.com.pennav;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import penguin.com.pennav.Database.CampusStore;
import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PIDistanceCallBack;
import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Data.ConnectedData;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Location;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.EdgeRouteData;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.Navigation.ShortestPath;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.Navigation.SubPathNode;
import penguin.com.pennav.Model.Navigation.UncoverInstruction;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIPoint;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.Util2D;
import penguin.com.pennav.Util.enums.EdgeTransitionType;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.NodeType;
import penguin.com.pennav.Util.enums.TransitModeType;

public class PIDirectionsService {
    /** The single listener of route results and guidance events. */
    public static PIDirectionsServiceDelegate sdkNavigationResponse;

    /** Walking speed, m/s. */
    static final double WALKING_SPEED = 1.2;
    /** Driving speed on outdoor edges, m/s. */
    static final double DRIVING_SPEED = 8.3;
    /** Origin and destination closer than this (metres along the route): already there. */
    static final double REACHED_METRES = 1.0;
    /** Guidance: within this many metres of the route's end the destination is reached. */
    static final double ARRIVAL_METRES = 3.0;
    /** Guidance: farther than this many metres from the current floor's route edges is off path. */
    static final double OFF_PATH_METRES = 8.0;
    private static final double EPS = 1e-6;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "pennav-directions");
        thread.setDaemon(true);
        return thread;
    });

    private static final Object SESSION_LOCK = new Object();
    /** The running guidance session, or null. */
    static Guidance session;

    // ---------------------------------------------------------------- public API

    /**
     * One RouteData per consecutive pair of trip nodes, computed off the UI thread; the answer goes to
     * sdkNavigationResponse.onRoutePathReady or onFailLoadRoute(error, ShortestPath).
     */
    public static void getShortestPathToTrip(ArrayList<TripNode> tripNodes, TransitModeType transitModeType,
                                             boolean offCampusFromUser, NavigationAvoid avoid) {
        final ArrayList<TripNode> nodes = tripNodes == null ? new ArrayList<>() : new ArrayList<>(tripNodes);
        final PILocation fix = PILocationManager.getLastKnownLocation();
        WORKER.execute(() -> {
            RoutesList routes;
            PILocationSharedEnum.ErrorType failed = null;
            try {
                routes = computeTrip(CampusStore.current(), nodes, transitModeType, offCampusFromUser, avoid, fix);
            } catch (RouteFailure failure) {
                routes = null;
                failed = failure.type;
            } catch (RuntimeException e) {
                // Data the router cannot follow: the caller still gets an answer.
                e.printStackTrace(System.err);
                routes = null;
                failed = PILocationSharedEnum.ErrorType.PATH_NOT_FOUND;
            }
            if (failed != null) {
                PIDirectionsServiceDelegate listener = sdkNavigationResponse;
                if (listener != null) {
                    listener.onFailLoadRoute(ErrorCode.GetErrorCode(failed), PILocationSharedEnum.RouteSourceType.ShortestPath);
                }
                return;
            }
            PIDirectionsServiceDelegate listener = sdkNavigationResponse;
            if (listener != null) {
                listener.onRoutePathReady(routes);
            }
        });
    }

    /** Walking distance in metres between two points on edges, off the UI thread. */
    public static void getDistance(int fromFloorId, int fromEdgeId, Point fromPoint, int toFloorId, int toEdgeId,
                                   Point toPoint, NavigationAvoid avoid, PIDistanceCallBack callBack) {
        final Location from = new Location().withFloorId(fromFloorId).withEdgeId(fromEdgeId)
                .withX(fromPoint == null ? 0 : fromPoint.x).withY(fromPoint == null ? 0 : fromPoint.y);
        final Location to = new Location().withFloorId(toFloorId).withEdgeId(toEdgeId)
                .withX(toPoint == null ? 0 : toPoint.x).withY(toPoint == null ? 0 : toPoint.y);
        WORKER.execute(() -> {
            double metres;
            try {
                CampusStore store = requireStore(CampusStore.current());
                Path path = route(store, locationEndpoint(store, from), locationEndpoint(store, to), avoid);
                metres = path.metres;
            } catch (RouteFailure | RuntimeException failure) {
                if (callBack != null) callBack.onRouteDistanceFailed();
                return;
            }
            if (callBack != null) callBack.onRouteDistanceReady(metres);
        });
    }

    /** Floors joined to the given floor by a floor-change edge, lowest level first. */
    public static ArrayList<ConnectedData> getConnectedFloors(Floor floor) {
        ArrayList<ConnectedData> connected = new ArrayList<>();
        CampusStore store = CampusStore.current();
        if (floor == null || store == null) {
            return connected;
        }
        Set<Integer> seen = new HashSet<>();
        List<Floor> floors = new ArrayList<>();
        for (Edge edge : store.edges) {
            Node a = store.node(edge.fromNodeId);
            Node b = store.node(edge.toNodeId);
            if (a == null || b == null || a.floorID == b.floorID) continue;
            int other;
            if (a.floorID == floor.id) other = b.floorID;
            else if (b.floorID == floor.id) other = a.floorID;
            else continue;
            Floor otherFloor = store.floor(other);
            if (otherFloor != null && seen.add(other)) floors.add(otherFloor);
        }
        floors.sort((f1, f2) -> Integer.compare(f1.Level, f2.Level));
        for (Floor f : floors) connected.add(new ConnectedData(f));
        return connected;
    }

    /** Starts guidance along one leg: follows location fixes and reports progress to sdkNavigationResponse. */
    public static void startNavigation(RouteData routeData) {
        Guidance previous;
        Guidance next = routeData == null || routeData.shortestPath == null || routeData.shortestPath.subPaths == null
                || routeData.shortestPath.subPaths.isEmpty() ? null : new Guidance(routeData);
        synchronized (SESSION_LOCK) {
            previous = session;
            session = next;
        }
        if (previous != null) {
            PILocationManager.removeFixListener(previous);
        }
        if (next == null) {
            WORKER.execute(() -> {
                PIDirectionsServiceDelegate listener = sdkNavigationResponse;
                if (listener != null) {
                    listener.onStartNavigation(false, ErrorCode.GetErrorCode(PILocationSharedEnum.ErrorType.CurrentLocationNotReadyForNavigation));
                }
            });
            return;
        }
        NavigationManager.navInprocess = true;
        NavigationManager.navReady = false;
        PILocationManager.addFixListener(next);
        WORKER.execute(() -> {
            PIDirectionsServiceDelegate listener = sdkNavigationResponse;
            if (listener == null || !next.isActive()) return;
            listener.onStartNavigation(true, null);
            listener.onInstructionReady(NavigationManager.instructionsBySubPath(next.route));
            PILocation fix = PILocationManager.getLastKnownLocation();
            if (fix != null) next.accept(fix);
        });
    }

    /** Ends the guidance session, if any, and reports onStopNavigation. */
    public static void StopNavigation() {
        Guidance stopped;
        synchronized (SESSION_LOCK) {
            stopped = session;
            session = null;
        }
        if (stopped == null) {
            return;
        }
        PILocationManager.removeFixListener(stopped);
        NavigationManager.navInprocess = false;
        NavigationManager.navReady = true;
        WORKER.execute(() -> {
            PIDirectionsServiceDelegate listener = sdkNavigationResponse;
            if (listener != null) listener.onStopNavigation(true, null);
        });
    }

    // ---------------------------------------------------------------- trip computation

    static final class RouteFailure extends Exception {
        final PILocationSharedEnum.ErrorType type;

        RouteFailure(PILocationSharedEnum.ErrorType type) {
            super(String.valueOf(type));
            this.type = type;
        }
    }

    private static CampusStore requireStore(CampusStore store) throws RouteFailure {
        if (store == null) throw new RouteFailure(PILocationSharedEnum.ErrorType.SERVICE_NOT_AVAILABLE);
        return store;
    }

    /** The whole trip, one leg per consecutive pair of trip nodes; throws on the first leg that fails. */
    static RoutesList computeTrip(CampusStore store, List<TripNode> tripNodes, TransitModeType mode,
                                  boolean offCampusFromUser, NavigationAvoid avoid, PILocation fix) throws RouteFailure {
        requireStore(store);
        if (tripNodes.size() < 2) throw new RouteFailure(PILocationSharedEnum.ErrorType.PATH_NOT_FOUND);
        TransitModeType transit = mode == null ? TransitModeType.WALKING : mode;
        ArrayList<RouteData> legs = new ArrayList<>();
        for (int i = 0; i + 1 < tripNodes.size(); i++) {
            TripNode fromNode = tripNodes.get(i);
            TripNode toNode = tripNodes.get(i + 1);
            Endpoint from = resolve(store, fromNode, fix);
            Endpoint to = resolve(store, toNode, fix);
            Path path = route(store, from, to, avoid);
            if (path.metres < REACHED_METRES && !path.changesFloor()) {
                throw new RouteFailure(PILocationSharedEnum.ErrorType.REACHED);
            }
            boolean offCampusLeg = i == 0 && offCampusFromUser;
            RouteData leg = buildRouteData(store, path, transit, offCampusLeg ? fix : null);
            leg.isOffCampus = offCampusLeg;
            legs.add(leg);
        }
        return new RoutesList(legs, true);
    }

    // ---------------------------------------------------------------- endpoints

    /** A graph node a route may start or end at, with the metres between it and the actual point. */
    static final class Anchor {
        final Node node;
        final double metres;

        Anchor(Node node, double metres) {
            this.node = node;
            this.metres = metres;
        }
    }

    /** A route end: either one or more graph nodes (POI, gates), or a point on an edge. */
    static final class Endpoint {
        final List<Anchor> anchors = new ArrayList<>();
        /** The edge the point stands on; null when the end is at graph nodes. */
        Edge edge;
        int floorId;
        double x;
        double y;
        double latitude;
        double longitude;
        int poiId = -1;
    }

    private static Endpoint resolve(CampusStore store, TripNode tripNode, PILocation fix) throws RouteFailure {
        if (tripNode == null) throw new RouteFailure(PILocationSharedEnum.ErrorType.PATH_NOT_FOUND);
        if (tripNode.poiId >= 0) {
            Integer nodeId = store.poiNodeId(tripNode.poiId);
            Node node = nodeId == null ? null : store.node(nodeId);
            if (node == null) throw new RouteFailure(PILocationSharedEnum.ErrorType.PATH_NOT_FOUND);
            Endpoint end = nodeEndpoint(Collections.singletonList(node));
            end.poiId = tripNode.poiId;
            return end;
        }
        if (tripNode.venueId >= 0) {
            return nodeEndpoint(gatesOf(store, tripNode.venueId));
        }
        Location location = tripNode.location;
        if (location != null && location.floorId >= 0) {
            return locationEndpoint(store, location);
        }
        if (tripNode.userLocation) {
            return fixEndpoint(store, fix);
        }
        throw new RouteFailure(PILocationSharedEnum.ErrorType.PATH_NOT_FOUND);
    }

    private static Endpoint nodeEndpoint(List<Node> nodes) throws RouteFailure {
        if (nodes.isEmpty()) throw new RouteFailure(PILocationSharedEnum.ErrorType.PATH_NOT_FOUND);
        Endpoint end = new Endpoint();
        for (Node node : nodes) end.anchors.add(new Anchor(node, 0));
        setPoint(end, nodes.get(0));
        return end;
    }

    private static void setPoint(Endpoint end, Node node) {
        end.floorId = node.floorID;
        end.x = node.x;
        end.y = node.y;
        end.latitude = node.latitude;
        end.longitude = node.longitude;
    }

    /** Entrances of a venue; for the campus (or the default venue) its campus gates. */
    private static List<Node> gatesOf(CampusStore store, int venueId) throws RouteFailure {
        Venue venue = store.venue(venueId);
        if (venue == null) throw new RouteFailure(PILocationSharedEnum.ErrorType.PATH_NOT_FOUND);
        List<Node> gates = new ArrayList<>();
        boolean campus = venue.isCampus() || venue.isDefault;
        if (!campus && venue.listAllGateNodes != null) {
            for (VenueGateNode gate : venue.listAllGateNodes) {
                Node node = gate == null || gate.floorGateNode == null ? null : store.node(gate.floorGateNode.id);
                if (node != null) gates.add(node);
            }
        }
        if (gates.isEmpty()) {
            for (Node node : store.nodes) {
                if (campus ? node.type == NodeType.campus : node.type == NodeType.gate && node.venueID == venueId) {
                    gates.add(node);
                }
            }
        }
        return gates;
    }

    private static Endpoint fixEndpoint(CampusStore store, PILocation fix) throws RouteFailure {
        if (fix == null || fix.floor == null) {
            throw new RouteFailure(PILocationSharedEnum.ErrorType.CurrentLocationNotReadyForNavigation);
        }
        PIPoint point = fix.getMatchingPoints() != null ? fix.getMatchingPoints() : fix.position;
        if (point == null || (point.floatPoint == null && point.point == null)) {
            throw new RouteFailure(PILocationSharedEnum.ErrorType.CurrentLocationNotReadyForNavigation);
        }
        double x = point.floatPoint != null ? point.floatPoint.x : point.point.x;
        double y = point.floatPoint != null ? point.floatPoint.y : point.point.y;
        Edge edge = fix.edge != null ? edgeById(store, fix.edge.id) : null;
        return pointEndpoint(store, fix.floor.id, edge, x, y);
    }

    static Endpoint locationEndpoint(CampusStore store, Location location) throws RouteFailure {
        Edge edge = location.edgeId >= 0 ? edgeById(store, location.edgeId) : null;
        Endpoint end = pointEndpoint(store, location.floorId, edge, location.x, location.y);
        if (location.latitude != 0 || location.longitude != 0) {
            end.latitude = location.latitude;
            end.longitude = location.longitude;
        }
        return end;
    }

    /** A point on a floor, snapped onto the given edge (or the floor's nearest edge). */
    private static Endpoint pointEndpoint(CampusStore store, int floorId, Edge edge, double x, double y) throws RouteFailure {
        Floor floor = store.floor(floorId);
        if (floor == null) throw new RouteFailure(PILocationSharedEnum.ErrorType.PATH_NOT_FOUND);
        if (edge == null || isFloorChange(store, edge) || edgeFloor(store, edge) != floorId) {
            edge = nearestEdge(store, floorId, x, y);
        }
        if (edge == null) {
            Node nearest = null;
            double best = Double.MAX_VALUE;
            for (Node node : store.nodes) {
                if (node.floorID != floorId) continue;
                double d = Math.hypot(node.x - x, node.y - y);
                if (d < best) {
                    best = d;
                    nearest = node;
                }
            }
            if (nearest == null) throw new RouteFailure(PILocationSharedEnum.ErrorType.PATH_NOT_FOUND);
            return nodeEndpoint(Collections.singletonList(nearest));
        }
        Node a = store.node(edge.fromNodeId);
        Node b = store.node(edge.toNodeId);
        double t = Util2D.ProjectionFraction(x, y, a.x, a.y, b.x, b.y);
        Endpoint end = new Endpoint();
        end.edge = edge;
        end.floorId = floorId;
        end.x = a.x + t * (b.x - a.x);
        end.y = a.y + t * (b.y - a.y);
        end.latitude = a.latitude + t * (b.latitude - a.latitude);
        end.longitude = a.longitude + t * (b.longitude - a.longitude);
        double scale = floor.ScaleFactor;
        end.anchors.add(new Anchor(a, Math.hypot(end.x - a.x, end.y - a.y) * scale));
        end.anchors.add(new Anchor(b, Math.hypot(end.x - b.x, end.y - b.y) * scale));
        return end;
    }

    private static Edge edgeById(CampusStore store, int edgeId) {
        for (Edge edge : store.edges) {
            if (edge.id == edgeId) return edge;
        }
        return null;
    }

    private static Edge nearestEdge(CampusStore store, int floorId, double x, double y) {
        Edge nearest = null;
        double best = Double.MAX_VALUE;
        for (Edge edge : store.edges) {
            Node a = store.node(edge.fromNodeId);
            Node b = store.node(edge.toNodeId);
            if (a == null || b == null || a.floorID != floorId || b.floorID != floorId) continue;
            double d = Util2D.DistanceToSegment(x, y, a.x, a.y, b.x, b.y);
            if (d < best) {
                best = d;
                nearest = edge;
            }
        }
        return nearest;
    }

    // ---------------------------------------------------------------- graph

    static boolean isFloorChange(CampusStore store, Edge edge) {
        return store.isFloorChange(edge);
    }

    /** same on one floor; up/down by the floors' levels for a floor change. */
    private static EdgeTransitionType transitionType(CampusStore store, Step step) {
        if (!step.floorChange) return EdgeTransitionType.same;
        Floor from = store.floor(step.fromFloor);
        Floor to = store.floor(step.toFloor);
        if (from == null || to == null || from.Level == to.Level) return EdgeTransitionType.same;
        return to.Level > from.Level ? EdgeTransitionType.up : EdgeTransitionType.down;
    }

    private static int edgeFloor(CampusStore store, Edge edge) {
        Node a = store.node(edge.fromNodeId);
        return a != null ? a.floorID : edge.floorId;
    }

    private static double scaleOf(CampusStore store, int floorId) {
        Floor floor = store.floor(floorId);
        return floor == null || floor.ScaleFactor <= 0 ? 1 : floor.ScaleFactor;
    }

    /** Route cost of a floor change (metres-equivalent) by its kind. */
    static double floorChangeMetres(EdgeType type) {
        if (type == null) return 5;
        switch (type) {
            case elevator:
                return 15;
            case escalator:
            case stairs:
                return 10;
            case ramp:
                return 8;
            default:
                return 2;
        }
    }

    /** Time a floor change takes, seconds. */
    static double floorChangeSeconds(EdgeType type) {
        if (type == null) return 5;
        switch (type) {
            case elevator:
                return 30;
            case escalator:
            case stairs:
                return 20;
            case ramp:
                return 15;
            default:
                return 2;
        }
    }

    private static double edgeCost(CampusStore store, Edge edge, Node a, Node b) {
        if (a.floorID != b.floorID) return floorChangeMetres(edge.type);
        return Math.hypot(a.x - b.x, a.y - b.y) * scaleOf(store, a.floorID);
    }

    static boolean isOutdoor(CampusStore store, Edge edge) {
        if (edge.outdoor) return true;
        Floor floor = store.floor(edgeFloor(store, edge));
        return floor != null && floor.isDefault;
    }

    /** True when the avoid preferences exclude this edge. */
    static boolean isAvoided(CampusStore store, Edge edge, NavigationAvoid avoid) {
        if (avoid == null) return false;
        EdgeType type = edge.type;
        if (type == EdgeType.stairs && avoid.isStairs()) return true;
        if (type == EdgeType.elevator && avoid.isElevator()) return true;
        if (type == EdgeType.escalator && avoid.isEscalator()) return true;
        if (type == EdgeType.ramp && avoid.isRamp()) return true;
        boolean outdoor = isOutdoor(store, edge);
        return outdoor ? avoid.isOutdoor() : avoid.isIndoor();
    }

    /** One stretch of a route: along a graph edge (or part of one), in travel direction. */
    static final class Step {
        Edge edge;
        /** Graph nodes at the two ends, or null for a point inside the edge. */
        Node fromNode;
        Node toNode;
        int fromFloor;
        int toFloor;
        double fromX, fromY, toX, toY;
        double fromLat, fromLng, toLat, toLng;
        double metres;
        boolean floorChange;
        boolean avoided;
    }

    static final class Path {
        final List<Step> steps = new ArrayList<>();
        double metres;
        Endpoint from;
        Endpoint to;
        /** The anchors the route actually used. */
        Node startNode;
        Node endNode;

        boolean changesFloor() {
            for (Step step : steps) if (step.floorChange) return true;
            return false;
        }
    }

    /** Shortest path honouring the avoid preferences; if none exists, the shortest path with avoided edges marked. */
    static Path route(CampusStore store, Endpoint from, Endpoint to, NavigationAvoid avoid) throws RouteFailure {
        Path path = dijkstra(store, from, to, avoid, true);
        if (path == null) path = dijkstra(store, from, to, avoid, false);
        if (path == null) throw new RouteFailure(PILocationSharedEnum.ErrorType.PATH_NOT_FOUND);
        return path;
    }

    private static Path dijkstra(CampusStore store, Endpoint from, Endpoint to, NavigationAvoid avoid, boolean strict) {
        Map<Integer, Double> dist = new HashMap<>();
        Map<Integer, Edge> via = new HashMap<>();
        Map<Integer, Integer> prev = new HashMap<>();
        Set<Integer> done = new HashSet<>();
        PriorityQueue<double[]> queue = new PriorityQueue<>((p, q) -> Double.compare(p[1], q[1]));
        for (Anchor anchor : from.anchors) {
            Double known = dist.get(anchor.node.id);
            if (known == null || anchor.metres < known) {
                dist.put(anchor.node.id, anchor.metres);
                queue.add(new double[]{anchor.node.id, anchor.metres});
            }
        }
        Map<Integer, Double> targets = new HashMap<>();
        for (Anchor anchor : to.anchors) {
            targets.merge(anchor.node.id, anchor.metres, Math::min);
        }
        double best = Double.MAX_VALUE;
        int bestTarget = -1;
        while (!queue.isEmpty()) {
            double[] top = queue.poll();
            int id = (int) top[0];
            double d = top[1];
            if (!done.add(id)) continue;
            if (d >= best) break;
            Double targetCost = targets.get(id);
            if (targetCost != null && d + targetCost < best) {
                best = d + targetCost;
                bestTarget = id;
            }
            Node node = store.node(id);
            if (node == null) continue;
            for (Edge edge : store.edgesOf(id)) {
                if (strict && isAvoided(store, edge, avoid)) continue;
                int otherId = edge.fromNodeId == id ? edge.toNodeId : edge.fromNodeId;
                Node other = store.node(otherId);
                if (other == null || done.contains(otherId)) continue;
                double nd = d + edgeCost(store, edge, node, other);
                Double known = dist.get(otherId);
                if (known == null || nd < known) {
                    dist.put(otherId, nd);
                    via.put(otherId, edge);
                    prev.put(otherId, id);
                    queue.add(new double[]{otherId, nd});
                }
            }
        }

        boolean sameEdge = from.edge != null && to.edge != null && from.edge.id == to.edge.id;
        if (sameEdge) {
            double direct = Math.hypot(from.x - to.x, from.y - to.y) * scaleOf(store, from.floorId);
            if (direct <= best) {
                Path path = new Path();
                path.from = from;
                path.to = to;
                if (direct > EPS) {
                    path.steps.add(partialStep(store, from.edge, null, from.x, from.y, from.latitude, from.longitude,
                            null, to.x, to.y, to.latitude, to.longitude, from.floorId, avoid));
                }
                path.metres = direct;
                return path;
            }
        }
        if (bestTarget < 0) return null;

        List<Integer> nodeIds = new ArrayList<>();
        for (Integer at = bestTarget; at != null; at = prev.get(at)) nodeIds.add(at);
        Collections.reverse(nodeIds);
        Path path = new Path();
        path.from = from;
        path.to = to;
        path.startNode = store.node(nodeIds.get(0));
        path.endNode = store.node(bestTarget);
        if (from.edge != null) {
            Node start = path.startNode;
            if (Math.hypot(from.x - start.x, from.y - start.y) > EPS) {
                path.steps.add(partialStep(store, from.edge, null, from.x, from.y, from.latitude, from.longitude,
                        start, start.x, start.y, start.latitude, start.longitude, from.floorId, avoid));
            }
        } else {
            setPoint(from, path.startNode);
        }
        for (int i = 1; i < nodeIds.size(); i++) {
            Node a = store.node(nodeIds.get(i - 1));
            Node b = store.node(nodeIds.get(i));
            Edge edge = via.get(nodeIds.get(i));
            Step step = new Step();
            step.edge = edge;
            step.fromNode = a;
            step.toNode = b;
            step.fromFloor = a.floorID;
            step.toFloor = b.floorID;
            step.fromX = a.x;
            step.fromY = a.y;
            step.toX = b.x;
            step.toY = b.y;
            step.fromLat = a.latitude;
            step.fromLng = a.longitude;
            step.toLat = b.latitude;
            step.toLng = b.longitude;
            step.floorChange = a.floorID != b.floorID;
            step.metres = step.floorChange ? 0 : edgeCost(store, edge, a, b);
            step.avoided = isAvoided(store, edge, avoid);
            path.steps.add(step);
        }
        if (to.edge != null) {
            Node end = path.endNode;
            if (Math.hypot(to.x - end.x, to.y - end.y) > EPS) {
                path.steps.add(partialStep(store, to.edge, end, end.x, end.y, end.latitude, end.longitude,
                        null, to.x, to.y, to.latitude, to.longitude, to.floorId, avoid));
            }
        } else {
            setPoint(to, path.endNode);
        }
        Step last = path.steps.isEmpty() ? null : path.steps.get(path.steps.size() - 1);
        if (last != null && last.floorChange) {
            // A leg ending right at a connector still gets a (zero-length) stretch on the arrival floor.
            Node end = path.endNode;
            for (Edge edge : store.edgesOf(end.id)) {
                if (isFloorChange(store, edge)) continue;
                path.steps.add(partialStep(store, edge, end, end.x, end.y, end.latitude, end.longitude,
                        end, end.x, end.y, end.latitude, end.longitude, end.floorID, avoid));
                break;
            }
        }
        double metres = 0;
        for (Step step : path.steps) metres += step.metres;
        path.metres = metres;
        return path;
    }

    private static Step partialStep(CampusStore store, Edge edge, Node fromNode, double fx, double fy, double flat, double flng,
                                    Node toNode, double tx, double ty, double tlat, double tlng, int floorId, NavigationAvoid avoid) {
        Step step = new Step();
        step.edge = edge;
        step.fromNode = fromNode;
        step.toNode = toNode;
        step.fromFloor = floorId;
        step.toFloor = floorId;
        step.fromX = fx;
        step.fromY = fy;
        step.toX = tx;
        step.toY = ty;
        step.fromLat = flat;
        step.fromLng = flng;
        step.toLat = tlat;
        step.toLng = tlng;
        step.metres = Math.hypot(fx - tx, fy - ty) * scaleOf(store, floorId);
        step.avoided = isAvoided(store, edge, avoid);
        return step;
    }

    // ---------------------------------------------------------------- route data

    static RouteData buildRouteData(CampusStore store, Path path, TransitModeType mode, PILocation offCampusFix) {
        RouteData route = new RouteData();
        route.sourceLocation = routeEnd(store, path.from, path.steps.isEmpty() ? null : path.steps.get(0));
        route.destination = routeEnd(store, path.to, path.steps.isEmpty() ? null : path.steps.get(path.steps.size() - 1));
        ArrayList<SubPath> subPaths = new ArrayList<>();
        if (offCampusFix != null && offCampusFix.gps != null) {
            SubPath outdoor = offCampusSubPath(store, offCampusFix, path.from, mode);
            if (outdoor != null) subPaths.add(outdoor);
        }

        SubPath current = null;
        double previousBearing = Double.NaN;
        boolean first = true;
        for (Step step : path.steps) {
            if (current == null || current.floorID != step.fromFloor) {
                current = new SubPath();
                current.index = subPaths.size();
                current.floorID = step.fromFloor;
                Floor floor = store.floor(step.fromFloor);
                current.venueID = floor != null ? floor.VenueID : -1;
                current.firstNode = subPathNode(step.fromNode, step.fromX, step.fromY);
                subPaths.add(current);
                previousBearing = Double.NaN;
            }
            EdgeRouteData data = new EdgeRouteData();
            data.id = step.edge.id;
            data.floorID = step.fromFloor;
            data.venueID = current.venueID;
            data.type = step.edge.type == null ? EdgeType.normal : step.edge.type;
            data.transitionType = transitionType(store, step);
            data.outdoor = isOutdoor(store, step.edge);
            data.transportationMode = mode == TransitModeType.DRIVING && data.outdoor && !step.floorChange
                    ? TransitModeType.DRIVING : TransitModeType.WALKING;
            data.lengthInMeters = step.metres;
            data.avoided = step.avoided;
            if (step.floorChange || data.type != EdgeType.normal) {
                data.directionType = connectorType(store, step, data.type);
                data.directionInstruction = connectorText(store, step, data.directionType, data.type);
            } else {
                double bearing = Math.toDegrees(Math.atan2(step.toX - step.fromX, -(step.toY - step.fromY)));
                data.directionType = Double.isNaN(previousBearing) || step.metres < EPS ? "Straight" : turnType(bearing - previousBearing);
                data.directionInstruction = turnText(data.directionType, first);
                if (step.metres >= EPS) previousBearing = bearing;
            }
            if (step.floorChange) previousBearing = Double.NaN;
            Floor floor = store.floor(step.fromFloor);
            if (floor != null && floor.isUncover) {
                data.setUncoverInstruction(new UncoverInstruction(data.directionType, data.directionInstruction
                        + (step.metres >= 1 ? " and walk about " + Math.round(step.metres) + " m" : "")
                        + " (no positioning on " + floorName(floor) + ", follow the signs)"));
            }

            Edge oriented = new Edge();
            oriented.id = step.edge.id;
            oriented.floorId = step.fromFloor;
            oriented.fromNodeId = step.fromNode != null ? step.fromNode.id : -1;
            oriented.toNodeId = step.toNode != null ? step.toNode.id : -1;
            oriented.type = data.type;
            oriented.outdoor = data.outdoor;
            oriented.p1 = new Point((int) Math.round(step.fromX), (int) Math.round(step.fromY));
            oriented.p2 = new Point((int) Math.round(step.toX), (int) Math.round(step.toY));
            oriented.x1 = oriented.p1.x;
            oriented.y1 = oriented.p1.y;
            oriented.p1Latitude = step.fromLat;
            oriented.p1Longitude = step.fromLng;
            oriented.p2Latitude = step.toLat;
            oriented.p2Longitude = step.toLng;

            Node secondNode = routeNode(store, step.toNode, step.edge.id, step.toFloor, step.toX, step.toY, step.toLat, step.toLng);
            current.edges.add(new EdgeRoute(oriented, data, secondNode));
            current.edgesCount = current.edges.size();
            current.length += step.metres;
            current.duration += step.floorChange ? floorChangeSeconds(data.type)
                    : step.metres / (data.transportationMode == TransitModeType.DRIVING ? DRIVING_SPEED : WALKING_SPEED);
            current.lastNode = step.floorChange
                    ? subPathNode(step.fromNode, step.fromX, step.fromY)
                    : subPathNode(step.toNode, step.toX, step.toY);
            first = false;
        }
        route.shortestPath = new ShortestPath(subPaths);
        for (SubPath subPath : subPaths) {
            route.length += subPath.length;
            route.duration += subPath.duration;
        }
        return route;
    }

    /** The straight stretch from an off-campus user to the campus point the leg starts at. */
    private static SubPath offCampusSubPath(CampusStore store, PILocation fix, Endpoint start, TransitModeType mode) {
        double metres = haversine(fix.gps.latitude, fix.gps.longitude, start.latitude, start.longitude);
        if (metres < REACHED_METRES) return null;
        SubPath subPath = new SubPath();
        subPath.outdoor = true;
        subPath.index = 0;
        subPath.floorID = start.floorId;
        Floor floor = store.floor(start.floorId);
        subPath.venueID = floor != null ? floor.VenueID : -1;
        EdgeRouteData data = new EdgeRouteData();
        data.id = -1;
        data.floorID = start.floorId;
        data.venueID = subPath.venueID;
        data.type = EdgeType.normal;
        data.transitionType = EdgeTransitionType.same;
        data.outdoor = true;
        data.transportationMode = mode;
        data.lengthInMeters = metres;
        data.directionType = "Straight";
        data.directionInstruction = "Head to the campus entrance";
        Edge edge = new Edge();
        edge.id = -1;
        edge.floorId = start.floorId;
        edge.fromNodeId = -1;
        edge.toNodeId = -1;
        edge.type = EdgeType.normal;
        edge.outdoor = true;
        edge.p1 = new Point(0, 0);
        edge.p2 = new Point((int) Math.round(start.x), (int) Math.round(start.y));
        edge.p1Latitude = fix.gps.latitude;
        edge.p1Longitude = fix.gps.longitude;
        edge.p2Latitude = start.latitude;
        edge.p2Longitude = start.longitude;
        Node second = new Node(-1, subPath.venueID, start.floorId, NodeType.campus.getTypeKey(),
                (int) Math.round(start.x), (int) Math.round(start.y), start.longitude, start.latitude, null);
        subPath.edges.add(new EdgeRoute(edge, data, second));
        subPath.edgesCount = 1;
        subPath.length = metres;
        subPath.duration = metres / (mode == TransitModeType.DRIVING ? DRIVING_SPEED : WALKING_SPEED);
        subPath.firstNode = new SubPathNode(-1, 0, 0, null, NodeType.normal, null);
        subPath.lastNode = new SubPathNode(-1, (int) Math.round(start.x), (int) Math.round(start.y), null, NodeType.campus, null);
        return subPath;
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static Node routeNode(CampusStore store, Node graphNode, int edgeId, int floorId, double x, double y, double lat, double lng) {
        if (graphNode != null) return graphNode;
        Floor floor = store.floor(floorId);
        Node node = new Node(edgeId, floor != null ? floor.VenueID : -1, floorId, NodeType.normal.getTypeKey(),
                (int) Math.round(x), (int) Math.round(y), lng, lat, null);
        return node;
    }

    private static SubPathNode subPathNode(Node graphNode, double x, double y) {
        if (graphNode != null) {
            return new SubPathNode(graphNode.id, graphNode.x, graphNode.y, graphNode.description,
                    graphNode.type == null ? NodeType.normal : graphNode.type, graphNode.transitionDirection);
        }
        return new SubPathNode(-1, (int) Math.round(x), (int) Math.round(y), null, NodeType.normal, null);
    }

    private static RouteData.RouteEnd routeEnd(CampusStore store, Endpoint end, Step step) {
        RouteData.RouteEnd routeEnd = new RouteData.RouteEnd();
        routeEnd.floorID = end.floorId;
        Floor floor = store.floor(end.floorId);
        routeEnd.venueID = floor != null ? floor.VenueID : -1;
        routeEnd.x = (int) Math.round(end.x);
        routeEnd.y = (int) Math.round(end.y);
        routeEnd.latitude = end.latitude;
        routeEnd.longitude = end.longitude;
        routeEnd.edgeID = end.edge != null ? end.edge.id : step != null ? step.edge.id : -1;
        if (end.poiId >= 0) routeEnd.poi = new RouteData.RoutePoi(end.poiId);
        routeEnd.nearLandmark = nearLandmark(store, end);
        return routeEnd;
    }

    /** The POI at the end, else the nearest entrance on its floor, else the nearest described node. */
    private static RouteData.NearLandmark nearLandmark(CampusStore store, Endpoint end) {
        Floor floor = store.floor(end.floorId);
        Venue venue = floor != null ? store.venue(floor.VenueID) : null;
        String venueName = venue != null ? venue.Name : null;
        Node gate = null;
        Node described = null;
        double gateDistance = Double.MAX_VALUE;
        double describedDistance = Double.MAX_VALUE;
        for (Node node : store.nodes) {
            if (node.floorID != end.floorId) continue;
            double d = Math.hypot(node.x - end.x, node.y - end.y);
            if ((node.type == NodeType.gate || node.type == NodeType.campus) && d < gateDistance) {
                gateDistance = d;
                gate = node;
            }
            if (node.description != null && !node.description.isEmpty() && d < describedDistance) {
                describedDistance = d;
                described = node;
            }
        }
        if (end.poiId >= 0 && described != null && describedDistance < EPS) {
            return new RouteData.NearLandmark("poi", venueName, null, described.description);
        }
        if (gate != null && (described == null || gateDistance <= describedDistance)) {
            return new RouteData.NearLandmark("venue", venueName, gate.description, null);
        }
        if (described != null) {
            return new RouteData.NearLandmark("poi", venueName, null, described.description);
        }
        return null;
    }

    // ---------------------------------------------------------------- instruction texts

    /** Turn kind from the change of heading (degrees, clockwise positive). */
    static String turnType(double delta) {
        while (delta > 180) delta -= 360;
        while (delta <= -180) delta += 360;
        double a = Math.abs(delta);
        String side = delta > 0 ? "Right" : "Left";
        if (a <= 20) return "Straight";
        if (a <= 60) return "Veer" + side;
        if (a <= 135) return side;
        if (a <= 165) return "Sharp" + side;
        return "Back";
    }

    private static String turnText(String type, boolean first) {
        switch (type) {
            case "Straight":
                return first ? "Head straight" : "Continue straight";
            case "VeerRight":
                return "Bear right";
            case "VeerLeft":
                return "Bear left";
            case "Right":
                return "Turn right";
            case "Left":
                return "Turn left";
            case "SharpRight":
                return "Turn sharp right";
            case "SharpLeft":
                return "Turn sharp left";
            default:
                return "Turn around";
        }
    }

    private static String connectorType(CampusStore store, Step step, EdgeType type) {
        Floor fromFloor = store.floor(step.fromFloor);
        Floor toFloor = store.floor(step.toFloor);
        boolean venueChange = fromFloor != null && toFloor != null && fromFloor.VenueID != toFloor.VenueID;
        if (venueChange) {
            if (type != EdgeType.normal) return "VenueChange";
            if (fromFloor.isDefault) return "VenueChangeOUTIN";
            if (toFloor.isDefault) return "VenueChangeINOUT";
            return "VenueChangeININ";
        }
        switch (type) {
            case elevator:
                return "Elevator";
            case escalator:
                return "Escalator";
            case stairs:
                return "Stairs";
            case ramp:
                return "Ramp";
            default:
                return "Straight";
        }
    }

    private static String connectorText(CampusStore store, Step step, String directionType, EdgeType type) {
        Floor toFloor = store.floor(step.toFloor);
        Venue toVenue = toFloor != null ? store.venue(toFloor.VenueID) : null;
        Floor fromFloor = store.floor(step.fromFloor);
        Venue fromVenue = fromFloor != null ? store.venue(fromFloor.VenueID) : null;
        String to = step.floorChange ? " to " + floorName(toFloor) : "";
        switch (directionType) {
            case "VenueChangeOUTIN":
                return "Enter " + venueName(toVenue);
            case "VenueChangeINOUT":
                return "Exit " + venueName(fromVenue);
            case "VenueChangeININ":
                return "Continue into " + venueName(toVenue);
            case "VenueChange":
                return "Take the " + type.getTypeKey() + to + " of " + venueName(toVenue);
            case "Straight":
                return step.floorChange ? "Continue" + to : "Continue straight";
            default:
                return "Take the " + type.getTypeKey() + to;
        }
    }

    private static String floorName(Floor floor) {
        if (floor == null) return "the next floor";
        if (floor.Name != null && !floor.Name.isEmpty()) return floor.Name;
        if (floor.label != null && !floor.label.isEmpty()) return floor.label;
        return "level " + floor.Level;
    }

    private static String venueName(Venue venue) {
        return venue == null || venue.Name == null || venue.Name.isEmpty() ? "the building" : venue.Name;
    }

    // ---------------------------------------------------------------- guidance

    /** A guidance session along one leg; fed by the positioning's fixes. */
    static final class Guidance implements Consumer<PILocation> {
        final RouteData route;
        private int subPathIndex = -1;
        private boolean reached;
        private boolean offPath;
        private int wrongFloorId = -1;
        private int wrongVenueId = -1;

        Guidance(RouteData route) {
            this.route = route;
        }

        boolean isActive() {
            synchronized (SESSION_LOCK) {
                return session == this;
            }
        }

        @Override
        public void accept(PILocation fix) {
            synchronized (this) {
                if (!isActive()) return;
                follow(fix);
            }
        }

        private void follow(PILocation fix) {
            CampusStore store = CampusStore.current();
            // Off campus the outdoor part is guided elsewhere; campus guidance resumes with on-campus fixes.
            if (store == null || fix == null || fix.floor == null || fix.offCampus || reached) return;
            PIPoint point = fix.getMatchingPoints() != null ? fix.getMatchingPoints() : fix.position;
            if (point == null || (point.floatPoint == null && point.point == null)) return;
            double x = point.floatPoint != null ? point.floatPoint.x : point.point.x;
            double y = point.floatPoint != null ? point.floatPoint.y : point.point.y;
            List<SubPath> subPaths = route.shortestPath.subPaths;
            double scale = scaleOf(store, fix.floor.id);

            int best = -1;
            double bestMetres = Double.MAX_VALUE;
            int bestAhead = -1;
            double bestAheadMetres = Double.MAX_VALUE;
            for (int i = 0; i < subPaths.size(); i++) {
                SubPath subPath = subPaths.get(i);
                if (subPath == null || subPath.isOutdoorPath() || subPath.floorID != fix.floor.id) continue;
                double metres = distanceToSubPath(subPath, x, y) * scale;
                if (metres < bestMetres) {
                    bestMetres = metres;
                    best = i;
                }
                if (i >= subPathIndex && metres < bestAheadMetres) {
                    bestAheadMetres = metres;
                    bestAhead = i;
                }
            }
            if (bestAhead >= 0 && bestAheadMetres <= OFF_PATH_METRES) {
                best = bestAhead;
                bestMetres = bestAheadMetres;
            }

            if (best < 0) {
                fix.isOutOfNavigationPath = true;
                fix.isRecalculateTrigger = true;
                fix.recalculateSourcePoint = point;
                Set<Integer> venues = new HashSet<>();
                for (SubPath subPath : subPaths) if (subPath != null) venues.add(subPath.venueID);
                if (!venues.contains(fix.floor.VenueID)) {
                    if (wrongVenueId != fix.floor.VenueID) {
                        wrongVenueId = fix.floor.VenueID;
                        int venueId = fix.floor.VenueID;
                        emit(l -> l.onErrorVenue(true, venueId));
                    }
                } else if (wrongFloorId != fix.floor.id) {
                    wrongFloorId = fix.floor.id;
                    int floorId = fix.floor.id;
                    emit(l -> l.onErrorFloor(true, floorId));
                }
                return;
            }
            if (wrongVenueId >= 0) {
                int venueId = wrongVenueId;
                wrongVenueId = -1;
                emit(l -> l.onErrorVenue(false, venueId));
            }
            if (wrongFloorId >= 0) {
                int floorId = wrongFloorId;
                wrongFloorId = -1;
                emit(l -> l.onErrorFloor(false, floorId));
            }
            if (bestMetres > OFF_PATH_METRES) {
                fix.isOutOfNavigationPath = true;
                fix.isRecalculateTrigger = true;
                fix.recalculateSourcePoint = point;
                if (!offPath) {
                    offPath = true;
                    emit(l -> l.onErrorPath(true));
                }
                return;
            }
            fix.isOutOfNavigationPath = false;
            fix.isRecalculateTrigger = false;
            if (offPath) {
                offPath = false;
                emit(l -> l.onErrorPath(false));
            }
            fix.nextRouteData = nextRouteData(store, subPaths, best);
            if (best != subPathIndex) {
                subPathIndex = best;
                SubPath subPath = subPaths.get(best);
                NavigationSubPath progress = new NavigationSubPath(best, subPaths.size(), subPath.floorID, coordinates(subPath));
                emit(l -> l.onSubPathChange(progress));
            }
            if (best == subPaths.size() - 1) {
                SubPath last = subPaths.get(best);
                Edge end = last.edges.isEmpty() ? null : last.edges.get(last.edges.size() - 1).edge;
                if (end != null && Math.hypot(x - end.p2.x, y - end.p2.y) * scale <= ARRIVAL_METRES) {
                    reached = true;
                    emit(l -> l.onReachDestination());
                }
            }
        }

        /** Delivers a guidance event on the worker thread, in order, unless the session has ended by then. */
        private void emit(Consumer<PIDirectionsServiceDelegate> event) {
            WORKER.execute(() -> {
                PIDirectionsServiceDelegate listener = sdkNavigationResponse;
                if (listener != null && isActive()) event.accept(listener);
            });
        }
    }

    /** Pixel distance from a point to the parts of a sub-path that lie on its floor. */
    static double distanceToSubPath(SubPath subPath, double x, double y) {
        double best = Double.MAX_VALUE;
        for (EdgeRoute edgeRoute : subPath.edges) {
            Edge edge = edgeRoute.edge;
            boolean floorChange = edgeRoute.secondNode != null && edgeRoute.secondNode.floorID != subPath.floorID;
            double d = floorChange
                    ? Math.hypot(x - edge.p1.x, y - edge.p1.y)
                    : Util2D.DistanceToSegment(x, y, edge.p1.x, edge.p1.y, edge.p2.x, edge.p2.y);
            best = Math.min(best, d);
        }
        return best;
    }

    private static PILocation.NextRouteData nextRouteData(CampusStore store, List<SubPath> subPaths, int index) {
        for (int i = index + 1; i < subPaths.size(); i++) {
            SubPath next = subPaths.get(i);
            if (next == null || next.floorID == subPaths.get(index).floorID) continue;
            Floor floor = store.floor(next.floorID);
            Venue venue = floor != null ? store.venue(floor.VenueID) : null;
            return floor != null && venue != null ? new PILocation.NextRouteData(floor, venue) : null;
        }
        return null;
    }

    /** [longitude, latitude] of a sub-path's line in travel order. */
    static List<double[]> coordinates(SubPath subPath) {
        List<double[]> line = new ArrayList<>();
        for (int i = 0; i < subPath.edges.size(); i++) {
            Edge edge = subPath.edges.get(i).edge;
            line.add(new double[]{edge.p1Longitude, edge.p1Latitude});
            boolean floorChange = subPath.edges.get(i).secondNode != null && subPath.edges.get(i).secondNode.floorID != subPath.floorID;
            if (i == subPath.edges.size() - 1 && !floorChange) {
                line.add(new double[]{edge.p2Longitude, edge.p2Latitude});
            }
        }
        return line;
    }
}
