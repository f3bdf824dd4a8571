/*
 * Plain holder for one venue in the connected-venues floor selector, with a fixed name and id and
 * a settable icon URL and floor list.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.connectedVenuesFloors;

import java.util.ArrayList;

import penguin.com.pennav.Model.Data.Floor.Floor;

/**
 * One connected venue in the floor selector: its name in the selected language, its id, the URL of
 * its cover image and its floors (sorted by the view model, highest level first).
 */
public class ConnectedVenueModel {
    private final String venueName;
    private final int venueId;
    /**
     * Null until setVenueIcon is called.
     */
    private String venueIcon;
    /**
     * Starts empty so the floor count reads zero until setVenueFloors is called.
     */
    private ArrayList<Floor> venueFloors = new ArrayList<>();

    public ConnectedVenueModel(String venueName, int venueId) {
        this.venueName = venueName;
        this.venueId = venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVenueIcon() {
        return venueIcon;
    }

    public void setVenueIcon(String venueIcon) {
        this.venueIcon = venueIcon;
    }

    /**
     * Returns the held list itself, so callers share it with this model.
     */
    public ArrayList<Floor> getVenueFloors() {
        return venueFloors;
    }

    /**
     * A null list is stored as an empty one, so callers can always read the size.
     */
    public void setVenueFloors(ArrayList<Floor> venueFloors) {
        this.venueFloors = venueFloors != null ? venueFloors : new ArrayList<>();
    }
}
