/*
 * Keeps the map's indoor drawing in step with what the app shows. It is a facade over the floor,
 * POI, gate, shared-location and venue drawing managers, and it records in four id lists which
 * floors, venues, floor POIs and floor gates are on the map. Drawing a non-default floor first
 * redraws the venue polygons of its ground layer without the floor's own venue, then asks the
 * floor manager for the floor, and falls back to the venue polygon if that fails. Removing a floor
 * clears its POIs, gates, favourites and geometry, can bring the venue polygon back, and unmarks
 * the lists. The later methods move the camera and set destination icons for navigation stations.
 */
package com.norveto.pennavmap.managers.drawing;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.PolygonType;
import com.norveto.pennavmap.interfaces.IndoorDrawingOperation;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.FloorStorage;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PaddingRatio;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.Navigation.SubPathNode;
import penguin.com.pennav.Model.NodeConnectionData;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.enums.GroundLayerType;
import penguin.com.pennav.Util.enums.NodeType;
import penguin.com.pennav.renderer.PIRenderMap;

/**
 * The id lists and managers are plain fields with no locking. The failure callbacks of both
 * drawFloor overloads and the route work in drawFloorWithRemoveGates post to the main looper
 * before they draw or touch the lists.
 */
public class IndoorMapsDrawing implements IndoorDrawingOperation {
    private DrawingFloorManager mFloorManager;
    private DrawingPoiManager mPoiManager;
    private DrawingGateManager mGateManager;
    private DrawingSharedLocationManager mSharedLocationManager;
    private DrawingVenueManager mVenueManager;
    /**
     * Used here only by focusOnVenue and setMapBounds. setPiRenderer replaces this field, but the
     * managers keep the render map they were given in the constructor.
     */
    private PIRenderMap mPiRenderMap;
    /**
     * These lists can hold the same id more than once. drawVenue and removeFloor append venue ids
     * without checking. remove((Integer) id) only drops the first copy.
     */
    private ArrayList<Integer> drawnFloorIDs, drawnVenueIDs, drawnFloorsPois, drawnFloorsGates;

    /**
     * All five managers are bound to the same render map, and every tracking list starts empty.
     */
    public IndoorMapsDrawing(Context context, PIRenderMap mPiRenderMap) {
        mFloorManager = new DrawingFloorManager(context, mPiRenderMap);
        mPoiManager = new DrawingPoiManager(mPiRenderMap, context);
        mGateManager = new DrawingGateManager(context, mPiRenderMap);
        mSharedLocationManager = new DrawingSharedLocationManager(context, mPiRenderMap);
        mVenueManager = new DrawingVenueManager(context, mPiRenderMap);
        this.mPiRenderMap = mPiRenderMap;
        drawnFloorIDs = new ArrayList<>();
        drawnVenueIDs = new ArrayList<>();
        drawnFloorsPois = new ArrayList<>();
        drawnFloorsGates = new ArrayList<>();
    }

    public void setPiRenderer(PIRenderMap mPiRenderMap) {this.mPiRenderMap = mPiRenderMap;}

    /**
     * represent the current ground layer(Under or Above ground)
     * @return Above ground in default, otherwise the layer of the first drawn floor or venue
     */
    public GroundLayerType getCurrentDrawnGroundLayer() {
        // Drawn floors take precedence over drawn venues, and only the first entry of each list is
        // checked. For example, with no floors drawn and drawnVenueIDs = [7], an underground venue
        // 7 gives underGround. An unknown id or two empty lists give foreGround.
        boolean isUnderground = false;
        if (!drawnFloorIDs.isEmpty()) {
            Floor firstFloor = FloorStorage.getFloorById(drawnFloorIDs.get(0));
            isUnderground = firstFloor != null && firstFloor.isUnderground;
        }
        else if (!drawnVenueIDs.isEmpty()) {
            Venue firstVenue = PIDBManager.getVenueByID(drawnVenueIDs.get(0));
            isUnderground = firstVenue != null && firstVenue.isUnderground;
        }
        return isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;
    }

    /**
     * to redraw the venues(underground or aboveground) based on the passed ground layer
     * and specify one of them to skip(if needed)
     * @param isFloorUnderground whether to redraw the underground venues or the aboveground ones
     * @param floorVenueId the venue you want skip from the redrawing choices
     * @param isSkipFloorVenue whether truly skipped the floorVenueId from the choices or not
     */
    public void redrawVenues(boolean isFloorUnderground, int floorVenueId, boolean isSkipFloorVenue) {
        // Clearing first removes every polygon and empties drawnVenueIDs, so the drawing below
        // records only the venues of the chosen layer.
        clearAllVenues();
        GroundLayerType groundLayerType = isFloorUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;
        ArrayList<Integer> exceptIds = new ArrayList<>();
        // When isSkipFloorVenue is false, exceptIds stays empty and every venue of the layer is
        // drawn with gates.
        if (isSkipFloorVenue) {
            exceptIds.add(floorVenueId);
        }
        drawAllVenuesExcept(groundLayerType, exceptIds, true);
    }

    @Override
    public boolean drawFloor(int venueId, int floorId, boolean withPOI, boolean withGate) {
        return drawFloor(venueId, floorId, withPOI, withGate, null);
    }

    public boolean drawFloor(int venueId, int floorId, boolean withPOI, boolean withGate, DrawingFloorManager.OnDrawingFloorListener drawFloorListener) {
        // Returns false only for an unknown floor id, and then nothing is drawn. For a non-default
        // floor the result is true even when the floor was already drawn. For a default floor it
        // is true only if POIs are drawn in this call.
        Floor mFloorToDraw = FloorStorage.getFloorById(floorId);
        if (mFloorToDraw == null) return false;
        boolean isDrawn = false;
        // A default floor has no floor geometry of its own here. Only the venues of its layer are
        // redrawn, and then its POIs if requested.
        if (!mFloorToDraw.isDefault) {
            // When the floor is already recorded, both the venue redraw and the floor request are
            // skipped, which keeps repeated calls from redrawing the map.
            if (!drawnFloorIDs.contains(mFloorToDraw.id)) {
                // The floor's own venue is left out of the redraw so that its outline is not drawn
                // together with the floor geometry.
                redrawVenues(mFloorToDraw.isUnderground, mFloorToDraw.VenueID, true);
                // The outcome arrives through this listener. Both callbacks post to the main
                // looper before they draw or call the caller's listener.
                mFloorManager.drawSingleFloor(mFloorToDraw, new DrawingFloorManager.OnDrawingFloorListener() {
                    @Override
                    public void onDrawingFloorFailed(Floor floor) {
                        // On failure the venue polygon stands in for the floor (with gates, POIs
                        // kept). drawVenue also unmarks this floor's POIs and gates, so the
                        // contains check below lets the POIs be drawn again when withPOI is set.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            drawVenue(floor.VenueID, true, false);
                            if (!drawnFloorsPois.contains(mFloorToDraw.id) && withPOI) {
                                drawFloorPois(mFloorToDraw);
                            }
                            if (drawFloorListener != null) {
                                drawFloorListener.onDrawingFloorFailed(floor);
                            }
                        });
                    }

                    @Override
                    public void onDrawingFloorSuccess(Floor floor) {
                        if (drawFloorListener != null) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                drawFloorListener.onDrawingFloorSuccess(floor);
                            });
                        }
                    }
                });
                // The id is recorded right after the request, before any callback. A second call
                // for the same floor while drawing is in flight therefore skips the floor drawing.
                drawnFloorIDs.add(mFloorToDraw.id);
            }
            // Gates are tracked apart from the floor itself. A later call with withGate true still
            // adds gates to a floor first drawn with withGate false.
            if (!drawnFloorsGates.contains(mFloorToDraw.id) && withGate) {
                mGateManager.drawFloorNodes(mFloorToDraw.VenueID, mFloorToDraw.id, null);
                drawnFloorsGates.add(mFloorToDraw.id);
            }
            isDrawn = true;
        } else {
            redrawVenues(mFloorToDraw.isUnderground, mFloorToDraw.VenueID, true);
        }
        // For a default floor this is the only drawing step. For example, a default floor with
        // withPOI false redraws its layer's venues and returns false.
        if (!drawnFloorsPois.contains(mFloorToDraw.id) && withPOI) {
            drawFloorPois(mFloorToDraw);
            isDrawn = true;
        }
        return isDrawn;
    }

    /**
     * Differs from drawFloor in four ways. It removes only the floor's own venue instead of
     * redrawing the whole layer. It always draws gates and never POIs. Its failure callback calls
     * drawVenue directly, without posting to the main looper.
     */
    public void drawNearFloor(int floorId) {
        Floor mFloorToDraw = FloorStorage.getFloorById(floorId);
        if (mFloorToDraw == null) return;
        if (!mFloorToDraw.isDefault) {
            if (!drawnFloorIDs.contains(mFloorToDraw.id)) {
                removeVenue(mFloorToDraw.VenueID);
                mFloorManager.drawSingleFloor(mFloorToDraw, new DrawingFloorManager.OnDrawingFloorListener() {
                    @Override
                    public void onDrawingFloorFailed(Floor floor) {
                        drawVenue(floor.VenueID, true, false);
                    }

                    @Override
                    public void onDrawingFloorSuccess(Floor floor) {
                    }
                });
                drawnFloorIDs.add(mFloorToDraw.id);
            }
            if (!drawnFloorsGates.contains(mFloorToDraw.id)) {
                mGateManager.drawFloorNodes(mFloorToDraw.VenueID, mFloorToDraw.id, null);
                drawnFloorsGates.add(mFloorToDraw.id);
            }
        } else {
            redrawVenues(mFloorToDraw.isUnderground, mFloorToDraw.VenueID, true);
        }
    }

    /**
     * For a valid sub-path, it looks up the matching edges of the sub-path's first and last nodes
     * on worker threads and copies their transition directions onto the route nodes. It then draws
     * the floor 300 ms later with the matched nodes left out of the gate icons. A missing route or
     * an out-of-range index falls back to a plain drawFloor with every gate.
     */
    public void drawFloorWithRemoveGates(RouteData currentRouteData, int mCurrentUserSubPath, Floor floor) {

        if (currentRouteData != null && currentRouteData.shortestPath != null && currentRouteData.shortestPath.subPaths != null && !currentRouteData.shortestPath.subPaths.isEmpty()) {
            int subPathSize = currentRouteData.shortestPath.subPaths.size();
            // Accepts 0 <= index < size. For example, a route with 3 sub-paths accepts 0, 1 and 2.
            if (mCurrentUserSubPath < subPathSize && mCurrentUserSubPath >= 0) {
                SubPath mCurrentSubPath = currentRouteData.shortestPath.subPaths.get(mCurrentUserSubPath);
                SubPathNode sourceTypeNode = mCurrentSubPath.firstNode;
                SubPathNode destTypeNode = mCurrentSubPath.lastNode;

                // Compute futures for edge connections
                CompletableFuture<NodeConnectionData> sourceEdgeFuture = CompletableFuture.supplyAsync(() -> PIDBManager.getMatchingEdge(sourceTypeNode, mCurrentSubPath.floorID));
                // supplyAsync with no executor runs both database lookups in parallel on the
                // common ForkJoinPool, off the calling thread.
                CompletableFuture<NodeConnectionData> destEdgeFuture = CompletableFuture.supplyAsync(() -> PIDBManager.getMatchingEdge(destTypeNode, mCurrentSubPath.floorID));


                // Combine the futures and wait for both to complete
                CompletableFuture<Void> combinedFuture = CompletableFuture.allOf(sourceEdgeFuture, destEdgeFuture)
                        .thenAcceptAsync(voidResult -> {
                            try {
                                NodeConnectionData sourceNodeConnectionData = sourceEdgeFuture.get();
                                NodeConnectionData destNodeConnectionData = destEdgeFuture.get();

                                // Handle the post-processing logic on the main thread
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    // Take the transition direction of an escalator source node from its matching edge
                                    if (sourceNodeConnectionData != null && sourceNodeConnectionData.node != null && sourceTypeNode.type.equals(NodeType.escalator)) {
                                        // connection.node is checked for null, like the
                                        // destination branch below.
                                        sourceTypeNode.setTransitionDirection(sourceNodeConnectionData.node.transitionDirection);
                                    }

                                    // Take the transition direction of the destination node from its matching edge
                                    if (destNodeConnectionData != null && destNodeConnectionData.node != null && (destNodeConnectionData.node.type.equals(NodeType.elevator) || destTypeNode.type.equals(NodeType.escalator))) {
                                        destTypeNode.setTransitionDirection(destNodeConnectionData.node.transitionDirection);
                                    }

                                    // Nodes collected here are passed as the gates to leave
                                    // undrawn, because the route draws its own marker at those
                                    // transitions.
                                    ArrayList<Node> pathNodes = new ArrayList<>();

                                    // The source edge node is excluded only after the first
                                    // sub-path. On sub-path 0 the gate at the route's start keeps
                                    // its icon.
                                    if (sourceNodeConnectionData != null && sourceNodeConnectionData.node != null && mCurrentUserSubPath != 0) {
                                        pathNodes.add(sourceNodeConnectionData.node);
                                    }

                                    if (destNodeConnectionData != null && destNodeConnectionData.node != null) {
                                        pathNodes.add(destNodeConnectionData.node);
                                    }


                                    // The 300 ms delay runs after the direction updates above. A
                                    // null floor is checked only here, so the lookups still run
                                    // when floor is null.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (floor != null) {
                                                // Gate exclusions take effect only if this floor's
                                                // gates are not yet marked in drawnFloorsGates.
                                                // Otherwise the four-argument overload skips the
                                                // gate drawing entirely.
                                                drawFloor(floor.id, true, true, pathNodes);
                                            }
                                        }
                                    }, 300);

                                });

                            } catch (Exception e) {
                                e.printStackTrace(System.err);
                            }
                        });

                // Prints failures of the lookups or of the combining stage. Exceptions thrown
                // inside the posted main-thread runnables are not routed here.
                combinedFuture.exceptionally(e -> {
                    e.printStackTrace(System.err);
                    return null;
                });
            } else {
                // An index outside the sub-path range draws the floor with all of its gates.
                if (floor != null) {
                    drawFloor(floor.VenueID, floor.id, true, true);
                }
            }
        } else {
            if (floor != null) {
                drawFloor(floor.VenueID, floor.id, true, true);
            }
        }
    }

    /**
     * Same flow as the five-argument drawFloor, but with gate exclusions, no listener and no
     * result. Its failure callback draws only the venue polygon and does not redraw POIs.
     */
    public void drawFloor(int floorId, boolean withPOI, boolean withGate, ArrayList<Node> excpetGates) {
        Floor mFloorToDraw = FloorStorage.getFloorById(floorId);
        if (mFloorToDraw == null) return;
        if (!mFloorToDraw.isDefault) {
            if (!drawnFloorIDs.contains(mFloorToDraw.id)) {
                redrawVenues(mFloorToDraw.isUnderground, mFloorToDraw.VenueID, true);
                mFloorManager.drawSingleFloor(mFloorToDraw, new DrawingFloorManager.OnDrawingFloorListener() {
                    @Override
                    public void onDrawingFloorFailed(Floor floor) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            drawVenue(floor.VenueID, true, false);
                        });
                    }

                    @Override
                    public void onDrawingFloorSuccess(Floor floor) {

                    }
                });
                drawnFloorIDs.add(mFloorToDraw.id);
            }
            if (!drawnFloorsGates.contains(mFloorToDraw.id) && withGate) {
                mGateManager.drawFloorNodes(mFloorToDraw.VenueID, mFloorToDraw.id, excpetGates);
                drawnFloorsGates.add(mFloorToDraw.id);
            }
        } else {
            redrawVenues(mFloorToDraw.isUnderground, mFloorToDraw.VenueID, true);
        }
        if (!drawnFloorsPois.contains(mFloorToDraw.id) && withPOI) {
            drawFloorPois(mFloorToDraw);
        }
    }

    /**
     * Draws gate icons for the given nodes directly. None of the tracking lists is updated.
     */
    public void drawTransitionNodesIcons(ArrayList<Node> nodes) {
        mGateManager.drawFloorNodes(nodes);
    }

    /**
     * Sets AppSharedData.isChangeFloorManually before moving the camera. The venue outline is
     * copied into a new list that is handed to cameraFitOnBounding. Any exception from the camera
     * call is printed and swallowed.
     */
    private void focusOnVenue(Venue venue) {
        if (venue == null) return;
        if (mPiRenderMap == null) return;
        try {
            AppSharedData.isChangeFloorManually = true;
            ArrayList<double[]> coordinates = new ArrayList<>(venue.polygonPoints);
            mPiRenderMap.cameraFitOnBounding(coordinates, 8, 200);
        } catch (Exception ignored) { ignored.printStackTrace(); }
    }

    public void removeTransitionNodesIcons(int floorId, ArrayList<Node> nodes) {
        mGateManager.removeFloorNodes(nodes);
    }

    @Override
    public boolean drawVenue(int venueID, boolean withGates, boolean isWithRemovePois) {
        Venue venue = PIDBManager.getVenueByID(venueID);
        if (venue == null) return false;
        for (int floorID : drawnFloorIDs) {
            Floor floor = FloorStorage.getFloorById(floorID);

            if (floor.VenueID == venueID) {
                mGateManager.removeFloorNodes(venueID, floor.id);
                // The POI manager shows one floor at a time, so its features are cleared only when
                // that floor is this one.
                if (isWithRemovePois && mPoiManager.getCurrentFloorId() == floor.id) {
                    mPoiManager.removeAllFeatures();
                }

                if (isWithRemovePois) {
                    removeFloor(floor.id, false);
                }
                if (drawnFloorsPois.contains(floor.id)) drawnFloorsPois.remove((Integer) floor.id);
                if (drawnFloorsGates.contains(floor.id)) drawnFloorsGates.remove((Integer) floor.id);
                // Only the first matching floor is handled. The break also ends the loop before
                // its iterator runs over the change that removeFloor made to drawnFloorIDs.
                break;
            }

        }
        mVenueManager.drawVenue(venue, withGates);
        drawnVenueIDs.add(venue.ID);
        return true;
    }

    @Override
    public boolean removeFloorPois(int floorID) {
        if (mPoiManager.getCurrentFloorId() == floorID) {
            mPoiManager.removeAllFeatures();
        }
        if (drawnFloorsPois.contains(floorID)) drawnFloorsPois.remove((Integer) floorID);
        Floor floor = FloorStorage.getFloorById(floorID);
        Floor campusFloor = FloorStorage.getCampusFloor();
        if (floor != null && campusFloor != null) {
            if (!floor.isUnderground) {
                drawnFloorsPois.remove((Integer) campusFloor.id);
            }
        }
        return true;
    }

    public void drawFloorPois(Floor floor) {
        // Redraws when the floor is not marked, or when the POI manager currently shows a
        // different floor. Each id is recorded only once.
        if (floor != null && (!drawnFloorsPois.contains(floor.id) || mPoiManager.getCurrentFloorId() != floor.id)) {
            // The current floor is set before drawing, because removeFloorPois,
            // drawFavoriteLocations and later calls decide by it.
            mPoiManager.setCurrentFloorId(floor.id);
            if (!drawnFloorsPois.contains(floor.id)) drawnFloorsPois.add(floor.id);

            // Marking the campus floor makes the contains checks in drawFloor and its overloads
            // skip that floor's POIs while an above-ground floor's POIs are shown. drawFloorPois
            // itself still redraws it, because the manager's current floor then differs.
            if (!floor.isDefault) {
                if (!floor.isUnderground) {
                    if (FloorStorage.getCampusFloor() != null) {
                        if (!drawnFloorsPois.contains(FloorStorage.getCampusFloor().id)) drawnFloorsPois.add(FloorStorage.getCampusFloor().id);
                    }
                }
            }
            // POIs and then favourites are drawn for the same floor, so both layers match the POI
            // manager's current floor.
            mPoiManager.drawAllPois(floor);


            mSharedLocationManager.drawFavoriteLocations(floor);

        }
    }

    public void drawFavoriteLocations() {
        // Follows the floor the POI manager last drew. An unknown id gives a null floor, which is
        // passed on as it is.
        Floor floor = FloorStorage.getFloorById(mPoiManager.getCurrentFloorId());
        mSharedLocationManager.drawFavoriteLocations(floor);
    }

    public ArrayList<Integer> getDrawnFloors() {
        // Comes from the floor manager's own record, not from drawnFloorIDs.
        return mFloorManager.getDrawnFloors();
    }

    /**
     * Removes every floor the floor manager reports except floor. A removed floor's venue polygon
     * is redrawn only when that venue's layer matches the kept floor's layer. For example, when
     * keeping an above-ground floor, a floor of an underground venue is removed without redrawing
     * its venue. Any exception, such as an unknown floor or venue id, is printed and ends the
     * loop, so the floors after it stay drawn.
     */
    public void removeAllDrawnFloorsExcept(Floor floor) {
        try {
            ArrayList<Integer> drawnFloorsIds = getDrawnFloors();
            for (Integer id : drawnFloorsIds) {
                if (floor == null || floor.id != id) {
                    Floor toRemoveFloor = FloorStorage.getFloorById(id);
                    boolean isToRemoveVenueUnderground = PIDBManager.getVenueByID(toRemoveFloor.VenueID).isUnderground;
                    // When floor is null, the kept layer counts as above ground.
                    removeFloor(id, isToRemoveVenueUnderground == (floor != null && floor.isUnderground));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * List form of the method above, with the current layer given by the caller. Floors in floors
     * are kept. For example, with isCurrentViewUndergroud true, a floor of an above-ground venue
     * is removed without its venue being redrawn.
     */
    public void removeAllDrawnFloorsExcept(ArrayList<Floor> floors, boolean isCurrentViewUndergroud) {
        try {
            ArrayList<Integer> drawnFloorsIds = getDrawnFloors();
            for (Integer id : drawnFloorsIds) {
                if (floors.stream().anyMatch(f -> f.id == id)) {
                    continue;
                }
                Floor toRemoveFloor = FloorStorage.getFloorById(id);
                boolean isToRemoveVenueUnderground = PIDBManager.getVenueByID(toRemoveFloor.VenueID).isUnderground;
                removeFloor(id, isToRemoveVenueUnderground == isCurrentViewUndergroud);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean removeFloor(int floorId, boolean removeWithDrawVenue) {
        Floor floor = FloorStorage.getFloorById(floorId);
        if (floor == null) return false;
        Venue venue = PIDBManager.getVenueByID(floor.VenueID);
        if (venue == null) return false;

        // removeFloorPois already unmarks this floor and, for above-ground floors, the campus
        // floor. The list updates below repeat that and also drop the floor and gate marks.
        removeFloorPois(floorId);
        mGateManager.removeFloorNodes(floor.VenueID, floorId);
        mSharedLocationManager.removeFavoriteLocations(floorId);
        mFloorManager.removeSingleFloor(floorId);

        if (removeWithDrawVenue) {
            // The polygon is drawn with gates, and its id is appended without a contains check.
            mVenueManager.drawVenue(venue, true);
            drawnVenueIDs.add(venue.ID);
        }

        if (drawnFloorIDs.contains(floor.id)) drawnFloorIDs.remove((Integer) floor.id);
        if (drawnFloorsPois.contains(floor.id)) drawnFloorsPois.remove((Integer) floor.id);
        Floor campusFloor = FloorStorage.getCampusFloor();
        if (campusFloor != null) {
            if (!floor.isUnderground) {
                drawnFloorsPois.remove((Integer) campusFloor.id);
            }
        }
        if (drawnFloorsGates.contains(floor.id)) drawnFloorsGates.remove((Integer) floor.id);

        return true;
    }

    /**
     * this removes the Venue polygon from the system screen and remove it from the drawnVenueIds
     * (the default venue is never removed)
     *
     * @param venueId the VenueID of removed venue
     * @return whether the removal is succeed or not
     */
    @Override
    public boolean removeVenue(int venueId) {
        Venue venue = PIDBManager.getVenueByID(venueId);
        if (venue == null || venue.isDefault) return false;
        mVenueManager.removeVenue(venue);
        if (drawnVenueIDs.contains(venue.ID)) drawnVenueIDs.remove((Integer) venue.ID);
        return true;
    }

    @Override
    public boolean replaceFloorsInSameVenue(int prevFloorId, int newFloorId, boolean withPOI, boolean withGate, DrawingFloorManager.OnDrawingFloorListener onDrawingFloorListener) {
        Floor prevFloor = FloorStorage.getFloorById(prevFloorId);
        if (prevFloor == null) return false;
        Floor newFloor = FloorStorage.getFloorById(newFloorId);
        if (newFloor == null) return false;
        if (prevFloor.VenueID == newFloor.VenueID && prevFloorId != newFloor.id) {
            removeFloor(prevFloorId, false);
            return drawFloor(newFloor.VenueID, newFloor.id, withPOI, withGate, onDrawingFloorListener);
        }
        return false;
    }

    /**
     * this clears the whole screen(currently displayed) by removing all the venues
     * and every drawn floor(with its pois and gates)
     * @return always true
     */
    @Override
    public boolean clearMap() {
        clearAllVenues();
        // iterate over a copy since removeFloor removes the id from drawnFloorIDs
        ArrayList<Integer> floorIDs = new ArrayList<>(drawnFloorIDs);
        for (int i = 0; i < floorIDs.size(); i++) {
            int floorID = floorIDs.get(i);
            // Passes false so that no venue polygon comes back after clearAllVenues has removed
            // them all.
            removeFloor(floorID, false);
        }
        return true;
    }

    @Override
    public boolean drawFitOnCampus(boolean isWithGates, boolean isOffCampus) {


        List<Venue> venues = PIDBManager.getVenues(GroundLayerType.foreGround);

        if (venues == null || venues.size() == 0) return false;

        mVenueManager.mapLevel = GroundLayerType.foreGround;
        drawAllVenues(mVenueManager.mapLevel, true);

        drawFloorPois(FloorStorage.getCampusFloor());
        // Records each non-default venue once; drawAllVenuesExcept has already applied the same
        // contains check to this list.
        for (Venue venue : venues) {
            if (venue == null || venue.isDefault) continue;
            if (!drawnVenueIDs.contains(venue.ID)) drawnVenueIDs.add(venue.ID);
        }

        return true;
    }

    public void setMapBounds() {
        // Nothing happens when no default venue is found. The bounds follow that venue's outline.
        Venue defaultVenue = PIDBManager.getDefaultVenue();
        if (defaultVenue != null) {
            mPiRenderMap.setMapBounds(defaultVenue.polygonPoints, 1000);

        }
    }

    @Override
    public boolean removeFitOnCampus() {
        drawnVenueIDs.clear();
        return true;
    }

    @Override
    public boolean drawOffCampus(boolean isWithGates, boolean isOffCampus) {
        mVenueManager.mapLevel = GroundLayerType.foreGround;
        return true;
    }

    @Override
    public boolean removeCampus() {

        return true;
    }

    @Override
    public void enableDrawCategoryCoutnIcons(boolean isEnabled) {
        if (!isEnabled) {
            mVenueManager.setCategory(null);
        }
    }

    @Override
    public void setCategoryDetails(CategoryDetails categoryDetails) {
        mVenueManager.setCategory(categoryDetails);
    }

    public CategoryDetails getSelectedCategory() {
        return mVenueManager.getSelectedCategory();
    }

    @Override
    public void releaseManagers() {
        drawnFloorIDs = new ArrayList<>();
        drawnVenueIDs = new ArrayList<>();
        drawnFloorsPois = new ArrayList<>();
        drawnFloorsGates = new ArrayList<>();
        if (mFloorManager != null) {
            mFloorManager.release();
            mFloorManager = null;
        }
        if (mVenueManager != null) {
            mVenueManager.release();
            mVenueManager = null;
        }
        if (mPoiManager != null) {
            mPoiManager.release();
            mPoiManager = null;
        }
        if (mGateManager != null) {
            mGateManager.release();
            mGateManager = null;
        }
    }

    @Override
    public boolean drawAllVenues(GroundLayerType groundLayerType, boolean withGates) {
        // A null exceptIds is passed on, so the venue manager receives no exceptions.
        return drawAllVenuesExcept(groundLayerType, null, withGates);
    }


    @Override
    public boolean drawAllVenuesExcept(GroundLayerType groundLayerType, ArrayList<Integer> exceptIds, boolean withGates) {
        List<Venue> venues = PIDBManager.getVenues(groundLayerType);
        if (venues == null || venues.size() == 0) return false;
        mVenueManager.mapLevel = groundLayerType;
        mVenueManager.drawAllVenues(exceptIds, withGates);
        for (Venue venue : venues) {
            if (venue == null || venue.isDefault) continue;
            if (!drawnVenueIDs.contains(venue.ID)) {
                drawnVenueIDs.add(venue.ID);
            }
        }
        return true;
    }


    /**
     * Same steps as drawAllVenuesExcept, but with gates always drawn and no result returned.
     */
    public void drawAllVenuesMarkersExcept(GroundLayerType groundLayerType, ArrayList<Integer> exceptIds) {
        List<Venue> venues = PIDBManager.getVenues(groundLayerType);
        if (venues == null || venues.size() == 0) return;
        mVenueManager.mapLevel = groundLayerType;
        mVenueManager.drawAllVenues(exceptIds, true);
        for (Venue venue : venues) {
            if (venue == null || venue.isDefault) continue;
            if (!drawnVenueIDs.contains(venue.ID)) {
                drawnVenueIDs.add(venue.ID);
            }
        }
    }

    /**
     * this clears the drawn venues from the map
     * and empties the drawnVenueIds
     *
     * @return always true
     */
    @Override
    public boolean clearAllVenues() {
        mVenueManager.removeAllVenues();
        drawnVenueIDs.clear();
        return true;
    }


    /**
     * Acts only when the trip destination is a shared location. The marker id joins the floor id
     * and the edge id, e.g. floor 4 and edge 19 give "4_19". The destination's floor is then drawn
     * and the camera moved to it.
     */
    public void drawUnSelectedSharedLocation(Context mContext, float offset, PIRenderMap piRenderMap) {
        StationModel currentDestinationStation = StationManager.getInstance().getTripDestination();
        if (currentDestinationStation != null) {
            if (currentDestinationStation.getNavigationType().equals(NavigationType.SharedLocation)) {

                DestinationLocation destinationLocation = currentDestinationStation.getLocation();
                String labelValue = mContext.getString(R.string.com_penguin_nav_ui_shared_location);
                String id = destinationLocation.getFloorId() + "_" + destinationLocation.getEdgeId();
                double[] centerPoint = new double[]{destinationLocation.getLongitude(), destinationLocation.getLatitude()};
                DrawingSharedLocationManager.drawUnSelectedSharedLocation(piRenderMap, centerPoint, labelValue, id, mContext);

                focusCameraOnSharedLocation(mContext, offset, piRenderMap, centerPoint, destinationLocation.getFloorId());
            }
        }
    }

    /**
     * Draws the POI's floor, removes the destination marker, and centres the camera on the POI's
     * zone 100 ms later at the floor's default zoom, keeping the current bearing. The no-argument
     * Handler posts to the calling thread's looper, so this must run on a looper thread.
     */
    public void showPoiOnFailedRoute(Context mContext, float offset, PIRenderMap piRenderMap) {
        if (mContext == null) {
            return;
        }
        PaddingRatio paddingRatio = MUtils.getScreenPaddingRatio(mContext);
        POIsPolygonModel poi = StationManager.getInstance().getTripDestination().getPoi();
        if (poi != null) {
            Floor floor = FloorStorage.getFloorById(poi.getFloorId());
            if (floor != null) {
                drawFloor(floor.VenueID, floor.id, true, true);
                DrawingPoiManager.removeDestinationMarker();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!(poi.getZoneCenterPoint() == null || poi.getZoneCenterPoint().getLongLat() == null) && piRenderMap != null) {
                            // The Rect carries screen insets. The bottom inset adds the panel
                            // offset, e.g. offset 240.7 and bottom padding 30 give (int) 240.7 +
                            // 30 = 270.
                            piRenderMap.setCamera(new Rect(paddingRatio.getLeftRight(), paddingRatio.getTop(), paddingRatio.getLeftRight(), (int) offset + paddingRatio.getBottom())
                                    , new double[]{poi.getZoneCenterPoint().getLongLat().getLongitude(), poi.getZoneCenterPoint().getLongLat().getLatitude()}, floor.settings.defaultZoomLevel
                                    , (int) piRenderMap.getBearing(), 400);
                        }
                    }
                }, 100);
            }
        }
    }


    public void focusCameraOnSharedLocation(Context mContext, float offset, PIRenderMap piRenderMap, double[] centerPoint, int floorId) {
        // centerPoint must hold at least longitude and latitude. The floor is drawn only if its id
        // is known, but the camera moves either way, at fixed zoom 18.
        if (piRenderMap != null && centerPoint != null && centerPoint.length > 1) {
            Floor floor = FloorStorage.getFloorById(floorId);
            if (floor != null) {
                drawFloor(floor.VenueID, floor.id, true, true);
            }

            PaddingRatio paddingRatio = MUtils.getScreenPaddingRatio(mContext);
            piRenderMap.setCamera(new Rect(paddingRatio.getLeftRight(), paddingRatio.getTop(), paddingRatio.getLeftRight(), (int) offset + paddingRatio.getBottom())
                    , centerPoint, 18f
                    , (int) piRenderMap.getBearing(), 400);
        }
    }

    public void showVenueOnFailedRoute(float offset, Venue venue, PIRenderMap piRenderMap) {
        // Fits the venue outline with fixed 50-pixel insets over 700 ms, keeping the current
        // bearing. Nothing happens for a missing or empty outline.
        if (venue != null && venue.polygonPoints != null && !venue.polygonPoints.isEmpty()) {
            int ANIMATION_DURATION = 700;
            piRenderMap.cameraFitOnBoundingWithBearing(venue.polygonPoints, piRenderMap.getBearing(), new Rect(50, 50, 50, 50), ANIMATION_DURATION);
        }
    }

    public void centerOnParkingMarkerOnFailed(Context mContext, float offset, PIRenderMap piRenderMap, ParkingModel parkingModel) {
        // Acts only when parking info is stored. It draws the parking location's floor, then the
        // parking icon, then focuses the marker.
        if (parkingModel != null) {
            ParkingInfo parkingInfo = parkingModel.getSharedRef(mContext);
            if (parkingInfo != null) {
                drawFloor(parkingInfo.getPiLocation().floor.VenueID, parkingInfo.getPiLocation().floor.id, true, true);
                parkingModel.drawParkingIcon(piRenderMap, mContext);
                parkingModel.focusingParkingMarker(piRenderMap, mContext, offset);
            }
        }

    }


    /**
     * Picks the camera move by station type. A gate fits the venue outline with the panel offset
     * as bottom inset. A POI centres at its floor's default zoom, and only when the floor has
     * settings. Parking delegates to the parking model. A shared location centres at zoom 18. Any
     * other type leaves the camera unchanged.
     */
    public void focusOnStation(Context mContext, StationModel currentStation, float offset, PIRenderMap piRenderMap, ParkingModel parkingModel) {
        PaddingRatio paddingRatio = MUtils.getScreenPaddingRatio(mContext);
        Rect insets = new Rect(paddingRatio.getLeftRight(), paddingRatio.getTop(), paddingRatio.getLeftRight(), (int) offset + paddingRatio.getBottom());

        switch (currentStation.getNavigationType()) {
            case VenueGate:
            case CampusGate:
                // For gate stations the station id is used as the venue id.
                Venue venue = PIDBManager.getVenueByID(currentStation.getLocation().getStationId());
                piRenderMap.cameraFitOnBoundingWithBearing(venue.polygonPoints, piRenderMap.getBearing(), new Rect(50, 50, 50, (int) offset), 700);
                break;
            case PoI:
                POIsPolygonModel poi = currentStation.getPoi();
                Floor floor = FloorStorage.getFloorById(poi.getFloorId());
                double[] centerPoints = poi.getCenterPoints();
                if (floor != null && floor.settings != null) {
                    piRenderMap.setCamera(insets, new double[]{centerPoints[0], centerPoints[1]},
                            floor.settings.defaultZoomLevel, (int) piRenderMap.getBearing(), 400);
                }
                break;
            case Parking:
                if (parkingModel != null) {
                    ParkingInfo parkingInfo = parkingModel.getSharedRef(mContext);
                    if (parkingInfo != null) {
                        parkingModel.focusingParkingMarker(piRenderMap, mContext, offset);
                    }
                }
                break;
            case SharedLocation:
                DestinationLocation destinationLocation = currentStation.getLocation();
                double[] centerPoint = new double[]{destinationLocation.getLongitude(), destinationLocation.getLatitude()};
                piRenderMap.setCamera(new Rect(paddingRatio.getLeftRight(), paddingRatio.getTop(), paddingRatio.getLeftRight(), (int) offset + paddingRatio.getBottom()), centerPoint, 18f
                        , (int) piRenderMap.getBearing(), 400);
                break;
        }
    }

    /**
     * Shows the destination POI as selected when its floor is on the same ground layer as the
     * current floor, or whenever lastRouteAndSubPath is set. Example: a POI on an underground
     * floor while an above-ground floor is shown changes nothing unless the flag is set. A null
     * station removes the destination marker.
     */
    public void setPoiIconState(StationModel currentDestinationStation, Floor currentFloorData, boolean lastRouteAndSubPath) {

        if (currentDestinationStation != null) {
            Floor poiFloor = PIDBManager.getFloorByID(currentDestinationStation.getPoi().getFloorId());
            if ((poiFloor != null && currentFloorData != null && poiFloor.isUnderground == currentFloorData.isUnderground) || lastRouteAndSubPath) {
                DrawingPoiManager.drawSelectedPOI(currentDestinationStation.getPoi().getId(), false);
            }
        } else {
            DrawingPoiManager.removeDestinationMarker();
        }
    }


    /**
     * The selected venue icon is drawn only for the last index, and only when both floors are
     * known. Every other case removes the animated venue marker.
     */
    public void setVenueIconState(StationModel currentDestinationStation, Floor currentFloorData, PIRenderMap piRenderMap, Context mContext, boolean isLastIndex) {
        Floor venueFloor = PIDBManager.getFloorByID(currentDestinationStation.getLocation().getFloorId());

        if (isLastIndex && venueFloor != null && currentFloorData != null) {

            if (venueFloor.isUnderground == currentFloorData.isUnderground) {
                drawTargetVenueSelectedIcon(currentDestinationStation, piRenderMap, mContext);
            } else {
                drawTargetVenueSelectedIcon(currentDestinationStation, piRenderMap, mContext);
            }

        } else {
            DrawingVenueManager.removeAnimatedVenueMarker(piRenderMap, true);
        }

    }

    public void setSharedLocationIconState(StationModel currentDestinationStation, Floor currentFloorData, PIRenderMap piRenderMap, Context mContext, boolean isLastIndex, boolean isWithIgnorePlacement) {
        // Nothing changes when either floor is unknown. Otherwise the marker is shown only on the
        // last index when the layers match, and removed in all other cases.
        Floor sharedLocationFloor = PIDBManager.getFloorByID(currentDestinationStation.getLocation().getFloorId());
        if (sharedLocationFloor != null && currentFloorData != null) {
            if (isLastIndex && sharedLocationFloor.isUnderground == currentFloorData.isUnderground) {
                drawSharedLocation(currentDestinationStation, piRenderMap, mContext, isWithIgnorePlacement);
            } else {
                DrawingSharedLocationManager.removeSelectedSharedLocationMarker(piRenderMap);
            }

        }
    }

    public void setParkingIconState(StationModel currentDestinationStation, PIRenderMap piRenderMap, Context mContext, ParkingModel parkingModel, Floor currentFloorData) {
        showingParkingIcon(currentDestinationStation, piRenderMap, mContext, parkingModel, currentFloorData);
    }

    /**
     * Acts only for VenueGate destinations with a known venue. After 200 ms it draws only if no
     * location is known or the last known location lies in a venue. A non-campus venue replaces
     * the selected venue marker, while a campus selects the campus manager's marker.
     */
    private void drawTargetVenueSelectedIcon(StationModel currentDestinationStation, PIRenderMap piRenderMap, Context mContext) {
        if (currentDestinationStation != null) {
            if (currentDestinationStation.getNavigationType().equals(NavigationType.VenueGate)) {
                DestinationLocation destinationLocation = currentDestinationStation.getLocation();
                Venue venue = PIDBManager.getVenueByID(destinationLocation.getStationId());
                if (venue != null) {
                    new Handler().postDelayed(() -> {
                        PILocation currentLocation = PILocationManager.getLastKnownLocation();
                        if (currentLocation == null || currentLocation.venue != null) {
                            VenuePolygonModel venuePolygonModel = new VenuePolygonModel(mContext, venue, PolygonType.Venue);
                            if (!venue.isCampus()) {
                                DrawingVenueManager.removeSelectedVenueMarker(piRenderMap);
                                drawSelectedVenue(piRenderMap, mContext, venuePolygonModel);
                            } else {
                                DrawingCampusManager.getInstance().selectMarker(true);
                            }
                        }
                    }, 200);


                }
            }
        }
    }

    public void drawSelectedVenue(PIRenderMap piRenderMap, Context mContext, VenuePolygonModel venuePolygonModel) {
        mVenueManager.drawSelectedVenue(piRenderMap, venuePolygonModel, mContext);
    }

    @Override
    public void drawSharedLocation(StationModel currentDestinationStation, PIRenderMap piRenderMap, Context mContext, boolean isWithIgnorePlacement) {
        if (currentDestinationStation != null) {
            NavigationType navigationType = currentDestinationStation.getNavigationType();
            if (navigationType != null && navigationType.equals(NavigationType.SharedLocation)) {
                // The station name is used as the label, falling back to the shared-location
                // string when it is null. The marker id has the same floor_edge form as in
                // drawUnSelectedSharedLocation.
                String labelValue = currentDestinationStation.getLocation().getStationName() != null ?
                        currentDestinationStation.getLocation().getStationName() : mContext.getString(R.string.com_penguin_nav_ui_shared_location);
                String id = currentDestinationStation.getLocation().getFloorId() + "_" + currentDestinationStation.getLocation().getEdgeId();
                double[] centerPoint = new double[]{currentDestinationStation.getLocation().getLongitude(), currentDestinationStation.getLocation().getLatitude()};
                DrawingSharedLocationManager.drawSelectedSharedLocation(piRenderMap, centerPoint, labelValue, id, mContext);
            }

        }
    }

    void showingParkingIcon(StationModel currentDestinationStation, PIRenderMap piRenderMap, Context mContext, ParkingModel parkingModel, Floor currentFloorData) {
        // Needs all three arguments. A parking destination gets the selected icon on the current
        // floor; any other destination calls showParkingIcon with false for that floor.
        if (parkingModel != null && currentFloorData != null && currentDestinationStation != null) {
            if (currentDestinationStation.getNavigationType().equals(NavigationType.Parking)) {
                parkingModel.drawSelectedParkingIcon(piRenderMap, mContext, currentFloorData.VenueID, currentFloorData.id);
            } else {
                parkingModel.showParkingIcon(false, currentFloorData.id, piRenderMap, mContext);
            }
        }

    }

    /**
     * Clears every kind of destination marker: POI, animated venue, campus, shared location, the
     * selected parking marker (only when parking info is stored) and the selected my-location
     * marker. Nothing happens without a render map.
     */
    public void removeDrawnDestinationIcon(PIRenderMap piRenderMap, Context mContext, ParkingModel parkingModel) {

        if (piRenderMap == null) {
            return;
        }

        DrawingPoiManager.removeDestinationMarker();
        DrawingVenueManager.removeAnimatedVenueMarker(piRenderMap, true);
        DrawingCampusManager.getInstance().unSelectMarker();

        DrawingSharedLocationManager.removeSelectedSharedLocationMarker(piRenderMap);
        if (parkingModel != null && mContext != null) {
            ParkingInfo parkingInfo = parkingModel.getSharedRef(mContext);
            if (parkingInfo != null) {
                parkingModel.removeSelectedParkingMarker(piRenderMap);
            }
        }

        DrawingSelectedLocationManager.removeMyLocationSelectedMarker(piRenderMap);
    }

    /**
     * Both the venue and the POI layers are switched, so the buildings stay consistent between
     * them.
     */
    public void show3dBuildings() {
        mVenueManager.show3dBuildings();
        mPoiManager.show3dBuildings();
    }


    public void hide3dBuildings() {
        mVenueManager.hide3dBuildings();
        mPoiManager.hide3dBuildings();

    }

    public void updatePoiSymbol(int poiId, String text) {
        DrawingPoiManager.updatePoiSymbol(poiId, text);
    }


    public void addFavoriteLocation(FavouriteResponseModel favoriteLocation) {
        mSharedLocationManager.addFavoriteLocation(favoriteLocation);
    }


    public void removeFavoriteLocation(FavouriteResponseModel favoriteLocation) {
        mSharedLocationManager.removeFavoriteLocation(favoriteLocation);
    }

    public void filterPois(List<String> filteredPois) {
        mPoiManager.filter(filteredPois);
    }

    public void filterVenues(List<String> filteredVenues) {
        mVenueManager.filter(filteredVenues);
    }

    public void clearFilter() {
        mPoiManager.clearFilter();
        mVenueManager.clearFilter();
    }

    public String getFirstGateDescription(SubPath mCurrentSubPath, int mCurrentUserSubPath, RouteData mRouteData) {
        // For a sub-path after the first whose first node is not a normal node, the name comes
        // from the previous sub-path's last node. Example: at index 2 with a gate as first node,
        // the name is read from subPaths[1].lastNode. Index 0 gives "".
        if (mCurrentUserSubPath != 0 && !mCurrentSubPath.firstNode.type.equals(NodeType.normal)) {
            return MUtils.getGateName(mRouteData.shortestPath.subPaths.get(mCurrentUserSubPath - 1).lastNode.description);
        }
        return "";
    }

    public String getLastGateDescription(SubPath mCurrentSubPath, int mCurrentUserSubPath, RouteData mRouteData) {
        // Returns "" for the last sub-path, for an index past the end, or when the current last
        // node is normal. Otherwise the name comes from the next sub-path's first node. Example:
        // with 4 sub-paths, index 1 ending at an elevator reads subPaths[2].firstNode.
        if (mCurrentUserSubPath == mRouteData.shortestPath.subPaths.size() - 1 || mCurrentSubPath.lastNode.type.equals(NodeType.normal)
                || mCurrentUserSubPath + 1 > mRouteData.shortestPath.subPaths.size() - 1) {
            return "";
        } else {
            return MUtils.getGateName(mRouteData.shortestPath.subPaths.get(mCurrentUserSubPath + 1).firstNode.description);
        }

    }

    private boolean isGateOrCampus(SubPathNode node) {
        // True for gate and campus node types only.
        return node.type.equals(NodeType.gate) || node.type.equals(NodeType.campus);
    }

    /**
     * Removes the floor at the location ToastManager reports, draws the uncovered floor with POIs
     * and gates, and with isWithFocusOnPOi fits the venue outline 300 ms later. The camera call
     * uses bearing 0, 50-pixel insets plus the offset at the bottom, and the screen's pixel size.
     * Nothing happens without a render map.
     */
    public void handleUnCoveredFloor(Context mContext, StationModel unCoveredPoi, Floor unCoveredFloor, PIRenderMap piRenderMap, int offset, boolean isWithFocusOnPOi) {

        if (piRenderMap != null) {

            PILocation currentLocation = ToastManager.getInstance().getCurrentLocation();
            if (currentLocation != null && currentLocation.floor != null) {
                removeFloor(currentLocation.floor.id, false);
            }

            drawFloor(unCoveredFloor.VenueID, unCoveredFloor.id, true, true);

            if (isWithFocusOnPOi) {
                new Handler().postDelayed(() -> {
                    Venue venue = PIDBManager.getVenueByID(unCoveredFloor.VenueID);
                    if (venue != null) {
                        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                        Rect insets = new Rect(50, 50, 50, offset + 50);
                        ArrayList<double[]> coordinates = new ArrayList<>(venue.polygonPoints);

                        // Now, move the map's camera to focus on the venue
                        piRenderMap.cameraFitOnBoundingWithBearing(coordinates, 0.0, insets, 700, displayMetrics.widthPixels, displayMetrics.heightPixels, success -> {
                        });
                    }
                }, 300);
            }

            // Runs right away, before the delayed camera move. The POI is selected and the
            // location indicator is hidden while the camera is still at its old position.
            DrawingPoiManager.drawSelectedPOI(unCoveredPoi.getPoiId(), false);
            piRenderMap.setLocationIndicatorVisibility(false);
        }

    }
}
