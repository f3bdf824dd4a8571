/*
 * Only the duration and the outdoor flag are set; every other field of the new sub-path keeps its
 * default.
 */
package com.norveto.pennavmap;

import penguin.com.pennav.Model.Navigation.SubPath;

/**
 * Turns an off-campus route of the outdoor navigation library into the base SDK's sub-path type,
 * so it can sit next to the campus routes: the result is an outdoor sub-path carrying the route's
 * duration.
 */
public class SubPathMapper {

    private SubPathMapper() {
    }

    /**
     * Null for a null route.
     */
    public static SubPath mapNavigationRouteToEdgeRoute(com.penguinin.libnav_mb.models.SubPath route) {
        if (route == null) return null;
        SubPath subPath = new SubPath();
        // Copied as is, with no unit conversion.
        subPath.duration = route.duration;
        subPath.outdoor = true;
        return subPath;
    }
}
