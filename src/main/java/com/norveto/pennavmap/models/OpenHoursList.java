/*
 * A thin subclass that only forwards day and hours to PoiOpenHoursList's constructor and adds
 * nothing of its own.
 */
package com.norveto.pennavmap.models;

/**
 * One row of the opening-hours list of the POI screen: the day name and its hours text. It is
 * the same row as PoiOpenHoursList, built without a day number.
 */
public class OpenHoursList extends PoiOpenHoursList {

    public OpenHoursList(String day, String hours) {
        super(day, hours);
    }
}
