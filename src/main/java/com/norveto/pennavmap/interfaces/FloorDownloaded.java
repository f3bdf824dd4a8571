package com.norveto.pennavmap.interfaces;

/**
 * Receives the GeoJSON of a floor map once it is read from the local store.
 */
public interface FloorDownloaded {
    /**
     * @param geoJson the floor map GeoJSON, or null when none is stored
     */
    void isDownloaded(String geoJson);
}
