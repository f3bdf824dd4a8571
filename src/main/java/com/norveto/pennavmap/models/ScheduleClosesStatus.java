/*
 * Holds the opening-status flags for a schedule, plus today's state label and interval text, both
 * null by default.
 */
package com.norveto.pennavmap.models;

public class ScheduleClosesStatus {

    /**
     * Has a setter. The other three flags can be set only through the four-argument constructor.
     */
    private boolean isClosedAllDays;
    private boolean isOpenNow;
    private boolean isOpenningToday;
    private boolean isTodayOffDay;
    private String TodayState;
    private String intervalTimeString;

    public boolean isClosedAllDays() {
        return isClosedAllDays;
    }

    public boolean isOpenNow() {
        return isOpenNow;
    }

    public boolean isOpenningToday() {
        return isOpenningToday;
    }

    public boolean isTodayOffDay() {
        return isTodayOffDay;
    }

    public void setClosedAllDays(boolean closedAllDays) {
        isClosedAllDays = closedAllDays;
    }

    public String getTodayState() {
        return TodayState;
    }

    public void setTodayState(String todayState) {
        TodayState = todayState;
    }

    public String getIntervalTimeString() {
        return intervalTimeString;
    }

    public void setIntervalTimeString(String intervalTimeString) {
        this.intervalTimeString = intervalTimeString;
    }

    /**
     * Sets the four flags. TodayState and intervalTimeString stay null until their setters are
     * called.
     */
    public ScheduleClosesStatus(boolean isClosedAllDays, boolean isOpenNow, boolean isOpenningToday, boolean isTodayOffDay) {
        this.isClosedAllDays = isClosedAllDays;
        this.isOpenNow = isOpenNow;
        this.isOpenningToday = isOpenningToday;
        this.isTodayOffDay = isTodayOffDay;
    }

    /**
     * Starts with all flags false, meaning not closed, not open now, not opening today and not an
     * off day.
     */
    public ScheduleClosesStatus() {
        this.isClosedAllDays = false;
        this.isOpenNow = false;
        this.isOpenningToday = false;
        this.isTodayOffDay = false;
    }
}
