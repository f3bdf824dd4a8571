/*
 * Keeps the selected campus id and one lazily created campus info sheet, and forwards that sheet's
 * events to an InteractionsListener. selectCampus records the id, highlights the campus marker and
 * calls openSheet, which loads the sheet data and fits the map off the calling thread, then shows
 * the sheet on the main looper. The sheet listener sends venue, dismiss and slide events through
 * the main looper and starts campus navigation, either from the nearest gate or without a user
 * location. getCampusInfoSheetView must run before a selection, because openSheet returns when no
 * sheet view exists; release drops both the view and the listener.
 */
package com.norveto.pennavmap.managers;

import android.os.Handler;
import android.os.Looper;

import com.norveto.pennavmap.GateSubPathPair;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.campus.CampusGatesService;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.compusinfo.CampusInfoBottomSheetBehavior;
import com.norveto.pennavmap.ui.fragments.map.compusinfo.CampusInfoSheetView;
import com.norveto.pennavmap.utils.NavigationNoLocationHelper;

import java.util.List;
import java.util.concurrent.Executors;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

public class CampusManager {
    public int getCampusID() {
        return campusID;
    }

    /**
     * Stays -1 until selectCampus(int) sets it; the no-argument selectCampus reloads whatever id
     * was stored last, so before any selection it loads -1.
     */
    int campusID = -1;
    private CampusInfoSheetView campusInfoSheetView;
    private InteractionsListener listener;

    public CampusManager(InteractionsListener listener) {

        this.listener = listener;
    }


    /**
     * showVenuesSheet, onDismissed and onBottomSheetBehaviorSlide post their work to the main
     * looper, while the directions and no-location callbacks run on the thread that calls them.
     */
    private final CampusInfoBottomSheetBehavior.BottomSheetListener bottomSheetListener = new CampusInfoBottomSheetBehavior.BottomSheetListener() {


        @Override
        public void showVenuesSheet() {
            new Handler(Looper.getMainLooper()).post(listener::setPrepareVenueInfo);
        }


        @Override
        public void onDirectionsToCampus(int campusId) {
            // The try wraps the lookup call and its callback registration; the navigation itself
            // runs later, when the nearest gate arrives.
            try {
                CampusGatesService campusGatesService = new CampusGatesService();
                campusGatesService.getNearestGate(campusId, campusInfoSheetView.getContext()).thenAccept(nearest -> {
                    Venue targetVenue = PIDBManager.getDefaultVenue();

                   // The nearest gate goes into the destination here, whereas
                   // NavigateNoUserLocation passes null in its place.
                   var destinationLocation = NavigationHelperUtilData.getVenueGateInfo(targetVenue.ID, nearest);

                   listener.navigate( NavigationType.CampusGate , null ,destinationLocation);


                });

            } catch (Exception e) {
                AppLogger.logError(TAG, "directions to campus", e);

            }

        }


        @Override
        public void onDismissed() {
            // The sheet view is removed before the transition manager steps back, and the campus
            // marker is unselected last.
            new Handler(Looper.getMainLooper()).post(() -> {
                campusInfoSheetView.remove();
                SheetTransitionManager.getInstance().navigateBack();
                DrawingCampusManager.getInstance().unSelectMarker();
            });

        }

        @Override
        public void onBottomSheetBehaviorSlide(int offset) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onBottomSheetSlide(offset);
            });

        }

        @Override
        public void NavigateNoUserLocation() {

          var destinations =  NavigationHelperUtilData.getVenueGateInfo(PIDBManager.getDefaultVenue().ID, null);
            NavigationNoLocationHelper.getInstance().setDestinationStationInfo(destinations,NavigationType.CampusGate);
            NavigationNoLocationHelper.getInstance().showSearchStationSheet();

        }


    };

    private static final String TAG = "CAMPUS_MANAGER";

    /**
     * Draws the campus first, then its marker with no animation.
     */
    public void init() {

        drawCampus();
        drawMarker(false);


    }

    public CampusInfoSheetView getCampusInfoSheetView() {
        // Created once and reused until release clears it; after that, the next call builds a
        // fresh view.
        if (campusInfoSheetView == null) {
            campusInfoSheetView = new CampusInfoSheetView();
        }

        return campusInfoSheetView;
    }

    public void selectCampus() {
        DrawingCampusManager.getInstance().selectMarker(false);
        openSheet();

    }
    public void selectCampus(int campusId) {

        // Choosing a campus while the campus sheet is already showing does nothing, so campusID
        // also keeps its old value.
        if (SheetTransitionManager.getInstance().getCurrentSheet() == SourceSelectedPoiType.CAMPUS_SHEET) {
            return;
        }

        // Moving away from the location detail sheet first asks the listener to hide that view.
        if (SheetTransitionManager.getInstance().getCurrentSheet() == SourceSelectedPoiType.LOCATION_DETAIL_SHEET) {
            removeMyLocationMarker();
        }

        this.campusID = campusId;

        DrawingCampusManager.getInstance().selectMarker(false);

        openSheet();


    }

    private void openSheet() {
        // Each call starts a new single-thread executor; only showCampusInfoSheet is posted back
        // to the main looper.
        Executors.newSingleThreadExecutor().execute(() -> {

            // The fields are copied into locals and checked once, so a release() that nulls them
            // during the run cannot clear these references partway through.
            CampusInfoSheetView sheetView = campusInfoSheetView;
            InteractionsListener interactionsListener = this.listener;
            if (sheetView == null || interactionsListener == null) {
                return;
            }

            sheetView.setListener(bottomSheetListener);
            sheetView.loadData(campusID);

            interactionsListener.fitToCampus();


            new Handler(Looper.getMainLooper()).post(() -> {
                SheetTransitionManager.getInstance().showCampusInfoSheet();

            });


        });

    }


    public void unSelectCampusMarker() {
        DrawingCampusManager.getInstance().unSelectMarker();
    }

    protected void drawCampus() {
        DrawingCampusManager.getInstance().drawCampus();

    }

    protected void drawMarker(boolean isAnimate) {
        DrawingCampusManager.getInstance().drawMarker(isAnimate);

    }

    private void removeMyLocationMarker() {
        listener.hideLocationDetailsView();
    }


    public void release() {
        if (campusInfoSheetView != null) {
            campusInfoSheetView.remove();
            campusInfoSheetView = null;
        }

        listener = null;

    }

    public interface InteractionsListener {
        void fitToCampus();

        void setPrepareVenueInfo();

        void hideLocationDetailsView();

        void onBottomSheetSlide(int offset);

        void navigate(NavigationType type, PoiData loc , DestinationLocation dest);

        void navigateToCampus(NavigationType type, PoiData loc, DestinationLocation busStationDest, GateSubPathPair current, List<GateSubPathPair> temp);
    }
}
