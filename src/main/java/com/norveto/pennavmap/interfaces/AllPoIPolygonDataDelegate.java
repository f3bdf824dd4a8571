package com.norveto.pennavmap.interfaces;

/**
 * Result of loading all POI polygons (GetPoIPolygons) into the local store.
 */
public interface AllPoIPolygonDataDelegate {
    /**
     * The polygons were received and stored (an empty reply counts too).
     */
    void onAllPolygonDataFetch();

    /**
     * The server answered with an error or a reply that could not be used.
     */
    void onAllPolygonDataError();

    /**
     * The request itself failed (no connection, timeout).
     */
    void onAllPolygonDataFailed();
}
