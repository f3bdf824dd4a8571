package com.norveto.pennavmap.ui.activities.poiInfo;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBasePresenter;
import com.norveto.pennavmap.models.OpenHoursList;
import com.norveto.pennavmap.models.Schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Presenter for a place's opening-hours screen. It needs mContext to be an Activity, because
 * checkDay casts it to post work to the UI thread.
 */
public class PoiInfoPresenter extends PIBasePresenter<PoiContract.View> implements PoiContract.Action {
    /**
     * Kept across calls: fillListData appends to this list and returns it, so a second call adds
     * every day again after the first set.
     */
    private final List<OpenHoursList> listData = new ArrayList<>();

    public PoiInfoPresenter() {
    }

    @Override
    public void onCreate(PoiContract.View view) {
        super.onCreate(view);
    }

    /**
     * Convert the format of time and set am and pm to it
     *
     * @param stringTime opening time or closing time of a place as a String
     * @return formatted Time with am or pm
     */
    @Override
    public String formattedWithSetAmPm(String stringTime) {
        Date formatTime = null;

        try {
            // Both formats use Locale.US so digits and separators don't follow the device locale.
            formatTime = new SimpleDateFormat("hh:mm", Locale.US).parse(stringTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String format = null;
        if (formatTime != null) {
            format = new SimpleDateFormat("hh:mm", Locale.US).format(formatTime);
        }

        // The am/pm suffix is chosen from the raw hour in the input, not from the formatted value.
        // For example, "14:30" has hour 14, which is 12 or more, so it gets the pm suffix.
        String[] arr;
        arr = stringTime.split(":");
        int hh = Integer.parseInt(arr[0]);

        if (hh >= 12 && hh < 24) {
            format += mContext.getResources().getString(R.string.com_penguin_nav_ui_pm);

        } else {
            format += mContext.getResources().getString(R.string.com_penguin_nav_ui_am);
        }
        return format;
    }

    /**
     * Convert the String time to the Integer format
     *
     * @param strTime The String time
     * @return The time in the Integer  format
     */
    @Override
    public Integer convertToInt(String strTime) {
        // Drops the colons and reads the rest as one number, e.g. "09:30" becomes 930 and
        // "14:05:00" becomes 140500. Two values only compare correctly when both strings have the
        // same fields.
        return Integer.parseInt(strTime.replaceAll(":", ""));
    }

    /**
     * Fill HashMap from List of schedules
     *
     * @param listOfSchedules list of schedules
     * @param scheduleHashMap hashMap of schedules
     */
    public void fillHashMap(List<Schedule> listOfSchedules, HashMap<Integer, List<Schedule>> scheduleHashMap) {
        // Groups schedules by day number, collecting every entry of a day into one group even
        // when equal days are not adjacent.
        Set<Integer> groupedDays = new HashSet<>();
        for (int i = 0; i < listOfSchedules.size(); i++) {

            // save the day number
            List<Schedule> listOfSchedule = new ArrayList<>();
            listOfSchedule.add(listOfSchedules.get(i));
            int dayNumber = listOfSchedules.get(i).getDayNumber();
            if (!groupedDays.add(dayNumber)) {
                continue;
            }

            // check other days with same number
            for (int j = i + 1; j < listOfSchedules.size(); j++) {

                if (dayNumber == listOfSchedules.get(j).getDayNumber()) {
                    listOfSchedule.add(listOfSchedules.get(j));
                }
            }
            scheduleHashMap.put(dayNumber, listOfSchedule);
        }
    }

    /**
     * Ordered HashMap
     *
     * @param scheduleHashMap hashMap of schedules
     */
    @Override
    public void orderedHashMap(HashMap<Integer, List<Schedule>> scheduleHashMap) {

        //going through the hashMap and ordered the myPlacesSchedules inside the hashMap
        for (Map.Entry<Integer, List<Schedule>> set : scheduleHashMap.entrySet()) {
            List<Schedule> listOfSchedule = set.getValue();

            if (listOfSchedule.size() > 1) {
                for (int i = 0; i < listOfSchedule.size(); i++) {
                    for (int j = i + 1; j <= listOfSchedule.size() - 1; j++) {
                        if (convertToInt(listOfSchedule.get(j).getOpeningTime()) < convertToInt(listOfSchedule.get(i).getOpeningTime())) {
                            Schedule swapSchedule = listOfSchedule.get(j);
                            listOfSchedule.set(j, listOfSchedule.get(i));
                            listOfSchedule.set(i, swapSchedule);
                        }
                    }
                }
            }
        }
    }

    /**
     * Check if the place is open today
     *
     * @param scheduleHashMap hashMap of schedules
     */
    @Override
    public void checkDay(HashMap<Integer, List<Schedule>> scheduleHashMap) {
        ((Activity) mContext).runOnUiThread(() -> {
            // Gets the current date
            Date todayDate = new Date();

            // today Number in week (Sunday=0 - Saturday=6)
            Integer today = getTodayNum(todayDate);

            // Gets the hours list for today
            List<Schedule> listOfSchedule = scheduleHashMap.get(today);

            // With no entry for today, nothing on the screen is updated.
            if (listOfSchedule != null) {
                Schedule todaySchedule = listOfSchedule.get(0);

                // Only the first slot's off-day flag decides whether the whole day counts as
                // closed.
                if (todaySchedule.getOffDay()) {
                    checkTomorrow(scheduleHashMap, today);
                } else {
                    ExtractDayStatus(todaySchedule, listOfSchedule, scheduleHashMap, todayDate, today);
                }
            }
        });
    }

    /**
     * The main logic to calculate and check it time is between opening time and closing time and according to this information we populate the first part of the screen
     *
     * @param todaySchedule   Schedule of today
     * @param listOfSchedule  list of schedule
     * @param scheduleHashMap hashMap of schedules
     * @param todayDate       current Date
     * @param today           current date in number
     */
    private void ExtractDayStatus(Schedule todaySchedule, List<Schedule> listOfSchedule, HashMap<Integer, List<Schedule>> scheduleHashMap, Date todayDate, Integer today) {
        // get opening and closing time Integer format
        Integer openTimeInteger = convertToInt(todaySchedule.getOpeningTime());
        Integer closeTimeInteger = convertToInt(todaySchedule.getClosingTime());

        // Current date time
        Integer currentDateTimeInteger = convertToInt(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(todayDate));

        // Comparisons are strict, so at the exact opening or closing time none of the first two
        // branches match.
        if (openTimeInteger > currentDateTimeInteger) {
            chkTime(todaySchedule, false);
        } else if ((openTimeInteger < currentDateTimeInteger && currentDateTimeInteger < closeTimeInteger)) {
            chkTime(todaySchedule, true);
        } else if (listOfSchedule.size() > 1) {
            // Later slots are checked in order. The loop stops at the first slot that is open
            // right now or opens later today.
            for (int i = 1; i < listOfSchedule.size(); i++) {
                Schedule schedule = listOfSchedule.get(i);

                Integer antherOpenTimeInt = convertToInt(schedule.getOpeningTime());
                Integer antherCloseTimeInt = convertToInt(schedule.getClosingTime());

                if (antherOpenTimeInt > currentDateTimeInteger) {
                    chkTime(schedule, false);
                    break;
                } else if (antherOpenTimeInt < currentDateTimeInteger && currentDateTimeInteger < antherCloseTimeInt) {
                    chkTime(schedule, true);
                    break;
                } else {
                    checkTomorrow(scheduleHashMap, today);
                }
            }
        } else {
            checkTomorrow(scheduleHashMap, today);
        }
    }

    /**
     * @param todaySchedule Schedule of today
     * @param openState     Open or Close
     */
    private void chkTime(Schedule todaySchedule, Boolean openState) {
        // Open shows green with "today until close". Closed shows dark red with that slot's open
        // and close times.
        StringBuilder convertToStr = new StringBuilder();

        if (openState) {
            view.setTxtStatus(mContext.getResources().getString(R.string.com_penguin_nav_ui_open_state));
            view.setTxtStatusColor(ContextCompat.getColor(mContext, R.color.com_penguin_nav_ui_green));

            String closeTime = formattedWithSetAmPm(todaySchedule.getClosingTime());
            convertToStr.append(mContext.getResources().getString(R.string.com_penguin_nav_ui_todayUntil, closeTime));

        } else {
            view.setTxtStatus(mContext.getResources().getString(R.string.com_penguin_nav_ui_closed_state));
            view.setTxtStatusColor(ContextCompat.getColor(mContext, R.color.com_penguin_nav_ui_pen_dark_red));

            String openTime = formattedWithSetAmPm(todaySchedule.getOpeningTime());
            String closeTime = formattedWithSetAmPm(todaySchedule.getClosingTime());

            convertToStr.append(mContext.getResources().getString(R.string.com_penguin_nav_ui_openToday, openTime, closeTime));

        }
        view.setTxtAvailableHours(convertToStr.toString());
    }

    /**
     * @param scheduleHashMap hashMap of schedules
     * @param today           Today's number in week
     */
    private void checkTomorrow(HashMap<Integer, List<Schedule>> scheduleHashMap, Integer today) {
        // Saturday is 6, so tomorrow wraps to Sunday, 0. Setting todayNum to -1 makes todayNum + 1
        // equal 0.
        int todayNum = today;
        // Calculate tomorrow's number in week (todayNum + 1)
        if (today + 1 == 7) {
            todayNum = -1;
        }

        List<Schedule> todaySchedule = scheduleHashMap.get(todayNum + 1);
        if (todaySchedule != null && todaySchedule.size() > 0) {
            Schedule tomorrow = todaySchedule.get(0);

            // Dark red is set before any branch, so it stays even when the early return below
            // skips setting the status text.
            view.setTxtStatusColor(ContextCompat.getColor(mContext, R.color.com_penguin_nav_ui_pen_dark_red));
            if (tomorrow.getOffDay()) {
                // First searches from tomorrow to Saturday, then wraps to search
                // from 0 up to, but not including, todayNum.
                Integer availableDay = checkAvailability(todayNum + 1, 7, scheduleHashMap);
                if (availableDay.equals(-1)) {
                    // After the Saturday wrap todayNum is -1, so this second range is empty.
                    availableDay = checkAvailability(0, todayNum, scheduleHashMap);
                    if (availableDay.equals(-1)) {
                        // No open day found
                        view.setTxtStatus(mContext.getResources().getString(R.string.com_penguin_nav_ui_closed));
                        return;
                    } else {
                        Schedule getDay = scheduleHashMap.get(availableDay).get(0);

                        String day = mContext.getResources().getStringArray(R.array.com_penguin_nav_ui__days_list)[getDay.getDayNumber()];
                        String openTime = formattedWithSetAmPm(scheduleHashMap.get(availableDay).get(0).getOpeningTime());

                        view.setTxtAvailableHours(mContext.getResources().getString(R.string.com_penguin_nav_ui_availableDay, day, openTime));
                    }
                } else {
                    Schedule getDay = scheduleHashMap.get(availableDay).get(0);

                    String day = mContext.getResources().getStringArray(R.array.com_penguin_nav_ui__days_list)[getDay.getDayNumber()];
                    String openTime = formattedWithSetAmPm(scheduleHashMap.get(availableDay).get(0).getOpeningTime());

                    view.setTxtAvailableHours(mContext.getResources().getString(R.string.com_penguin_nav_ui_availableDay, day, openTime));
                }
            } else {
                //Tomorrow
                String closeTime = formattedWithSetAmPm(todaySchedule.get(0).getOpeningTime());
                view.setTxtAvailableHours(mContext.getResources().getString(R.string.com_penguin_nav_ui_openTomorrow, closeTime));
            }

            // Reached on every path except "no open day", which returns early above.
            view.setTxtStatus(mContext.getResources().getString(R.string.com_penguin_nav_ui_tod_state));
        }
    }

    /**
     * Check days from start to end and return the first day is open
     *
     * @param start           starting day
     * @param end             ending day
     * @param scheduleHashMap hashMap of schedules
     * @return the first day is available to find next open day
     */
    private Integer checkAvailability(Integer start, Integer end, HashMap<Integer, List<Schedule>> scheduleHashMap) {

        // Start and end are day numbers, each looked up in the map. Days with no entry are
        // skipped.
        List<Integer> keyList = new ArrayList<>(scheduleHashMap.keySet());
        // The start index is inclusive and the end index is exclusive. Returns -1 when no day in
        // that range is open.
        for (int i = start; i < end; i++) {
            Integer key = i;

            List<Schedule> listOfSchedules = scheduleHashMap.get(key);
            if (listOfSchedules == null) {
                continue;
            }
            // As elsewhere, only the first slot's off-day flag counts. An empty list here would
            // throw.
            Schedule schedule = listOfSchedules.get(0);
            if (!schedule.getOffDay()) {
                return key;
            }
        }
        return -1;
    }

    /**
     * Converts Date object to the number of the current day of the week
     *
     * @param today
     * @return The number of the current day of the week
     */
    private Integer getTodayNum(Date today) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(today);

        // today Number in week (Sunday=0 - Saturday=6)
        return todayCalendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Check opening time and closing time
     *
     * @param scheduleHashMap hashMap of schedules
     */
    public List<OpenHoursList> fillListData(HashMap<Integer, List<Schedule>> scheduleHashMap) {

        // Rows come out in the map's iteration order. Days with empty lists get no row.
        for (Map.Entry<Integer, List<Schedule>> set : scheduleHashMap.entrySet()) {
            List<Schedule> listOfSchedule = set.getValue();

            if (listOfSchedule.size() == 0) {
                continue;
            }

            int dayNumber = listOfSchedule.get(0).getDayNumber();

            // The day number is used as an index into the day-name array, so it must be in the
            // range 0 to 6.
            String day = mContext.getResources().getStringArray(R.array.com_penguin_nav_ui__days_list)[dayNumber];

            if (listOfSchedule.get(0).getOffDay()) {
                String concatTime = mContext.getString(R.string.com_penguin_nav_ui_closed);
                addToList(day, concatTime);

            } else if (listOfSchedule.size() > 1) {

                // Multiple slots are joined as "open - close | open - close", following each day's
                // list order.
                StringBuilder concatTimes = new StringBuilder();

                for (int i = 0; i < listOfSchedule.size(); i++) {

                    if (i == 0) {
                        concatTimes.append(formattedWithSetAmPm(listOfSchedule.get(i).getOpeningTime()))
                                .append(" - ")
                                .append(formattedWithSetAmPm(listOfSchedule.get(i).getClosingTime()));

                    } else {
                        concatTimes.append(" | ")
                                .append(formattedWithSetAmPm(listOfSchedule.get(i).getOpeningTime()))
                                .append(" - ")
                                .append(formattedWithSetAmPm(listOfSchedule.get(i).getClosingTime()));
                    }
                }
                addToList(day, concatTimes.toString());
            } else {
                String concatTime = formattedWithSetAmPm(listOfSchedule.get(0).getOpeningTime())
                        + " - " + formattedWithSetAmPm(listOfSchedule.get(0).getClosingTime());
                addToList(day, concatTime);
            }
        }
        return listData;
    }

    /**
     * Adds the received values to the list of the opening hours
     *
     * @param day        The name of the day
     * @param concatTime The opening hours for this day
     */
    private void addToList(String day, String concatTime) {
        OpenHoursList openHour = new OpenHoursList(day, concatTime);
        listData.add(openHour);
    }

    /**
     * Checks if a place is closed for all days
     *
     * @param schedules List of schedules
     * @return True: closed for all days, False:open for any day
     */
    @Override
    public boolean checkAllDaysStat(List<Schedule> schedules) {
        // Returns true when no schedule is open. An empty list also returns true.
        int count = 0;
        for (Schedule schedule : schedules){
            if(!schedule.getOffDay()){
                ++count;
            }
        }

        return count < 1;
    }
}
