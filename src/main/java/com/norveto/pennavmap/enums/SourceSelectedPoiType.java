/*
 * The sheet from which a POI view was opened, each carrying a fixed integer level read through
 * getLevel.
 */
package com.norveto.pennavmap.enums;

/**
 * It represents that from which sheet PoiView is selected.
 */
public enum SourceSelectedPoiType{
    MAIN_SHEET (0),
    DIRECTORY_SHEET (1),
    CATEGORY_SHEET (1),
    CATEGORY_DETAIL_SHEET (1),
    SEARCH_SHEET (1),
    ALL_FAVOURITE_SHEET (1),
    FAVOURITE_DETAIL_SHEET (2),
    POI_SHEET (2),
    CAMPUS_SHEET (2),
    /**
     * The two selector sheets use -1, outside the 0 to 2 range of the other sheets. Several sheets
     * share each level, so a level alone does not identify a sheet.
     */
    VENUE_SELECTOR_SHEET (-1),
    FLOOR_SELECTOR_SHEET (-1),
    VENUE_SHEET (2),
    LOCATION_DETAIL_SHEET(2),
    SHARED_LOCATION_DETAIL_SHEET(2),
    PARKING_SHEET(2)
    ;
    private final int level;
    SourceSelectedPoiType(final int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
