package penguin.com.pennav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import penguin.com.pennav.Database.CampusStore;
import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PIDistanceCallBack;
import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Location;
import penguin.com.pennav.Model.Navigation.DirectionInstruction;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.PIPosition.PICLocation;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIPoint;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.enums.EdgeTransitionType;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.NodeType;
import penguin.com.pennav.Util.enums.TransitModeType;

/**
 * Routing rules of the SDK stand-in on a small two-floor building (0.1 m per pixel):
 * floor 20 (level 0) nodes 1 (0,0), 2 (100,0), 3 (100,100) stairs, 4 (0,100) elevator;
 * floor 21 (level 1) nodes 5 (100,100) stairs, 6 (0,100) elevator, 7 (50,300);
 * node 8 on floor 21 is not connected. POI 100 stands at node 1, POI 200 at node 7, POI 300 at node 8.
 * Via the elevator the trip 100 -> 200 costs 10 + 15 + 20.6 m, via the stairs 10 + 10 + 10 + 20.6 m.
 */
public class RoutingTest {

    private static final String CAMPUS = "{ \"campusId\": 1, \"isIndoorOnly\": false,"
            + " \"venues\": ["
            + "  {\"ID\": 1, \"Name\": \"Campus\", \"isDefault\": true, \"isCampus\": true},"
            + "  {\"ID\": 2, \"Name\": \"Library\", \"isDefault\": false} ],"
            + " \"floors\": ["
            + "  {\"id\": 10, \"VenueID\": 1, \"Level\": 0, \"Name\": \"Outdoor\", \"isDefault\": true, \"ScaleFactor\": 0.1},"
            + "  {\"id\": 20, \"VenueID\": 2, \"Level\": 0, \"Name\": \"Ground\", \"ScaleFactor\": 0.1},"
            + "  {\"id\": 21, \"VenueID\": 2, \"Level\": 1, \"Name\": \"First\", \"ScaleFactor\": 0.1} ],"
            + " \"nodes\": ["
            + "  {\"id\": 1, \"venueID\": 2, \"floorID\": 20, \"type\": \"normal\", \"x\": 0, \"y\": 0, \"description\": \"Desk\"},"
            + "  {\"id\": 2, \"venueID\": 2, \"floorID\": 20, \"type\": \"normal\", \"x\": 100, \"y\": 0},"
            + "  {\"id\": 3, \"venueID\": 2, \"floorID\": 20, \"type\": \"stairs\", \"x\": 100, \"y\": 100},"
            + "  {\"id\": 4, \"venueID\": 2, \"floorID\": 20, \"type\": \"elevator\", \"x\": 0, \"y\": 100},"
            + "  {\"id\": 5, \"venueID\": 2, \"floorID\": 21, \"type\": \"stairs\", \"x\": 100, \"y\": 100},"
            + "  {\"id\": 6, \"venueID\": 2, \"floorID\": 21, \"type\": \"elevator\", \"x\": 0, \"y\": 100},"
            + "  {\"id\": 7, \"venueID\": 2, \"floorID\": 21, \"type\": \"normal\", \"x\": 50, \"y\": 300, \"description\": \"Reading room\"},"
            + "  {\"id\": 8, \"venueID\": 2, \"floorID\": 21, \"type\": \"normal\", \"x\": 400, \"y\": 400} ],"
            + " \"edges\": ["
            + "  {\"id\": 11, \"floorId\": 20, \"from\": 1, \"to\": 2, \"type\": \"normal\"},"
            + "  {\"id\": 12, \"floorId\": 20, \"from\": 2, \"to\": 3, \"type\": \"normal\"},"
            + "  {\"id\": 13, \"floorId\": 20, \"from\": 1, \"to\": 4, \"type\": \"normal\"},"
            + "  {\"id\": 14, \"floorId\": 20, \"from\": 3, \"to\": 5, \"type\": \"stairs\"},"
            + "  {\"id\": 15, \"floorId\": 20, \"from\": 4, \"to\": 6, \"type\": \"elevator\"},"
            + "  {\"id\": 16, \"floorId\": 21, \"from\": 5, \"to\": 7, \"type\": \"normal\"},"
            + "  {\"id\": 17, \"floorId\": 21, \"from\": 6, \"to\": 7, \"type\": \"normal\"} ],"
            + " \"pois\": ["
            + "  {\"id\": 100, \"venueId\": 2, \"floorId\": 20, \"x\": 0, \"y\": 0, \"nodeId\": 1},"
            + "  {\"id\": 200, \"venueId\": 2, \"floorId\": 21, \"x\": 50, \"y\": 300, \"nodeId\": 7},"
            + "  {\"id\": 300, \"venueId\": 2, \"floorId\": 21, \"x\": 400, \"y\": 400, \"nodeId\": 8} ] }";

    /** Records the one answer of a route request. */
    private static class Answer implements PIDirectionsServiceDelegate {
        final CountDownLatch done = new CountDownLatch(1);
        volatile RoutesList routes;
        volatile ErrorCode error;
        volatile PILocationSharedEnum.RouteSourceType source;
        volatile Thread thread;

        @Override public void onRoutePathReady(RoutesList routesList) {
            routes = routesList;
            thread = Thread.currentThread();
            done.countDown();
        }

        @Override public void onFailLoadRoute(ErrorCode e, PILocationSharedEnum.RouteSourceType routeType) {
            error = e;
            source = routeType;
            thread = Thread.currentThread();
            done.countDown();
        }

        @Override public void onLostConnection(PILocationSharedEnum.ErrorType errorType) { }
        @Override public void onInstructionReady(HashMap<Integer, ArrayList<DirectionInstruction>> instructionsList) { }
        @Override public void onStartNavigation(boolean isSuccess, ErrorCode e) { }
        @Override public void onStopNavigation(boolean isSuccess, ErrorCode e) { }
        @Override public void onSubPathChange(NavigationSubPath subPath) { }
        @Override public void onErrorPath(boolean isError) { }
        @Override public void onErrorFloor(boolean isError, int errorFloorId) { }
        @Override public void onErrorVenue(boolean isError, int errorVenueId) { }
        @Override public void onErrorPathReady(ArrayList<Edge> edges) { }
        @Override public void onReachDestination() { }
    }

    @Before
    public void loadCampus() throws Exception {
        CampusStore.setCurrent(CampusStore.parse(CAMPUS));
    }

    @After
    public void clear() {
        PIDirectionsService.StopNavigation();
        PIDirectionsService.sdkNavigationResponse = null;
        CampusStore.setCurrent(null);
    }

    private static TripNode poi(int poiId) {
        TripNode node = new TripNode();
        node.withPoiId(poiId);
        return node;
    }

    private static Answer request(NavigationAvoid avoid, TripNode... stops) throws InterruptedException {
        Answer answer = new Answer();
        PIDirectionsService.sdkNavigationResponse = answer;
        ArrayList<TripNode> trip = new ArrayList<>();
        for (TripNode stop : stops) trip.add(stop);
        PIDirectionsService.getShortestPathToTrip(trip, TransitModeType.WALKING, false, avoid);
        assertTrue("no answer", answer.done.await(10, TimeUnit.SECONDS));
        assertFalse("answered on the caller's thread", answer.thread == Thread.currentThread());
        return answer;
    }

    private static RouteData onlyLeg(Answer answer) {
        assertNotNull("route failed: " + (answer.error == null ? null : answer.error.Message), answer.routes);
        assertTrue(answer.routes.result);
        assertEquals(1, answer.routes.data.size());
        return answer.routes.data.get(0);
    }

    /** The edge that leaves the first floor. */
    private static EdgeRoute connector(RouteData leg) {
        SubPath first = leg.shortestPath.subPaths.get(0);
        return first.edges.get(first.edges.size() - 1);
    }

    @Test
    public void routeChangesFloorByTheCheaperConnector() throws Exception {
        RouteData leg = onlyLeg(request(new NavigationAvoid(), poi(100), poi(200)));

        assertEquals(2, leg.shortestPath.subPaths.size());
        SubPath ground = leg.shortestPath.subPaths.get(0);
        SubPath first = leg.shortestPath.subPaths.get(1);
        assertEquals(20, ground.floorID);
        assertEquals(21, first.floorID);
        assertEquals(2, ground.venueID);

        EdgeRoute lift = connector(leg);
        assertEquals(15, lift.edge.id);
        assertEquals(EdgeType.elevator, lift.data.type);
        assertEquals(EdgeTransitionType.up, lift.data.transitionType);
        assertEquals(21, lift.secondNode.floorID);
        assertEquals(NodeType.elevator, ground.lastNode.type);
        assertEquals("Elevator", lift.data.directionType);

        // 10 m to the lift, 20.6 m on the first floor; the floor change itself adds no metres.
        assertEquals(30.6, leg.length, 0.1);
        assertFalse(leg.isAvoidPathIncluded());
        // Travel order: the first edge starts at the origin POI, the last ends at the destination POI.
        assertEquals(0, ground.edges.get(0).edge.p1.x);
        assertEquals(0, ground.edges.get(0).edge.p1.y);
        EdgeRoute last = first.edges.get(first.edges.size() - 1);
        assertEquals(50, last.edge.p2.x);
        assertEquals(300, last.edge.p2.y);
        assertEquals(200, leg.destination.poi.id);
    }

    @Test
    public void avoidingTheLiftTakesTheStairs() throws Exception {
        NavigationAvoid avoid = new NavigationAvoid();
        avoid.setElevator(true);
        RouteData leg = onlyLeg(request(avoid, poi(100), poi(200)));

        EdgeRoute stairs = connector(leg);
        assertEquals(14, stairs.edge.id);
        assertEquals(EdgeType.stairs, stairs.data.type);
        assertEquals(40.6, leg.length, 0.1);
        assertFalse(leg.isAvoidPathIncluded());

        ArrayList<DirectionInstruction> rows = NavigationManager.getDirectionsList(leg);
        boolean stairsRow = false;
        for (DirectionInstruction row : rows) {
            stairsRow |= row.edgeType == EdgeType.stairs && "Stairs".equals(row.directionType);
            assertFalse(row.edgeType == EdgeType.elevator);
        }
        assertTrue(stairsRow);
    }

    @Test
    public void avoidingEveryConnectorStillRoutesButFlagsTheAvoidedEdge() throws Exception {
        NavigationAvoid avoid = new NavigationAvoid();
        avoid.setElevator(true);
        avoid.setStairs(true);
        RouteData leg = onlyLeg(request(avoid, poi(100), poi(200)));

        assertEquals(15, connector(leg).edge.id);
        assertTrue(leg.isAvoidPathIncluded());
    }

    @Test
    public void originEqualToDestinationFailsWithReached() throws Exception {
        Answer answer = request(new NavigationAvoid(), poi(100), poi(100));

        assertEquals(null, answer.routes);
        assertNotNull(answer.error);
        assertEquals(ErrorCode.GetErrorCode(PILocationSharedEnum.ErrorType.REACHED).Message, answer.error.Message);
        assertEquals(PILocationSharedEnum.RouteSourceType.ShortestPath, answer.source);
    }

    @Test
    public void unconnectedDestinationFailsWithoutRoute() throws Exception {
        Answer answer = request(new NavigationAvoid(), poi(100), poi(300));

        assertEquals(null, answer.routes);
        assertEquals(ErrorCode.GetErrorCode(PILocationSharedEnum.ErrorType.PATH_NOT_FOUND).Message, answer.error.Message);
    }

    @Test
    public void turnsAreReadFromEdgeBearings() throws Exception {
        // From POI 100 east along edge 11, then south along edge 12 to a point 80 px down it:
        // with y growing downwards that is a right turn.
        TripNode to = new TripNode();
        to.withLocation(new Location().withFloorId(20).withEdgeId(12).withX(100).withY(80));
        RouteData leg = onlyLeg(request(new NavigationAvoid(), poi(100), to));

        ArrayList<DirectionInstruction> rows = NavigationManager.getDirectionsList(leg);
        assertEquals(2, rows.size());
        assertEquals("Straight", rows.get(0).directionType);
        assertEquals(10.0, rows.get(0).edgeLengthInMeters, 0.01);
        assertEquals("Right", rows.get(1).directionType);
        assertEquals(8.0, rows.get(1).edgeLengthInMeters, 0.01);
        assertEquals(18.0, leg.length, 0.01);
    }

    @Test
    public void everyLegOfAMultiStopTripIsRouted() throws Exception {
        Answer answer = request(new NavigationAvoid(), poi(100), poi(200), poi(100));

        assertNotNull(answer.routes);
        assertEquals(2, answer.routes.data.size());
        assertEquals(21, answer.routes.data.get(1).shortestPath.subPaths.get(0).floorID);
        assertEquals(EdgeTransitionType.down, connector(answer.routes.data.get(1)).data.transitionType);
        assertEquals(2, answer.routes.getNextRouteIndex(1));
    }

    @Test
    public void aLegThatOnlyTakesTheLiftIsNotReached() throws Exception {
        TripNode from = new TripNode();
        from.withLocation(new Location().withFloorId(20).withEdgeId(13).withX(0).withY(100));
        TripNode to = new TripNode();
        to.withLocation(new Location().withFloorId(21).withEdgeId(17).withX(0).withY(100));
        RouteData leg = onlyLeg(request(new NavigationAvoid(), from, to));

        assertEquals(2, leg.shortestPath.subPaths.size());
        assertEquals(EdgeType.elevator, connector(leg).data.type);
        assertEquals(21, leg.shortestPath.subPaths.get(1).floorID);
        assertEquals(1, leg.shortestPath.subPaths.get(1).edgesCount);
        assertEquals(0.0, leg.length, 0.01);
    }

    /** Records guidance events in order. */
    private static final class Events extends Answer {
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());

        @Override public void onStartNavigation(boolean isSuccess, ErrorCode e) { seen.add("start " + isSuccess); }
        @Override public void onStopNavigation(boolean isSuccess, ErrorCode e) { seen.add("stop"); }
        @Override public void onSubPathChange(NavigationSubPath subPath) { seen.add("subPath " + subPath.SubPathIndex + "/" + subPath.SubPathsSize); }
        @Override public void onErrorPath(boolean isError) { seen.add("offPath " + isError); }
        @Override public void onErrorFloor(boolean isError, int errorFloorId) { seen.add("wrongFloor " + isError + " " + errorFloorId); }
        @Override public void onReachDestination() { seen.add("reached"); }
    }

    private static PILocation fix(int floorId, float x, float y) {
        PILocation fix = new PILocation();
        fix.floor = CampusStore.current().floor(floorId);
        fix.venue = CampusStore.current().venue(fix.floor.VenueID);
        fix.matchingPoints = new PIPoint(new PointF(x, y), new PICLocation(0, 0), null);
        fix.position = fix.matchingPoints;
        return fix;
    }

    /** Waits until the worker thread has delivered everything queued so far. */
    private static void drain() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        PIDirectionsService.getDistance(-1, -1, null, -1, -1, null, null, new PIDistanceCallBack() {
            @Override public void onRouteDistanceReady(double distanceInMeters) { latch.countDown(); }
            @Override public void onRouteDistanceFailed() { latch.countDown(); }
        });
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void guidanceFollowsFixesAcrossTheFloorChangeToArrival() throws Exception {
        RouteData leg = onlyLeg(request(new NavigationAvoid(), poi(100), poi(200)));
        Events events = new Events();
        PIDirectionsService.sdkNavigationResponse = events;
        PIDirectionsService.startNavigation(leg);
        PIDirectionsService.Guidance guidance = PIDirectionsService.session;
        assertNotNull(guidance);

        PILocation start = fix(20, 0, 40);          // on the way to the lift
        guidance.accept(start);
        assertFalse(start.isOutOfNavigationPath);
        assertNotNull(start.nextRouteData);
        assertEquals(21, start.nextRouteData.floor.id);
        PILocation away = fix(20, 100, 50);          // 10 m from the ground-floor route
        guidance.accept(away);
        assertTrue(away.isOutOfNavigationPath);
        guidance.accept(fix(20, 0, 60));             // back on the route
        guidance.accept(fix(21, 10, 140));           // upstairs, near the lift
        guidance.accept(fix(21, 45, 285));           // 1.6 m before the reading room
        drain();
        PIDirectionsService.StopNavigation();
        drain();

        assertEquals(Arrays.asList("start true", "subPath 0/2", "offPath true", "offPath false",
                "subPath 1/2", "reached", "stop"), events.seen);
    }

    @Test
    public void guidanceReportsAFloorTheRouteDoesNotUse() throws Exception {
        TripNode to = new TripNode();
        to.withLocation(new Location().withFloorId(20).withEdgeId(12).withX(100).withY(80));
        RouteData leg = onlyLeg(request(new NavigationAvoid(), poi(100), to));
        Events events = new Events();
        PIDirectionsService.sdkNavigationResponse = events;
        PIDirectionsService.startNavigation(leg);
        PIDirectionsService.session.accept(fix(21, 0, 100));
        drain();

        assertTrue(events.seen.toString(), events.seen.contains("wrongFloor true 21"));
        assertFalse(events.seen.contains("reached"));
    }
}
