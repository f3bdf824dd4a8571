package com.norveto.pennavmap.enums;

/**
 * It represents that from which sheet FavouriteView is selected.
 */
public enum SourceSelectedFavouriteType {
    /**
     * Three sheets can host a favourite selection.
     */
    MAIN_SHEET, FAVOURITE_SHEET,SHARED_LOCATION_SHEET;
}
