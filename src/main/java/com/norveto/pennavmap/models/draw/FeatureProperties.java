/*
 * Turns the app's venue, point-of-interest, live-object, favourite, navigation-node and route data
 * into MapFeature values through MapFeature.Builder, with one static factory per kind of drawn
 * item. Each factory copies positions from its source model into Coordinate objects, chooses a
 * label, icon and colours, and tags the result with an EventsTypes value. The class holds no
 * state; colours come from static Theme entries read at the moment of each call. Model features
 * take their ids from FeatureIdentifiers, while the route, path and marker factories use fixed
 * literal ids such as "navigation-path".
 */
package com.norveto.pennavmap.models.draw;

import android.graphics.Bitmap;

import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.CategoryStorage;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.LiveObject;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.utils.NameStyling;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.renderer.mapbox.Models.Coordinate;
import penguin.com.pennav.renderer.mapbox.Models.MapFeature;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

public class FeatureProperties {
    /**
     * Builds the flat outline feature for a venue. Fill and line colours come from
     * Theme.VENUE_POI_COLOR only when that entry is non-null and enabled; otherwise colour falls
     * back to "000" with opacity 0. The four style calls each repeat that same check.
     */
    public static MapFeature getVenueProperties(Venue venue, Bitmap iconImage) {
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        // venue.polygonPoints must be non-null, and every entry needs at least two elements.
        // Element 0 goes in the Coordinate slot where other factories pass longitude, and element
        // 1 goes where they pass latitude.
        for(double [] polyPoint: venue.polygonPoints){
            coordinates.add(new Coordinate(polyPoint[0],polyPoint[1]));
        }
        // The venue id from FeatureIdentifiers is shared with getModelProperties,
        // getExtrusionProperties and getHiddenExtrusionProperties for the same venue.
        return new MapFeature.Builder(FeatureIdentifiers.getIdentifier(venue))
                .centerCoordinate(new Coordinate(venue.centerPoint[0], venue.centerPoint[1]))
                .coordinates(coordinates)
                .textField(NameStyling.trimmingText(venue.Name))
                .iconImage(iconImage)
                .textColor(Theme.mainTextColor.getColorHex())
                .fillColor(Theme.VENUE_POI_COLOR!=null && Theme.VENUE_POI_COLOR.getIsEnabled()?Theme.VENUE_POI_COLOR.getFillUnAlphaColor():"000")
                .fillOpacity(Theme.VENUE_POI_COLOR!=null && Theme.VENUE_POI_COLOR.getIsEnabled()?Theme.VENUE_POI_COLOR.getFillColorOpacityLevel():0)
                .lineColor(Theme.VENUE_POI_COLOR!=null && Theme.VENUE_POI_COLOR.getIsEnabled()?Theme.VENUE_POI_COLOR.getBorderUnAlphaColor():"000")
                .lineOpacity(Theme.VENUE_POI_COLOR!=null && Theme.VENUE_POI_COLOR.getIsEnabled()?Theme.VENUE_POI_COLOR.getBorderColorOpacityLevel():0)
                .type(EventsTypes.VENUE)
                .build();
    }

    /**
     * Builds an indoor POI feature. It differs from getOutdoorPoiProperties only in reading
     * Theme.INDOOR_POI_COLOR instead of the outdoor entry.
     */
    public static MapFeature getIndoorPoiProperties(POIsPolygonModel poi, Bitmap placeholderIcon) {
        CategoryDetails categoryModel = CategoryStorage.getCategoryById(poi.getCategoryId());
        // The category's own colour wins when the category is found and its colour is non-null.
        // For example, an unknown category id or a category whose colour is null both fall back to
        // poi.getCategoryColor().
        String color = (categoryModel != null && categoryModel.getColor() != null)? categoryModel.getColor() : poi.getCategoryColor();

        // A null zone-point list becomes an empty coordinate list, and null points are dropped, so
        // the feature may carry zero coordinates instead of failing.
        ArrayList<Coordinate> coordinates = Optional.ofNullable(poi.getZonePoints())
                .orElse(Collections.emptyList())
                .stream()
                .filter(Objects::nonNull)
                .map(zonePoint -> new Coordinate(zonePoint.getLongitude(), zonePoint.getLatitude()))
                .collect(Collectors.toCollection(ArrayList::new));

        // The centre comes from getZoneCenterPoint().getLongLat(), which must be non-null. The
        // label is the POI's label when it is non-empty; otherwise it is the name resolved for the
        // selected language, and both are passed through NameStyling.trimmingText.
        return new MapFeature.Builder(FeatureIdentifiers.getIdentifier(poi))
                .centerCoordinate(new Coordinate(poi.getZoneCenterPoint().getLongLat().getLongitude(), poi.getZoneCenterPoint().getLongLat().getLatitude()))
                .coordinates(coordinates)
                .textField(
                        NameStyling.trimmingText(poi.getLabel() != null && !poi.getLabel().isEmpty() ? poi.getLabel() :
                                UtilsLanguage.getNameAsSelectedLanguage(poi.getName())))
                .iconImage(placeholderIcon)
                .textColor(color)
                .fillColor(Theme.INDOOR_POI_COLOR!=null && Theme.INDOOR_POI_COLOR.getIsEnabled()?Theme.INDOOR_POI_COLOR.getFillUnAlphaColor():"000")
                .fillOpacity(Theme.INDOOR_POI_COLOR!=null && Theme.INDOOR_POI_COLOR.getIsEnabled()?Theme.INDOOR_POI_COLOR.getFillColorOpacityLevel():0)
                .lineColor(Theme.INDOOR_POI_COLOR!=null && Theme.INDOOR_POI_COLOR.getIsEnabled()?Theme.INDOOR_POI_COLOR.getBorderUnAlphaColor():"000")
                .lineOpacity(Theme.INDOOR_POI_COLOR!=null && Theme.INDOOR_POI_COLOR.getIsEnabled()?Theme.INDOOR_POI_COLOR.getBorderColorOpacityLevel():0)
                .type(EventsTypes.POI)
                .build();
    }

    /**
     * Builds a position-only marker with an empty label, no icon or colours, and type None.
     */
    public static MapFeature getLiveObjectProperties(LiveObject liveObject) {
        return new MapFeature.Builder(FeatureIdentifiers.getIdentifier(liveObject))
                .centerCoordinate(new Coordinate(liveObject.getLongitude(), liveObject.getLatitude()))
                .textField("")
                .type(EventsTypes.None)
                .build();
    }

    /**
     * getLocation() must be non-null. The label prefers a non-empty saved label over the name from
     * UtilsLanguage.getNameAsLanguageSelected. The text colour is a fixed hex value rather than a
     * Theme entry.
     */
    public static MapFeature getFavoriteLocationProperties(FavouriteResponseModel favoriteLocation, Bitmap icon) {
        return new MapFeature.Builder(FeatureIdentifiers.getIdentifier(favoriteLocation))
                .centerCoordinate(new Coordinate(favoriteLocation.getLocation().getLongitude(), favoriteLocation.getLocation().getLatitude()))
                .textField(NameStyling.trimmingText(favoriteLocation.getLabel() != null && !favoriteLocation.getLabel().isEmpty() ?
                        favoriteLocation.getLabel() :
                        UtilsLanguage.getNameAsLanguageSelected(favoriteLocation.getName())))
                .iconImage(icon)
                .textColor("#292929")
                .type(EventsTypes.SHARED_LOCATION)
                .build();
    }

    /**
     * Same construction as getIndoorPoiProperties, but styled by Theme.OUTDOOR_POI_COLOR with the
     * same null-or-disabled fallback to "000" and opacity 0.
     */
    public static MapFeature getOutdoorPoiProperties(POIsPolygonModel poi, Bitmap placeholderIcon) {
        CategoryDetails categoryModel = CategoryStorage.getCategoryById(poi.getCategoryId());
        String color = (categoryModel != null && categoryModel.getColor() != null)? categoryModel.getColor() : poi.getCategoryColor();

        ArrayList<Coordinate> coordinates = Optional.ofNullable(poi.getZonePoints())
                .orElse(Collections.emptyList())
                .stream()
                .filter(Objects::nonNull)
                .map(zonePoint -> new Coordinate(zonePoint.getLongitude(), zonePoint.getLatitude()))
                .collect(Collectors.toCollection(ArrayList::new));

        return new MapFeature.Builder(FeatureIdentifiers.getIdentifier(poi))
                .centerCoordinate(new Coordinate(poi.getZoneCenterPoint().getLongLat().getLongitude(), poi.getZoneCenterPoint().getLongLat().getLatitude()))
                .coordinates(coordinates)
                .textField(
                        NameStyling.trimmingText(poi.getLabel() != null && !poi.getLabel().isEmpty() ? poi.getLabel() :
                                UtilsLanguage.getNameAsSelectedLanguage(poi.getName())))
                .iconImage(placeholderIcon)
                .textColor(color)
                .fillColor(Theme.OUTDOOR_POI_COLOR!=null && Theme.OUTDOOR_POI_COLOR.getIsEnabled()?Theme.OUTDOOR_POI_COLOR.getFillUnAlphaColor():"000")
                .fillOpacity(Theme.OUTDOOR_POI_COLOR!=null && Theme.OUTDOOR_POI_COLOR.getIsEnabled()?Theme.OUTDOOR_POI_COLOR.getFillColorOpacityLevel():0)
                .lineColor(Theme.OUTDOOR_POI_COLOR!=null && Theme.OUTDOOR_POI_COLOR.getIsEnabled()?Theme.OUTDOOR_POI_COLOR.getBorderUnAlphaColor():"000")
                .lineOpacity(Theme.OUTDOOR_POI_COLOR!=null && Theme.OUTDOOR_POI_COLOR.getIsEnabled()?Theme.OUTDOOR_POI_COLOR.getBorderColorOpacityLevel():0)
                .type(EventsTypes.POI)
                .build();
    }

    /**
     * Builds a 3D model feature whose centre comes from the model's own centre rather than the
     * venue polygon. venue.threeDModel must be non-null.
     */
    public static MapFeature getModelProperties(Venue venue) {
        return new MapFeature.Builder(FeatureIdentifiers.getIdentifier(venue))
                .centerCoordinate(new Coordinate(
                        venue.threeDModel.getCenterLongitude(),
                        venue.threeDModel.getCenterLatitude()))
                .modelUri(venue.threeDModel.getUrl())
                .type(EventsTypes.VENUE)
                .build();
    }

    /**
     * Builds a 3D extrusion of the venue outline, raised by venue.extrusionHeight. Unlike the flat
     * feature, the colour ignores any enabled flag: it uses VENUE_3D_COLOR's fill when that entry
     * exists and DEFAULT_POLYGON_COLOR otherwise.
     */
    public static MapFeature getExtrusionProperties(Venue venue) {
        String fillColor = Theme.VENUE_3D_COLOR != null ? Theme.VENUE_3D_COLOR.getFillUnAlphaColor() : Theme.DEFAULT_POLYGON_COLOR;
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        for (double[] polyPoint : venue.polygonPoints) {
            coordinates.add(new Coordinate(polyPoint[0], polyPoint[1]));
        }
        return new MapFeature.Builder(FeatureIdentifiers.getIdentifier(venue))
                .coordinates(coordinates)
                .fillColor(fillColor)
                .extrusionHeight(venue.extrusionHeight)
                .type(EventsTypes.VENUE)
                .build();
    }

    /**
     * Identical geometry, colour and height to getExtrusionProperties(Venue); only the type
     * differs, None instead of VENUE.
     */
    public static MapFeature getHiddenExtrusionProperties(Venue venue) {
        String fillColor = Theme.VENUE_3D_COLOR != null ? Theme.VENUE_3D_COLOR.getFillUnAlphaColor() : Theme.DEFAULT_POLYGON_COLOR;
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        for (double[] polyPoint : venue.polygonPoints) {
            coordinates.add(new Coordinate(polyPoint[0], polyPoint[1]));
        }
        return new MapFeature.Builder(FeatureIdentifiers.getIdentifier(venue))
                .coordinates(coordinates)
                .fillColor(fillColor)
                .extrusionHeight(venue.extrusionHeight)
                .type(EventsTypes.None)
                .build();
    }

    /**
     * POI counterpart of getModelProperties(Venue). poi.threeDModel must be non-null, and the
     * feature is tagged POI.
     */
    public static MapFeature getModelProperties(POIsPolygonModel poi) {
        return new MapFeature.Builder(FeatureIdentifiers.getIdentifier(poi))
                .centerCoordinate(new Coordinate(
                        poi.threeDModel.getCenterLongitude(),
                        poi.threeDModel.getCenterLatitude()))
                .modelUri(poi.threeDModel.getUrl())
                .type(EventsTypes.POI)
                .build();
    }

    /**
     * Extrudes the POI zone by getExtrusionHeight(), coloured from OUTDOOR_POI_3D_COLOR or
     * DEFAULT_POLYGON_COLOR. This colour is used even for POIs drawn by the indoor factory.
     */
    public static MapFeature getExtrusionProperties(POIsPolygonModel poi) {
        String fillColor = Theme.OUTDOOR_POI_3D_COLOR != null ? Theme.OUTDOOR_POI_3D_COLOR.getFillUnAlphaColor() : Theme.DEFAULT_POLYGON_COLOR;
        // Uses the same null-tolerant zone-point conversion as the flat POI factories, so a POI
        // without zone points yields an extrusion with no coordinates.
        ArrayList<Coordinate> coordinates = Optional.ofNullable(poi.getZonePoints())
                .orElse(Collections.emptyList())
                .stream()
                .filter(Objects::nonNull)
                .map(zonePoint -> new Coordinate(zonePoint.getLongitude(), zonePoint.getLatitude()))
                .collect(Collectors.toCollection(ArrayList::new));
        return new MapFeature.Builder(FeatureIdentifiers.getIdentifier(poi))
                .coordinates(coordinates)
                .fillColor(fillColor)
                .extrusionHeight(poi.getExtrusionHeight())
                .type(EventsTypes.POI)
                .build();
    }

    /**
     * Same as getExtrusionProperties(POIsPolygonModel) except the type is None.
     */
    public static MapFeature getHiddenExtrusionProperties(POIsPolygonModel poi) {
        String fillColor = Theme.OUTDOOR_POI_3D_COLOR != null ? Theme.OUTDOOR_POI_3D_COLOR.getFillUnAlphaColor() : Theme.DEFAULT_POLYGON_COLOR;
        ArrayList<Coordinate> coordinates = Optional.ofNullable(poi.getZonePoints())
                .orElse(Collections.emptyList())
                .stream()
                .filter(Objects::nonNull)
                .map(zonePoint -> new Coordinate(zonePoint.getLongitude(), zonePoint.getLatitude()))
                .collect(Collectors.toCollection(ArrayList::new));
        return new MapFeature.Builder(FeatureIdentifiers.getIdentifier(poi))
                .coordinates(coordinates)
                .fillColor(fillColor)
                .extrusionHeight(poi.getExtrusionHeight())
                .type(EventsTypes.None)
                .build();
    }

    /**
     * The caller supplies the id. The label is the node's trimmed description, coloured with
     * Theme.mainTextColor.
     */
    public static MapFeature getGateProperties(Node gate, String id) {
        return new MapFeature.Builder(id)
                .centerCoordinate(new Coordinate(gate.longitude, gate.latitude))
                .textField(NameStyling.trimmingText(gate.description))
                .textColor(Theme.mainTextColor.getColorHex())
                .type(EventsTypes.None)
                .build();
    }

    /**
     * Carries only a caller-supplied id and a position, with no label, icon or style.
     */
    public static MapFeature getNodeProperties(Node node, String id) {
        return new MapFeature.Builder(id)
                .centerCoordinate(new Coordinate(node.longitude, node.latitude))
                .type(EventsTypes.None)
                .build();
    }



    /**
     * Builds the highlight marker for a selected POI under a separate identifier from
     * getSelectedPoiIdentifier. Its position comes from getCenterPoints rather than the zone
     * centre.
     */
    public static MapFeature getSelectedPoiProperties(POIsPolygonModel poi, Bitmap icon) {
        double[] centerPoint = poi.getCenterPoints();
        MapFeature.Builder featureBuilder = new MapFeature.Builder(FeatureIdentifiers.getSelectedPoiIdentifier(poi))
                .textField(NameStyling.trimmingText(poi.getLabel() != null && !poi.getLabel().isEmpty() ? poi.getLabel() :
                        UtilsLanguage.getNameAsSelectedLanguage(poi.getName())))
                .iconImage(icon)
                .textColor(Theme.mainTextColor.getColorHex())
                .type(EventsTypes.None);

        // The centre is set only for a non-null array of length two or more where neither value is
        // -1. For example, {-1, 24.7} or a one-element array leaves the builder without a centre
        // coordinate.
        if (centerPoint != null && centerPoint.length >= 2 && centerPoint[0] != -1 && centerPoint[1] != -1) {
            featureBuilder.centerCoordinate(new Coordinate(centerPoint[0], centerPoint[1]));
        }

        return featureBuilder.build();
    }

    /**
     * pathArray must be non-null, and each point needs two elements. The result is the inner route
     * line of width 6 under the fixed id "navigation-path".
     */
    public static MapFeature getNavigationPathProperties(List<double[]> pathArray) {
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        for (double[] point : pathArray) {
            coordinates.add(new Coordinate(point[0], point[1]));
        }
        return new MapFeature.Builder("navigation-path")
                .coordinates(coordinates)
                .lineColor(Theme.routeInnerLineColor.getColorHex())
                .lineWidth(6.0).build();
    }

    /**
     * Builds the casing for the same points as getNavigationPathProperties, using the stroke
     * colour and width 9, which is 3 wider than the inner line. Each is a separate feature with
     * its own id.
     */
    public static MapFeature getNavigationPathCasingProperties(List<double[]> pathArray) {
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        for (double[] point : pathArray) {
            coordinates.add(new Coordinate(point[0], point[1]));
        }
        return new MapFeature.Builder("navigation-path-casing")
                .coordinates(coordinates)
                .lineColor(Theme.routeStrokeColor.getColorHex())
                .lineWidth(9.0)
                .build();
    }

    /**
     * Matches getNavigationPathProperties in colour and width 6, but uses the id "progress-line"
     * and also carries the caller's centre coordinate.
     */
    public static MapFeature getProgressLineProperties(List<double[]> pathArray, Coordinate centerCoordinate) {
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        for (double[] point : pathArray) {
            coordinates.add(new Coordinate(point[0], point[1]));
        }
        return new MapFeature.Builder("progress-line")
                .centerCoordinate(centerCoordinate)
                .coordinates(coordinates)
                .lineColor(Theme.routeInnerLineColor.getColorHex())
                .lineWidth(6.0)
                .build();
    }

    /**
     * Casing for the progress line, using the same width-9 stroke style as the navigation path
     * casing.
     */
    public static MapFeature getProgressLineCasingProperties(List<double[]> pathArray, Coordinate centerCoordinate) {
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        for (double[] point : pathArray) {
            coordinates.add(new Coordinate(point[0], point[1]));
        }
        return new MapFeature.Builder("progress-line-casing")
                .centerCoordinate(centerCoordinate)
                .coordinates(coordinates)
                .lineColor(Theme.routeStrokeColor.getColorHex())
                .lineWidth(9.0)
                .build();
    }

    /**
     * centerPoint needs at least two elements. The walked path is drawn with width 11 in
     * borderWhiteBackgroundColor.
     */
    public static MapFeature getWalkedPathProperties(double[] centerPoint, List<double[]> pathArray) {
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        for (double[] point : pathArray) {
            coordinates.add(new Coordinate(point[0], point[1]));
        }
        return new MapFeature.Builder("walked-path")
                .centerCoordinate(new Coordinate(centerPoint[0], centerPoint[1]))
                .coordinates(coordinates)
                .lineColor(Theme.borderWhiteBackgroundColor.getColorHex())
                .lineWidth(11.0)
                .build();
    }

    /**
     * Casing of the walked path, 2 wider at width 13 and coloured secondarySystemColor.
     */
    public static MapFeature getWalkedPathCasingProperties(double[] centerPoint, List<double[]> pathArray) {
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        for (double[] point : pathArray) {
            coordinates.add(new Coordinate(point[0], point[1]));
        }
        return new MapFeature.Builder("walked-path-casing")
                .centerCoordinate(new Coordinate(centerPoint[0], centerPoint[1]))
                .coordinates(coordinates)
                .lineColor(Theme.secondarySystemColor.getColorHex())
                .lineWidth(13.0)
                .build();
    }

    /**
     * The coordinate list must hold at least two values; index 0 fills the first Coordinate slot
     * and index 1 the second.
     */
    public static MapFeature getDestinationNodeProperties(Bitmap bitmap, List<Double> coordinate) {
        return new MapFeature.Builder("destination-node")
                .centerCoordinate(new Coordinate(coordinate.get(0), coordinate.get(1)))
                .iconImage(bitmap)
                .type(EventsTypes.None)
                .build();
    }

    /**
     * Builds a circle of radius 11 that reuses the walked path's colour pair: the fill matches the
     * walked-path line and the 1.5-wide outline matches its casing.
     */
    public static MapFeature getWalkedPathStartPointProperties(List<Double> coordinate) {
        return new MapFeature.Builder("walked-path-start-point")
                .centerCoordinate(new Coordinate(coordinate.get(0), coordinate.get(1)))
                .fillColor(Theme.borderWhiteBackgroundColor.getColorHex())
                .lineColor(Theme.secondarySystemColor.getColorHex())
                .lineWidth(1.5)
                .circleRadius(11.0)
                .build();
    }
}
