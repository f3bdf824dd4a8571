/*
 * Holds what the campus info sheet shows: the name, the weekly opening-hours rows, the closing
 * status and today's hours, plus a distance set later through setDistance. The full constructor
 * picks today's row by weekday index.
 */
package com.norveto.pennavmap.ui.fragments.map.compusinfo;

import com.norveto.pennavmap.models.CampusInfoModel;
import com.norveto.pennavmap.models.PoiOpenHoursList;
import com.norveto.pennavmap.models.ScheduleClosesStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CampusInfoSheetState {
    /**
     * Starts true, so a state made by the no-argument or name-only constructor reads as loading.
     */
    boolean isLoading = true;
    String name;
    List<PoiOpenHoursList> openHoursLists = new ArrayList<>();
    int todayNumber;
    ScheduleClosesStatus scheduleClosesStatus = new ScheduleClosesStatus();

    CampusInfoModel campusInfoModel = new CampusInfoModel();
    String todayAvailableHours = "";

    CampusInfoSheetState() {

    }

    CampusInfoSheetState(String name) {
        this.name = name;
    }

    CampusInfoSheetState(CampusInfoModel campusInfoModel, List<PoiOpenHoursList> openHoursLists,
                         ScheduleClosesStatus scheduleClosesStatus, boolean isLoading) {
        this.campusInfoModel = campusInfoModel;
        this.name = campusInfoModel.getStringName();
        this.isLoading = false;
        this.openHoursLists = openHoursLists;
        this.scheduleClosesStatus = scheduleClosesStatus;
        todayNumber = getTodayNumber();
        // openHoursLists must hold at least todayNumber + 1 rows; on a Wednesday (DAY_OF_WEEK 4)
        // this reads index 3, and a shorter list throws here.
        todayAvailableHours = openHoursLists.get(todayNumber).hours;
        this.isLoading = isLoading;
    }

    String distance = "";

    public Integer getTodayNumber() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting one gives 0 for
        // Sunday and 6 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
