/*
 * Gson reads one opening interval here, and the JSON fixes every field except two. dayNumber and
 * timeDifference are the only values with setters, so device-side code can adjust the day and
 * store the computed span.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One opening interval of a day. dayNumber is 0 (Sunday) to 6 (Saturday); the times are
 * "HH:mm:ss". A day can have several intervals; offDay marks a closed day.
 */
@Keep
public class Schedule {
    @SerializedName("dayNumber")
    private int dayNumber;
    @SerializedName("openingTime")
    private String openingTime;
    @SerializedName("closingTime")
    private String closingTime;
    /**
     * Read from day_of_week, but it has no getter, so nothing outside this class sees it.
     */
    @SerializedName("day_of_week")
    private String dayOfWeek;
    /**
     * A boxed Boolean, so getOffDay returns null when the JSON has no offDay key; check for null
     * before unboxing.
     */
    @SerializedName("offDay")
    private Boolean offDay;
    /**
     * Whole hours between opening and closing, worked out on the device; not part of the data.
     */
    private transient long timeDifference;

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public Boolean getOffDay() {
        return offDay;
    }

    public void setTimeDifference(long timeDifference) {
        this.timeDifference = timeDifference;
    }
}
