/*
 * Pairs a day label with its opening-hours text and an optional day number.
 */
package com.norveto.pennavmap.models;

public class PoiOpenHoursList {
    public String day;
    public String hours;
    public int dayNum;

    public PoiOpenHoursList(String day, String hours, int dayNum) {
        this.day = day;
        this.hours = hours;
        this.dayNum = dayNum;
    }

    /**
     * Without a day number, dayNum is set to -1 to mark it as absent.
     */
    public PoiOpenHoursList(String day, String hours) {
        this.day = day;
        this.hours = hours;
        this.dayNum = -1;
    }
}
