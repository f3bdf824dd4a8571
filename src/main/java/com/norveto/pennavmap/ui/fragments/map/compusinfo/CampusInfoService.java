package com.norveto.pennavmap.ui.fragments.map.compusinfo;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.postmodels.PostCampus;
import com.norveto.pennavmap.preparingUis.ScheduleCalculation;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.ScheduleChecker;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class CampusInfoService {

    /**
     * Loads the campus info and builds the bottom sheet state with its schedule.
     *
     * @param context application context.
     * @param campusId id of the campus to load.
     * @return the sheet state, or null if loading or building it failed.
     */
    public CompletableFuture<CampusInfoSheetState> execute(Context context, int campusId) {
        return ApiController.getInstance(context).getApiMethods()
                .getCampusInfo(new PostCampus(MConstants.LANG_ID, campusId + ""))
                .thenApplyAsync(model -> {
                    // Stays null if building the state throws, so the future then completes with
                    // null and the caller must check for it.
                    CampusInfoSheetState state = null;
                    try {
                        // Fill and ordering must run before fillListData, which reads the ordered
                        // map.
                        ScheduleCalculation scheduleCalculation = new ScheduleCalculation(context);
                        scheduleCalculation.fillHashMap(model.getScheduleList());
                        scheduleCalculation.orderedHashMap();

                        // The checker posts today's state through the context, which must be an
                        // Activity; any other context throws and the state stays null.
                        ScheduleChecker scheduleChecker = new ScheduleChecker(model.getScheduleList(), context);
                        state = new CampusInfoSheetState(model, scheduleCalculation.fillListData(),
                                scheduleChecker.getScheduleClosesStatus(), false);
                    } catch (Exception ignored) {

                    }
                    return state;
                }).exceptionally(thrwable -> {
                    AppLogger.logError("CalibrateBottomDialog", "get campus info", thrwable);
                    return null;
                });
    }
}
