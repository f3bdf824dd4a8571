/*
 * Report categories, one for each screen or subject: main, POI, venue and others.
 */
package com.norveto.pennavmap.enums;

public enum ReportType {
    MAIN,
    POI,
    VENUE,
    CAMPUS,
    DIRECTIONS,
    LOCATION
}
