/*
 * Holds the string id of each map data source as a public constant, each ending in "-source".
 * LayerConfigurations passes each one to LayerConfiguration.Builder together with the layer id
 * that has the same stem. Every configured layer gets its own source, so a polygon fill and its
 * border, or a path and its casing, read from separate sources that are each filled separately.
 */
package com.norveto.pennavmap.models.draw;

/**
 * These literals are compile-time constants that javac copies into the classes reading them, so
 * changing a value needs those classes recompiled. Mapbox source ids must be unique within a
 * style, so two constants with the same string would make adding the second source fail.
 */
public class SourceIdentifiers
{
    public static final String highPrioritySymbolsSourceId = "high-priority-symbols-source";
    public static final String floorNodesSourceId = "floor-nodes-source";
    /**
     * pathNodesSourceId and navigationPathNodesSourceId are separate strings; the
     * navigation-path-nodes configuration is built with the second.
     */
    public static final String pathNodesSourceId = "path-nodes-source";
    public static final String floorGatesSourceId = "floor-gates-source";
    public static final String poiModelsSourceId = "poi-models-source";
    public static final String extrudedPoiPolygonsSourceId = "extruded-poi-polygons-source";
    public static final String hiddenExtrudedPoiPolygonsSourceId = "hidden-extruded-poi-polygons-source";
    public static final String outdoorPoiSymbolsSourceId = "outdoor-poi-symbols-source";
    public static final String indoorPoiSymbolsSourceId = "indoor-poi-symbols-source";
    public static final String indoorLandmarkSymbolsSourceId = "indoor-landmark-symbols-source";
    public static final String outdoorLandmarkSymbolsSourceId = "outdoor-landmark-symbols-source";
    public static final String outdoorPoiPolygonsSourceId = "outdoor-poi-polygons-source";
    public static final String outdoorPoiPolygonBordersSourceId = "outdoor-poi-polygon-borders-source";
    public static final String indoorPoiPolygonsSourceId = "indoor-poi-polygons-source";
    public static final String indoorPoiPolygonBordersSourceId = "indoor-poi-polygon-borders-source";
    public static final String venuePolygonsSourceId = "venue-polygons-source";
    public static final String campusPolygonSourceId = "campus-polygon-source";
    public static final String campusPolygonBorderSourceId = "campus-polygon-border-source";
    public static final String campusBorderSourceId = "campus-border-source";
    public static final String venueSymbolsSourceId = "venue-symbols-source";
    public static final String venuePolygonBordersSourceId = "venue-polygon-borders-source";
    public static final String venueGatesSourceId = "venue-gates-source";
    public static final String venueModelsSourceId = "venue-models-source";
    public static final String extrudedVenuePolygonsSourceId = "extruded-venue-polygons-source";
    public static final String hiddenExtrudedVenuePolygonsSourceId = "hidden-extruded-venue-polygons-source";
    public static final String destinationSymbolSourceId = "destination-symbol-source";
    public static final String indoorSelectedPlaceSourceId = "indoor-selected-place-source";
    /**
     * This source is separate from the indoor selected-place source, so each selected-place layer
     * reads its own data.
     */
    public static final String outdoorSelectedPlaceSourceId = "outdoor-selected-place-source";
    public static final String floorSourceId = "floor-source";
    public static final String campusSymbolSourceId = "campus-symbol-source";
    public static final String navigationPathSourceId = "navigation-path-source";
    public static final String navigationPathCasingSourceId = "navigation-path-casing-source";
    public static final String progressLineSourceId = "progress-line-source";
    public static final String progressLineCasingSourceId = "progress-line-casing-source";
    public static final String navigationPathNodesSourceId = "navigation-path-nodes-source";
    public static final String walkedPathStartPointSourceId = "walked-path-start-point-source";
    public static final String liveObjectSourceId = "live-object-source";
}
