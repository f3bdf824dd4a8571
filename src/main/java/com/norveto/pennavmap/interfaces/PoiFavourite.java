/*
 * Separate result flags for adding and removing, plus a no-argument call when no result exists.
 */
package com.norveto.pennavmap.interfaces;

/**
 * Result of adding a POI to, or removing it from, the favourites.
 */
public interface PoiFavourite {
    void isPoiFavouriteAdded(boolean isAdded);

    void isPoiFavouriteRemoved(boolean isRemoved);

    /**
     * The favourites request could not be made at all.
     */
    void poiFavouriteFailed();
}
