// Stand-in for the base SDK's renderer (not the real SDK): keeps what it is asked to draw (floors, layers, features, markers, lines, location indicator, camera) in memory and answers queries and taps from that state; nothing is rendered.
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
import penguin.com.pennav.renderer.mapbox.Models.Coordinate;
import penguin.com.pennav.renderer.mapbox.Models.LayerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.MapFeature;
import penguin.com.pennav.renderer.mapbox.Models.PIFloorMap;
import penguin.com.pennav.renderer.mapbox.Models.PILabelMarker;
import penguin.com.pennav.renderer.mapbox.Models.PILine;
import penguin.com.pennav.renderer.mapbox.PinMarker.PICircleDrawable;
import penguin.com.pennav.renderer.mapbox.PinMarker.PIMarkerDrawable;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;
import penguin.com.pennav.renderer.mapbox.enums.OverlayStatus;

/**
 * Map renderer over a {@link MapView}. Each instance keeps its own in-memory style (sources of
 * features, the layers that draw them, images, label markers), its camera and its location
 * indicator. Camera moves take effect at once: completion listeners are called before the method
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
    private double centerLongitude;
    private double centerLatitude;
    private double zoom;
    private double bearing;
    private double pitch;
    private Rect padding = new Rect();
    private double maxZoom = DEFAULT_MAX_ZOOM;
    private double[] bounds;
    private boolean cameraChangePosted;

    // Location indicator.
    private double[] indicatorCoordinate;
    private boolean indicatorVisible;
    private double indicatorBearing;
    private boolean indicatorBearingVisible;
    private float indicatorHeadingBearing;
    private float indicatorAccuracyRadius;
    private int indicatorDotColor;
    private int indicatorBorderColor;
    private int indicatorAuraColor;
    private double indicatorOpacity = 1;
    private boolean iconIndicator;
    private int navigationArrowColor;
    private boolean locationFocusing;
    private boolean puckUpdates = true;

    private OverlayStatus overlayStatus = OverlayStatus.Foreground;
    private boolean interactionEnabled = true;
    private float compassBottom;
    private float compassRight;
    private PILabelMarker selectedLocationMarker;
    private boolean selectedLocationFollowsIndicator;

    public PIRenderMap() {
    }

    // ------------------------------------------------------------------ lifecycle

    public void setMapView(MapView mapView) {
        attach(mapView, null, 0);
    }

    /**
     * @param center       initial camera centre [longitude, latitude]
     * @param bottomOffset pixels at the bottom covered by a sheet; the centre is placed above them
     */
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
                centerLongitude = center[0];
                centerLatitude = center[1];
                zoom = Math.min(INITIAL_ZOOM, maxZoom);
            }
            padding = new Rect(0, 0, 0, Math.max(0, bottomOffset));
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
        return new PIFloorMap(style, floorId, geoJson, layerBelow, underground);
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
        addFeatures(features, configuration, "symbol", replace);
    }

    public void addPolygons(List<MapFeature> features, LayerConfiguration fillConfiguration,
                            LayerConfiguration borderConfiguration) {
        addFeatures(features, fillConfiguration, "fill", false);
        addFeatures(features, borderConfiguration, "line", false);
    }

    /** @param hidden a newly added layer starts hidden (shown by showExtrudedPolygons) */
    public void addExtrudedPolygons(List<MapFeature> features, LayerConfiguration configuration, float opacity,
                                    boolean hidden) {
        boolean created = configuration != null && style.getLayer(configuration.getLayerId()) == null;
        MapStyle.Layer layer = addFeatures(features, configuration, "fill-extrusion", false);
        if (layer != null) {
            style.setLayerOpacity(layer.id, opacity);
            if (created && hidden) {
                style.setLayerVisible(layer.id, false);
            }
        }
    }

    public void addModels(List<MapFeature> features, LayerConfiguration configuration) {
        addFeatures(features, configuration, "model", false);
    }

    public void addLines(List<MapFeature> features, LayerConfiguration configuration) {
        addFeatures(features, configuration, "line", false);
    }

    public void addCircles(List<MapFeature> features, LayerConfiguration configuration) {
        addFeatures(features, configuration, "circle", false);
    }

    private MapStyle.Layer addFeatures(List<MapFeature> features, LayerConfiguration configuration, String kind,
                                       boolean replace) {
        if (configuration == null) {
            return null;
        }
        MapStyle.Layer layer = style.addLayer(configuration.getLayerId(), configuration.getSourceId(), kind,
                configuration.getMinZoom());
        style.putFeatures(configuration.getSourceId(), features, replace);
        return layer;
    }

    /** Registers an image (e.g. a feature's icon) under an id. */
    public void addImage(String imageId, Bitmap bitmap, boolean reloadSources) {
        style.putImage(imageId, bitmap);
    }

    /**
     * Shows an image at [longitude, latitude]; source, layer and feature take the image id, so
     * removeAllFeatures(imageId) takes it off the map.
     */
    public void addImageWithCoordinates(String imageId, Bitmap bitmap, double[] coordinates) {
        if (imageId == null || coordinates == null || coordinates.length < 2) {
            return;
        }
        style.putImage(imageId, bitmap);
        style.addLayer(imageId, imageId, "raster", 0);
        style.putFeatures(imageId, List.of(new MapFeature.Builder(imageId)
                .centerCoordinate(new Coordinate(coordinates[0], coordinates[1]))
                .iconImage(bitmap)
                .build()), true);
    }

    /** One circle layer per ring (named by the ring's id), centred on [longitude, latitude]. */
    public void addNestedCircleDestinationIcon(List<CircleInfo> circles, double[] coordinates) {
        if (circles == null || coordinates == null || coordinates.length < 2) {
            return;
        }
        for (CircleInfo circle : circles) {
            style.addLayer(circle.getId(), circle.getId(), "circle", 0);
            style.putFeatures(circle.getId(), List.of(new MapFeature.Builder(circle.getId())
                    .centerCoordinate(new Coordinate(coordinates[0], coordinates[1]))
                    .circleRadius(circle.getRadius())
                    .fillColor(String.format("#%06X", 0xFFFFFF & circle.getColor()))
                    .build()), true);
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
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        if (configuration.getCoordinatesArray() != null) {
            for (double[] point : configuration.getCoordinatesArray()) {
                coordinates.add(new Coordinate(point[0], point[1]));
            }
        }
        String featureId = configuration.getPropertyId() != null ? configuration.getPropertyId() : configuration.getLayerId();
        MapFeature polygon = new MapFeature.Builder(featureId)
                .coordinates(coordinates)
                .type(configuration.getPropertyKey())
                .fillColor(configuration.getFillColor())
                .fillOpacity(configuration.getFillOpacity())
                .lineColor(configuration.getBorderColor())
                .lineOpacity(configuration.getBorderOpacity())
                .build();
        style.addLayer(configuration.getLayerId(), sourceId, "fill", configuration.getMinZoomLevel());
        if (configuration.isWithBorder()) {
            style.addLayer(configuration.getLayerId() + "_border", sourceId, "line", configuration.getMinZoomLevel());
        }
        style.putFeatures(sourceId, List.of(polygon), true);
    }

    /** A route line handle; nothing is drawn until its add() or addManeuverArrow(). */
    public PILine drawLineWithMarkersBelow(LineWithMarkerConfiguration configuration) {
        return new PILine(style, configuration, (float) currentBearing());
    }

    /** @param cameraBearing the bearing the manoeuvre arrow is drawn for */
    public PILine drawLineWithMarkersBelow(LayerType layerBelow, LineWithMarkerConfiguration configuration,
                                           float cameraBearing) {
        return new PILine(style, configuration, cameraBearing);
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

    /** Sets one property (e.g. "text") of a feature in a source. */
    public void updateFeature(String featureId, String sourceId, String property, String value) {
        style.updateFeatureProperty(featureId, sourceId, property, value);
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
        style.setLayerOpacity(layerId, opacity);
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
        PILabelMarker marker = new PILabelMarker(style, configuration, bitmap);
        marker.add();
        return marker;
    }

    /** A label marker that is shown once its add() is called. */
    public PILabelMarker prepareLabelMarker(MarkerConfiguration configuration) {
        return new PILabelMarker(style, configuration, null);
    }

    /** Shows the image inside a circle of the label colour, size pixels wide. */
    public void prepareCircleMarkerWithImage(MarkerConfiguration configuration, Bitmap bitmap, float size) {
        Bitmap icon = new PICircleDrawable(bitmap, configuration.getLabelColor(), Math.round(size)).toBitmap();
        addLabelMarker(configuration, icon);
    }

    /** Shows the image as a pin of the given colour and size, labelled with the label. */
    public void prepareSelectedCircleMarkerWithImage(MarkerConfiguration configuration, Bitmap bitmap, String color,
                                                     int size, int anchorSize, String label) {
        Bitmap icon = new PIMarkerDrawable(bitmap, color, size, anchorSize).toBitmap();
        PILabelMarker marker = new PILabelMarker(style, configuration, icon);
        marker.UpdateText(label, configuration.getLabelColor(), true);
        marker.add();
    }

    /**
     * Shows the selected-location marker (one at a time); with keepFocusing it follows the
     * location indicator when that moves.
     */
    public void addSelectedLocationMarker(MarkerConfiguration configuration, Bitmap bitmap, boolean keepFocusing) {
        PILabelMarker marker = new PILabelMarker(style, configuration, bitmap);
        synchronized (this) {
            if (selectedLocationMarker != null) {
                style.removeMarker(selectedLocationMarker);
            }
            selectedLocationMarker = marker;
            selectedLocationFollowsIndicator = keepFocusing;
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
        moveCamera(center, zoomLevel, null, null, null, null);
    }

    public void setBearing(double bearingValue, int duration) {
        moveCamera(null, null, bearingValue, null, null, null);
    }

    public void setMapPitch(int pitchValue, int duration) {
        moveCamera(null, null, null, (double) pitchValue, null, null);
    }

    public void setMapPitchAndBearing(int pitchValue, int bearingValue, int duration) {
        moveCamera(null, null, (double) bearingValue, (double) pitchValue, null, null);
    }

    public void setMapPadding(Rect insets, int duration) {
        moveCamera(null, null, null, null, insets, null);
    }

    /** @param insets padding; center [longitude, latitude] */
    public void setCamera(Rect insets, double[] center, double zoomLevel, double bearingValue, int duration) {
        moveCamera(center, zoomLevel, bearingValue, null, insets, null);
    }

    /**
     * Moves the camera to the configuration (unset values are kept; in location-puck mode the
     * centre is the location indicator's). With keepFocusing the camera then follows the
     * indicator.
     */
    public void setCamera(CenterConfiguration configuration, boolean flyTo, boolean keepFocusing) {
        if (configuration == null) {
            return;
        }
        double[] center = configuration.getCenter();
        synchronized (this) {
            if (configuration.isLocationPuckMode() && indicatorCoordinate != null) {
                center = indicatorCoordinate.clone();
            }
            locationFocusing = keepFocusing || configuration.isWithKeepFocusing();
        }
        moveCamera(center, configuration.getZoom(),
                configuration.getBearing() == null ? null : configuration.getBearing().doubleValue(),
                configuration.getPitch() == null ? null : configuration.getPitch().doubleValue(),
                configuration.getInsets(), configuration.getAnimationCompleteListener());
    }

    /** Centre on [longitude, latitude] at that zoom and bearing, with that padding. */
    public void cameraFitOnBounding(double[] center, double zoomLevel, int bearingValue, int duration, Rect insets) {
        moveCamera(center, zoomLevel, (double) bearingValue, null, insets, null);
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

    /** Keeps the camera centre inside the bounding box of the points ([longitude, latitude]). */
    public void setMapBounds(ArrayList<double[]> points, int duration) {
        double[] box = boundingBox(points);
        if (box == null) {
            return;
        }
        synchronized (this) {
            bounds = box;
        }
        moveCamera(null, null, null, null, null, null);
    }

    public synchronized void removeMapBounds() {
        bounds = null;
    }

    public void setMaxZoom(double maxZoomLevel) {
        synchronized (this) {
            maxZoom = maxZoomLevel;
        }
        moveCamera(null, null, null, null, null, null);
    }

    public synchronized void setCompassPosition(float bottom, float right) {
        compassBottom = bottom;
        compassRight = right;
    }

    /** With false, taps and gestures are ignored. */
    public synchronized void setInteractionWithMap(boolean enabled) {
        interactionEnabled = enabled;
    }

    private synchronized double currentBearing() {
        return bearing;
    }

    private void moveCamera(double[] center, Double zoomLevel, Double bearingValue, Double pitchValue, Rect insets,
                            AnimationCompleteListener listener) {
        synchronized (this) {
            if (center != null && center.length >= 2) {
                centerLongitude = center[0];
                centerLatitude = center[1];
            }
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
            if (insets != null) {
                padding = new Rect(insets);
            }
            zoom = Math.max(0, Math.min(maxZoom, zoom));
            if (bounds != null) {
                centerLongitude = Math.max(bounds[0], Math.min(bounds[2], centerLongitude));
                centerLatitude = Math.max(bounds[1], Math.min(bounds[3], centerLatitude));
            }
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
     * Centres the points' bounding box (in the frame rotated by the bearing) and takes the largest
     * zoom at which it fits inside the viewport minus the padding (web-mercator, 512-dp tiles).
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
        double cu = (minU + maxU) / 2;
        double cv = (minV + maxV) / 2;
        double cx = cu * cos + cv * sin;
        double cy = -cu * sin + cv * cos;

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
        moveCamera(new double[]{longitude(cx), latitude(cy)}, fitZoom, bearingValue, pitchValue, insets, listener);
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

    private static double longitude(double x) {
        return x * 360 - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double[] boundingBox(List<double[]> points) {
        if (points == null) {
            return null;
        }
        double[] box = null;
        for (double[] point : points) {
            if (point == null || point.length < 2) {
                continue;
            }
            if (box == null) {
                box = new double[]{point[0], point[1], point[0], point[1]};
            } else {
                box[0] = Math.min(box[0], point[0]);
                box[1] = Math.min(box[1], point[1]);
                box[2] = Math.max(box[2], point[0]);
                box[3] = Math.max(box[3], point[1]);
            }
        }
        return box;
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
        PILabelMarker followingMarker;
        synchronized (this) {
            indicatorCoordinate = new double[]{longitude, latitude};
            follow = locationFocusing;
            report = puckUpdates;
            followingMarker = selectedLocationFollowsIndicator ? selectedLocationMarker : null;
        }
        if (followingMarker != null) {
            followingMarker.moveTo(longitude, latitude);
        }
        if (follow) {
            moveCamera(new double[]{longitude, latitude}, null, null, null, null, null);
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

    public synchronized void setLocationIndicatorBearing(double bearingValue, boolean animated) {
        indicatorBearing = bearingValue;
    }

    public synchronized void setLocationIndicatorBearingVisibility(boolean visible) {
        indicatorBearingVisible = visible;
    }

    public synchronized void setLocationIndicatorIconHeadingBearing(float bearingValue) {
        indicatorHeadingBearing = bearingValue;
    }

    public synchronized void setLocationIndicatorAccuracyRadius(float radius) {
        indicatorAccuracyRadius = radius;
    }

    public synchronized void setLocationIndicatorColor(int dotColor, int borderColor, int auraColor) {
        indicatorDotColor = dotColor;
        indicatorBorderColor = borderColor;
        indicatorAuraColor = auraColor;
    }

    public synchronized void setLocationIndicatorOpacity(double opacity) {
        indicatorOpacity = opacity;
    }

    /** True shows the navigation arrow icon instead of the dot. */
    public synchronized void setIconIndicator(boolean icon) {
        iconIndicator = icon;
    }

    public synchronized void updateNavigationArrowImageColor(int color) {
        navigationArrowColor = color;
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
