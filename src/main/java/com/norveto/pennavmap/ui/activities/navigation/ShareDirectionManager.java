/*
 * Builds the plain-text route summary that the navigation screen shares, plus the phrases
 * describing where a trip starts and ends. A ShareDirectionModel is first filled from trip values,
 * then rendered as a header, a from/to line, a minutes-and-mode line, a distance line and numbered
 * step instructions. The from/to phrases are assembled from venue and floor records looked up
 * through PIDBManager, from PILocationManager's last known location and from the trip stations
 * held by the StationManager singleton. Every method is static and keeps no state of its own; the
 * output depends on the stored "Lang" preference, the device locale and the string resources.
 */
package com.norveto.pennavmap.ui.activities.navigation;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.managers.AppPreferences;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.ShareDirectionModel;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.navigation.DirectionInstructionDetails;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.enums.TransitModeType;

public class ShareDirectionManager {

    /**
     * Copies the trip values into a new model. The transport mode is normalized through
     * getDirectionsTransitMode only when the stored "Lang" preference is "en", which is also the
     * value used when the preference is unset. For example, "walk" becomes "walking" under English
     * but is kept as "walk" under any other language.
     */
    public static ShareDirectionModel prepareShareDirectionModel(Context _ctx, String _startingPoint, String _destinationPoint, int _travelTime, String _modeOfTransportation, String _distanceInMeters, ArrayList<DirectionInstructionDetails> _directionInstructionDetailsArrayList) {
        ShareDirectionModel shareDirectionModel = new ShareDirectionModel();
        shareDirectionModel.setStartingPoint(_startingPoint);
        shareDirectionModel.setDestinationPoint(_destinationPoint);
        shareDirectionModel.setTravelTime(_travelTime);
        shareDirectionModel.setDistanceInMeters(_distanceInMeters);
        String lang = AppPreferences.readString(_ctx, "Lang", "en");
        if (lang.equals("en")) {
            shareDirectionModel.setModeOfTransportaion(getDirectionsTransitMode(_modeOfTransportation));
        } else {
            shareDirectionModel.setModeOfTransportaion(_modeOfTransportation);
        }
        shareDirectionModel.setDirectionInstructionDetailsArrayList(_directionInstructionDetailsArrayList);
        return shareDirectionModel;
    }

    /**
     * Matching is case-sensitive: "walk" and "car" are lowercase keys, while "Transit" and "Cycle"
     * are capitalized. Any other value, such as "Walk" or "transit", falls to the default "car".
     * The null check must come first because a switch on a null String throws
     * NullPointerException.
     */
    private static String getDirectionsTransitMode(String _modeOfTransportation) {
        if (_modeOfTransportation == null) {
            return "";
        }
        String mode = "";
        switch (_modeOfTransportation) {
            case "walk":
                mode = "walking";
                break;
            case "car":
                mode = "car";
                break;
            case "Transit":
                mode = "transit";
                break;
            case "Cycle":
                mode = "bicycle";
                break;
            default:
                mode = "car";
                break;
        }
        return mode;
    }

    /**
     * Renders the model's sections in order, with blank lines after the from/to line and the
     * distance line. The plural choice follows the device locale from Locale.getDefault, not the
     * stored "Lang" preference that prepareShareDirectionModel reads.
     */
    public static String prepareDirectionsSharingText(Context _ctx, ShareDirectionModel _shareDirectionModel) {
        StringBuilder text = new StringBuilder();
        text.append(_ctx.getString(R.string.com_penguin_nav_ui_shared_route)).append("\n");
        text.append(_ctx.getString(R.string.com_penguin_nav_ui_from_start_to_destination, _shareDirectionModel.getStartingPoint(), _shareDirectionModel.getDestinationPoint())).append("\n\n");
        String currentLang = Locale.getDefault().getLanguage();
        // Arabic uses the "minutes" resource only when travel time modulo 100 lies in 3..10. So 5
        // and 105 take "minutes", while 1, 2, 11 and 25 take the "minute" resource. For other
        // languages only exactly 1 is singular, so 0 takes the plural form.
        if (currentLang.equals("ar")) {
            if (_shareDirectionModel.getTravelTime() % 100 >= 3 && _shareDirectionModel.getTravelTime() % 100 <= 10) {
                text.append(_ctx.getString(R.string.com_penguin_nav_ui_time_and_mode_minutes, String.valueOf(_shareDirectionModel.getTravelTime()), _shareDirectionModel.getModeOfTransportaion()));
            } else {
                text.append(_ctx.getString(R.string.com_penguin_nav_ui_time_and_mode_minute, String.valueOf(_shareDirectionModel.getTravelTime()), _shareDirectionModel.getModeOfTransportaion()));
            }
        } else {
            if (_shareDirectionModel.getTravelTime() == 1) {
                text.append(_ctx.getString(R.string.com_penguin_nav_ui_time_and_mode_minute, String.valueOf(_shareDirectionModel.getTravelTime()), _shareDirectionModel.getModeOfTransportaion()));
            } else {
                text.append(_ctx.getString(R.string.com_penguin_nav_ui_time_and_mode_minutes, String.valueOf(_shareDirectionModel.getTravelTime()), _shareDirectionModel.getModeOfTransportaion()));
            }
        }
        text.append("\n");
        text.append(_ctx.getString(R.string.com_penguin_nav_ui_meters, _shareDirectionModel.getDistanceInMeters())).append("\n").append("\n");
        // A null list adds no steps and neither does an empty one; the remaining steps are
        // numbered from 1.
        if (_shareDirectionModel.getDirectionInstructionDetailsArrayList() != null) {
            for (int i = 0; i < _shareDirectionModel.getDirectionInstructionDetailsArrayList().size(); i++) {
                // Each element's directionInstruction must be non-null and carry non-null
                // instruction text, because it is dereferenced and then has replace called on it.
                DirectionInstructionDetails directionInstructionDetails = _shareDirectionModel.getDirectionInstructionDetailsArrayList().get(i);
                String instruction = directionInstructionDetails.directionInstruction.directionInstruction;
                // Only steps whose directionType equals the DRIVING key go through the arrival
                // rewrite in getLastOffCampusInstruction. Other step types keep their text.
                if (Objects.equals(directionInstructionDetails.directionInstruction.directionType, TransitModeType.DRIVING.getTypeKey())) {
                    instruction = ShareDirectionManager.getLastOffCampusInstruction(_ctx, instruction);
                }
                // Every "!" is stripped from the instruction before it is appended.
                instruction = instruction.replace("!", "");
                text.append(i + 1).append(". ").append(instruction);
                // The edge length is rounded up before choosing a suffix. For example, 0.4 becomes
                // 1 and takes the singular meter resource, and 12.2 becomes 13 and takes the
                // plural. A length of 0 or below appends no length at all.
                int len = (int) Math.ceil(directionInstructionDetails.directionInstruction.edgeLengthInMeters);
                String forText = _ctx.getString(R.string.com_penguin_nav_ui_for);
                if (len == 1) {
                    text.append(forText).append(_ctx.getString(R.string.com_penguin_nav_ui_meter));
                } else if (len > 0) {
                    text.append(forText).append(_ctx.getString(R.string.com_penguin_nav_ui_meters, String.valueOf(len)));
                }
                text.append("\n");
            }
        }
        return text.toString();
    }

    /**
     * The instruction is replaced with the venue-named arrival message only when StationManager
     * reports an indoor destination and a default venue exists. It must also equal the
     * reached-destination string or contain the arrived or destination string. Otherwise the text
     * is returned unchanged.
     */
    private static String getLastOffCampusInstruction(Context _ctx, String _instruction) {
        Venue venue = PIDBManager.getDefaultVenue();
        boolean isIndoorTrip = StationManager.getInstance().isIndoorDestination();
        if (isIndoorTrip && (_instruction.equals(_ctx.getString(R.string.com_penguin_nav_ui_off_campus_reached_destination)) || _instruction.contains(_ctx.getString(R.string.com_penguin_nav_ui_off_campus_arrived)) || _instruction.contains(_ctx.getString(R.string.com_penguin_nav_ui_off_campus_destination))) && venue != null) {
            _instruction = _ctx.getString(R.string.com_penguin_nav_ui_off_campus_new_reached_destination, venue.Name);
        }

        return _instruction;
    }

    /**
     * Builds route text with no step list, using "0" for both minutes and meters with the singular
     * minute resource. The start is trip station 0 with its coordinates, and the destination is
     * the current destination station without coordinates. The mode is always normalized here,
     * whatever the stored language, unlike in prepareShareDirectionModel.
     */
    public static String prepareNearDirectionsSharingText(Context _ctx, String _modeOfTransportation) {
        StationModel startStation = StationManager.getInstance().getTripStation(0);
        String startStationText = stationText(startStation, true);
        StationModel destinationStation = StationManager.getInstance().getCurrentDestinationStation();
        String destinationStationText = stationText(destinationStation, false);
        String mode = getDirectionsTransitMode(_modeOfTransportation);
        StringBuilder text = new StringBuilder();
        text.append(_ctx.getString(R.string.com_penguin_nav_ui_shared_route)).append("\n");
        text.append(_ctx.getString(R.string.com_penguin_nav_ui_from_start_to_destination, startStationText, destinationStationText)).append("\n\n");
        text.append(_ctx.getString(R.string.com_penguin_nav_ui_time_and_mode_minute, "0", mode)).append("\n");
        text.append(_ctx.getString(R.string.com_penguin_nav_ui_meters, "0"));
        return text.toString();
    }

    /**
     * The station must not be null. PoI stations take the floor and coordinates from the POI's
     * zone center point; every other navigation type uses the station's location. The venue name
     * is added, followed by the floor name only for a non-default venue.
     */
    public static String stationText(StationModel _stationModel, boolean _addLocation) {
        StringBuilder stringBuilder = new StringBuilder();
        double longitude = 0;
        double latitude = 0;
        int floorId = -1;
        if (_stationModel.getNavigationType().equals(NavigationType.PoI)) {
            floorId = _stationModel.getPoi().getFloorId();
            longitude = _stationModel.getPoi().getZoneCenterPoint().getLongLat().getLongitude();
            latitude = _stationModel.getPoi().getZoneCenterPoint().getLongLat().getLatitude();
        } else {
            floorId = _stationModel.getLocation().getFloorId();
            longitude = _stationModel.getLocation().getLongitude();
            latitude = _stationModel.getLocation().getLatitude();
        }
        // A floor id of -1 skips the venue lookup. Likewise a missing floor or venue leaves no
        // name part, so with _addLocation the text then begins with a space.
        if (floorId != -1) {
            Floor floor = PIDBManager.getFloorByID(floorId);
            if (floor != null) {
                Venue venue = PIDBManager.getVenueByID(floor.VenueID);
                if (venue != null) {
                    stringBuilder.append(venue.Name);
                    if (!venue.isDefault) {
                        stringBuilder.append(", ");
                        stringBuilder.append(floor.Name);
                    }
                }
            }
        }
        if (_addLocation) {
            stringBuilder.append(" ");
            // Coordinates are written longitude first and end with a trailing space, for example "
            // (46.7, 24.7) ".
            stringBuilder.append("(").append(longitude).append(", ").append(latitude).append(") ");
        }
        return stringBuilder.toString();
    }

    /*
     * Get destination point for the route from current location to poi
     * @param poiData poi data
     */
    public static String getPoiDestinationPoint(Context _context, POIsPolygonModel poiData) {
        // A null POI, or a missing POI venue, POI floor or default venue, gives an empty string.
        // The POI name is resolved for the selected language through UtilsLanguage before it is
        // appended.
        if (poiData == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Venue poiVenue = PIDBManager.getVenueByID(poiData.getVenueId());
        Floor poiFloor = PIDBManager.getFloorByID(poiData.getFloorId());
        Venue defaultVenue = PIDBManager.getDefaultVenue();
        if (poiVenue != null && poiFloor != null && defaultVenue != null) {
            String venueNameInfo = poiVenue.Name;
            String floorNameInfo = poiFloor.Name;
            String campusNameInfo = defaultVenue.Name;
            String nameOfPoi = UtilsLanguage.getNameAsSelectedLanguage(poiData.getName());
            // A POI in the default venue reads as its name plus the "at" resource and the campus
            // name. A POI in any other venue reads as its name, then "in", "building", the venue
            // name and a comma, then the floor when it is named.
            if (poiVenue.ID == defaultVenue.ID) {
                stringBuilder.append(nameOfPoi);

                if (campusNameInfo != null) {
                    stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_at)).append(campusNameInfo);
                }
            } else {
                stringBuilder.append(nameOfPoi);
                String lang = AppPreferences.readString(_context, "Lang", "en");
                // The extra comma before "in" is added only when the stored "Lang" preference is
                // not "en".
                if (!lang.equals("en")) {
                    stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_comma));
                }
                stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_in)).append(_context.getString(R.string.com_penguin_nav_ui_building)).append(venueNameInfo).append(_context.getString(R.string.com_penguin_nav_ui_comma));
                if (floorNameInfo != null) {
                    stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_directions_floor)).append(floorNameInfo);
                }
            }
        }
        return stringBuilder.toString();
    }

    /*
     * Get destination point for the route from current location to shared location
     */
    public static String getSharedLocationDestinationPoint(Context _context,RouteData routeData, DestinationLocation location) {
        // The location must not be null. The result stays empty when its floor, the default venue
        // or the floor's venue is missing. Otherwise the location's coordinates always end the
        // text, separated by the comma resource.
        StringBuilder stringBuilder = new StringBuilder();

        Floor shareLocationFloor = PIDBManager.getFloorByID(location.getFloorId());
        Venue defaultVenue = PIDBManager.getDefaultVenue();
        if (shareLocationFloor != null && defaultVenue != null) {
            Venue shareLocationVenue = PIDBManager.getVenueByID(shareLocationFloor.VenueID);
            if (shareLocationVenue != null) {
                // Inside the default venue, the text comes only from the route's destination
                // landmark. A "venue" landmark gives the campus name, "near", the landmark venue
                // and its gate. A "poi" landmark gives a leading comma, "near" and the POI name.
                // Any other type, or no landmark, leaves only the coordinates.
                if (shareLocationVenue.ID == defaultVenue.ID) {
                    if(routeData != null && routeData.destination != null && routeData.destination.nearLandmark != null && routeData.destination.nearLandmark.getType() != null ){
                        if(routeData.destination.nearLandmark.getType().equals("venue")){
                            stringBuilder.append(defaultVenue.Name);
                            stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(_context.getString(R.string.com_penguin_nav_ui_near)).append(routeData.destination.nearLandmark.getVenueName()).append(" , ").append(_context.getString(R.string.com_penguin_nav_ui_directions_gate)).append(routeData.destination.nearLandmark.getGateName());

                        }else if(routeData.destination.nearLandmark.getType().equals("poi")){
                            stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(_context.getString(R.string.com_penguin_nav_ui_near));
                            stringBuilder.append(routeData.destination.nearLandmark.getPoiName());
                        }
                    }
                } else {
                    // Outside the default venue, the text names the building and the floor label,
                    // and route data is ignored.
                    stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_building)).append(shareLocationVenue.Name).append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(_context.getString(R.string.com_penguin_nav_ui_directions_floor)).append(shareLocationFloor.label);
                }
                stringBuilder.append(" (").append(location.getLongitude()).append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(location.getLatitude()).append(")");
            }
        }
        return stringBuilder.toString();
    }

    /*
     * Get destination point for the parking destination
     */
    public static String getParkingDestinationPoint(Context _context, int floorId) {
        // The parking-in prefix is always written, even when the floor id matches no floor.
        StringBuilder stringBuilder = new StringBuilder();
        Floor floor = PIDBManager.getFloorByID(floorId);
        stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_parking_in));
        if(floor != null){
            Venue venue = PIDBManager.getVenueByID(floor.VenueID);
            if(venue != null){
                // A non-default venue is preceded by the building resource, while the default
                // venue gets a single space instead.
                if(!venue.isDefault){
                    stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_building));
                }else{
                    stringBuilder.append(" ");
                }
                stringBuilder.append(venue.Name);
            }
            // The floor part is skipped when the label is null or is the literal text "null" in
            // any letter case.
            if(floor.label != null && !floor.label.equalsIgnoreCase("null")) {
                stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(_context.getString(R.string.com_penguin_nav_ui_directions_floor)).append(floor.label);
            }
        }
        return stringBuilder.toString();
    }

    /*
     * Get destination point for the building gate
     */
    public static String getVenueGateDestinationPoint(Context _context, String venueName, String gateName, int floorId) {
        // Each part is optional: a null venueName or gateName leaves its piece out, and an unknown
        // floor adds no campus.
        StringBuilder stringBuilder = new StringBuilder();
        if(venueName != null) {
            stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_building)).append(venueName);
        }
        if(gateName != null) {
            stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(_context.getString(R.string.com_penguin_nav_ui_directions_gate)).append(gateName);
        }
        Floor floor = PIDBManager.getFloorByID(floorId);
        if(floor != null){
            Venue venue = PIDBManager.getVenueByID(floor.VenueID);
            if(venue != null){
                // The campus suffix comes from the floor's own venue when that venue is the
                // default one. Otherwise it comes from the venue whose ID is that venue's
                // campusId, and nothing is added if that venue is not found.
                if(venue.isDefault){
                    stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_at)).append(venue.Name);
                }else{
                    Venue destinationCampus = PIDBManager.getVenueByID(venue.campusId);
                    if(destinationCampus != null){
                        stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_at)).append(destinationCampus.Name);
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Get starting point for the route from current location
     */
    public static String getStartingPoint(Context _context, RouteData routeData) {
        // Returns an empty string when there is no last known location. Coordinates are taken from
        // the location's matching points, so they are appended even when the venue is null.
        StringBuilder stringBuilder = new StringBuilder();
        PILocation currentLocation = PILocationManager.getLastKnownLocation();
        if (currentLocation != null) {
            if(currentLocation.venue != null){
                // Outside the default venue, the text lists the building, the floor label when a
                // floor is known, and then the source landmark. A "venue" landmark adds its venue
                // and gate, and a "poi" landmark adds its name, with no "near" wording in either
                // case.
                if(!currentLocation.venue.isDefault) {
                    stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_building));
                    stringBuilder.append(currentLocation.venue.Name);
                    if(currentLocation.floor != null) {
                        stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(_context.getString(R.string.com_penguin_nav_ui_directions_floor)).append(currentLocation.floor.label);
                    }
                    if(routeData != null && routeData.sourceLocation != null && routeData.sourceLocation.nearLandmark != null && routeData.sourceLocation.nearLandmark.getType() != null ){
                        if(routeData.sourceLocation.nearLandmark.getType().equals("venue")){
                            stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(routeData.sourceLocation.nearLandmark.getVenueName()).append(_context.getString(R.string.com_penguin_nav_ui_directions_gate)).append(routeData.sourceLocation.nearLandmark.getGateName());
                        }else if(routeData.sourceLocation.nearLandmark.getType().equals("poi")){
                            stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(routeData.sourceLocation.nearLandmark.getPoiName());
                        }
                    }
                }else{
                    // Inside the default venue, the text is the venue name followed by the source
                    // landmark with "near". A "venue" landmark gives its venue and gate name
                    // separated by a comma, and a "poi" landmark gives its POI name.
                    stringBuilder.append(currentLocation.venue.Name);
                    if(routeData != null && routeData.sourceLocation != null && routeData.sourceLocation.nearLandmark != null && routeData.sourceLocation.nearLandmark.getType() != null ) {
                        if (routeData.sourceLocation.nearLandmark.getType().equals("venue")) {
                            stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(_context.getString(R.string.com_penguin_nav_ui_near)).append(routeData.sourceLocation.nearLandmark.getVenueName()).append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(routeData.sourceLocation.nearLandmark.getGateName());
                        } else if (routeData.sourceLocation.nearLandmark.getType().equals("poi")) {
                            stringBuilder.append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(_context.getString(R.string.com_penguin_nav_ui_near)).append(routeData.sourceLocation.nearLandmark.getPoiName());
                        }
                    }
                }
            }
            if (currentLocation.getMatchingPoints() != null && currentLocation.getMatchingPoints().coordinate != null) {
                stringBuilder.append(" (").append(currentLocation.getMatchingPoints().coordinate.longitude).append(_context.getString(R.string.com_penguin_nav_ui_comma)).append(currentLocation.getMatchingPoints().coordinate.latitude).append(")");
            }
        }
        return stringBuilder.toString();
    }
}
