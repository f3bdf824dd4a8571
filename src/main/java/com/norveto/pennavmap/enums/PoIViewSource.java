/*
 * Where a point-of-interest view was opened from, such as the directory, search, map or a deep
 * link; each key equals its constant name.
 */
package com.norveto.pennavmap.enums;

import java.io.Serializable;

public enum PoIViewSource implements Serializable {
    unknown("unknown"),
    directory("directory"),
    search("search"),
    map("map"),
    deepLink("deepLink"),
    referenceId("referenceId");

    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    PoIViewSource(String typeKey) {
        this.typeKey = typeKey;
    }
}
