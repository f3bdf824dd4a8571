/*
 * Formats and compares times, taking them from strings in the yyyy-MM-dd HH:mm:ss pattern or from
 * the clock. Parsed times become 24-hour or 12-hour displays with localized AM/PM strings,
 * dd/MM/yyyy dates, or relative "ago" text. For the "ago" text, getTimeFormatAgo picks the string
 * resource by name at run time from the unit and the count. Each method that parses a string
 * returns "" when parsing fails.
 */
package com.norveto.pennavmap.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.Pair;

import com.norveto.pennavmap.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PIDateAndTimeUtils {

    /**
     * This is the minimum gap in ms used by calculateDiffTime; it is public and mutable, so a
     * change by one caller applies to every caller.
     */
    public static int diffTimeUpdated = 1000 * 4;
    /**
     * This is the resource type passed to getIdentifier when the "ago" strings are looked up by
     * name.
     */
    public static final String DEF_TYPE = "string";

    public static String getCurrentUtcTime() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The formatter's time zone is set to GMT, so the text shows UTC wall time rather than
        // device local time.
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        return sdf.format(new Date());
    }

    public static String getCurrentTime() {
        // Uses the device time zone, unlike getCurrentUtcTime; the US locale keeps ASCII digits.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static String prepareTimeFormat(String timeString, Context mContext){
        try {
            // Reads the device's 12/24-hour setting. In 24-hour mode it returns HH:mm, so 14:05:00
            // gives 14:05; otherwise extractTime parses the string again to build the 12-hour
            // form.
            boolean is24HourFormat = DateFormat.is24HourFormat(mContext);

            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = inputDateFormat.parse(timeString);

            if (is24HourFormat) {
                SimpleDateFormat outputTimeFormat = new SimpleDateFormat("HH:mm", Locale.US);
                return outputTimeFormat.format(date);

            } else {
               return extractTime(timeString,mContext);
            }
        }catch (Exception e){e.printStackTrace();}
        return "";}


    public static String extractTime(String timeString,Context context) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = inputFormat.parse(timeString);

            // The trailing space separates the time from the AM/PM suffix: 14:05 gives "02:05 "
            // plus the pm string, and 00:30 gives "12:30 " plus the am string.
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm ",Locale.US);
            String outputTime = outputFormat.format(date);

            //Check if PM or AM
            String[] arr = new SimpleDateFormat("HH:mm",Locale.US).format(date).split(":");
            // This is the hour of day, 0 to 23, taken from the 24-hour pattern; 12 and above count
            // as PM.
            int hh = Integer.parseInt(arr[0]);

            if (hh >= 12)
                outputTime += context.getResources().getString(R.string.com_penguin_nav_ui_pm);
            else
                outputTime += context.getResources().getString(R.string.com_penguin_nav_ui_am);

            return outputTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String extractDate(String timeString) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = inputFormat.parse(timeString);

            // Keeps only the date part, with the day before the month.
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Looks up a string resource named com_penguin_nav_ui_ plus the unit, an optional s and _ago,
     * and fills it with the count. Any failure, including a missing resource, returns "".
     */
    private static String getTimeFormatAgo(int timeAgo, Context mContext,String timeFormat,boolean isNegative){
        try {
            String addSCharacter = "";

            // With LANG_ID "ar", the s form is used only for counts 3 to 10; otherwise it is used
            // for every count except 1. For example, English 1 hour gives hour_ago, English 5
            // gives hours_ago, and Arabic 11 gives hour_ago.
            if (MConstants.LANG_ID.equals("ar")) {

                if (timeAgo >= 3 && timeAgo <= 10)
                    addSCharacter = "s";

            } else if (timeAgo != 1)
                addSCharacter = "s";

            String formatResourse = "com_penguin_nav_ui_"+timeFormat+addSCharacter+"_ago";

            int resourceId = mContext.getResources().getIdentifier(formatResourse,DEF_TYPE ,mContext.getPackageName());
            String format = "";

            // The count is passed in as text, and isNegative adds a leading minus, so 5 becomes
            // "-5".
            if (isNegative)
                format = "-"+ timeAgo;
            else
                format += timeAgo;


            return mContext.getString(resourceId, format);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adds estTime minutes to now and returns the arrival time as 12-hour hh:mm together with its
     * AM/PM string, both read from the same calendar; 11:50 plus 20 minutes gives 12:10 and the pm
     * string.
     */
    public static Pair<String, String> calculatingTripTime(int estTime, Context context) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm",Locale.US);
        calendar.add(Calendar.MINUTE, estTime);
        Date addMinutes = calendar.getTime();

        return new Pair(sdf.format(addMinutes), timeUnit(calendar, context));

    }

    public static String timeUnit(Calendar calendar, Context context) {
        int am_pm = calendar.get(Calendar.AM_PM);
        // The AM_PM field is 0 for AM and 1 for PM.
        return (am_pm == 0 ? context.getString(R.string.com_penguin_nav_ui_am) : context.getString(R.string.com_penguin_nav_ui_pm));
    }
    public static long timeStamp() {
        // get current time in milliseconds

        return System.currentTimeMillis();

    }

       /**
        * Returns true once at least diffTimeUpdated ms have passed: with the last update at 10000,
        * a current time of 13999 gives false and 14000 gives true.
        */
       public static boolean calculateDiffTime(long lastTimeStampUpdated) {

        long timeDiff = timeStamp() - lastTimeStampUpdated;

        return timeDiff >= diffTimeUpdated;
    }

        // Conversion constants
        private static final long MILLISECONDS_PER_MINUTE = 60 * 1000;
        private static final long MILLISECONDS_PER_HOUR = 60 * MILLISECONDS_PER_MINUTE;
        private static final long MILLISECONDS_PER_DAY = 24 * MILLISECONDS_PER_HOUR;
        private static final long MILLISECONDS_PER_WEEK = 7 * MILLISECONDS_PER_DAY;
        private static final long MILLISECONDS_PER_MONTH = 30 * MILLISECONDS_PER_DAY; // Approximation
        private static final long MILLISECONDS_PER_YEAR = 365 * MILLISECONDS_PER_DAY; // Non-leap year

    /**
     * Each value's text becomes the unit part of the resource name that getTimeFormatAgo builds.
     */
    public enum TimeFormat {
        MINUTE("minute"),
        HOUR("hour"),
        DAY("day"),
        WEEK("week"),
        MONTH("month"),
        YEAR("year");


        private String timeFormat;

        TimeFormat(String timeFormat) {
            this.timeFormat = timeFormat;
        }

        public String getTimeFormat() {
            return timeFormat;
        }
    }
@SuppressLint("SimpleDateFormat")
  public static String formatTime(Context context, String timeString) {
        // Create a SimpleDateFormat instance with the format of your original time string
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
        try {
            // The string is parsed in the device time zone with Locale.US, and only ParseException
            // is caught here.
            Date date = dateFormat.parse(timeString);

            if (date == null)
                return "";

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            Calendar now = Calendar.getInstance();

            // Difference between now and the given time in milliseconds
            long diffInMillis = now.getTimeInMillis() - calendar.getTimeInMillis();

            // This is true when the parsed time lies after now, and it reaches getTimeFormatAgo as
            // a leading minus on the count.
            boolean isPast = diffInMillis < 0;

            diffInMillis = Math.abs(diffInMillis);

            // Any gap under one minute, in either direction, gives the fixed seconds string with
            // no count.
            if (diffInMillis < MILLISECONDS_PER_MINUTE) {
                return context.getString(R.string.com_penguin_nav_ui_sec_ago);

            } else if (diffInMillis < MILLISECONDS_PER_HOUR) {
                // Each bucket floors to whole units: 90 minutes gives 1 hour, 10 days gives 1
                // week, 29 days gives 4 weeks, 45 days gives 1 month, and 364 days gives 12
                // months, with years starting at 365 days.
                int minutesAgo = (int) (diffInMillis / MILLISECONDS_PER_MINUTE);

                return  getTimeFormatAgo(minutesAgo,context,TimeFormat.MINUTE.getTimeFormat(),isPast);

            } else if (diffInMillis < MILLISECONDS_PER_DAY) {
                int hoursAgo = (int) (diffInMillis / MILLISECONDS_PER_HOUR);

                return  getTimeFormatAgo(hoursAgo,context,TimeFormat.HOUR.getTimeFormat(),isPast);

            } else if (diffInMillis < 7 * MILLISECONDS_PER_DAY) {
                int daysAgo = (int) (diffInMillis / MILLISECONDS_PER_DAY);

                return  getTimeFormatAgo(daysAgo,context,TimeFormat.DAY.getTimeFormat(),isPast);

            } else if (diffInMillis < 30 * MILLISECONDS_PER_DAY) {
                int weeksAgo = (int) (diffInMillis / (7 * MILLISECONDS_PER_DAY));

                return  getTimeFormatAgo(weeksAgo,context,TimeFormat.WEEK.getTimeFormat(),isPast);

            } else if (diffInMillis < 365 * MILLISECONDS_PER_DAY) {
                int monthsAgo = (int) (diffInMillis / (30 * MILLISECONDS_PER_DAY));

                return  getTimeFormatAgo(monthsAgo,context,TimeFormat.MONTH.getTimeFormat(),isPast);

            } else {
                int yearsAgo = (int) (diffInMillis / (365 * MILLISECONDS_PER_DAY));

                return  getTimeFormatAgo(yearsAgo,context,TimeFormat.YEAR.getTimeFormat(),isPast);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

}
