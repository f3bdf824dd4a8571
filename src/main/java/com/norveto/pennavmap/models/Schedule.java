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
    @SerializedName("day_of_week")
    private String dayOfWeek;
    @SerializedName("offDay")
    private Boolean offDay;
    /**
     * Whole hours between opening and closing, worked out on the device; not part of the data.
     */
    private transient long timeDifference;

    public Schedule(int dayNumber, String openingTime, String closingTime, String dayOfWeek, Boolean offDay) {
        this.dayNumber = dayNumber;
        this.openingTime = openingTime;
        this.closingTime = closingTime;
        this.dayOfWeek = dayOfWeek;
        this.offDay = offDay;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public Boolean getOffDay() {
        return offDay;
    }

    public void setOffDay(Boolean offDay) {
        this.offDay = offDay;
    }

    public void setTimeDifference(long timeDifference) {
        this.timeDifference = timeDifference;
    }
}
