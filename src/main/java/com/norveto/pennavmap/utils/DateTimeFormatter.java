/*
 * Converts time strings between 12-hour and 24-hour display following the device setting, and
 * parses UTC date-time strings into epoch milliseconds.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeFormatter {
    /**
     * Joins the pair as time and AM/PM marker and parses it in English. With 24-hour display,
     * ("02:30", "PM") becomes ("14:30", ""). Otherwise, or on a parse error, the pair is returned
     * as given.
     */
    public static Pair<String, String> getTimeFormat(Context mContext, Pair<String, String> pairDateTime) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        SimpleDateFormat targetFormat = new SimpleDateFormat("HH:mm");
        if (DateFormat.is24HourFormat(mContext)) {
            try {
                Date timestamp = originalFormat.parse(pairDateTime.first + " " + pairDateTime.second);
                String formattedTimestamp = targetFormat.format(timestamp);
                return new Pair<>(formattedTimestamp, "");
            } catch (ParseException e) {
                return pairDateTime;
            }
        } else {
            return pairDateTime;
        }
    }

    public static String getTimeFormatFromDate(Context mContext, Date date) {
        // Formats in the default locale first, so 12-hour devices get that locale's marker.
        // 24-hour devices re-parse the text and get, for example, 14:05 instead of 02:05 PM.
        SimpleDateFormat originalFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String format = originalFormat.format(date);

        try {
            SimpleDateFormat targetFormat = new SimpleDateFormat("HH:mm");
            if (DateFormat.is24HourFormat(mContext)) {
                Date timestamp = originalFormat.parse(format);
                format = targetFormat.format(timestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return format;
    }

    public static String getTimeFormatFromDate(Context mContext, String dateTime) {
        String formattedTimestamp = dateTime;

        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            // Round-trips through the English 12-hour pattern to normalize the text, so "2:05 PM"
            // becomes "02:05 PM". Any parse failure returns the input unchanged.
            formattedTimestamp = originalFormat.format(originalFormat.parse(dateTime));

            SimpleDateFormat targetFormat = new SimpleDateFormat("HH:mm");
            if (DateFormat.is24HourFormat(mContext)) {
                formattedTimestamp = targetFormat.format(originalFormat.parse(dateTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedTimestamp;
    }

    public static long convertToTimestamp(String dateTimeString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // The string carries no zone, so it is read as UTC, and trailing text after the seconds is
        // not parsed. The method returns epoch milliseconds, or -1 when parsing fails.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdf.parse(dateTimeString);
            return date != null ? date.getTime() : -1;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
