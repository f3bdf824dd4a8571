/*
 * A lookup by reference id yields either the POI id or an error message.
 */
package com.norveto.pennavmap.interfaces;

/**
 * Result of looking up a POI by the host app's reference id.
 */
public interface RefIdDelegate {
    /**
     * @param poiId the id of the POI found
     */
    void onRefByIDSuccess(String poiId);

    void onGetByRefIDError(String message);
}
