/*
 * Derives the map names, icon URL, event type and property id for one venue or campus outline, all
 * inside the constructor, from a Venue and a PolygonType. PolygonType.Campus switches each derived
 * value to the venue's campusId and the "Campus" prefix. Any other type uses the venue's own ID
 * and the "Venue" prefix.
 */
package com.norveto.pennavmap.models.draw;

import android.content.Context;

import com.norveto.pennavmap.enums.PolygonType;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.NameStyling;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;

public class VenuePolygonModel
{
    Context context;
    public Venue venue;
    public PolygonType polygonType;
    public EventsTypes eventsTypes;
    public String propertyId;
    final String Key_CampusName = "Campus";
    final String Key_VenueName = "Venue";
    final String Key_Polygon = "Polygon";
    final String Key_Marker = "MARKER";
    final String Key_Marker_Gate = "MARKER_GATE";

    public String namePolygon;
    public String labelMarker = "";
    public String nameMarker;
    public String nameGatePrefix;
    public String iconDownloadUrl;


    /**
     * A null polygonType throws NullPointerException at the first equals call, and a null venue
     * throws at the first field read. Example: a non-campus polygon for venue ID 42 gets
     * namePolygon "Venue_Polygon_42", nameMarker "Venue_MARKER_42", nameGatePrefix
     * "Venue_MARKER_GATE_42_" and propertyId "42". A campus with campusId 7 gets
     * "Campus_Polygon_7".
     */
    public VenuePolygonModel(Context context, Venue venue, PolygonType polygonType)
    {
        this.context = context;
        this.venue = venue;
        this.polygonType = polygonType;

        String prefixNameKey;

        if (polygonType.equals(PolygonType.Campus))
        {
            prefixNameKey = Key_CampusName;
        }
        else
        {
            prefixNameKey = Key_VenueName;
        }

        int refId;
        if(polygonType.equals(PolygonType.Campus))
        {
            refId = venue.campusId;
        }
        else
        {
            refId = venue.ID;
        }
        namePolygon = prefixNameKey+ "_" +Key_Polygon + "_" + refId;

        nameMarker = prefixNameKey + "_" + Key_Marker + "_" + refId;
        nameGatePrefix = prefixNameKey + "_" + Key_Marker_Gate + "_" + refId + "_";

        // Icon download url
        if(polygonType.equals(PolygonType.Campus))
        {
            iconDownloadUrl = MConstants.DOWNLOAD_Campus_ICON_URL + venue.campusId;
        }
        else
        {
            iconDownloadUrl = MConstants.DOWNLOAD_Venue_ICON_URL + venue.ID;
        }

        // Events Type
        if(polygonType.equals(PolygonType.Campus))
        {
            eventsTypes = EventsTypes.CAMPUS;
        }
        else
        {
            eventsTypes = EventsTypes.VENUE;
        }

        //Set PropertyId
        if(polygonType.equals(PolygonType.Campus))
        {
            propertyId = venue.campusId + "";
        }
        else
        {
            propertyId = venue.ID + "";
        }

        //Set Label
        setLabel();
    }

    private void setLabel()
    {
        // Replaces the initial empty label with NameStyling's version of the venue's Name. This
        // happens even for PolygonType.Campus, which uses campusId everywhere else.
        labelMarker = NameStyling.trimmingText(venue.Name);
    }

    public void setIconDownloadUrl(String iconDownloadUrl)
    {
        // Overwrites the URL the constructor built from the venue or campus id.
        this.iconDownloadUrl = iconDownloadUrl;
    }
}
