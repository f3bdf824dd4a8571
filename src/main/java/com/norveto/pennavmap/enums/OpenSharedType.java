/*
 * Kinds of shared item that can be opened, each with a lowercase type string; NOTHING stands for
 * none.
 */
package com.norveto.pennavmap.enums;

public enum OpenSharedType {
    Location("location"),
    POI("poi"),
    VENUE("venue"),
    CAMPUS("campus"),
    NOTHING("nothing");

    private String type;

    OpenSharedType(String type) {
        this.type = type;
    }

    public String getType(){
        return this.type;
    }
}
