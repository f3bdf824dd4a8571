/*
 * These tests build Schedule lists from JSON through Gson, show them with WorkingHoursView in a
 * bare activity, and read back the status from the callback along with the status and hours text.
 * The setup shifts the default time zone so that the local clock reads about noon, sets English
 * and the default theme, and restores the zone afterwards. The first test covers four cases: open,
 * between intervals, closed today, and every day off. The second test checks the next-day text
 * from ScheduleChecker.
 */
package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.models.ColorsPallete.ColorUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.ScheduleClosesStatus;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.workingHours.WorkingHoursView;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.ScheduleChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The open/closed status the POI, venue and campus sheets show (WorkingHoursView over
 * ScheduleChecker), from a week's schedule. The clock of day is pinned near noon by choosing the
 * time zone, so the answers do not depend on when the test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class OpeningHoursStatusTest {

    /**
     * TimeZone.setDefault changes the zone for the whole JVM, so the earlier zone is kept here and
     * put back after each test.
     */
    private TimeZone savedZone;
    private Activity activity;

    @Before
    public void noonAndDefaultTheme() {
        savedZone = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // This is the number of minutes to add to UTC to reach 12:00, ignoring seconds. For
        // example, at 15:30 UTC it is 720 - 930 = -210, which gives GMT-03:30.
        int minutes = 12 * 60 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        // The sign comes first, then the hours and minutes of the absolute value. Because UTC runs
        // from 00:00 to 23:59, the offset always lies between -11:59 and +12:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
        MConstants.LANG_ID = "en";
        ColorUI.getInstance().setDefaultTheme();
        Theme.refreshTheme();
        // A plain Activity is enough to host the views; setup takes it through creation up to
        // resumed and visible.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void statusFollowsTodaysIntervals() {
        // 08:00-20:00 every day: open now.
        Shown open = show(week(false, "08:00:00", "20:00:00"));
        assertTrue(open.status.isOpenNow());
        assertEquals("Open", open.text);
        assertEquals("08:00  AM - 08:00  PM", open.hours);

        // 09:00-11:00 and 16:00-23:00: between the two intervals, closed for now.
        Shown between = show(week(false, "09:00:00", "11:00:00", "16:00:00", "23:00:00"));
        assertFalse(between.status.isOpenNow());
        assertEquals("Closed", between.text);

        // Today is a day off, the other days are open: closed today.
        List<Schedule> todayOff = week(false, "08:00:00", "20:00:00");
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives the 0 to 6 dayNumber
        // used by week. For example, Tuesday's 3 becomes 2.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        todayOff.removeIf(s -> s.getDayNumber() == today);
        // Today's entries are replaced by a single off-day entry, so every other day keeps
        // 08:00-20:00.
        todayOff.add(schedule(today, "00:00:00", "00:00:00", true));
        Shown off = show(todayOff);
        assertTrue(off.status.isTodayOffDay());
        assertEquals("Closed today", off.text);

        // Every day off: no opening-hours card at all.
        Shown never = show(week(true, "00:00:00", "00:00:00"));
        assertNull(never.text);
    }

    @Test
    public void aDayOffNamesTheNextOpenDay() {
        // Today is a day off, the other days are open: the next opening names tomorrow.
        List<Schedule> todayOff = week(false, "08:00:00", "20:00:00");
        Calendar tomorrow = Calendar.getInstance();
        int today = tomorrow.get(Calendar.DAY_OF_WEEK) - 1;
        todayOff.removeIf(s -> s.getDayNumber() == today);
        todayOff.add(schedule(today, "00:00:00", "00:00:00", true));
        // Calendar.add on DAY_OF_YEAR rolls over month and year ends, so a run on 31 December
        // still expects the next day's name.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        String next = new ScheduleChecker(todayOff, activity).checkNextAvailability(activity);
        // The expected text is tomorrow's full day name in US English, followed by the hours in
        // the same format as the status card.
        assertEquals(tomorrow.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US) + " 08:00  AM - 08:00  PM", next);
    }

    /**
     * Filled in by show: status comes from the callback, and text and hours are read from the
     * inserted views.
     */
    private static final class Shown {
        ScheduleClosesStatus status;
        String text;
        String hours;
    }

    private Shown show(List<Schedule> schedule) {
        Shown shown = new Shown();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new WorkingHoursView(activity).insertTo(container, schedule, status -> shown.status = status);
        // Running for 100 with a condition that never holds gives work posted by insertTo a chance
        // to run before the views are read.
        SdkHost.runUntil(() -> false, 100);
        shown.text = HomeScreen.text(container, "com_penguin_nav_ui_poi_txtStatus");
        shown.hours = HomeScreen.text(container, "com_penguin_nav_ui_poi_txtAvailableHours");
        return shown;
    }

    /** The same intervals ([open, close] pairs) on all seven days. */
    private static List<Schedule> week(boolean offDay, String... times) {
        List<Schedule> out = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            // The times must come in open/close pairs. Each pair adds one entry per day, so two
            // pairs give 14 entries.
            for (int i = 0; i < times.length; i += 2) {
                out.add(schedule(day, times[i], times[i + 1], offDay));
            }
        }
        return out;
    }

    /** One interval as the server sends it. */
    private static Schedule schedule(int day, String open, String close, boolean offDay) {
        // The Schedule is parsed from JSON in the shape the server sends, and offDay is written as
        // the literal true or false.
        return new Gson().fromJson("{\"dayNumber\":" + day + ",\"openingTime\":\"" + open + "\",\"closingTime\":\""
                + close + "\",\"offDay\":" + offDay + "}", Schedule.class);
    }
}
