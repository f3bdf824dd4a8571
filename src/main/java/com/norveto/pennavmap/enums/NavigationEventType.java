/*
 * Navigation lifecycle events for starting, ending and reaching, each keyed by its own name.
 */
package com.norveto.pennavmap.enums;

public enum NavigationEventType {
    start("start"),
    end("end"),
    reach("reach");

    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    NavigationEventType(String typeKey) {
        this.typeKey = typeKey;
    }
}
