/*
 * Navigation destination kinds, each with a lowercase or camel-case key equal to its constant
 * name.
 */
package com.norveto.pennavmap.enums;

public enum NavigationDestinationType {
    none("none"),
    poi("poi"),
    sharedLocation("sharedLocation"),
    parking("parking"),
    venue("venue");

    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    NavigationDestinationType(String typeKey) {
        this.typeKey = typeKey;
    }
}
