/*
 * Holds the loaded POI list in a static field, answers lookups by id, by floor, and by venue with
 * category, and applies favourite changes. Floor queries decide which POIs to draw from each POI's
 * show-on-map and favourite flags. During navigation they also check whether StationManager holds
 * the POI as a station. setFavorite keeps DrawingPoiManager's symbols in step for POIs that are
 * not shown on the map by default.
 */
package com.norveto.pennavmap.utils;

import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import penguin.com.pennav.Model.Data.Venue.Venue;

public class POIHelper {
    private static final String TAG = "PoiStorage";

    private static List<POIsPolygonModel> pois = new ArrayList<>();

    public static void setPois(List<POIsPolygonModel> pois) {
        // Stores the given list itself rather than a copy, so later changes to that list are seen
        // here.
        POIHelper.pois = pois;
    }

    /**
     * A linear search that returns the first POI with a matching id, or null if there is none.
     */
    public static POIsPolygonModel getPoiById(int id) {
        for (POIsPolygonModel poi : pois) {
            if (poi.getId() == id) {
                return poi;
            }
        }
        return null;
    }

    public static List<POIsPolygonModel> getPoisByFloorId(int floorId, boolean isShowOnMap) {
        boolean isNavigationMode = MConstants.isNavigationProcess;
        List<POIsPolygonModel> toDraw = new ArrayList<>();

        // With isShowOnMap, a POI on the floor is kept if it is shown on the map, is a favourite,
        // or, while MConstants.isNavigationProcess is set, is a station in StationManager. Without
        // isShowOnMap, every POI on the floor is returned.
        if (isShowOnMap) {
            pois.stream().filter(poi -> poi.getFloorId() == floorId).forEach(poi -> {
                boolean showOnMap = poi.isShowOnMap();
                if (showOnMap) {
                    toDraw.add(poi);
                } else if (!showOnMap) {
                    if (poi.isFavourite())
                        toDraw.add(poi);
                    else if (isNavigationMode && StationManager.getInstance().isPOIAdded(poi.getId()))
                        toDraw.add(poi);
                }
            });
        } else {
            pois.stream().filter(poi -> poi.getFloorId() == floorId).forEach(toDraw::add);
        }
        return toDraw;
    }

    public static List<POIsPolygonModel> getCategorizedPois(Venue venue, CategoryDetails category) {
        return pois.stream()
                .filter(poi -> poi.getVenueId() == venue.ID)
                .filter(poi -> poi.getCategoryId() == category.getId())
                .collect(Collectors.toList());
    }

    /**
     * Updates only the first POI with a matching id and does nothing if none matches; the symbol
     * is drawn or removed only for POIs that are not shown on the map by default.
     */
    public static void setFavorite(int poiId, boolean isFavorite) {
        for (POIsPolygonModel poi : pois) {
            if (poi.getId() == poiId) {
                poi.setFavourite(isFavorite);

                if (!isFavorite && !poi.isShowOnMap()) {
                    DrawingPoiManager.removePoi(poiId); // Remove symbol for non-favorited POI
                }
                if (isFavorite && !poi.isShowOnMap()) {
                    DrawingPoiManager.drawPoi(poiId); // Add symbol for favorited POI
                }
                break;
            }
        }
    }
}
