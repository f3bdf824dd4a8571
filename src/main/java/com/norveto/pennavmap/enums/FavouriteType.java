/*
 * Maps the two favourite kinds to the lowercase keys "poi" and "location" and back again.
 */
package com.norveto.pennavmap.enums;

public enum FavouriteType {
    POI("poi"),

    SHARED_LOCATION("location");

    private final String value;

    FavouriteType(final String stringValue){
        this.value = stringValue;
    }

    public String getValue(){
        return this.value;
    }

    /**
     * Matching is exact and case-sensitive, so null, "POI" or any other string gives null rather
     * than throwing.
     */
    public static FavouriteType getType(String value){
        if(value==null) return null;

        if(value.equals("poi")){
            return POI;
        }
        else if(value.equals("location")){
            return SHARED_LOCATION;
        }else{
            return null;
        }
    }
}
