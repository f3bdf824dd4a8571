/*
 * Builds a fixed LayerConfiguration for each map layer in this package, with one public static
 * factory per layer. Each factory gives LayerConfiguration.Builder a layer id from
 * LayerIdentifiers, the source id with the same stem from SourceIdentifiers, and a LayerType. It
 * then sets zoom limits, text and icon placement, or line colour and width. Every call builds a
 * new object from constants and Theme values, so the factories share no state and can be called in
 * any order. Symbol layers share a white text halo and a two-font list, line layers take their
 * colours from Theme, and polygon and model layers set only a minimum zoom.
 */
package com.norveto.pennavmap.models.draw;

import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

import java.util.List;
import java.util.Map;

import penguin.com.pennav.renderer.mapbox.Models.LayerConfiguration;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

/**
 * The minZoom values reveal detail in stages: venue symbols and live objects from 12.4, landmarks,
 * venue polygons, models and high-priority symbols from 15.0, outdoor POIs from 16.4, gates from
 * 17.0, and indoor POIs and floor nodes from 17.4. If minZoom is the lowest zoom at which a layer
 * shows, a camera at zoom 16.0 shows venue symbols and outdoor landmarks but no POI symbols,
 * indoor or outdoor.
 */
public class LayerConfigurations
{
    public static LayerConfiguration getVenueSymbolsConfiguration()
    {

        // Venue labels use the SemiBold/Bold font pair and a 0.75 halo, heavier than the 0.5 halo
        // on regular POI and landmark labels. IconAnchor.BOTTOM puts the icon's bottom edge on the
        // point and TextAnchor.TOP puts the label's top edge there, so the icon sits above the
        // point and the text below it. symbolZElevate is set only here and on the outdoor POI,
        // outdoor landmark and outdoor selected-place layers; the indoor symbol layers leave it at
        // the builder default.
        return new LayerConfiguration.Builder(LayerIdentifiers.venueSymbolsLayerId, SourceIdentifiers.venueSymbolsSourceId, LayerType.Venue)
                .minZoom(12.4)
                .symbolZElevate(true)
                .textFont(List.of("Poppins SemiBold","Arial Unicode MS Bold"))
                .textSize(12.0)
                .iconAnchor(IconAnchor.BOTTOM)
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.75)
                .build();
    }

    public static LayerConfiguration getVenuePolygonsConfiguration()
    {
        // Fill and border use the same LayerType but separate layer ids and sources. Both start at
        // 15.0, so they appear together; raising only one minZoom would show a fill without its
        // outline, or the reverse.
        return new LayerConfiguration.Builder(LayerIdentifiers.venuePolygonsLayerId, SourceIdentifiers.venuePolygonsSourceId,LayerType.VenuePolygon)
                .minZoom(15.0)
                .build();
    }
    public static LayerConfiguration getVenuePolygonBordersConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.venuePolygonBordersLayerId, SourceIdentifiers.venuePolygonBordersSourceId,LayerType.VenuePolygon)
                .minZoom(15.0)
                .build();
    }

    public static LayerConfiguration getIndoorPoiSymbolsConfiguration()
    {
        // Indoor POIs start at 17.4, one full zoom level after outdoor POIs at 16.4. The indoor
        // POI fill and border layers use the same 17.4, so a POI's label, fill and outline appear
        // at the same zoom.
        return new LayerConfiguration.Builder(LayerIdentifiers.indoorPoiSymbolsLayerId,SourceIdentifiers.indoorPoiSymbolsSourceId,LayerType.Poi)
                .minZoom(17.4)
                .textFont(List.of("Poppins Regular","Arial Unicode MS Regular"))
                .textSize(12.0)
                .iconAnchor(IconAnchor.BOTTOM)
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.5)
                .build();
    }

    public static LayerConfiguration getIndoorLandmarkSymbolsConfiguration()
    {
        // Indoor landmarks start at 15.0, well before indoor POIs at 17.4. Unlike the outdoor
        // landmark layer, they do not set symbolZElevate.
        return new LayerConfiguration.Builder(LayerIdentifiers.indoorLandmarkSymbolsLayerId,SourceIdentifiers.indoorLandmarkSymbolsSourceId,LayerType.Landmark)
                .minZoom(15.0)
                .textFont(List.of("Poppins Regular","Arial Unicode MS Regular"))
                .textSize(12.0)
                .iconAnchor(IconAnchor.BOTTOM)
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.5)
                .build();
    }

    public static LayerConfiguration getIndoorPoiPolygonsConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.indoorPoiPolygonsLayerId,SourceIdentifiers.indoorPoiPolygonsSourceId,LayerType.PoiPolygon)
                .minZoom(17.4)
                .build();
    }

    public static LayerConfiguration getIndoorPoiPolygonBordersConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.indoorPoiPolygonBordersLayerId,SourceIdentifiers.indoorPoiPolygonBordersSourceId,LayerType.PoiPolygon)
                .minZoom(17.4)
                .build();
    }

    public static LayerConfiguration getOutdoorPoiSymbolsConfiguration()
    {
        // Outdoor POI symbols share 16.4 with the outdoor POI fill and border layers.
        return new LayerConfiguration.Builder(LayerIdentifiers.outdoorPoiSymbolsLayerId,SourceIdentifiers.outdoorPoiSymbolsSourceId,LayerType.Poi)
                .minZoom(16.4)
                .symbolZElevate(true)
                .textFont(List.of("Poppins Regular","Arial Unicode MS Regular"))
                .textSize(12.0)
                .iconAnchor(IconAnchor.BOTTOM)
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.5)
                .build();
    }

    public static LayerConfiguration getOutdoorLandmarkSymbolsConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.outdoorLandmarkSymbolsLayerId,SourceIdentifiers.outdoorLandmarkSymbolsSourceId,LayerType.Landmark)
                .minZoom(15.0)
                .symbolZElevate(true)
                .textFont(List.of("Poppins Regular","Arial Unicode MS Regular"))
                .textSize(12.0)
                .iconAnchor(IconAnchor.BOTTOM)
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.5)
                .build();
    }

    public static LayerConfiguration getOutdoorPoiPolygonsConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.outdoorPoiPolygonsLayerId,SourceIdentifiers.outdoorPoiPolygonsSourceId,LayerType.PoiPolygon)
                .minZoom(16.4)
                .build();
    }

    public static LayerConfiguration getOutdoorPoiPolygonBordersConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.outdoorPoiPolygonBordersLayerId,SourceIdentifiers.outdoorPoiPolygonBordersSourceId,LayerType.PoiPolygon)
                .minZoom(16.4)
                .build();
    }

    public static LayerConfiguration getVenueGatesConfiguration()
    {
        // Gate, node and live-object layers set no iconAnchor. Their label is placed with
        // textOffset (0.0, 1.0), which in Mapbox is x then y in ems, so the text moves one em down
        // from its TOP anchor and clears a centred icon.
        return new LayerConfiguration.Builder(LayerIdentifiers.venueGatesLayerId, SourceIdentifiers.venueGatesSourceId,LayerType.Node)
                .minZoom(17.0)
                .textFont(List.of("Poppins Regular","Arial Unicode MS Regular"))
                .textSize(12.0)
                .textOffset(List.of(0.0,1.0))
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.5)
                .build();
    }

    public static LayerConfiguration getFloorGatesConfiguration()
    {
        // Apart from ids and sources, this matches the venue gates configuration, so a change to
        // one gate style does not carry over to the other.
        return new LayerConfiguration.Builder(LayerIdentifiers.floorGatesLayerId,SourceIdentifiers.floorGatesSourceId,LayerType.Node)
                .minZoom(17.0)
                .textFont(List.of("Poppins Regular","Arial Unicode MS Regular"))
                .textSize(12.0)
                .textOffset(List.of(0.0,1.0))
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.5)
                .build();
    }

    public static LayerConfiguration getLiveObjectConfiguration()
    {
        // iconAllowOverlap lets the live-object icon draw even where it collides with other
        // symbols, and iconIgnorePlacement lets other symbols draw over it. Together they keep a
        // moving object visible however crowded the map is.
        return new LayerConfiguration.Builder(LayerIdentifiers.liveObjectLayerId,SourceIdentifiers.liveObjectSourceId,LayerType.LiveObject)
                .minZoom(12.4)
                .iconAllowOverlap(true)
                .iconIgnorePlacement(true)
                .textFont(List.of("Poppins Regular","Arial Unicode MS Regular"))
                .textSize(12.0)
                .textOffset(List.of(0.0,1.0))
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.5)
                .build();
    }

    public static LayerConfiguration getFloorNodesConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.floorNodesLayerId,SourceIdentifiers.floorNodesSourceId,LayerType.Node)
                .minZoom(17.4)
                .textFont(List.of("Poppins Regular","Arial Unicode MS Regular"))
                .textSize(12.0)
                .textOffset(List.of(0.0,1.0))
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.5)
                .build();
    }

    public static LayerConfiguration getVenueModelsConfiguration()
    {
        // All six Model-type layers start at 15.0. Each visible extruded layer and its hidden
        // counterpart differ only in layer id and source id.
        return new LayerConfiguration.Builder(LayerIdentifiers.venueModelsLayerId, SourceIdentifiers.venueModelsSourceId, LayerType.Model)
                .minZoom(15.0)
                .build();
    }

    public static LayerConfiguration getExtrudedVenuePolygonsConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.extrudedVenuePolygonsLayerId, SourceIdentifiers.extrudedVenuePolygonsSourceId, LayerType.Model)
                .minZoom(15.0)
                .build();
    }

    public static LayerConfiguration getHiddenExtrudedVenuePolygonsConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.hiddenExtrudedVenuePolygonsLayerId, SourceIdentifiers.hiddenExtrudedVenuePolygonsSourceId, LayerType.Model)
                .minZoom(15.0)
                .build();
    }

    public static LayerConfiguration getPoiModelsConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.poiModelsLayerId,SourceIdentifiers.poiModelsSourceId,LayerType.Model)
                .minZoom(15.0)
                .build();
    }

    public static LayerConfiguration getExtrudedPoiPolygonsConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.extrudedPoiPolygonsLayerId,SourceIdentifiers.extrudedPoiPolygonsSourceId,LayerType.Model)
                .minZoom(15.0)
                .build();
    }

    public static LayerConfiguration getHiddenExtrudedPoiPolygonsConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.hiddenExtrudedPoiPolygonsLayerId,SourceIdentifiers.hiddenExtrudedPoiPolygonsSourceId,LayerType.Model)
                .minZoom(15.0)
                .build();
    }

    public static LayerConfiguration getHighPrioritySymbolsConfiguration()
    {
        // No textFont is set here, so these labels use the builder's default font instead of the
        // two-font list used elsewhere.
        return new LayerConfiguration.Builder(LayerIdentifiers.highPrioritySymbolsLayerId,SourceIdentifiers.highPrioritySymbolsSourceId,LayerType.HighPriorityPlace)
                .minZoom(15.0)
                .textSize(12.0)
                .iconAnchor(IconAnchor.BOTTOM)
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.5)
                .build();
    }

    public static LayerConfiguration getIndoorSelectedPlaceConfiguration()
    {
        // No minZoom is set, so the selected-place layer keeps the builder's default zoom range.
        // Its 15.0 text size is larger than the 12.0 used by every other symbol layer.
        return new LayerConfiguration.Builder(LayerIdentifiers.indoorSelectedPlaceLayerId,SourceIdentifiers.indoorSelectedPlaceSourceId,LayerType.HigherPriorityPlace)
                .textFont(List.of("Poppins SemiBold","Arial Unicode MS Bold"))
                .textSize(15.0)
                .iconAnchor(IconAnchor.BOTTOM)
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.75)
                .build();
    }

    /**
     * This uses its own outdoor selected-place layer and source ids, so it does not collide with
     * the indoor selected-place configuration.
     */
    public static LayerConfiguration getOutdoorSelectedPlaceConfiguration()
    {
        // The only difference from the indoor selected-place configuration, apart from ids, is
        // symbolZElevate.
        return new LayerConfiguration.Builder(LayerIdentifiers.outdoorSelectedPlaceLayerId,SourceIdentifiers.outdoorSelectedPlaceSourceId,LayerType.HigherPriorityPlace)
                .symbolZElevate(true)
                .textFont(List.of("Poppins SemiBold","Arial Unicode MS Bold"))
                .textSize(15.0)
                .iconAnchor(IconAnchor.BOTTOM)
                .textAnchor(TextAnchor.TOP)
                .textHaloColor("#FFFFFF")
                .textHaloWidth(0.75)
                .build();
    }

    public static LayerConfiguration getNavigationPathConfiguration()
    {
        // The width map's keys run from 12.0 to 19.5, the same range as the zoom levels above, so
        // each entry reads as a zoom-to-width stop. Map.ofEntries returns an immutable map with no
        // defined order, and it throws at call time on a null or a repeated key.
        return new LayerConfiguration.Builder(LayerIdentifiers.navigationPathLayerId,SourceIdentifiers.navigationPathSourceId,LayerType.Line)
                .lineColor(Theme.routeInnerLineColor.getvalue()).lineWidth(
                        Map.ofEntries(
                                Map.entry(12.0,2.0),
                                Map.entry(16.0,2.5),
                                Map.entry(18.0,3.5),
                                Map.entry(19.0,4.5),
                                Map.entry(19.5,5.5)
                        ))
                .build();
    }

    public static LayerConfiguration getNavigationPathCasingConfiguration()
    {
        // Casing widths are 5.0 larger than the path's at keys 12.0 to 19.0 (for example 3.5
        // becomes 8.5 at 18.0) and 5.5 larger at 19.5 (5.5 becomes 11.0). A casing drawn under the
        // path therefore leaves a rim of about half that difference on each side.
        return new LayerConfiguration.Builder(LayerIdentifiers.navigationPathCasingLayerId,SourceIdentifiers.navigationPathCasingSourceId,LayerType.LineCasing)
                .lineColor(Theme.routeStrokeColor.getvalue()).lineWidth(
                        Map.ofEntries(
                                Map.entry(12.0,7.0),
                                Map.entry(16.0,7.5),
                                Map.entry(18.0,8.5),
                                Map.entry(19.0,9.5),
                                Map.entry(19.5,11.0)
                        ))
                .build();
    }

    public static LayerConfiguration getProgressLineConfiguration()
    {
        // The progress line repeats the navigation path's widths key for key, and its casing below
        // repeats the path casing's. Only the Theme colours differ, so progress drawing covers
        // exactly the width of the route it tracks.
        return new LayerConfiguration.Builder(LayerIdentifiers.progressLineLayerId,SourceIdentifiers.progressLineSourceId,LayerType.ProgressLine)
                .lineColor(Theme.borderWhiteBackgroundColor.getvalue()).lineWidth(
                        Map.ofEntries(
                                Map.entry(12.0,2.0),
                                Map.entry(16.0,2.5),
                                Map.entry(18.0,3.5),
                                Map.entry(19.0,4.5),
                                Map.entry(19.5,5.5)
                        ))
                .build();
    }

    public static LayerConfiguration getProgressLineCasingConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.progressLineCasingLayerId,SourceIdentifiers.progressLineCasingSourceId,LayerType.ProgressLineCasing)
                .lineColor(Theme.secondarySystemColor.getvalue()).lineWidth(
                        Map.ofEntries(
                                Map.entry(12.0,7.0),
                                Map.entry(16.0,7.5),
                                Map.entry(18.0,8.5),
                                Map.entry(19.0,9.5),
                                Map.entry(19.5,11.0)
                        ))
                .build();
    }

    public static LayerConfiguration getNavigationPathNodesLayerConfiguration()
    {
        // Only ids and type are given, so every style value, including the zoom range, comes from
        // builder defaults.
        return new LayerConfiguration.Builder(LayerIdentifiers.navigationPathNodesLayerId,SourceIdentifiers.navigationPathNodesSourceId,LayerType.PathNode)
                .build();
    }

    public static LayerConfiguration getWalkedPathStartPointLayerConfiguration()
    {
        return new LayerConfiguration.Builder(LayerIdentifiers.walkedPathStartPointLayerId,SourceIdentifiers.walkedPathStartPointSourceId, LayerType.WalkedPathStartPoint)
                .build();
    }
}
