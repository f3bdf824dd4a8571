/*
 * A lazily created singleton holding one closed-place sheet, plus the title and description the
 * last check produced. A check walks the given stations and keeps only unreached PoI, VenueGate
 * and CampusGate stations that have opening hours. It asks a ScheduleChecker for each one's status
 * and collects the names of those closed now; only the first closed station supplies the state
 * text and the next opening time. showClosePoiVenueSheet builds the sheet from the stored title
 * and description, so it needs a check that returned true first.
 * releaseClosedPoiVenueConfirmationSheet resets all of this.
 */
package com.norveto.pennavmap.ui.activities.closedPoiVenueConfirmation;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.ScheduleClosesStatus;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox.ConfirmationBoxNAVStation;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.ScheduleChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether the POI or venue a trip leg heads to is closed right now, from the opening
 * hours the station carries, and shows ClosedPoiVenueConfirmationSheet for it.
 * <p>
 * A check that finds a closed place marks the sheet as due at once (isShowClosePoiVenueSheet),
 * before the sheet is posted, so callers can hold back other boxes; the mark is cleared when the
 * sheet is released.
 */
public class ClosedPoiVenueManager {

    /**
     * Created on the first getInstance call and kept for the process, so the title, description
     * and sheet outlive any one screen.
     */
    private static ClosedPoiVenueManager instance;

    private ClosedPoiVenueConfirmationSheet closedPoiVenueConfirmationSheet;
    /**
     * Set by a check that finds a closed place and by showClosePoiVenueSheet. Cleared by release,
     * or by a check that finds nothing while no sheet is held.
     */
    private boolean isShowClosePoiVenueSheet = false;
    private String title;
    private String description;

    private ClosedPoiVenueManager() {
    }

    public static ClosedPoiVenueManager getInstance() {
        if (instance == null) {
            instance = new ClosedPoiVenueManager();
        }
        return instance;
    }

    public boolean isShowClosePoiVenueSheet() {
        return isShowClosePoiVenueSheet;
    }

    /**
     * Checks the destination of the current trip leg. context must be an Activity (ScheduleChecker
     * needs one).
     */
    public boolean checkClosedPOIsVenues(Context context) {
        StationManager stationManager = StationManager.getInstance();
        // Only the station at the current trip index is checked; if it is null,
        // checkClosedStations skips it.
        StationModel destination = stationManager.getTripStation(stationManager.getCurrentStationTripIndex());
        List<StationModel> stations = new ArrayList<>();
        stations.add(destination);
        return checkClosedStations(context, stations);
    }

    /**
     * Checks the stations of the next leg of a multi-stop trip. Null entries (no next station) and
     * stations already reached are skipped.
     */
    public boolean checkClosedForMultiStop(Context context, List<StationModel> stationModels) {
        return checkClosedStations(context, stationModels);
    }

    private boolean checkClosedStations(Context context, List<StationModel> stationModels) {
        // With a null context or list nothing is checked, and the mark keeps its previous value.
        if (context == null || stationModels == null) return false;
        List<String> closedNames = new ArrayList<>();
        String closedState = null;
        String nextOpening = null;
        for (StationModel station : stationModels) {
            // Stations of other navigation types never count as closed.
            if (station == null || station.isReached() || !isPoiOrVenue(station)) continue;
            List<Schedule> schedules = station.getScheduleList();
            // A station without hours is treated as open.
            if (schedules == null || schedules.isEmpty()) continue;

            // A new checker is built for each station from that station's own intervals.
            ScheduleChecker scheduleChecker = new ScheduleChecker(schedules, context);
            ScheduleClosesStatus status = scheduleChecker.getScheduleClosesStatus();
            // Closed on every day is treated as having no opening hours, as in the POI rows.
            if (status == null || status.isClosedAllDays() || status.isOpenNow()) continue;

            closedNames.add(station.getStationName());
            // Only the first closed station sets the state and the next opening; later ones add
            // only their names. Example: if A is on its off day and B is closed now, the title is
            // A and B joined by the comma resource, and the state is the off-day text taken from
            // A.
            if (closedState == null) {
                closedState = context.getString(status.isTodayOffDay()
                        ? R.string.com_penguin_nav_ui_tod_state
                        : R.string.com_penguin_nav_ui_closed_state);
                nextOpening = scheduleChecker.checkNextAvailability(context);
            }
        }
        if (closedNames.isEmpty()) {
            // A mark left by a sheet that was never shown (the screen closed first) is dropped.
            if (closedPoiVenueConfirmationSheet == null) isShowClosePoiVenueSheet = false;
            return false;
        }

        // With one closed station, the title is just that station's name.
        title = String.join(context.getString(R.string.com_penguin_nav_ui_comma), closedNames);
        StringBuilder text = new StringBuilder(closedState);
        // The opens part is added only when checkNextAvailability returned non-blank text; that
        // text is trimmed and preceded by two spaces.
        if (nextOpening != null && !nextOpening.trim().isEmpty()) {
            text.append(context.getString(R.string.com_penguin_nav_ui_comma))
                    .append(context.getString(R.string.com_penguin_nav_ui_opens_state))
                    .append("  ")
                    .append(nextOpening.trim());
        }
        description = text.toString();
        isShowClosePoiVenueSheet = true;
        return true;
    }

    private boolean isPoiOrVenue(StationModel station) {
        NavigationType type = station.getNavigationType();
        // CampusGate counts like VenueGate, so a campus entrance is checked the same way as a
        // venue.
        return type == NavigationType.PoI || type == NavigationType.VenueGate || type == NavigationType.CampusGate;
    }

    /**
     * Shows the sheet for the place found by the last check, inside the view with containerId.
     * An earlier sheet still on screen is removed first.
     */
    public void showClosePoiVenueSheet(FragmentActivity activity, int containerId, ConfirmationBoxNAVStation.StationBoxListeners listeners) {
        // A null or finishing activity gets no sheet, and the mark stays unchanged.
        if (activity == null || activity.isFinishing()) return;
        if (closedPoiVenueConfirmationSheet != null) {
            // The old sheet is removed before its reference is replaced, so at most one sheet is
            // held.
            closedPoiVenueConfirmationSheet.remove();
        }
        // Set again here because a release between the check and this call would have cleared it.
        isShowClosePoiVenueSheet = true;
        closedPoiVenueConfirmationSheet = new ClosedPoiVenueConfirmationSheet();
        // Both values come from the last check; after a release they are null.
        closedPoiVenueConfirmationSheet.setTitle(title);
        closedPoiVenueConfirmationSheet.setDescription(description);
        closedPoiVenueConfirmationSheet.setStationBoxListeners(listeners);
        // config receives the activity and its fragment manager before setup places the sheet in
        // containerId.
        closedPoiVenueConfirmationSheet.config(activity, activity.getSupportFragmentManager());
        closedPoiVenueConfirmationSheet.setEnableOverlayInteractions(true);
        closedPoiVenueConfirmationSheet.setup(containerId, PISheetFragment.Behaviour.SHEET);
    }

    /**
     * Takes the sheet off the screen and clears the "sheet due" mark.
     */
    public void releaseClosedPoiVenueConfirmationSheet() {
        if (closedPoiVenueConfirmationSheet != null) {
            // Listeners are detached before removal, so the discarded sheet no longer holds the
            // caller's callbacks.
            closedPoiVenueConfirmationSheet.setStationBoxListeners(null);
            closedPoiVenueConfirmationSheet.remove();
            closedPoiVenueConfirmationSheet = null;
        }
        // Cleared even when no sheet was held, which also drops a mark set by a check.
        isShowClosePoiVenueSheet = false;
        title = null;
        description = null;
    }
}
