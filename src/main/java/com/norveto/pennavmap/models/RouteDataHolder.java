/*
 * Holds the current route in one lazily created, process-wide instance so different screens share
 * the same RouteData.
 */
package com.norveto.pennavmap.models;

import penguin.com.pennav.Model.Navigation.RouteData;

public class RouteDataHolder {
    private static RouteDataHolder instance;
    private RouteData currentRouteData;

    private RouteDataHolder() {}

    /**
     * Creation is synchronized, but the setter and getter are not, and the route may be null until
     * set.
     */
    public static synchronized RouteDataHolder getInstance() {
        if (instance == null) {
            instance = new RouteDataHolder();
        }
        return instance;
    }

    public void setCurrentRouteData(RouteData data) {
        this.currentRouteData = data;
    }

    public RouteData getCurrentRouteData() {
        return this.currentRouteData;
    }
}
