/*
 * Turns a list of Schedule intervals into opening-hours display data for one place. fillHashMap
 * groups the intervals by day number into scheduleHashMap, and orderedHashMap sorts each day's
 * intervals by opening time. checkDay then writes today's open or closed state and hours into the
 * given text views, while fillListData builds one row per day and isFullWeek tests for
 * round-the-clock opening. Times are "HH:mm:ss" strings, compared as integers after their colons
 * are stripped. resetData or destroy clears the shared map and list before another schedule is
 * loaded.
 */
package com.norveto.pennavmap.preparingUis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PoiOpenHoursList;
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
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class ScheduleCalculation {

    /**
     * Supplies string resources and must be an Activity for checkDay, which casts it to post work
     * to the UI thread; destroy sets it to null.
     */
    private Context mContext;
    TextView txtStatus, txtAvailableHours, txtStatusHeader;
    /**
     * Maps a day number (0 = Sunday to 6 = Saturday, matching getTodayNum) to that day's
     * intervals; no group is ever empty.
     */
    HashMap<Integer, List<Schedule>> scheduleHashMap = new HashMap<>();
    /**
     * Accumulates the rows built by fillListData; only resetData replaces it.
     */
    private List<PoiOpenHoursList> listData = new ArrayList<>();
    /**
     * Only checkDay sets this to true, when today's first interval is an off day.
     */
    private boolean isClosedToday = false;

    /**
     * Leaves every text view null; checkDay writes to txtStatus and txtAvailableHours without null
     * checks, so this form suits only the map and list methods.
     */
    public ScheduleCalculation(Context mContext) {
        this.mContext = mContext;
    }

    public ScheduleCalculation(Context mContext, TextView txtStatus, TextView txtAvailableHours, TextView txtHeaderStatus) {
        this.mContext = mContext;
        this.txtStatus = txtStatus;
        this.txtAvailableHours = txtAvailableHours;
        this.txtStatusHeader = txtHeaderStatus;

    }

    /**
     * No header view: every write to txtStatusHeader is null-guarded, so status goes only to the
     * two given views.
     */
    public ScheduleCalculation(Context mContext, TextView txtStatus, TextView txtAvailableHours) {
        this.mContext = mContext;
        this.txtStatus = txtStatus;
        this.txtAvailableHours = txtAvailableHours;
        this.txtStatusHeader = null;

    }


    /**
     * Returns a 12-hour "hh:mm" text plus the am or pm resource string, chosen from the hour in
     * the raw 24-hour input.
     */
    public String formattedWithSetAmPm(String time) {
        Date date = null;
        try {
            // Parsing is lenient and stops after the minutes, so "13:30:00" reads as 13:30 and
            // formats as "01:30", while "00:15:00" formats as "12:15".
            date = new SimpleDateFormat("hh:mm", Locale.US).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedTime = null;
            if (date != null) {
                formattedTime = new SimpleDateFormat("hh:mm", Locale.US).format(date);
            }
            // The suffix comes from the raw hour: 13 gives pm, and 0 through 11 give am.
            String[] arr = time.split(":");
            int hh = Integer.parseInt(String.valueOf(arr[0]));
            if (hh >= 12 && hh < 24) {
                formattedTime = formattedTime + mContext.getResources().getString(R.string.com_penguin_nav_ui_pm);
            } else {
                formattedTime = formattedTime + mContext.getResources().getString(R.string.com_penguin_nav_ui_am);
            }

        return formattedTime;
    }
        /**
         * Strips the colons and parses the rest, so "09:30:00" becomes 93000; values in one format
         * then order correctly as plain ints. Any failure, including a null time, returns -1.
         */
        public Integer convertToInt(String time) {
            int res = 0;
            try {
                res = Integer.parseInt(time.replaceAll(":", ""));
            } catch (Exception e) {
                e.printStackTrace();
                res = -1;
            }
            return res;
        }


        /**
         * Stores each interval's whole-hour length, or -1 on a parse failure, in that Schedule and
         * returns the same list, now changed in place.
         */
        public List<Schedule> CheckFullingDay(List<Schedule> listOfSchedules) {
            long timeDiff = 0;
            for (int i = 0; i < listOfSchedules.size(); i++) {
                timeDiff = isFullDay(listOfSchedules.get(i));
                listOfSchedules.get(i).setTimeDifference(timeDiff);
            }

            return listOfSchedules;
        }

        /**
         * True only when every grouped day's interval lengths, in whole hours, sum to exactly 24.
         */
        public boolean isFullWeek() {
            List<Boolean> isFullWeekList = new ArrayList<>();
            long timeDiff = 0;
            for (Map.Entry<Integer, List<Schedule>> set :
                    scheduleHashMap.entrySet()) {
                List<Schedule> listOfSchedule = set.getValue();
                if (listOfSchedule.size() > 1) {
                    timeDiff = 0;
                    for (int i = 0; i < listOfSchedule.size(); i++) {
                        timeDiff += isFullDay(listOfSchedule.get(i));
                    }
                    // For example, 00:00:00-12:00:00 plus 12:00:00-24:00:00 sums 12 + 12 = 24, but
                    // 00:00:00-23:59:59 alone gives 23.
                    if (timeDiff == 24) {
                        isFullWeekList.add(true);
                    } else {
                        isFullWeekList.add(false);
                    }
                } else {
                    timeDiff = isFullDay(listOfSchedule.get(0));

                    if (timeDiff == 24) {
                        isFullWeekList.add(true);
                    } else {
                        isFullWeekList.add(false);
                    }
                }
            }
            // allMatch on an empty list is true, so calling this before fillHashMap returns true.
            boolean allTrue = isFullWeekList.stream().allMatch(Boolean::booleanValue);

            return allTrue;
        }

        /**
         * Groups schedules by day number, collecting every entry of a day into one group even when
         * equal days are not adjacent.
         */
        public void fillHashMap(List<Schedule> listOfSchedules) {
            // Records each day already grouped, so a later entry for that day does not open a
            // second group.
            Set<Integer> groupedDays = new HashSet<>();

            for (int i = 0; i < listOfSchedules.size(); i++) {
                List<Schedule> listOfSchedule = new ArrayList<>();
                listOfSchedule.add(listOfSchedules.get(i));
                int dayNumber = listOfSchedules.get(i).getDayNumber();
                // A repeated day was already collected by the earlier pass, so it is skipped.
                if (!groupedDays.add(dayNumber)) {
                    continue;
                }
                // Only later entries are scanned, since any earlier entry for this day would have
                // put the day in groupedDays. For days [1, 2, 1] the result is {1: [s0, s2], 2:
                // [s1]}.
                for (int j = i + 1; j < listOfSchedules.size(); j++) {
                    if (dayNumber == listOfSchedules.get(j).getDayNumber()) {
                        listOfSchedule.add(listOfSchedules.get(j));
                    }
                }
                scheduleHashMap.put(dayNumber, listOfSchedule);
            }
        }

        /**
         * Sorts each day's intervals ascending by opening time with an exchange sort. For example,
         * openings 14:00:00 and 09:00:00 compare as 140000 against 90000 and swap. It must run
         * before checkDay, which treats index 0 as the day's first interval.
         */
        public void orderedHashMap() {
            for (Map.Entry<Integer, List<Schedule>> set :
                    scheduleHashMap.entrySet()) {
                List<Schedule> listOfSchedule = set.getValue();
                if (listOfSchedule.size() > 1) {
                    for (int i = 0; i < listOfSchedule.size(); i++) {
                        for (int j = i + 1; j <= listOfSchedule.size() - 1; j++) {
                            int firstTime = convertToInt(listOfSchedule.get(j).getOpeningTime());
                            int secTime = convertToInt(listOfSchedule.get(i).getOpeningTime());

                            // A time that fails to convert never causes a swap.
                            if (firstTime != -1 && secTime != -1 && (firstTime < secTime)) {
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
         * Runs on the UI thread through the Activity cast. When the map has no entry for today,
         * the views are left unchanged.
         */
        public void checkDay() {
            ((Activity) mContext).runOnUiThread(() -> {
                Date todayDate = new Date();
                Integer today = getTodayNum(todayDate);
                List<Schedule> listOfSchedule = scheduleHashMap.get(today);
                if (listOfSchedule != null) {
                    // Only the first interval's off-day flag decides whether the whole day is
                    // shown as closed.
                    Schedule todaySchedule = listOfSchedule.get(0);
                    if (todaySchedule.getOffDay()) {
                        txtAvailableHours.setVisibility(View.GONE);
                        txtStatus.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_tod_state));
                        txtStatus.setTextColor(Theme.closedAndExitNavigationColor.getvalue());

                        if (txtStatusHeader != null) {
                            txtStatusHeader.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_tod_state));
                            txtStatusHeader.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
                        }
                        isClosedToday = true;
                    } else {
                        ExtractDayStatus(todaySchedule, listOfSchedule, todayDate);
                    }
                }
            });
        }

        /**
         * Compares the current time with today's intervals and sets an open or closed status,
         * listing the day's hours. If the first interval's times or the current time fail to
         * convert, nothing is written.
         */
        private void ExtractDayStatus(Schedule todaySchedule, List<Schedule> listOfSchedule, Date todayDate) {
            boolean isIntervalFound = false;
            Integer openTimeInteger, closeTimeInteger, currentDateTimeInteger;
            openTimeInteger = convertToInt(todaySchedule.getOpeningTime());
            closeTimeInteger = convertToInt(todaySchedule.getClosingTime());
            // The current time becomes an integer the same way, for example 14:05:30 becomes
            // 140530.
            @SuppressLint("SimpleDateFormat")
            Integer fetchCurrentDateTime = convertToInt(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(todayDate));
            currentDateTimeInteger = fetchCurrentDateTime;

            if (openTimeInteger != -1 && closeTimeInteger != -1 && currentDateTimeInteger != -1) {
                // The comparisons are strict, so a current time exactly equal to the opening time
                // falls through to the later-interval branch.
                if (openTimeInteger > currentDateTimeInteger) {  // not open yet
                    chkTime(listOfSchedule, false);
                } else if (openTimeInteger < currentDateTimeInteger && currentDateTimeInteger < closeTimeInteger) {  // currently open
                    chkTime(listOfSchedule, true);
                } else {
                    // Past the first interval with several intervals: for 09:00-12:00 and
                    // 14:00-18:00 at 13:00 (130000), the second interval opens later, so the state
                    // is closed and both ranges are listed; at 15:00 it is open.
                    if (listOfSchedule.size() > 1) {
                        // look for a later interval of the same day
                        for (int i = 1; i < listOfSchedule.size(); i++) {
                            Schedule schedule = listOfSchedule.get(i);
                            Integer antherOpenTimeInt = convertToInt(schedule.getOpeningTime());
                            Integer antherCloseTimeInt = convertToInt(schedule.getClosingTime());

                            if (antherOpenTimeInt != -1 && antherCloseTimeInt != -1) {

                                // There is no break here, so a later interval that is already
                                // running can still override this with an open state.
                                if (antherOpenTimeInt > currentDateTimeInteger) {
                                    chkTime(listOfSchedule, false);
                                    isIntervalFound = true;
                                } else if (antherOpenTimeInt < currentDateTimeInteger && currentDateTimeInteger < antherCloseTimeInt) {
                                    chkTime(listOfSchedule, true);
                                    isIntervalFound = true;
                                    break;
                                }
                            }
                        }
                        // No later interval is pending or running, so the day is shown as closed
                        // with all its hours.
                        if (!isIntervalFound) {
                            setClosedState();
                            setAvailableHours(listOfSchedule);
                        }

                        return;
                    }
                    // With one interval, that interval's range is shown under a closed status.
                    String openTime = formattedWithSetAmPm(todaySchedule.getOpeningTime());
                    String closeTime = formattedWithSetAmPm(todaySchedule.getClosingTime());
                    txtStatus.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_closed_state));
                    txtStatus.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
                    if (txtStatusHeader != null) {
                        txtStatusHeader.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_closed_state));
                        txtStatusHeader.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
                    }
                    txtAvailableHours.setText(openTime + " - " + closeTime);
                    txtAvailableHours.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Sets the open or closed status text and color, then always lists every interval of the
         * day.
         */
        private void chkTime(List<Schedule> listOfSchedule, Boolean openState) {
            if (openState) {
                txtStatus.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_open_state));
                txtStatus.setTextColor(Theme.openColor.getvalue());
                if (txtStatusHeader != null) {
                    txtStatusHeader.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_open_state));
                    txtStatusHeader.setTextColor(Theme.openColor.getvalue());
                }
            } else {
                setClosedState();
            }
            setAvailableHours(listOfSchedule);
        }

        private void setAvailableHours(List<Schedule> listOfSchedule) {
            txtAvailableHours.setText(gatherSchedulesToString(listOfSchedule));
            txtAvailableHours.setVisibility(View.VISIBLE);
        }

        private void setClosedState() {
            txtStatus.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_closed_state));
            txtStatus.setTextColor(Theme.closedAndExitNavigationColor.getvalue());

            if (txtStatusHeader != null) {
                txtStatusHeader.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_closed_state));
                txtStatusHeader.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
            }
        }

        /**
         * Joins each interval as "open - close", one per line with no trailing newline; an empty
         * list would fail on get(0).
         */
        private String gatherSchedulesToString(List<Schedule> listOfSchedule) {
            String openTime, closeTime;
            StringBuilder convertToStr = new StringBuilder();
            if (listOfSchedule.size() > 1) {
                for (int i = 0; i < listOfSchedule.size(); i++) {
                    openTime = formattedWithSetAmPm(listOfSchedule.get(i).getOpeningTime());
                    closeTime = formattedWithSetAmPm(listOfSchedule.get(i).getClosingTime());
                    convertToStr.append(openTime).append(" - ").append(closeTime);
                    if (i != listOfSchedule.size() - 1) {
                        convertToStr.append("\n");

                    }
                }
            } else {
                openTime = formattedWithSetAmPm(listOfSchedule.get(0).getOpeningTime());
                closeTime = formattedWithSetAmPm(listOfSchedule.get(0).getClosingTime());
                convertToStr.append(openTime).append(" - ").append(closeTime);
            }
            return convertToStr.toString();
        }

        /**
         * Calendar numbers Sunday 1 through Saturday 7, so subtracting 1 gives 0 for Sunday
         * through 6 for Saturday.
         */
        public Integer getTodayNum(Date today) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            return calendar.get(Calendar.DAY_OF_WEEK) - 1;
        }

        /**
         * Appends one row per grouped day to listData, in the map's iteration order, which is not
         * guaranteed to be sorted; each row carries its day number. Calling it again without
         * resetData adds duplicate rows.
         */
        public List<PoiOpenHoursList> fillListData() {
            String concatTimes = "";
            for (Map.Entry<Integer, List<Schedule>> set :
                    scheduleHashMap.entrySet()) {
                List<Schedule> listOfSchedule = set.getValue();
                if (listOfSchedule.size() == 0)
                    continue;

                int dayNumber = listOfSchedule.get(0).getDayNumber();
                // The day number indexes the day-name array directly, so it must fall within that
                // array's bounds.
                String day = mContext.getResources().getStringArray(R.array.com_penguin_nav_ui__days_list)[dayNumber];
                // Only the first interval's off-day flag marks the day as closed; its times are
                // then ignored.
                if (listOfSchedule.get(0).getOffDay()) {
                    concatTimes = mContext.getString(R.string.com_penguin_nav_ui_closed);
                    addToList(day, concatTimes, dayNumber);
                } else {
                    if (listOfSchedule.size() > 1) {
                        StringBuilder stringCollector = new StringBuilder();
                        for (int i = 0; i < listOfSchedule.size(); i++) {
                            if (i == 0) {
                                stringCollector.append(formattedWithSetAmPm(listOfSchedule.get(i).getOpeningTime())).append(" - ").append(formattedWithSetAmPm(listOfSchedule.get(i).getClosingTime()));
                            } else {
                                stringCollector.append("\n").append(formattedWithSetAmPm(listOfSchedule.get(i).getOpeningTime())).append(" - ").append(
                                        formattedWithSetAmPm(listOfSchedule.get(i).getClosingTime()));
                            }
                        }
                        concatTimes = stringCollector.toString();
                        addToList(day, concatTimes, dayNumber);
                    } else {
                        concatTimes = formattedWithSetAmPm(listOfSchedule.get(0).getOpeningTime()) +
                                " - " +
                                formattedWithSetAmPm(listOfSchedule.get(0).getClosingTime());
                        addToList(day, concatTimes, dayNumber);
                    }
                }
            }
            return listData;
        }

        private void addToList(String day, String concatTimes, int dayNumber) {
            PoiOpenHoursList openHour = new PoiOpenHoursList(day, concatTimes, dayNumber);
            listData.add(openHour);
        }

        public List<PoiOpenHoursList> getListData() {
           return listData;
        }

        /**
         * New collections replace the old ones rather than clearing them, so a list returned
         * earlier by fillListData or getListData is not changed by later calls.
         */
        public void resetData() {
            scheduleHashMap = new HashMap<>();
            listData = new ArrayList<>();
            isClosedToday = false;
        }

        public boolean isClosedToday() {
            return isClosedToday;
        }

        /**
         * Returns the whole hours between the opening and closing times, parsed as "HH:mm:ss" in
         * the default time zone, or -1 when parsing fails.
         */
        public long isFullDay(Schedule schedule) {
            String openingTime = schedule.getOpeningTime();
            String closingTime = schedule.getClosingTime();

            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            try {
                Date openingDate = timeFormat.parse(openingTime);
                Date closingDate = timeFormat.parse(closingTime);
                long timeDifferenceMillis = 0;
                if (closingDate != null && openingDate != null) {
                    timeDifferenceMillis = closingDate.getTime() - openingDate.getTime();
                }

                // The conversion truncates, so 09:30:00-17:45:00 gives 8. A lenient parse of
                // 24:00:00 rolls over to the next midnight, so 00:00:00-24:00:00 gives 24.
                long timeDifferenceHours = TimeUnit.MILLISECONDS.toHours(timeDifferenceMillis);

                System.out.println("Time difference in hours: " + timeDifferenceHours);
                System.out.println("Is 24 hours: " + (timeDifferenceHours == 24));
                return timeDifferenceHours;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return -1;
        }

        /**
         * Clears the data and releases the context; any method that uses mContext fails after
         * this.
         */
        public void destroy() {
            resetData();
            mContext = null;
        }
}
