/*
 * Declares the two sides of the place-info screen: Action takes schedules keyed by day number and
 * works out the place's status, and View receives the resulting status text, color and hours.
 */
package com.norveto.pennavmap.ui.activities.poiInfo;

import com.norveto.pennavmap.base.PIBaseContract;
import com.norveto.pennavmap.models.Schedule;

import java.util.HashMap;
import java.util.List;

public interface PoiContract {

    interface Action extends PIBaseContract.Actions<View> {

        String formattedWithSetAmPm(String stringTime);

        Integer convertToInt(String strTime);

        void orderedHashMap(HashMap<Integer, List<Schedule>> scheduleHashMap);

        void checkDay(HashMap<Integer, List<Schedule>> scheduleHashMap);

        boolean checkAllDaysStat(List<Schedule> schedules);
    }

    interface View extends PIBaseContract.View {
        /**
         * Each setter has an empty default body, so an implementing view can leave out any it does
         * not show.
         */
        default void setTxtStatus(String txtStatus) {
        }

        default void setTxtStatusColor(int color) {
        }

        default void setTxtAvailableHours(String txtAvailableHours) {
        }

    }
}
