/*
 * A venue-level counterpart to the point-of-interest model with the same fields and constructors.
 * It carries the venue info, the weekly open-hours list, the closing status, today's hours text
 * and a distance string. The full constructor copies today's hours out of the list by weekday
 * index, so callers of that constructor need an entry for every day from Sunday to Saturday.
 */
package com.norveto.pennavmap.entity.venue.domain.model;

import com.norveto.pennavmap.models.PoiOpenHoursList;
import com.norveto.pennavmap.models.ScheduleClosesStatus;
import com.norveto.pennavmap.models.VenueInfoModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DomainVenue {
    public String name;

    public String campusName;
    public List<PoiOpenHoursList> openHoursLists = new ArrayList<>();
    public ScheduleClosesStatus scheduleClosesStatus = new ScheduleClosesStatus();
    public VenueInfoModel infoModel = new VenueInfoModel();
    public String todayAvailableHours = "";
    public String distance = "";
    private List<String> images;
    private int floorsCount;

    public DomainVenue(VenueInfoModel infoModel) {
        this.infoModel = infoModel;
    }

    public DomainVenue(String name) {
        this.name = name;
    }


    public DomainVenue(VenueInfoModel infoModel,
                 List<PoiOpenHoursList> openHoursLists,
                 ScheduleClosesStatus scheduleClosesStatus,
                 List<String> images) {
        this.infoModel = infoModel;
        this.openHoursLists = openHoursLists;
        this.scheduleClosesStatus = scheduleClosesStatus;
        // Indexes the list with today's weekday. On a Saturday this is entry 6, so a list of six
        // or fewer entries throws IndexOutOfBoundsException, and a null list throws
        // NullPointerException.
        this.todayAvailableHours = openHoursLists.get(getTodayNumber()).hours;
    }

    public Integer getTodayNumber() {
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        // Calendar's Sunday-first numbering from 1 to 7 becomes a zero-based index from 0 to 6,
        // using the device's current date.
        return c.get(Calendar.DAY_OF_WEEK) - 1;

    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
