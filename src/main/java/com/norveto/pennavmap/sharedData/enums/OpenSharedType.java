/*
 * Maps each kind of shared link to the lowercase string stored in its hashed data, and maps that
 * string back.
 */
package com.norveto.pennavmap.sharedData.enums;

/** All types(location, poi, venue, campus) of shared deep link*/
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

    public String getType() {
        return type;
    }

    /**
     * Scans values() in order; an unmatched or null string returns null, not NOTHING.
     */
    public static OpenSharedType fromType(String type){
        for(OpenSharedType mType: values()){
            if(mType.type.equals(type))
                return mType;
        }
        return null;
    }
}
