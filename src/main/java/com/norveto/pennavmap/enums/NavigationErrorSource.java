/*
 * Where a navigation error came from; each key equals its constant name except None, whose key is
 * lowercase "none".
 */
package com.norveto.pennavmap.enums;

import java.io.Serializable;

public enum NavigationErrorSource implements Serializable {
    None("none"),
    Path("Path"),
    Floor("Floor"),
    Venue("Venue");

    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    NavigationErrorSource(String typeKey) {
        this.typeKey = typeKey;
    }
}
