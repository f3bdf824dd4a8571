/*
 * Draws floor gates and change nodes as map symbols on a renderer passed at construction.
 * getFloorNodes loads either list from PIDBManager off the calling thread. The venue-and-floor
 * drawFloorNodes waits for both lists and drops the excepted nodes. Then, on the main thread, it
 * registers an icon image per node and adds the features to the gate and node symbol layers.
 * removeFloorNodes fetches the same lists again to rebuild identifiers and remove those features
 * from the two sources. The overloads taking a node list work on the calling thread and use floor
 * node identifiers instead.
 */
package com.norveto.pennavmap.managers.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.NodeSymbolView;
import com.norveto.pennavmap.models.draw.FeatureIdentifiers;
import com.norveto.pennavmap.models.draw.FeatureProperties;
import com.norveto.pennavmap.models.draw.LayerConfigurations;
import com.norveto.pennavmap.utils.MUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Models.MapFeature;
import penguin.com.pennav.renderer.mapbox.Models.PISquareDrawableConfigration;

public class DrawingGateManager {

    PIRenderMap piRenderMap;

    private Context context;

    public DrawingGateManager(Context context, PIRenderMap piRenderMap) {
        this.piRenderMap = piRenderMap;
        this.context = context;
    }

    /**
     * Runs on the common pool. A missing or default venue yields an empty list, and any exception
     * is printed and also yields an empty list, so this future is always completed with a list.
     */
    public CompletableFuture<ArrayList<Node>> getFloorNodes(int venueId, int floorId, boolean isGate) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Venue venue = PIDBManager.getVenueByID(venueId);
                if (venue != null && !venue.isDefault) {
                    return PIDBManager.getChangeNodes(venueId, floorId, isGate);
                } else {
                    return new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace(System.err);
                return new ArrayList<>();

            }
        });
    }


    public void drawFloorNodes(int venueId, int floorId, final ArrayList<Node> exceptions) {
        // Both lists load concurrently; allOf completes once both are done, so the get calls below
        // return at once.
        CompletableFuture<ArrayList<Node>> gatesFuture = getFloorNodes(venueId, floorId, true);
        CompletableFuture<ArrayList<Node>> nodesFuture = getFloorNodes(venueId, floorId, false);

        CompletableFuture<Void> bothFuture = CompletableFuture.allOf(gatesFuture, nodesFuture);

        bothFuture.thenRunAsync(() -> {
            try {
                List<Node> floorGates = gatesFuture.get();
                List<Node> floorNodes = nodesFuture.get();
                // Renderer work is posted to the main looper and skipped if release has nulled the
                // renderer meanwhile.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (piRenderMap == null) {
                        return;
                    }

                    if (exceptions != null) {
                        // A node is dropped when any exception matches it on all six fields
                        // compared by nodesEqual.
                        floorGates.removeIf(node1 ->
                                exceptions.stream().anyMatch(node2 -> nodesEqual(node2, node1))
                        );
                        floorNodes.removeIf(node1 ->
                                exceptions.stream().anyMatch(node2 -> nodesEqual(node2, node1))
                        );
                    }

                    ArrayList<MapFeature> gateFeatures = new ArrayList<>();
                    ArrayList<MapFeature> nodeFeatures = new ArrayList<>();

                    for (Node node : floorGates) {
                        // The icon is added under the same key as the feature identifier, and both
                        // gates and nodes here use the gate identifier.
                        setImage(node, FeatureIdentifiers.getFloorGateIdentifier(node));
                        gateFeatures.add(FeatureProperties.getGateProperties(node, FeatureIdentifiers.getFloorGateIdentifier(node)));
                    }
                    for (Node node : floorNodes) {
                        setImage(node, FeatureIdentifiers.getFloorGateIdentifier(node));
                        nodeFeatures.add(FeatureProperties.getGateProperties(node, FeatureIdentifiers.getFloorGateIdentifier(node)));
                    }

                    piRenderMap.addSymbols(gateFeatures, LayerConfigurations.getFloorGatesConfiguration(), false);
                    piRenderMap.addSymbols(nodeFeatures, LayerConfigurations.getFloorNodesConfiguration(), false);

                });
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }).exceptionally(ex -> {
            ex.printStackTrace(System.err);
            return null;
        });
    }

    /**
     * Compares map and plan coordinates plus venue and floor ids, so two distinct objects for the
     * same spot count as equal.
     */
    private boolean nodesEqual(Node n1, Node n2) {
        return n1.x == n2.x && n1.y == n2.y && n1.longitude == n2.longitude && n1.latitude == n2.latitude
                && n1.venueID == n2.venueID && n1.floorID == n2.floorID;
    }


    /**
     * Fetches both lists again instead of reusing drawn state. Each source is touched only when
     * its list is non-empty, and the identifiers are collected off the main thread before the
     * removal is posted.
     */
    public void removeFloorNodes(int venueId, int floorId) {
        ArrayList<String> gateIdentifiers = new ArrayList<>();
        ArrayList<String> nodeIdentifiers = new ArrayList<>();

        CompletableFuture<ArrayList<Node>> floorGates = getFloorNodes(venueId, floorId, true);
        CompletableFuture<ArrayList<Node>> floorNodes = getFloorNodes(venueId, floorId, false);

        floorGates.thenAccept(gates -> {

            if (gates != null && !gates.isEmpty()) {


                for (Node node : gates) {
                    gateIdentifiers.add(FeatureIdentifiers.getFloorGateIdentifier(node));
                }

                new Handler(Looper.getMainLooper()).post(() -> {
                    if (piRenderMap == null) {
                        return;
                    }
                    piRenderMap.removeFeatures("floor-gates-source", gateIdentifiers);
                });
            }


        });


        floorNodes.thenAccept(nodes -> {

            if (nodes != null && !nodes.isEmpty()) {


                for (Node node : nodes) {
                    nodeIdentifiers.add(FeatureIdentifiers.getFloorGateIdentifier(node));
                }

                new Handler(Looper.getMainLooper()).post(() -> {
                    if (piRenderMap == null) {
                        return;
                    }
                    piRenderMap.removeFeatures("floor-nodes-source", nodeIdentifiers);
                });
            }


        });
    }


    /**
     * Runs on the caller's thread with floor node identifiers and node properties, and needs a
     * renderer and context that have not been released.
     */
    public void drawFloorNodes(ArrayList<Node> nodes) {
        ArrayList<MapFeature> mapFeatures = new ArrayList<>();

        for (Node node : nodes) {
            setImage(node, FeatureIdentifiers.getFloorNodeIdentifier(node));
            mapFeatures.add(FeatureProperties.getNodeProperties(node, FeatureIdentifiers.getFloorNodeIdentifier(node)));
        }

        piRenderMap.addSymbols(mapFeatures, LayerConfigurations.getFloorNodesConfiguration(), false);

    }


    /**
     * A null list does nothing; an empty list still calls removeFeatures with no identifiers.
     */
    public void removeFloorNodes(ArrayList<Node> nodes) {
        if (nodes != null) {
            ArrayList<String> featuresIdentifiers = new ArrayList<>();
            for (Node node : nodes) {
                featuresIdentifiers.add(FeatureIdentifiers.getFloorNodeIdentifier(node));
            }

            piRenderMap.removeFeatures("floor-nodes-source", featuresIdentifiers);
        }
    }


    void setImage(Node node, String key) {
        // The node's icon is drawn into a square of _10sdp pixels filled with the theme's
        // clickable button color, then registered on the renderer under the given key.
        Bitmap sourceIcon = MUtils.nodeIcons(context, node);
        int size = MUtils.convertSdpToPixels(this.context, R.dimen._10sdp, 30);
        PISquareDrawableConfigration squareDrawableConfiguration = new PISquareDrawableConfigration(
                Theme.clickableButtonColor.getvalue(),
                sourceIcon,
                size
        );
        NodeSymbolView nodeSymbolView = new NodeSymbolView(squareDrawableConfiguration);
        piRenderMap.addImage(key, nodeSymbolView.toBitmap(), false);
    }

    /**
     * After release, pending posted callbacks skip their map work.
     */
    public void release() {
        piRenderMap = null;
        context = null;
    }

}
