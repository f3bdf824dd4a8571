/*
 * Builds the string ids under which map features are registered, one static method per model type.
 * Most join a type prefix with the model's id, so a POI and a venue with the same number still get
 * distinct strings. Favourites use their hash code, and floor nodes and gates combine the floor
 * with an edge or with coordinates.
 */
package com.norveto.pennavmap.models.draw;

import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.LiveObject;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PoiData;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.VenueGateNode;

public class FeatureIdentifiers {

    public static String getIdentifier(POIsPolygonModel poi) {
        return "poi-" + poi.getId();
    }

    public static String getSelectedPoiIdentifier(POIsPolygonModel poi) { return "selected-poi-" + poi.getId(); }

    public static String getIdentifier(FavouriteResponseModel favoriteLocation) {
        // The result is the bare hash code with no prefix, so it depends entirely on how
        // FavouriteResponseModel defines hashCode.
        return String.valueOf(favoriteLocation.hashCode());
    }

    public static String getIdentifier(PoiData place) {
        // Every non-POI record type takes the venue prefix, so a PoiData record with id 5 yields
        // "venue-5", the same string getIdentifier(Venue) gives a venue whose ID is 5.
        return place.getType() == PoiData.RecordType.POI
                ? "poi-" + place.getId()
                : "venue-" + place.getId();
    }

    public static String getIdentifier(Venue venue) {
        return "venue-" + venue.ID;
    }

    public static String getFloorNodeIdentifier(Node node){
        return "floor-node-" + node.floorID + "-" + node.edgeId;
    }

    public static String getFloorGateIdentifier(Node gate){
        // For example, floor 3 at x 10 and y 20 gives "floor-gate-3-10-20"; two gates at the same
        // point on one floor share an id.
        return "floor-gate-" + gate.floorID + "-" + gate.x + "-" + gate.y;
    }

    public static String getVenueGateIdentifier(VenueGateNode gate){
        return "venue-gate-" + gate.edgeId;
    }

    public static String getIdentifier(LiveObject liveObject) {
        return "live-object-" + liveObject.getId();
    }
}
