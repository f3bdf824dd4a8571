// Stand-in for the base SDK's renderer (not the real SDK): the in-memory map style (sources, layers, markers) that PIRenderMap and its handles draw into.
package penguin.com.pennav.renderer.mapbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import penguin.com.pennav.renderer.mapbox.Models.MapFeature;
import penguin.com.pennav.renderer.mapbox.Models.PILabelMarker;

/**
 * What the map would show: feature sources (id -> features, in insertion order), the layers that
 * draw them (in drawing order, last on top) and label markers. Nothing is rendered; the state
 * answers queries and hit tests. Thread-safe: the app draws from worker threads.
 */
public final class MapStyle {

    /** One drawn layer over one source. */
    public static final class Layer {
        public final String id;
        public final String sourceId;
        private boolean visible = true;
        private Set<String> filter;

        Layer(String id, String sourceId) {
            this.id = id;
            this.sourceId = sourceId;
        }

        synchronized boolean shows(String featureId) {
            return visible && (filter == null || filter.contains(featureId));
        }
    }

    private final Map<String, LinkedHashMap<String, MapFeature>> sources = new HashMap<>();
    private final LinkedHashMap<String, Layer> layers = new LinkedHashMap<>();
    private final List<PILabelMarker> markers = new ArrayList<>();
    private final Set<PILabelMarker> hiddenMarkers = new HashSet<>();

    // ---- sources and layers ----

    /** Adds the layer (and an empty source) unless a layer with that id exists already. */
    public synchronized Layer addLayer(String layerId, String sourceId) {
        sources.computeIfAbsent(sourceId, k -> new LinkedHashMap<>());
        Layer layer = layers.get(layerId);
        if (layer == null) {
            layer = new Layer(layerId, sourceId);
            layers.put(layerId, layer);
        }
        return layer;
    }

    /** Adds or replaces features by id; with replace, the source's other features are dropped. */
    public synchronized void putFeatures(String sourceId, Collection<MapFeature> features, boolean replace) {
        LinkedHashMap<String, MapFeature> source = sources.computeIfAbsent(sourceId, k -> new LinkedHashMap<>());
        if (replace) {
            source.clear();
        }
        if (features != null) {
            for (MapFeature feature : features) {
                if (feature != null) {
                    source.put(feature.getId(), feature);
                }
            }
        }
    }

    public synchronized void removeAllFeatures(String sourceId) {
        LinkedHashMap<String, MapFeature> source = sources.get(sourceId);
        if (source != null) {
            source.clear();
        }
    }

    public synchronized void removeFeatures(String sourceId, Collection<String> featureIds) {
        LinkedHashMap<String, MapFeature> source = sources.get(sourceId);
        if (source != null && featureIds != null) {
            for (String id : featureIds) {
                source.remove(id);
            }
        }
    }

    /** Moves a feature between sources; false when the source does not hold it. */
    public synchronized boolean moveFeature(String featureId, String fromSourceId, String toSourceId) {
        LinkedHashMap<String, MapFeature> from = sources.get(fromSourceId);
        if (from == null || !from.containsKey(featureId)) {
            return false;
        }
        MapFeature feature = from.remove(featureId);
        sources.computeIfAbsent(toSourceId, k -> new LinkedHashMap<>()).put(featureId, feature);
        return true;
    }

    public synchronized Layer getLayer(String layerId) {
        return layers.get(layerId);
    }

    public synchronized void removeLayer(String layerId) {
        layers.remove(layerId);
    }

    /** Removes the source and every layer drawing it. */
    public synchronized void removeSource(String sourceId) {
        sources.remove(sourceId);
        layers.values().removeIf(layer -> layer.sourceId.equals(sourceId));
    }

    public synchronized void setLayerVisible(String layerId, boolean visible) {
        Layer layer = layers.get(layerId);
        if (layer != null) {
            synchronized (layer) {
                layer.visible = visible;
            }
        }
    }

    /** Limits the layer to the features with these ids. */
    public synchronized void setFilter(String layerId, Collection<String> featureIds) {
        Layer layer = layers.get(layerId);
        if (layer != null) {
            synchronized (layer) {
                layer.filter = featureIds == null ? new HashSet<>() : new HashSet<>(featureIds);
            }
        }
    }

    public synchronized void clearFilter(String layerId) {
        Layer layer = layers.get(layerId);
        if (layer != null) {
            synchronized (layer) {
                layer.filter = null;
            }
        }
    }

    /** Ids of the layers whose id starts with the key, in drawing order. */
    public synchronized ArrayList<String> layerIdsStartingWith(String key) {
        ArrayList<String> ids = new ArrayList<>();
        for (String id : layers.keySet()) {
            if (key == null || id.startsWith(key)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * The topmost visible feature with this id: the last-drawn visible layer whose source holds
     * it and whose filter lets it through. Null when no layer shows it.
     */
    public synchronized MapFeature findShownFeature(String featureId) {
        List<Layer> ordered = new ArrayList<>(layers.values());
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Layer layer = ordered.get(i);
            LinkedHashMap<String, MapFeature> source = sources.get(layer.sourceId);
            if (source != null && source.containsKey(featureId) && layer.shows(featureId)) {
                return source.get(featureId);
            }
        }
        return null;
    }

    // ---- markers ----

    /** Adds the marker, replacing one with the same layer id and property id. */
    public synchronized void addMarker(PILabelMarker marker) {
        Iterator<PILabelMarker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            PILabelMarker existing = iterator.next();
            if (existing == marker || sameKey(existing, marker)) {
                iterator.remove();
                hiddenMarkers.remove(existing);
            }
        }
        markers.add(marker);
    }

    private static boolean sameKey(PILabelMarker a, PILabelMarker b) {
        return equal(a.getLayerId(), b.getLayerId()) && equal(a.getPropertyId(), b.getPropertyId());
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public synchronized void removeMarker(PILabelMarker marker) {
        markers.remove(marker);
        hiddenMarkers.remove(marker);
    }

    /** Removes the markers on that layer id, or whose property id equals the name. */
    public synchronized void removeMarkersNamed(String name) {
        Iterator<PILabelMarker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            PILabelMarker marker = iterator.next();
            if (equal(marker.getLayerId(), name) || equal(marker.getPropertyId(), name)) {
                iterator.remove();
                hiddenMarkers.remove(marker);
            }
        }
    }

    public synchronized void removeMarkersOnLayer(String layerId) {
        Iterator<PILabelMarker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            PILabelMarker marker = iterator.next();
            if (equal(marker.getLayerId(), layerId)) {
                iterator.remove();
                hiddenMarkers.remove(marker);
            }
        }
    }

    /** Shows or hides the markers on that layer id or with that property id. */
    public synchronized void setMarkersNamedVisible(String name, boolean visible) {
        for (PILabelMarker marker : markers) {
            if (equal(marker.getLayerId(), name) || equal(marker.getPropertyId(), name)) {
                setMarkerVisible(marker, visible);
            }
        }
    }

    /** Shows or hides the markers on that layer, except the one with the given property id. */
    public synchronized void setMarkersOnLayerVisible(String layerId, boolean visible, String exceptPropertyId) {
        for (PILabelMarker marker : markers) {
            if (equal(marker.getLayerId(), layerId)
                    && (exceptPropertyId == null || exceptPropertyId.isEmpty() || !exceptPropertyId.equals(marker.getPropertyId()))) {
                setMarkerVisible(marker, visible);
            }
        }
    }

    private void setMarkerVisible(PILabelMarker marker, boolean visible) {
        if (visible) {
            hiddenMarkers.remove(marker);
        } else {
            hiddenMarkers.add(marker);
        }
    }

    /**
     * The topmost visible marker whose property id (or else layer id) equals the id, or null.
     */
    public synchronized PILabelMarker findShownMarker(String id) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            PILabelMarker marker = markers.get(i);
            if (!hiddenMarkers.contains(marker) && equal(marker.getPropertyId(), id)) {
                return marker;
            }
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            PILabelMarker marker = markers.get(i);
            if (!hiddenMarkers.contains(marker) && equal(marker.getLayerId(), id)) {
                return marker;
            }
        }
        return null;
    }

    public synchronized void clear() {
        sources.clear();
        layers.clear();
        markers.clear();
        hiddenMarkers.clear();
    }
}
