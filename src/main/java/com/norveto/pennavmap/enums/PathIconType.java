/*
 * Marks a path icon as the route's start, its end, or a point along it.
 */
package com.norveto.pennavmap.enums;

public enum PathIconType {
    Source,
    Destination,
    WithinPath;
}
