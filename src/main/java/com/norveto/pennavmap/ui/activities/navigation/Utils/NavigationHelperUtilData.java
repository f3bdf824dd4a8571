package com.norveto.pennavmap.ui.activities.navigation.Utils;

import android.content.Context;

import com.norveto.pennavmap.GateSubPathPair;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.sharedData.models.ShareBaseModel;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;

import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.PIDBManager;

/**
 * This class provides utility methods for getting navigation destination data from various sources
 * such as shared locations, parking locations, and favorite locations.
 */
public class NavigationHelperUtilData {
    /**
     * Static state shared by every caller; nothing in this class reads or writes these fields, so
     * their lifetime is set by whoever assigns them.
     */
    public static List<GateSubPathPair> subPathListCampusToGate;
    public static DestinationLocation campusDestinationGate;
    public static VenueGateDistance subPathListCampusToGateVenueGateDistance;

    /**
     * Get information about a venue gate.
     *
     * @param currentVenueID    The ID of the current venue.
     * @param venueGateDistance The selected venue gate with its distance, may be null.
     * @return A DestinationLocation object representing the venue gate.
     */
    public static DestinationLocation getVenueGateInfo(int currentVenueID, VenueGateDistance venueGateDistance) {
        // Sentinel values kept when no gate is supplied: id -1 and an empty name, with a default
        // DestinationLocation.
        int venueGateId = -1;
        String venueGateName = "";
        DestinationLocation venueGateInfo = new DestinationLocation();

        if (venueGateDistance != null) {
            VenueGateNode venueGateNode = venueGateDistance.gate;
            // The floor-node x and y are passed twice, once for the integer point pair and once
            // for the float point pair, so both views of the gate hold the same coordinates.
            venueGateInfo = new DestinationLocation(venueGateNode.floorGateNode.floorID,
                    venueGateNode.edgeId,
                    venueGateNode.floorGateNode.x,
                    venueGateNode.floorGateNode.y,
                    venueGateNode.floorGateNode.x,
                    venueGateNode.floorGateNode.y,
                    venueGateNode.floorGateNode.longitude,
                    venueGateNode.floorGateNode.latitude);
            venueGateName = venueGateDistance.gate.floorGateNode.description;
            venueGateId = venueGateDistance.id;
        }
        // The venue lookup runs even when venueGateDistance is null, so the station name and id
        // are always set from currentVenueID; a null venue result would throw here.
        Venue venue = PIDBManager.getVenueByID(currentVenueID);
        venueGateInfo.setStationName(venue.Name);
        venueGateInfo.setVenueGateName(venueGateName);
        venueGateInfo.setVenueGateId(venueGateId);
        venueGateInfo.setStationId(currentVenueID);
        return venueGateInfo;
    }

    /**
     * Get data for a shared location and return it as a DestinationLocation object.
     *
     * @param mContext      The application context.
     * @param shareBaseModel The base model representing the shared location.
     * @return A DestinationLocation object representing the shared location.
     */
    public static DestinationLocation getSharedLocationData(Context mContext, ShareBaseModel shareBaseModel) {
        DestinationLocation data = null;
        // Only ShareLocationModel carries coordinates; any other ShareBaseModel subtype, or null,
        // yields a null result the caller must handle.
        if (shareBaseModel instanceof ShareLocationModel){
            ShareLocationModel shareLocation = (ShareLocationModel) shareBaseModel;

            // Create a DestinationLocation object for the shared location.
            data = new DestinationLocation(shareLocation.getFloorID(),
                    shareLocation.getEdgeID(),
                    (int) shareLocation.getX(),
                    (int) shareLocation.getY(),
                    shareLocation.getX(),
                    shareLocation.getY(),
                    shareLocation.getLongitude(),
                    shareLocation.getLatitude());

            // Shared locations have no name of their own, so the generic localized label is used.
            data.setStationName(mContext.getString(R.string.com_penguin_nav_ui_shared_location));
        }
        return data;
    }

    /**
     * Convert FavouriteResponseModel to DestinationLocation object.
     *
     * @param mContext   Context for accessing string resources.
     * @param favRespModel The FavouriteResponseModel to convert.
     * @return The converted DestinationLocation object.
     */
    public static DestinationLocation getFavoriteSharedLocationData(Context mContext, FavouriteResponseModel favRespModel) {
        // favRespModel and its location must be non-null; there is no guard here, unlike
        // getParkingData.
        DestinationLocation data = new DestinationLocation(
                favRespModel.getLocation().getFloorId(),
                favRespModel.getLocation().getEdgeId(),
                favRespModel.getLocation().getX(),
                favRespModel.getLocation().getY(),
                favRespModel.getLocation().getX(),
                favRespModel.getLocation().getY(),
                favRespModel.getLocation().getLongitude(),
                favRespModel.getLocation().getLatitude()
        );
        // A null label falls back to the generic shared-location text; an empty label is kept as
        // is.
        data.setStationName(favRespModel.getLabel() != null ? favRespModel.getLabel() : mContext.getString(R.string.com_penguin_nav_ui_shared_location));
        // The station id is the model's hash code, so two equal favourites map to the same id only
        // if hashCode is value-based; distinct ids are not guaranteed.
        data.setStationId(favRespModel.hashCode());
        return data;
    }

    /**
     * Convert ParkingInfo to DestinationLocation object.
     *
     * @param parkingInfo The ParkingInfo to convert.
     * @return The converted DestinationLocation object.
     */
    public static DestinationLocation getParkingData(ParkingInfo parkingInfo) {
        // Each link in the chain is checked before use so a partly filled ParkingInfo returns null
        // instead of throwing; floor and edge themselves are not checked.
        if (parkingInfo != null && parkingInfo.piLocation != null && parkingInfo.piLocation.getMatchingPoints() != null) {
            return new DestinationLocation(
                    parkingInfo.piLocation.floor.id,
                    parkingInfo.piLocation.edge.id,
                    parkingInfo.piLocation.getMatchingPoints().point.x,
                    parkingInfo.piLocation.getMatchingPoints().point.y,
                    parkingInfo.piLocation.getMatchingPoints().floatPoint.x,
                    parkingInfo.piLocation.getMatchingPoints().floatPoint.y,
                    parkingInfo.piLocation.getMatchingPoints().floatCoordinate.longitude,
                    parkingInfo.piLocation.getMatchingPoints().floatCoordinate.latitude
            );
        } else {
            return null;
        }
    }

    /**
     * Get favorite-shared data for a location and convert it to a DestinationLocation object.
     *
     * @param mContext                The application context.
     * @param sharedLocationModel    The shared location model.
     * @param favouriteResponseModel The favorite response model.
     * @param isAddedToFavs          Whether the location is added to favorites.
     * @return A DestinationLocation object representing the favorite-shared location.
     */
    public static DestinationLocation getFavoriteSharedData(Context mContext, ShareLocationModel sharedLocationModel, FavouriteResponseModel favouriteResponseModel, boolean isAddedToFavs) {
        // Create a DestinationLocation object for the favorite-shared location.
        DestinationLocation data = new DestinationLocation(sharedLocationModel.getFloorID(),
                sharedLocationModel.getEdgeID(),
                (int) sharedLocationModel.getX(),
                (int) sharedLocationModel.getY(),
                sharedLocationModel.getX(),
                sharedLocationModel.getY(),
                sharedLocationModel.getLongitude(),
                sharedLocationModel.getLatitude());

        // favouriteResponseModel is only read when isAddedToFavs is true, so it may be null
        // otherwise; the station id then stays at its default.
        if (isAddedToFavs) {
            data.setStationId(favouriteResponseModel.hashCode());
            data.setStationName(favouriteResponseModel.getLabel() != null ? favouriteResponseModel.getLabel() : mContext.getString(R.string.com_penguin_nav_ui_shared_location));
        } else {
            data.setStationName(mContext.getString(R.string.com_penguin_nav_ui_shared_location));
        }
        return data;
    }

    /**
     * Gets the title for the current navigation destination.
     *
     * @return The title for the current navigation destination.
     */
    public static String getTitle(Context mContext) {
        // Empty string is returned when no last destination exists.
        String destTitle = "";

        // Get the last destination station model from the StationManager.
        StationModel stationModel = StationManager.getInstance().getLastDestinationStationModel();

        if (stationModel != null) {
            // Check the navigation type of the destination and set the title accordingly.
            if (stationModel.getNavigationType() == null) {
                destTitle = stationModel.getStationName();
            } else {
                switch (stationModel.getNavigationType()) {
                    case Parking:
                        // If the destination is a parking location, use the parking header as the title.
                        destTitle = mContext.getString(R.string.com_penguin_nav_ui_parking_header);
                        break;
                    case SharedLocation:
                        // If it's a shared location, use its station name or the shared location label as the title.
                        destTitle = stationModel.getStationName() != null ? stationModel.getStationName() : mContext.getString(R.string.com_penguin_nav_ui_shared_location);
                        break;
                    case CampusGate:
                    case VenueGate:
                        // If it's a campus or venue gate, use the station name of its location as the title.
                        destTitle = stationModel.getLocation().getStationName();
                        break;
                    default:
                        // For other navigation types, use the station name as the title.
                        destTitle = stationModel.getStationName();
                        break;
                }
            }
        }

        return destTitle; // Return the title for the current destination.
    }

    /**
     * Maps 0 to "A", 1 to "B" and so on by adding the code of 'A' (65); 25 gives "Z", and larger
     * or negative positions give non-letter characters.
     */
    public static String positionToAlphabatic(int currentPosition) {
        int unicode = 65;
        int x = currentPosition + unicode;
        char y = (char) x;
        return String.valueOf(y);
    }

    public static String getLastOffCampusInstruction(Context mContext, String instruction, int dist) {
        // Without a context no resources can be read, so the instruction is returned unchanged.
        if (mContext == null) return instruction;
        if (StationManager.getInstance().isIndoorDestination()) {
            Venue defaultVenue = PIDBManager.getDefaultVenue();
            // A distance of 1 or less is treated as arrival and replaces the whole instruction
            // with the reached-destination text naming the default venue.
            if (dist <= 1 && defaultVenue != null) {
                instruction = mContext.getString(R.string.com_penguin_nav_ui_off_campus_new_reached_destination, defaultVenue.Name);
            } else {
                String findStr = isStringInArrayCaseInsensitive(mContext, instruction);
                // The tail is rewritten only when the instruction both contains a "then" connector
                // and an arrival or destination phrase; matching of those phrases is
                // case-sensitive.
                if (findStr != null && (instruction.contains(mContext.getString(R.string.com_penguin_nav_ui_off_campus_arrived)) || instruction.contains(mContext.getString(R.string.com_penguin_nav_ui_off_campus_destination)))) {
                    // The index is taken in the lower-cased text because the connector was matched
                    // that way; this assumes lower-casing keeps the string length so the index
                    // fits the original.
                    int index = instruction.toLowerCase().indexOf(findStr);
                    if (index != -1 && defaultVenue != null) {
                        // Keeps the text up to and including the connector and appends the
                        // reached-destination text, dropping whatever followed.
                        return instruction.substring(0, index + findStr.length())
                                + mContext.getString(R.string.com_penguin_nav_ui_off_campus_new_reached_destination, defaultVenue.Name);
                    }
                }
            }
        }

        return instruction;
    }

    // Method to check if a string is present in an array (case-insensitive) and return it if found
    private static String isStringInArrayCaseInsensitive(Context mContext, String input) {
        // Array items are compared against the lower-cased input, so they only match if stored in
        // lower case.
        String[] thenStringsArray = mContext.getResources().getStringArray(R.array.com_penguin_nav_ui_then_strings_array);

        // Iterate through the array to find a matching string
        for (String item : thenStringsArray) {
            if (input.toLowerCase().contains(item)) {
                // Returns the first matching item in array order, so earlier entries win when
                // several occur.
                return item;
            }
        }

        return null;

    }
}
