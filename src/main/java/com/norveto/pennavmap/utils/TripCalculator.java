/*
 * Turns a number of minutes from now into a clock-time string for an estimated arrival. The
 * minutes are either given directly or summed from the per-station estimates of a route. Each
 * variant reads the current time, adds the minutes, and formats the result with a 12-hour pattern
 * or the shared DateTimeFormatter helper. The two reach-time variants swap AM/PM for localized
 * strings when the UI language is Arabic, and return "" if anything throws.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.icu.util.Calendar;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.instructions.RouteEstimationData;
import com.norveto.pennavmap.models.station.StationModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TripCalculator {

    /**
     * Uses a fixed US locale so the marker is always the literal "AM" or "PM", which the Arabic
     * replacement below depends on; for example, adding 45 minutes at 18:35 gives "07:20 PM".
     */
    public static String calculateTotalReachTime(int totalTimeInMinutes,Context context) {
        try {
            Calendar calendar = Calendar.getInstance();

            // Add total time to the calendar
            calendar.add(Calendar.MINUTE, totalTimeInMinutes);

            // Format the reach time
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            String totalReachTime = timeFormat.format(calendar.getTime());
            if (UtilsLanguage.isArabic()){
                totalReachTime = totalReachTime.replace("AM", context.getString(R.string.com_penguin_nav_ui_am))
                        .replace("PM", context.getString(R.string.com_penguin_nav_ui_pm));
            }

            return totalReachTime;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Uses the device default locale, so the marker follows that locale and no Arabic substitution
     * happens here; exceptions propagate to the caller.
     */
    public static String calculateArrivalTime(int timeToAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, timeToAdd); // Add timeToAdd minutes
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return sdf.format(calendar.getTime()); // e.g., "07:20 PM"
    }

    public static String calculateTotalReachTime(List<StationModel> routeLists, Context context) {
        try {
            Calendar currentTime = Calendar.getInstance();
            int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentTime.get(Calendar.MINUTE);

            // Calculate total time from the departure to destination
            int totalTimeInMinutes = 0;
            // Starts at index 1, so the first entry's estimate is never counted; an empty or
            // single-entry list adds 0 minutes and yields the current time.
            for (int i = 1; i < routeLists.size(); i++) {
                RouteEstimationData data = routeLists.get(i).getRouteEstimationData();
                if (data != null) {
                    // Each leg is truncated before summing, so estimates of 3.7 and 5.2 give 3 + 5
                    // = 8 minutes, not 8.9.
                    totalTimeInMinutes += (int) data.getEstTime();
                }
            }

            // Get current time and add total time
            Calendar calendar = Calendar.getInstance();

            calendar.add(Calendar.MINUTE, totalTimeInMinutes);

            String totalReachTime = DateTimeFormatter.getTimeFormatFromDate(context, calendar.getTime());
            // The replacement only changes anything if the helper's output contains the English
            // markers.
            if (UtilsLanguage.isArabic()){
                totalReachTime = totalReachTime.replace("AM",context.getString(R.string.com_penguin_nav_ui_am))
                        .replace("PM",context.getString(R.string.com_penguin_nav_ui_pm));
            }
            return totalReachTime;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
