// Stand-in for the base SDK's renderer (not the real SDK): keeps what it is asked to draw (floors, layers, features and markers by id, their visibility, the location indicator, the camera's zoom, bearing and pitch) in memory and answers queries and taps from that state; nothing is rendered.
package penguin.com.pennav.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.mapbox.maps.MapView;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.mapbox.Configurations.CenterConfiguration;
import penguin.com.pennav.renderer.mapbox.Configurations.LineWithMarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Configurations.PolygonConfiguration;
import penguin.com.pennav.renderer.mapbox.MapStyle;
import penguin.com.pennav.renderer.mapbox.Models.AnimationCompleteListener;
import penguin.com.pennav.renderer.mapbox.Models.CircleInfo;
import penguin.com.pennav.renderer.mapbox.Models.LayerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.MapFeature;
import penguin.com.pennav.renderer.mapbox.Models.PIFloorMap;
import penguin.com.pennav.renderer.mapbox.Models.PILabelMarker;
import penguin.com.pennav.renderer.mapbox.Models.PILine;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;
import penguin.com.pennav.renderer.mapbox.enums.OverlayStatus;

/**
 * Map renderer over a {@link MapView}. Each instance keeps its own in-memory style (sources of
 * features, the layers that draw them, label markers), its camera and its location indicator.
 * Nothing is drawn, so geometry, images, colours, sizes, paddings and the camera's centre are not
 * kept. Camera moves take effect at once: completion listeners are called before the method
 * returns, and {@link PIRendererDelegate#onCameraChange()} follows on the main thread.
 * {@link PIRendererDelegate#onMapReady()} is posted to the main thread after each
 * setMapView/onCreate.
 * <p>
 * Several renderers can exist (one per map screen); the last one attached and not yet released is
 * the active one, which the static {@link #getBearing()}, {@link #getMapPitch()} and
 * {@link #simulateTap(String)} use.
 */
public class PIRenderMap {

    /** Id under which {@link #simulateTap(String)} taps the location indicator. */
    public static final String LOCATION_INDICATOR_ID = "location-indicator";

    private static final double DEFAULT_MAX_ZOOM = 22;
    private static final double INITIAL_ZOOM = 16;
    private static final double TILE_SIZE = 512;

    private static final List<PIRenderMap> ATTACHED = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MapStyle style = new MapStyle();

    private volatile MapView mapView;
    private volatile PIRendererDelegate rendererDelegate;
    private volatile PIMapViewEventDelegate eventDelegate;

    // Camera.
    private double zoom;
    private double bearing;
    private double pitch;
    private double maxZoom = DEFAULT_MAX_ZOOM;
    private boolean cameraChangePosted;

    // Location indicator.
    private double[] indicatorCoordinate;
    private boolean indicatorVisible;
    private boolean locationFocusing;
    private boolean puckUpdates = true;

    private OverlayStatus overlayStatus = OverlayStatus.Foreground;
    private boolean interactionEnabled = true;
    private PILabelMarker selectedLocationMarker;

    public PIRenderMap() {
    }

    // ------------------------------------------------------------------ lifecycle

    public void setMapView(MapView mapView) {
        attach(mapView, null, 0);
    }

    /** With an initial centre the camera starts at the initial zoom. */
    public void setMapView(MapView mapView, double[] center, int bottomOffset) {
        attach(mapView, center, bottomOffset);
    }

    public void onCreate(MapView mapView) {
        attach(mapView, null, 0);
    }

    public void onCreate(MapView mapView, double[] center, int bottomOffset) {
        attach(mapView, center, bottomOffset);
    }

    private void attach(MapView view, double[] center, int bottomOffset) {
        this.mapView = view;
        synchronized (this) {
            if (center != null && center.length >= 2) {
                zoom = Math.min(INITIAL_ZOOM, maxZoom);
            }
        }
        synchronized (ATTACHED) {
            ATTACHED.remove(this);
            ATTACHED.add(this);
        }
        mainHandler.post(() -> {
            PIRendererDelegate delegate = rendererDelegate;
            if (mapView != null && delegate != null) {
                delegate.onMapReady();
            }
        });
    }

    /** Drops everything drawn and detaches from the map view; pending callbacks are cancelled. */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        synchronized (ATTACHED) {
            ATTACHED.remove(this);
        }
        style.clear();
        synchronized (this) {
            selectedLocationMarker = null;
            cameraChangePosted = false;
        }
        mapView = null;
        rendererDelegate = null;
        eventDelegate = null;
    }

    public void setPiRendererDelegate(PIRendererDelegate delegate) {
        this.rendererDelegate = delegate;
    }

    public void setPIMapViewEventDelegate(PIMapViewEventDelegate delegate) {
        this.eventDelegate = delegate;
    }

    /** Context of the attached map view, or null when none is attached. */
    public Context getContext() {
        MapView view = mapView;
        return view == null ? null : view.getContext();
    }

    private static PIRenderMap active() {
        synchronized (ATTACHED) {
            return ATTACHED.isEmpty() ? null : ATTACHED.get(ATTACHED.size() - 1);
        }
    }

    // ------------------------------------------------------------------ taps

    /**
     * Taps, on the active renderer, what is drawn under the given id, and reports it to its
     * {@link PIMapViewEventDelegate} on the main thread (at once when called on it), as a user's
     * tap would:
     * <ul>
     * <li>{@link #LOCATION_INDICATOR_ID} while the indicator is shown: onSelectLocation();</li>
     * <li>a shown label marker, found by property id, else by layer id: by its property key
     * (POI, VENUE, CAMPUS, SHARED_LOCATION with the property id, Parking), or
     * onSelectMarker(layer id) when it has none;</li>
     * <li>a feature in a shown layer (visible, and not filtered out), by feature id, topmost
     * layer first: by its type (onSelectPOI/onSelectVenue/onSelectCampus/onSelectSharedLocation
     * with the feature id, onSelectParking), or onMapClicked() for a feature without type;</li>
     * <li>anything else: onMapClicked() (a tap on the bare map).</li>
     * </ul>
     * Nothing is reported while interaction with the map is disabled or no map is active.
     *
     * @return true when the id named something shown on the map
     */
    public static boolean simulateTap(String id) {
        PIRenderMap map = active();
        return map != null && map.tap(id);
    }

    private boolean tap(String id) {
        PIMapViewEventDelegate delegate = eventDelegate;
        boolean indicatorShown;
        synchronized (this) {
            if (!interactionEnabled || mapView == null) {
                return false;
            }
            indicatorShown = indicatorVisible && indicatorCoordinate != null;
        }
        Runnable event;
        boolean hit = true;
        PILabelMarker marker;
        MapFeature feature;
        if (LOCATION_INDICATOR_ID.equals(id) && indicatorShown) {
            event = () -> delegate.onSelectLocation();
        } else if ((marker = style.findShownMarker(id)) != null) {
            event = selection(delegate, marker.getPropertyKey(), marker.getPropertyId(),
                    () -> delegate.onSelectMarker(marker.getLayerId()));
        } else if ((feature = style.findShownFeature(id)) != null) {
            event = selection(delegate, feature.getType(), feature.getId(), delegate::onMapClicked);
        } else {
            hit = false;
            event = delegate == null ? null : delegate::onMapClicked;
        }
        if (delegate != null && event != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                event.run();
            } else {
                mainHandler.post(event);
            }
        }
        return hit;
    }

    private static Runnable selection(PIMapViewEventDelegate delegate, EventsTypes type, String id, Runnable untyped) {
        if (delegate == null) {
            return null;
        }
        switch (type == null ? EventsTypes.None : type) {
            case POI:
                return () -> delegate.onSelectPOI(id);
            case VENUE:
                return () -> delegate.onSelectVenue(id);
            case CAMPUS:
                return () -> delegate.onSelectCampus(id);
            case SHARED_LOCATION:
                return () -> delegate.onSelectSharedLocation(id);
            case Parking:
                return delegate::onSelectParking;
            default:
                return untyped;
        }
    }

    // ------------------------------------------------------------------ floors

    /** Parses a floor GeoJSON; the floor is drawn once PIFloorMap.Add is called. */
    public PIFloorMap drawMapGeoJson(int floorId, String geoJson, String layerBelow, boolean underground) {
        return new PIFloorMap(style, floorId, geoJson);
    }

    /** Removes a floor's fill and outline layers and its source. */
    public void removeFloor(String fillLayerId, String lineLayerId, String sourceId) {
        style.removeLayer(fillLayerId);
        style.removeLayer(lineLayerId);
        style.removeSource(sourceId);
    }

    /** Ids of the drawn layers whose id starts with the key, e.g. "floor_12_fillLayer" for "floor_". */
    public ArrayList<String> getDrawnLayers(String key) {
        return style.layerIdsStartingWith(key);
    }

    // ------------------------------------------------------------------ features and layers

    /**
     * Adds the layer (once) and its features; with replace the source's earlier features are
     * dropped, otherwise features are added or replaced by id.
     */
    public void addSymbols(List<MapFeature> features, LayerConfiguration configuration, boolean replace) {
        addFeatures(features, configuration, replace);
    }

    public void addPolygons(List<MapFeature> features, LayerConfiguration fillConfiguration,
                            LayerConfiguration borderConfiguration) {
        addFeatures(features, fillConfiguration, false);
        addFeatures(features, borderConfiguration, false);
    }

    /** @param hidden a newly added layer starts hidden (shown by showExtrudedPolygons) */
    public void addExtrudedPolygons(List<MapFeature> features, LayerConfiguration configuration, float opacity,
                                    boolean hidden) {
        boolean created = configuration != null && style.getLayer(configuration.getLayerId()) == null;
        MapStyle.Layer layer = addFeatures(features, configuration, false);
        if (layer != null && created && hidden) {
            style.setLayerVisible(layer.id, false);
        }
    }

    public void addModels(List<MapFeature> features, LayerConfiguration configuration) {
        addFeatures(features, configuration, false);
    }

    public void addLines(List<MapFeature> features, LayerConfiguration configuration) {
        addFeatures(features, configuration, false);
    }

    public void addCircles(List<MapFeature> features, LayerConfiguration configuration) {
        addFeatures(features, configuration, false);
    }

    private MapStyle.Layer addFeatures(List<MapFeature> features, LayerConfiguration configuration, boolean replace) {
        if (configuration == null) {
            return null;
        }
        MapStyle.Layer layer = style.addLayer(configuration.getLayerId(), configuration.getSourceId());
        style.putFeatures(configuration.getSourceId(), features, replace);
        return layer;
    }

    /** Images are not kept: nothing is drawn. */
    public void addImage(String imageId, Bitmap bitmap, boolean reloadSources) {
    }

    /**
     * Shows an image at [longitude, latitude]; source, layer and feature take the image id, so
     * removeAllFeatures(imageId) takes it off the map.
     */
    public void addImageWithCoordinates(String imageId, Bitmap bitmap, double[] coordinates) {
        if (imageId == null || coordinates == null || coordinates.length < 2) {
            return;
        }
        style.addLayer(imageId, imageId);
        style.putFeatures(imageId, List.of(new MapFeature.Builder(imageId).build()), true);
    }

    /** One circle layer per ring (named by the ring's id), centred on [longitude, latitude]. */
    public void addNestedCircleDestinationIcon(List<CircleInfo> circles, double[] coordinates) {
        if (circles == null || coordinates == null || coordinates.length < 2) {
            return;
        }
        for (CircleInfo circle : circles) {
            style.addLayer(circle.getId(), circle.getId());
            style.putFeatures(circle.getId(), List.of(new MapFeature.Builder(circle.getId()).build()), true);
        }
    }

    public void removeNestedCircleDestinationIcon(List<CircleInfo> circles) {
        if (circles == null) {
            return;
        }
        for (CircleInfo circle : circles) {
            style.removeSource(circle.getId());
        }
    }

    /** Draws a polygon as the layer named in the configuration (plus "<id>_border" with a border). */
    public void drawPolygon(PolygonConfiguration configuration) {
        if (configuration == null || configuration.getLayerId() == null) {
            return;
        }
        String sourceId = configuration.getLayerId() + "_source";
        String featureId = configuration.getPropertyId() != null ? configuration.getPropertyId() : configuration.getLayerId();
        MapFeature polygon = new MapFeature.Builder(featureId).type(configuration.getPropertyKey()).build();
        style.addLayer(configuration.getLayerId(), sourceId);
        if (configuration.isWithBorder()) {
            style.addLayer(configuration.getLayerId() + "_border", sourceId);
        }
        style.putFeatures(sourceId, List.of(polygon), true);
    }

    /** A route line handle; nothing is drawn until its add() or addManeuverArrow(). */
    public PILine drawLineWithMarkersBelow(LineWithMarkerConfiguration configuration) {
        return new PILine(style, configuration);
    }

    public PILine drawLineWithMarkersBelow(LayerType layerBelow, LineWithMarkerConfiguration configuration,
                                           float cameraBearing) {
        return new PILine(style, configuration);
    }

    public void removeAllFeatures(String sourceId) {
        style.removeAllFeatures(sourceId);
    }

    public void removeFeatures(String sourceId, List<String> featureIds) {
        style.removeFeatures(sourceId, featureIds);
    }

    public void moveFeature(String featureId, String fromSourceId, String toSourceId) {
        style.moveFeature(featureId, fromSourceId, toSourceId);
    }

    /** A feature's style properties are not kept: nothing is drawn. */
    public void updateFeature(String featureId, String sourceId, String property, String value) {
    }

    /** Limits the layer to the features with these ids. */
    public void filterFeatures(String layerId, List<String> featureIds) {
        style.setFilter(layerId, featureIds);
    }

    public void clearFilter(String layerId) {
        style.clearFilter(layerId);
    }

    public void hideLayer(String layerId) {
        style.setLayerVisible(layerId, false);
    }

    public void showLayer(String layerId) {
        style.setLayerVisible(layerId, true);
    }

    public void hideExtrudedPolygons(String layerId) {
        style.setLayerVisible(layerId, false);
    }

    public void showExtrudedPolygons(String layerId, float opacity) {
        style.setLayerVisible(layerId, true);
    }

    public void hideModels(String layerId) {
        style.setLayerVisible(layerId, false);
    }

    public void showModels(String layerId) {
        style.setLayerVisible(layerId, true);
    }

    public void hidePolygons(String fillLayerId, String borderLayerId) {
        style.setLayerVisible(fillLayerId, false);
        style.setLayerVisible(borderLayerId, false);
    }

    public void showPolygons(String fillLayerId, String borderLayerId) {
        style.setLayerVisible(fillLayerId, true);
        style.setLayerVisible(borderLayerId, true);
    }

    // ------------------------------------------------------------------ markers

    /** A label marker shown at once (replacing one with the same layer and property id). */
    public PILabelMarker addLabelMarker(MarkerConfiguration configuration, Bitmap bitmap) {
        PILabelMarker marker = new PILabelMarker(style, configuration);
        marker.add();
        return marker;
    }

    /** A label marker that is shown once its add() is called. */
    public PILabelMarker prepareLabelMarker(MarkerConfiguration configuration) {
        return new PILabelMarker(style, configuration);
    }

    /** Shows the image inside a circle as a label marker. */
    public void prepareCircleMarkerWithImage(MarkerConfiguration configuration, Bitmap bitmap, float size) {
        addLabelMarker(configuration, bitmap);
    }

    /** Shows the image as a labelled pin. */
    public void prepareSelectedCircleMarkerWithImage(MarkerConfiguration configuration, Bitmap bitmap, String color,
                                                     int size, int anchorSize, String label) {
        addLabelMarker(configuration, bitmap);
    }

    /** Shows the selected-location marker (one at a time). */
    public void addSelectedLocationMarker(MarkerConfiguration configuration, Bitmap bitmap, boolean keepFocusing) {
        PILabelMarker marker = new PILabelMarker(style, configuration);
        synchronized (this) {
            if (selectedLocationMarker != null) {
                style.removeMarker(selectedLocationMarker);
            }
            selectedLocationMarker = marker;
        }
        marker.add();
    }

    public void removeSelectedLocationMarker() {
        PILabelMarker marker;
        synchronized (this) {
            marker = selectedLocationMarker;
            selectedLocationMarker = null;
        }
        if (marker != null) {
            style.removeMarker(marker);
        }
    }

    /** Removes the markers on that layer id or with that property id. */
    public void removeMarkerByName(String name) {
        style.removeMarkersNamed(name);
    }

    /** Shows (true) or hides the markers on that layer id or with that property id. */
    public void hideMarkerByNameId(boolean show, String name) {
        style.setMarkersNamedVisible(name, show);
    }

    /** Hides (true) or shows the markers on that layer, except the one with exceptPropertyId. */
    public void hidePoiMarkersBySourceID(boolean hide, String layerId, String exceptPropertyId) {
        style.setMarkersOnLayerVisible(layerId, !hide, exceptPropertyId);
    }

    /** Removes every marker on that layer. */
    public void removePoisMarkerBySourceID(String layerId) {
        style.removeMarkersOnLayer(layerId);
    }

    // ------------------------------------------------------------------ camera

    /** Bearing (degrees) of the active renderer's camera; 0 when none is active. */
    public static double getBearing() {
        PIRenderMap map = active();
        if (map == null) {
            return 0;
        }
        synchronized (map) {
            return map.bearing;
        }
    }

    /** Pitch (degrees) of the active renderer's camera; 0 when none is active. */
    public static double getMapPitch() {
        PIRenderMap map = active();
        if (map == null) {
            return 0;
        }
        synchronized (map) {
            return map.pitch;
        }
    }

    public synchronized double getZoomLevel() {
        return zoom;
    }

    public void setCenter(double[] center, double zoomLevel) {
        moveCamera(zoomLevel, null, null, null);
    }

    public void setBearing(double bearingValue, int duration) {
        moveCamera(null, bearingValue, null, null);
    }

    public void setMapPitch(int pitchValue, int duration) {
        moveCamera(null, null, (double) pitchValue, null);
    }

    public void setMapPitchAndBearing(int pitchValue, int bearingValue, int duration) {
        moveCamera(null, (double) bearingValue, (double) pitchValue, null);
    }

    public void setMapPadding(Rect insets, int duration) {
        moveCamera(null, null, null, null);
    }

    public void setCamera(Rect insets, double[] center, double zoomLevel, double bearingValue, int duration) {
        moveCamera(zoomLevel, bearingValue, null, null);
    }

    /** Moves the camera to the configuration (unset values are kept); with keepFocusing it then follows the indicator. */
    public void setCamera(CenterConfiguration configuration, boolean flyTo, boolean keepFocusing) {
        if (configuration == null) {
            return;
        }
        synchronized (this) {
            locationFocusing = keepFocusing || configuration.isWithKeepFocusing();
        }
        moveCamera(configuration.getZoom(),
                configuration.getBearing() == null ? null : configuration.getBearing().doubleValue(),
                configuration.getPitch() == null ? null : configuration.getPitch().doubleValue(),
                configuration.getAnimationCompleteListener());
    }

    public void cameraFitOnBounding(double[] center, double zoomLevel, int bearingValue, int duration, Rect insets) {
        moveCamera(zoomLevel, (double) bearingValue, null, null);
    }

    /** Fits the points ([longitude, latitude]) with the same padding on every side. */
    public void cameraFitOnBounding(ArrayList<double[]> points, int paddingPixels, int duration) {
        Rect insets = new Rect(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
        fit(points, currentBearing(), insets, 0, 0, null, null);
    }

    public void cameraFitOnBoundingWithBearing(ArrayList<double[]> points, double bearingValue, Rect insets,
                                               int duration) {
        fit(points, bearingValue, insets, 0, 0, null, null);
    }

    /** Fits the points in a viewport of width x height pixels. */
    public void cameraFitOnBoundingWithBearing(ArrayList<double[]> points, double bearingValue, Rect insets,
                                               int duration, int width, int height,
                                               AnimationCompleteListener listener) {
        fit(points, bearingValue, insets, width, height, null, listener);
    }

    public void cameraFitOnBoundingWithBottomPadding(ArrayList<double[]> points, int paddingPixels,
                                                     int bottomPadding, int duration, int pitchValue) {
        Rect insets = new Rect(paddingPixels, paddingPixels, paddingPixels, paddingPixels + bottomPadding);
        fit(points, currentBearing(), insets, 0, 0, (double) pitchValue, null);
    }

    /** Fits two points ([longitude, latitude]) in a viewport of width x height pixels. */
    public void setCameraWithMidPoints(Rect insets, double[] first, double[] second, int width, int height,
                                       double bearingValue, int duration) {
        ArrayList<double[]> points = new ArrayList<>();
        if (first != null) {
            points.add(first);
        }
        if (second != null) {
            points.add(second);
        }
        fit(points, bearingValue, insets, width, height, null, null);
    }

    /** The camera's centre is not kept, so there is nothing to bound; the camera reports a change. */
    public void setMapBounds(ArrayList<double[]> points, int duration) {
        moveCamera(null, null, null, null);
    }

    public void removeMapBounds() {
    }

    public void setMaxZoom(double maxZoomLevel) {
        synchronized (this) {
            maxZoom = maxZoomLevel;
        }
        moveCamera(null, null, null, null);
    }

    public void setCompassPosition(float bottom, float right) {
    }

    /** With false, taps and gestures are ignored. */
    public synchronized void setInteractionWithMap(boolean enabled) {
        interactionEnabled = enabled;
    }

    private synchronized double currentBearing() {
        return bearing;
    }

    private void moveCamera(Double zoomLevel, Double bearingValue, Double pitchValue, AnimationCompleteListener listener) {
        synchronized (this) {
            if (zoomLevel != null) {
                zoom = zoomLevel;
            }
            if (bearingValue != null) {
                double b = bearingValue % 360;
                bearing = b < 0 ? b + 360 : b;
            }
            if (pitchValue != null) {
                pitch = Math.max(0, Math.min(85, pitchValue));
            }
            zoom = Math.max(0, Math.min(maxZoom, zoom));
        }
        postCameraChange();
        if (listener != null) {
            listener.onAnimationComplete(true);
        }
    }

    private void postCameraChange() {
        synchronized (this) {
            if (cameraChangePosted) {
                return;
            }
            cameraChangePosted = true;
        }
        mainHandler.post(() -> {
            synchronized (PIRenderMap.this) {
                cameraChangePosted = false;
            }
            PIRendererDelegate delegate = rendererDelegate;
            if (delegate != null && mapView != null) {
                delegate.onCameraChange();
            }
        });
    }

    /**
     * Takes the largest zoom at which the points' bounding box (in the frame rotated by the
     * bearing) fits inside the viewport minus the padding (web-mercator, 512-dp tiles).
     */
    private void fit(List<double[]> points, double bearingValue, Rect insets, int width, int height, Double pitchValue,
                     AnimationCompleteListener listener) {
        if (points == null || points.isEmpty()) {
            if (listener != null) {
                listener.onAnimationComplete(true);
            }
            return;
        }
        double angle = Math.toRadians(bearingValue);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double minU = Double.MAX_VALUE, minV = Double.MAX_VALUE, maxU = -Double.MAX_VALUE, maxV = -Double.MAX_VALUE;
        for (double[] point : points) {
            if (point == null || point.length < 2) {
                continue;
            }
            double x = mercatorX(point[0]);
            double y = mercatorY(point[1]);
            // Screen frame: the map is turned so that the bearing points up.
            double u = x * cos - y * sin;
            double v = x * sin + y * cos;
            minU = Math.min(minU, u);
            maxU = Math.max(maxU, u);
            minV = Math.min(minV, v);
            maxV = Math.max(maxV, v);
        }
        if (minU > maxU) {
            return;
        }

        int[] viewport = viewport(width, height);
        float density = density();
        Rect pad = insets != null ? insets : new Rect();
        double availableWidth = Math.max(1, viewport[0] - pad.left - pad.right) / density;
        double availableHeight = Math.max(1, viewport[1] - pad.top - pad.bottom) / density;
        double spanU = maxU - minU;
        double spanV = maxV - minV;
        double fitZoom;
        synchronized (this) {
            fitZoom = maxZoom;
        }
        if (spanU > 0 || spanV > 0) {
            double scale = Math.min(spanU > 0 ? availableWidth / (spanU * TILE_SIZE) : Double.MAX_VALUE,
                    spanV > 0 ? availableHeight / (spanV * TILE_SIZE) : Double.MAX_VALUE);
            fitZoom = Math.min(fitZoom, Math.log(scale) / Math.log(2));
        }
        moveCamera(fitZoom, bearingValue, pitchValue, listener);
    }

    private int[] viewport(int width, int height) {
        if (width > 0 && height > 0) {
            return new int[]{width, height};
        }
        MapView view = mapView;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            return new int[]{view.getWidth(), view.getHeight()};
        }
        Context context = getContext();
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics.widthPixels > 0 && metrics.heightPixels > 0) {
                return new int[]{metrics.widthPixels, metrics.heightPixels};
            }
        }
        return new int[]{1080, 1920};
    }

    private float density() {
        Context context = getContext();
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            if (density > 0) {
                return density;
            }
        }
        return 1f;
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    // ------------------------------------------------------------------ location indicator

    /**
     * Moves the location indicator to (longitude, latitude); the camera follows while focusing,
     * and the renderer delegate hears onPuckLocationUpdate while puck updates are registered.
     */
    public void updateLocationComponent(double longitude, double latitude, boolean floorChanged) {
        moveIndicator(longitude, latitude);
    }

    /** Moves the location indicator to [longitude, latitude]. */
    public void setLocationIndicatorCoordinate(double[] coordinate) {
        if (coordinate != null && coordinate.length >= 2) {
            moveIndicator(coordinate[0], coordinate[1]);
        }
    }

    private void moveIndicator(double longitude, double latitude) {
        boolean follow;
        boolean report;
        synchronized (this) {
            indicatorCoordinate = new double[]{longitude, latitude};
            follow = locationFocusing;
            report = puckUpdates;
        }
        if (follow) {
            moveCamera(null, null, null, null);
        }
        if (report) {
            mainHandler.post(() -> {
                PIRendererDelegate delegate = rendererDelegate;
                if (delegate != null && mapView != null) {
                    delegate.onPuckLocationUpdate(longitude, latitude);
                }
            });
        }
    }

    public synchronized void setLocationIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
    }

    // The indicator's look (bearing, heading, accuracy, colours, opacity, icon) is not kept.

    public void setLocationIndicatorBearing(double bearingValue, boolean animated) {
    }

    public void setLocationIndicatorBearingVisibility(boolean visible) {
    }

    public void setLocationIndicatorIconHeadingBearing(float bearingValue) {
    }

    public void setLocationIndicatorAccuracyRadius(float radius) {
    }

    public void setLocationIndicatorColor(int dotColor, int borderColor, int auraColor) {
    }

    public void setLocationIndicatorOpacity(double opacity) {
    }

    public void setIconIndicator(boolean icon) {
    }

    public void updateNavigationArrowImageColor(int color) {
    }

    /** While focusing, the camera follows the location indicator. */
    public synchronized void updateLocationFocusingState(boolean focusing) {
        locationFocusing = focusing;
    }

    /** Puck updates are reported by default; unregisterPuckUpdate stops them. */
    public synchronized void registerPuckUpdate() {
        puckUpdates = true;
    }

    public synchronized void unregisterPuckUpdate() {
        puckUpdates = false;
    }

    /** Switches the overlay; the renderer delegate hears onOverlayChanged when it changes. */
    public void updateOverlayLayer(OverlayStatus status) {
        if (status == null) {
            return;
        }
        synchronized (this) {
            if (status == overlayStatus) {
                return;
            }
            overlayStatus = status;
        }
        mainHandler.post(() -> {
            PIRendererDelegate delegate = rendererDelegate;
            if (delegate != null && mapView != null) {
                delegate.onOverlayChanged(status);
            }
        });
    }
}
