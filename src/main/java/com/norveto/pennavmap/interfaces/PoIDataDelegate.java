/*
 * Delivers either the fetched POI data or an error message.
 */
package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.models.PoiData;

/**
 * Result of fetching the details of one POI.
 */
public interface PoIDataDelegate {
    void onPOiDataFetch(PoiData fetchedPoiData);

    void onPoIDataError(String message);
}
