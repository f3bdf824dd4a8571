/*
 * Holds the schedule part of a filter: an open flag, a current date-time string and a day number.
 * The two setFormated methods read the device clock once, when they are called, and store the
 * result as strings. Neither value updates later on its own. Setters return this so they can be
 * chained.
 */
package com.norveto.pennavmap.models.postmodels;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FilterSchedule {

    /**
     * Boxed Boolean, so it can stay null when unset instead of defaulting to false.
     */
    @SerializedName("isOpen")
    private Boolean isOpen;

    @SerializedName("currentDateTime")
    private String currentDateTime;

    @SerializedName("dayNumber")
    private String dayNumber;



    public Boolean getIsOpen() {
        return isOpen;
    }

    public FilterSchedule setIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
        return this;
    }

    public String getCurrentDateTime() {
        return currentDateTime;
    }

    /**
     * Takes the time when it is called; a later call is needed to refresh it.
     */
    public FilterSchedule setFormatedDateForToday() {
        // Uses the device time zone, e.g. "2024-03-05 14:07:09"; the US locale keeps ASCII digits
        // whatever the device locale.
        setCurrentDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        return this;
    }

    public FilterSchedule setFormatedDayNumber() {
        // English day name, to match the names in daysArray
        String todayName = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
        // The list order sets the numbering: Sunday is 0 and Saturday is 6.
        ArrayList<String> daysArray = new ArrayList<String>(7);

        daysArray.add(0, "Sunday");
        daysArray.add(1, "Monday");
        daysArray.add(2, "Tuesday");
        daysArray.add(3, "Wednesday");
        daysArray.add(4, "Thursday");
        daysArray.add(5, "Friday");
        daysArray.add(6, "Saturday");
        // For example, on a Tuesday indexOf gives 2 and the stored value is "2". A name that is
        // not in the list gives "-1". Concatenating with "" turns the int into a String.
        setDayNumber(daysArray.indexOf(todayName) + "");

        return this;
    }

    public FilterSchedule setCurrentDateTime(String currentDateTime) {
        this.currentDateTime = currentDateTime;
        return this;
    }


    public String getDayNumber() {
        return dayNumber;
    }

    public FilterSchedule setDayNumber(String dayNumber) {
        this.dayNumber = dayNumber;
        return this;
    }
}
