/*
 * Tells campus polygons apart from venue polygons on the map.
 */
package com.norveto.pennavmap.enums;

public enum PolygonType {
    Campus,
    Venue;
}
