/*
 * Turns a list of opening-hours schedules into per-day display rows, today's open/closed status,
 * and text for the current, previous and next opening. The constructor sets the order: it fills
 * the AM/PM replacement map, groups schedules by day number with each day sorted by opening time,
 * builds the rows, computes a ScheduleClosesStatus, and posts checkDayStat to the UI thread to
 * write today's state and interval text into that status. Every time comparison goes through
 * getTimeInMillis on HH:mm:ss strings, so schedule times and the current time share one date-free
 * scale. The query methods read the same map later, using the clock at call time.
 */
package com.norveto.pennavmap.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.PoiOpenHoursList;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.ScheduleClosesStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/*
 * scheduleHashMap of type <Integer, List<Schedule>> where
 *
 *          Integer    -> represent the day of week in number   -> 0 = sunday  ,6 = saturday
 *          List       -> List of schedule for one day  -> few intervals
 *          Schedule   -> can be one interval or off day indicator
 *
 * listData : used to store the ready data to insert into UI
 *
 * */
public class ScheduleChecker {


    //------------------------------------------------------
    // attributes
    //------------------------------------------------------
    private LinkedHashMap<Integer, List<Schedule>> scheduleHashMap = new LinkedHashMap<>();
    /**
     * Supplies resources and strings; checkDayStat casts it to Activity, so it must be one when
     * the constructor runs, and destroy sets it to null.
     */
    private Context mContext;
    private List<PoiOpenHoursList> listData = new ArrayList<>();
    /**
     * Replaced on each updateStatus call; checkDayStat and ExtractDayStatus then set its today
     * state and interval text in place, and skip those writes while it is null.
     */
    private ScheduleClosesStatus scheduleClosesStatus;
    /**
     * Maps AM/PM marker text found in formatted times to localized resource strings; filled once
     * in the constructor and not cleared by resetData.
     */
    Map<String, String> customAmPmStrings = new HashMap<>();

    //------------------------------------------------------
    // - Constructor -
    //------------------------------------------------------
    public ScheduleChecker(List<Schedule> scheduleList, Context mContext) {
        this.mContext = mContext;
        fillCustomAmPmStrings();
        fillHashMap(scheduleList);
        fillListData();
        // updateStatus must come before checkDayStat, because the posted task writes into the
        // status object created here.
        updateStatus();
        checkDayStat();
    }

    //------------------------------------------------------
    /* - retrieve the list data of Schedule and insert it into one of Schedule's interval -
     *
     *  Retrieved data of schedule will be something like this:
     *
     *  { dayNumber: 0, openingTime:  "09:00:00",   closingTime: "22:00:00",    day_of_week: "Sunday",     offDay: false}
     *  { dayNumber: 1, openingTime:  "09:00:00",   closingTime: "22:00:00",    day_of_week: "Monday",     offDay: false}
     *  { dayNumber: 2, openingTime:  "10:00:00",   closingTime: "12:00:00",    day_of_week: "Tuseday",    offDay: false}
     *  { dayNumber: 3, openingTime:  "14:00:00",   closingTime: "18:00:00",    day_of_week: "Wednesday",  offDay: false}
     *  { dayNumber: 3, openingTime:  "20:00:00",   closingTime: "22:00:00",    day_of_week: "Wednesday",  offDay: false}
     *  { dayNumber: 4, openingTime:  "09:00:00",   closingTime: "22:00:00",    day_of_week: "Thursday",   offDay: false}
     *  { dayNumber: 5, openingTime:  "09:00:00",   closingTime: "22:00:00",    day_of_week: "Friday",     offDay: false}
     *  { dayNumber: 6, openingTime:  "09:00:00",   closingTime: "22:00:00",    day_of_week: "Saturday",   offDay: false}
     *
     * */
    public void fillHashMap(List<Schedule> scheduleList) {
        // Grouping uses each schedule's own dayNumber, and the LinkedHashMap keeps days in the
        // order each first appears in the input, not in numeric order.
        for (Schedule schedule : scheduleList) {
            int dayNumber = schedule.getDayNumber();
            scheduleHashMap.computeIfAbsent(dayNumber, k -> new ArrayList<>())
                    .add(schedule);
        }

        // Each day is sorted by opening time so index 0 is the earliest interval and the last
        // index the latest, which isBeforeFirstOpeningTime and getLastClosedTimeInDay rely on;
        // e.g. 14:00:00 and 10:00:00 end up as 10:00:00 first. An unparsable time counts as 0 and
        // is ordered by that value.
        for (List<Schedule> daySchedules : scheduleHashMap.values()) {
            daySchedules.sort((s1, s2) -> {
                long t1 = getTimeInMillis(s1.getOpeningTime());
                long t2 = getTimeInMillis(s2.getOpeningTime());
                return Long.compare(t1, t2);
            });
        }
    }


    //--------------------------------------------------------------------
    // - fill list of view data -
    // convert map into list of data view
    // return in this below format
    //          Sunday | 09:00 Am - 22:00 PM
    //          Monday | 10:00 Am - 18:00 PM
    //          Tuesday| "Closed" : if the record has offDay true
    // note -> in this case the UI will insert inside textView on schedule_text
    //          and [ > ] on open_close_btn
    //--------------------------------------------------------------------
    public void fillListData() {
        // Rows are added in map order, one per day that has at least one schedule.
        Iterator<Map.Entry<Integer, List<Schedule>>> it = scheduleHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, List<Schedule>> set = it.next();
            List<Schedule> listOfSchedule = set.getValue();

            if (listOfSchedule.size() == 0)
                continue;

            // The first schedule's dayNumber indexes the day-name array directly, so it must lie
            // within that array's bounds.
            int dayNumber = listOfSchedule.get(0).getDayNumber();
            String day = mContext.getResources().getStringArray(R.array.com_penguin_nav_ui__days_list)[dayNumber];
            // The whole day shows as closed when its earliest entry is an off day, whatever its
            // other entries say.
            if (listOfSchedule.get(0).getOffDay()) {
                String concatTime = mContext.getString(R.string.com_penguin_nav_ui_closed);
                addToList(day, concatTime, dayNumber);
            } else {
                // Several intervals become one row with one range per line, e.g. Wednesday's
                // 14:00-18:00 and 20:00-22:00 give two lines joined by a newline.
                if (listOfSchedule.size() > 1) {
                    StringBuilder concatTimes = new StringBuilder();
                    for (int i = 0; i < listOfSchedule.size(); i++) {
                        if (i == 0) {
                            concatTimes.append(prepareFormattedDate(listOfSchedule.get(i).getOpeningTime()))
                                    .append(" - ")
                                    .append(prepareFormattedDate(listOfSchedule.get(i).getClosingTime()));
                        } else {
                            concatTimes.append("\n").
                                    append(prepareFormattedDate(listOfSchedule.get(i).getOpeningTime()))
                                    .append(" - ")
                                    .append(prepareFormattedDate(listOfSchedule.get(i).getClosingTime()));
                        }
                    }
                    addToList(day, concatTimes.toString(), dayNumber);

                } else {
                    String concatTime = prepareFormattedDate(listOfSchedule.get(0).getOpeningTime()) + " - "
                            + prepareFormattedDate(listOfSchedule.get(0).getClosingTime());
                    addToList(day, concatTime, dayNumber);
                }

            }
        }
    }

    /**
     * Parses HH:mm:ss in the default time zone with no date, so the result is the offset of that
     * time on the epoch day; only order and differences between such values mean anything.
     * 09:00:00 and 14:00:00 differ by 5 × 3,600,000 = 18,000,000 ms. Any exception returns 0.
     */
    public synchronized long getTimeInMillis(String timeString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            Date date = sdf.parse(timeString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public ScheduleClosesStatus getScheduleClosesStatus() {
        return scheduleClosesStatus;
    }

    /**
     * Computes the flags from today's list and the current time: isOpenNow when now lies inside a
     * non-off interval, bounds included; closesForToday when today has a non-off entry;
     * isTodayIsOff from the last entry examined. With no list for today, the starting values stay:
     * not open, closed all day, today off.
     */
    public void updateStatus() {
        Calendar currentCalendar = Calendar.getInstance();
        int currentDay = ((currentCalendar.get(Calendar.DAY_OF_WEEK)) - 1);
        long currentTimeInMillis = getCurrentDateInMilles();
        boolean isOpenNow = false;
        boolean closesForToday = false;
        boolean isClosedAllDay = true;
        boolean isTodayIsOff = true;

        List<Schedule> scheduleList = getTodayScheduleList();
        if (scheduleList != null && !scheduleList.isEmpty()) {
            // This flag looks at every schedule of every day, not just today.
            isClosedAllDay = areAllSchedulesOffDayTrue();
            for (Schedule schedule : scheduleList) {
                int currentSchNumber = schedule.getDayNumber();
                if (currentSchNumber == currentDay) {
                    closesForToday = !schedule.getOffDay();
                    isTodayIsOff = schedule.getOffDay();
                }
                if (!schedule.getOffDay() && currentSchNumber == currentDay) {
                    long openingTimeInMillis = getTimeInMillis(schedule.getOpeningTime());
                    long closingTimeInMillis = getTimeInMillis(schedule.getClosingTime());

                    // Example: at 11:00 with today's intervals 10:00-12:00 and 14:00-18:00, the
                    // loop stops at the first with isOpenNow and closesForToday true.
                    if (currentTimeInMillis >= openingTimeInMillis && currentTimeInMillis <= closingTimeInMillis) {
                        isOpenNow = true;
                        closesForToday = true;
                        break;
                    }
                }
            }
        }
        scheduleClosesStatus = new ScheduleClosesStatus(isClosedAllDay, isOpenNow, closesForToday, isTodayIsOff);
    }

    /**
     * Skips null day lists and null entries, and is true only when every remaining schedule is an
     * off day.
     */
    private boolean areAllSchedulesOffDayTrue() {
        return scheduleHashMap.values()
                .stream()
                .filter(Objects::nonNull)
                .flatMap(List::stream)
                .filter(Objects::nonNull)
                .allMatch(Schedule::getOffDay);
    }

    //---------------------------------------------------------------
    // responsible for cheking todays stat
    //        like [ closed | available ]
    //---------------------------------------------------------------
    public void checkDayStat() {
        ((Activity) mContext).runOnUiThread(() -> {
            // Runs on the UI thread, so if the constructor is called on another thread these
            // writes land after it returns; a day with no list leaves the status unchanged.
            List<Schedule> listOfSchedule = getTodayScheduleList();
            if (listOfSchedule != null) {
                Schedule todaySchedule = listOfSchedule.get(0);
                // As in fillListData, the first entry alone decides an off day.
                if (todaySchedule.getOffDay()) { // if closed today
                    if (scheduleClosesStatus != null) {
                        scheduleClosesStatus.setTodayState(mContext.getResources().getString(R.string.com_penguin_nav_ui_tod_state));
                    }
                    isClosedToday = true;
                } else {
                    ExtractDayStatus(listOfSchedule);
                }
            }
        });
    }

    @Nullable
    private List<Schedule> getTodayScheduleList() {
        // Today's key is 0 for Sunday through 6 for Saturday; the result is null when the input
        // had no schedule for that day.
        Integer today = getTodayNum();
        return scheduleHashMap.get(today);
    }

    /**
     * Set to true only by checkDayStat for an off day, and back to false by resetData.
     */
    private boolean isClosedToday = false;

    //---------------------------------------------------------------
    // - check the day status and set today state to:
    //      1.  closed                              [Closed]
    //      2.  finished schedule                   [Closed]
    //      3.  available now                       [Open]
    //      4.  available in next time today        [Open]
    //---------------------------------------------------------------
    private void ExtractDayStatus(List<Schedule> listOfSchedule) {

        long currentTimeInMillis = getCurrentDateInMilles();
        // get list of days activities
        if (listOfSchedule.size() > 0) {
            boolean isIntervalFound = false;
            // Today counts as open when any interval starts later today or holds the current time
            // strictly inside its bounds. Example: intervals 10:00-12:00 and 14:00-18:00 at 13:00:
            // the first passes neither test, the second starts later, so the open state is set.
            for (int i = 0; i < listOfSchedule.size(); i++) {
                Schedule schedule = listOfSchedule.get(i);
                long openTimeInMillis = getTimeInMillis(schedule.getOpeningTime());
                long closeTimeInMillis = getTimeInMillis(schedule.getClosingTime());

                if (openTimeInMillis != -1 && closeTimeInMillis != -1) {
                    if (openTimeInMillis > currentTimeInMillis) {  // if (next time)
                        isIntervalFound = true;
                    } else if (openTimeInMillis < currentTimeInMillis && currentTimeInMillis < closeTimeInMillis) { //if (interval mode)
                        isIntervalFound = true;
                        break;
                    }
                }

            }

            if (isIntervalFound && scheduleClosesStatus != null) {
                scheduleClosesStatus.setTodayState(mContext.getResources().getString(R.string.com_penguin_nav_ui_open_state));
            } else if (scheduleClosesStatus != null) {
                scheduleClosesStatus.setTodayState(mContext.getResources().getString(R.string.com_penguin_nav_ui_closed_state));
            }

            if (scheduleClosesStatus != null) {
                // The interval text lists every interval of today, one per line.
                scheduleClosesStatus.setIntervalTimeString(gatherSchedulesToString(listOfSchedule));
            }

        } else {
            // An empty list gives the closed state and an empty interval text.
            if (scheduleClosesStatus != null) {
                scheduleClosesStatus.setTodayState(mContext.getResources().getString(R.string.com_penguin_nav_ui_closed_state));//"Closed"
                scheduleClosesStatus.setIntervalTimeString(gatherSchedulesToString(listOfSchedule));
            }
        }

    }

    /**
     * Uses index 0, the earliest interval after sorting; with no list for today it returns false.
     */
    public boolean isBeforeFirstOpeningTime() {
        boolean result = false;
        List<Schedule> scheduleList = getTodayScheduleList();
        long currentTimeInMillis = getCurrentDateInMilles();
        if (scheduleList != null && !scheduleList.isEmpty()) {
            long openTimeInMillis = getTimeInMillis(scheduleList.get(0).getOpeningTime());
            if (currentTimeInMillis < openTimeInMillis) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns today's interval that contains now, bounds included, or else today's first entry
     * even if it is an off day, formatted without a day name; with no list for today it returns an
     * empty string.
     */
    public String checkTodayAvailability(Context context) {
        Schedule nextOpenSchedule = null;
        Calendar currentCalendar = Calendar.getInstance();
        List<Schedule> scheduleList = getTodayScheduleList();
        long currentTimeInMillis = getCurrentDateInMilles();
        if (scheduleList == null) {
            return getTodayTimeFormat(context, null, true, currentCalendar);
        }
        for (Schedule schedule : scheduleList) {
            if (schedule.getOffDay())
                continue;

            long openingTimeInMillis = getTimeInMillis(schedule.getOpeningTime());
            long closingTimeInMillis = getTimeInMillis(schedule.getClosingTime());

            if (currentTimeInMillis >= openingTimeInMillis && currentTimeInMillis <= closingTimeInMillis) {
                //this is next open schedule
                nextOpenSchedule = schedule;
                break;
            }
        }

        if (nextOpenSchedule == null && scheduleList.size() > 0) {
            //use the first secheuald in the day
            nextOpenSchedule = scheduleList.get(0);
        }
        return getTodayTimeFormat(context, nextOpenSchedule, true, currentCalendar);
    }

    /**
     * Walks today's non-off intervals in opening order and keeps the last one whose closing time
     * has passed, or else the day's last entry. Example: at 19:00 with 10:00-12:00 and
     * 14:00-18:00, 18:00 wins and is returned as 06:00 PM.
     */
    public String getLastClosedTimeInDay(Context context) {
        Schedule prevoiusSchedule = null;
        List<Schedule> scheduleList = getTodayScheduleList();
        long currentTimeInMillis = getCurrentDateInMilles();
        if (scheduleList != null && !scheduleList.isEmpty()) {

            for (Schedule schedule : scheduleList) {
                if (schedule.getOffDay())
                    continue;
                long closingTimeInMillis = getTimeInMillis(schedule.getClosingTime());
                if (currentTimeInMillis > closingTimeInMillis) {
                    //this is previoius schedal for the opening
                    prevoiusSchedule = schedule;
                }
            }

            if (prevoiusSchedule == null && scheduleList.size() > 0) {
                //use the last secheuald in the day
                prevoiusSchedule = scheduleList.get(scheduleList.size() - 1);
            }

            if (prevoiusSchedule == null) {
                return "";
            }

            // Formatted in US English without the AM/PM replacement the other formatters apply.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
            long closingTimeInMillis = getTimeInMillis(prevoiusSchedule.getClosingTime());
            return sdf.format(new Date(closingTimeInMillis));
        }
        return "";
    }

    /**
     * First looks for an interval still to start today, then for an open day after today in map
     * order, then wraps to earlier days.
     */
    public String checkNextAvailability(Context context) {
        Schedule nextOpenSchedule = null;
        boolean isNextOpenToday = false;
        Calendar currentCalendar = Calendar.getInstance();
        Integer todayNum = getTodayNum();
        // An interval still to start today is the next opening, shown without a day name.
        List<Schedule> todayList = getTodayScheduleList();
        long currentTimeInMillis = getCurrentDateInMilles();
        if (todayList != null) {
            for (Schedule schedule : todayList) {
                // Since the list is sorted, the first match is today's earliest non-off interval
                // still to open.
                if (!schedule.getOffDay() && getTimeInMillis(schedule.getOpeningTime()) > currentTimeInMillis)
                    return getTodayTimeFormat(context, schedule, true, currentCalendar);
            }
        }
        Set<Map.Entry<Integer, List<Schedule>>> entrySet = scheduleHashMap.entrySet();
        // Only each day's first entry is tested, and days are visited in insertion order, so the
        // first later day found is the nearest only when the input listed days in ascending order.
        // Example: today 5 with day 6 off, this loop finds nothing and the wrap below takes day 0
        // if it is open.
        for (Map.Entry<Integer, List<Schedule>> entry : entrySet) {
            Integer key = entry.getKey();
            List<Schedule> scheduleList = entry.getValue();

            if (key > todayNum && !scheduleList.get(0).getOffDay()) {
                //this is next open schedule
                nextOpenSchedule = scheduleList.get(0);
                // Writes the map key into the schedule object this checker keeps in its map.
                nextOpenSchedule.setDayNumber(key);
                break;
            }
        }

        if (nextOpenSchedule == null) {
            // The wrap takes any day up to and including today, which then means next week.
            for (Map.Entry<Integer, List<Schedule>> entry : entrySet) {
                Integer key = entry.getKey();
                List<Schedule> scheduleList = entry.getValue();
                if (key <= todayNum && !scheduleList.get(0).getOffDay()) {
                    //this is next open schedule
                    nextOpenSchedule = scheduleList.get(0);
                    nextOpenSchedule.setDayNumber(key);
                    break;
                }
            }
        }

        // isNextOpenToday is still false, so the result carries the day name of nextOpenSchedule;
        // with no open day at all it is null and the result is empty.
        String todayTimeFormat = getTodayTimeFormat(context, nextOpenSchedule, isNextOpenToday, currentCalendar);

        return todayTimeFormat;
    }

    /**
     * Formats both times in US English as hh:mm a, swaps AM/PM markers through customAmPmStrings
     * and joins them after a day name. When openToday is set, dayName ends empty, so the text
     * starts with a space, e.g. " 09:00 AM - 10:00 PM" before replacement.
     */
    private String getTodayTimeFormat(Context context,
                                      Schedule OpenSchedule,
                                      boolean openToday,
                                      Calendar currentCalendar) {

        if (OpenSchedule != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
            long openingTimeInMillis = getTimeInMillis(OpenSchedule.getOpeningTime());
            long closingTimeInMillis = getTimeInMillis(OpenSchedule.getClosingTime());
            String openingTimeFormatted = sdf.format(new Date(openingTimeInMillis));
            String closingTimeFormatted = sdf.format(new Date(closingTimeInMillis));
            String dayName = "";
            if (openToday) {
                SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.US);
                dayName = dayFormat.format(currentCalendar.getTime());
                dayName = "";
            } else {
                dayName = getDayName(OpenSchedule.getDayNumber(), context);
            }
            openingTimeFormatted = replaceAmPmStrings(openingTimeFormatted);
            closingTimeFormatted = replaceAmPmStrings(closingTimeFormatted);
            return formatTimeRange(dayName, openingTimeFormatted, closingTimeFormatted);
        }
        return "";
    }

    /**
     * Day label resources are named by the text of com_penguin_nav_ui_ followed by day_sch_ and
     * the day number, looked up as string resources.
     */
    public static final String DAY_SCH = "day_sch_";
    public static final String DEF_TYPE = "string";

    /**
     * Numbers outside 0..6 give an empty string; a name with no resource makes getIdentifier
     * return 0, so getString throws Resources.NotFoundException and the fallback text is returned.
     */
    public String getDayName(int dayNum, Context context) {
        String dayName = "";
        if (dayNum >= 0 && dayNum <= 6) {
            try {
                String prefix = context.getString(R.string.com_penguin_nav_ui_) + DAY_SCH;
                int resourceId = context.getResources().getIdentifier(prefix + dayNum, DEF_TYPE, context.getPackageName());
                dayName = context.getString(resourceId);
            } catch (Resources.NotFoundException nfe) {
                dayName = "Invalid day";
            }
        }
        return dayName;
    }

    public String formatTimeRange(String dayName, String openingTimeFormatted, String closingTimeFormatted) {
        String stringBuilder = dayName +
                " " +
                openingTimeFormatted +
                " - " +
                closingTimeFormatted;

        return stringBuilder;
    }

    /**
     * An empty list gives an empty string, and no newline follows the last range.
     */
    private String gatherSchedulesToString(List<Schedule> listOfSchedule) {
        StringBuilder convertToStr = new StringBuilder();
        /*
         * foreach of the day's schedules concat [openTime - closeTime]
         * separated by \n
         * */
        for (int i = 0; i < listOfSchedule.size(); i++) {
            Schedule schedule = listOfSchedule.get(i);
            String openTime = prepareFormattedDate(schedule.getOpeningTime());
            String closeTime = prepareFormattedDate(schedule.getClosingTime());
            convertToStr.append(openTime).append(" - ").append(closeTime);
            if (i < listOfSchedule.size() - 1) {
                convertToStr.append("\n");
            }
        }
        return convertToStr.toString();
    }

    //-------------------------------------------------------------------------------
    // - return day of week number
    //      - 0 : sunday
    //      - 1 : monday
    //      - 2 : tuesday
    //      - 3 : wensday
    //      - 4 : thursday
    //      - 5 : friday
    //      - 6 : saturday
    //-------------------------------------------------------------------------------
    public Integer getTodayNum() {
        // Example: Calendar.DAY_OF_WEEK is 4 on Wednesday, giving 3.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }


    /**
     * Formats with the locale of MConstants.LANG_ID instead of US, so AM/PM markers come out in
     * that language before replacement; an unparsable input is formatted as the time of 0 ms.
     */
    public String prepareFormattedDate(String date) {
        Locale appLocale = new Locale(MConstants.LANG_ID);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", appLocale);

        long openingTimeInMillis = getTimeInMillis(date);
        String openingTimeFormatted = sdf.format(new Date(openingTimeInMillis));
        openingTimeFormatted = replaceAmPmStrings(openingTimeFormatted);
        return openingTimeFormatted;
    }

    /**
     * Each key is replaced wherever it occurs, in HashMap iteration order.
     */
    private synchronized String replaceAmPmStrings(String timeString) {
        for (Map.Entry<String, String> entry : customAmPmStrings.entrySet()) {
            String amPmKey = entry.getKey();
            String amPmValue = entry.getValue();
            timeString = timeString.replace(amPmKey, amPmValue);
        }
        return timeString;
    }

    private void fillCustomAmPmStrings() {
        // The keys follow the same language id prepareFormattedDate formats with: for "ar" only
        // the two single-letter markers, otherwise upper- and lower-case AM and PM.
        if (MConstants.LANG_ID.equals("ar")) {
            customAmPmStrings.put("ص", mContext.getString(R.string.com_penguin_nav_ui_am));
            customAmPmStrings.put("م", mContext.getString(R.string.com_penguin_nav_ui_pm));
        } else {
            customAmPmStrings.put("AM", mContext.getString(R.string.com_penguin_nav_ui_am));
            customAmPmStrings.put("PM", mContext.getString(R.string.com_penguin_nav_ui_pm));
            customAmPmStrings.put("am", mContext.getString(R.string.com_penguin_nav_ui_am));
            customAmPmStrings.put("pm", mContext.getString(R.string.com_penguin_nav_ui_pm));
        }
    }


    //---------------------------------------------------
    // - add data on UI viewed - Schedule List -
    //---------------------------------------------------
    private void addToList(String day, String concatTime, int dayNumber) {
        PoiOpenHoursList openHour = new PoiOpenHoursList(day, concatTime, dayNumber);
        listData.add(openHour);
    }

    public List<PoiOpenHoursList> getListData() {
        return listData;
    }


    /**
     * Clears the grouped schedules, display rows and closed flag; scheduleClosesStatus and
     * customAmPmStrings stay, and the map stays empty until fillHashMap runs again.
     */
    public void resetData() {
        scheduleHashMap = new LinkedHashMap<>();
        listData = new ArrayList<>();
        isClosedToday = false;
    }

    public boolean isClosedToday() {
        return isClosedToday;
    }

    /**
     * Formatting now as HH:mm:ss and parsing it back drops the date and milliseconds, putting the
     * current time on the schedule times' scale; 13:05:42.900 becomes the value for 13:05:42.
     */
    public long getCurrentDateInMilles() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Calendar currentCalendar = Calendar.getInstance(); // Get the current time

        return getTimeInMillis(sdf.format(currentCalendar.getTime()));
    }

    /**
     * After this, methods that read mContext, such as fillListData and checkDayStat, must not be
     * called.
     */
    public void destroy() {
        resetData();
        mContext = null;
    }

    public enum TimeFormat {
        WORKING_HOURS,
        SEARCH,
    }

}
