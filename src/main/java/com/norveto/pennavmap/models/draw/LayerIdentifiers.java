/*
 * Holds the string id of each map style layer as a public constant. Each id ends in "-layer" and
 * shares its stem with a source id in SourceIdentifiers, as venue-symbols-layer does with
 * venue-symbols-source. LayerConfigurations passes these ids to LayerConfiguration.Builder.
 */
package com.norveto.pennavmap.models.draw;

/**
 * Each field is a static final String set from a literal, so javac copies the value into every
 * class that reads it. After changing one, recompile all users, or they keep the old string.
 * Mapbox requires layer ids to be unique within a style, so each value must differ from every
 * other.
 */
public class LayerIdentifiers
{

    public static final String highPrioritySymbolsLayerId = "high-priority-symbols-layer";
    /**
     * pathNodesLayerId and navigationPathNodesLayerId are different strings and name different
     * layers; the navigation-path-nodes configuration uses the second.
     */
    public static final String pathNodesLayerId = "path-nodes-layer";
    public static final String floorNodesLayerId = "floor-nodes-layer";
    public static final String floorGatesLayerId = "floor-gates-layer";
    public static final String poiModelsLayerId = "poi-models-layer";
    public static final String extrudedPoiPolygonsLayerId = "extruded-poi-polygons-layer";
    public static final String hiddenExtrudedPoiPolygonsLayerId = "hidden-extruded-poi-polygons-layer";
    public static final String outdoorPoiSymbolsLayerId = "outdoor-poi-symbols-layer";
    public static final String indoorPoiSymbolsLayerId = "indoor-poi-symbols-layer";
    public static final String indoorLandmarkSymbolsLayerId = "indoor-landmark-symbols-layer";
    public static final String outdoorLandmarkSymbolsLayerId = "outdoor-landmark-symbols-layer";
    public static final String outdoorPoiPolygonsLayerId = "outdoor-poi-polygons-layer";
    public static final String outdoorPoiPolygonBordersLayerId = "outdoor-poi-polygon-borders-layer";
    public static final String indoorPoiPolygonsLayerId = "indoor-poi-polygons-layer";
    public static final String indoorPoiPolygonBordersLayerId = "indoor-poi-polygon-borders-layer";
    public static final String venuePolygonsLayerId = "venue-polygons-layer";
    public static final String venuePolygonBordersLayerId = "venue-polygon-borders-layer";
    public static final String campusPolygonLayerId = "campus-polygon-layer";
    public static final String campusPolygonBorderLayerId = "campus-polygon-border-layer";
    public static final String campusBorderLayerId = "campus-border-layer";
    public static final String venueSymbolsLayerId = "venue-symbols-layer";
    public static final String venueGatesLayerId = "venue-gates-layer";
    public static final String venueModelsLayerId = "venue-models-layer";
    public static final String extrudedVenuePolygonsLayerId = "extruded-venue-polygons-layer";
    public static final String hiddenExtrudedVenuePolygonsLayerId = "hidden-extruded-venue-polygons-layer";
    public static final String destinationSymbolLayerId = "destination-symbol-layer";
    /**
     * Because the indoor and outdoor selected-place ids differ, both layers can exist in one style
     * at the same time.
     */
    public static final String indoorSelectedPlaceLayerId = "indoor-selected-place-layer";
    public static final String outdoorSelectedPlaceLayerId = "outdoor-selected-place-layer";
    public static final String floorLayerId = "floor-layer";
    public static final String campusSymbolLayerId = "campus-symbol-layer";
    public static final String navigationPathLayerId = "navigation-path-layer";
    public static final String navigationPathCasingLayerId = "navigation-path-casing-layer";
    public static final String progressLineLayerId = "progress-line-layer";
    public static final String progressLineCasingLayerId = "progress-line-casing-layer";
    public static final String navigationPathNodesLayerId = "navigation-path-nodes-layer";
    public static final String walkedPathStartPointLayerId = "walked-path-start-point-layer";
    public static final String liveObjectLayerId = "live-object-layer";
}
