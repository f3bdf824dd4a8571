/*
 * Navigation target kinds with string keys. The key styles differ: SharedLocation uses snake case
 * "shared_location" while VenueGate uses camel case, so keys cannot be derived from names.
 */
package com.norveto.pennavmap.enums;

import java.io.Serializable;

public enum NavigationType implements Serializable {
    None("none"),
    PoI("poi"),
    SharedLocation("shared_location"),
    Parking("parking"),
    VenueGate("venueGate"),
    CampusGate("campusGate"),
    UserLocation("userLocation");

    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    NavigationType(String typeKey) {
        this.typeKey = typeKey;
    }
}
