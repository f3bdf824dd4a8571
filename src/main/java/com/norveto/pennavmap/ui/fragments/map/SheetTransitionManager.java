/*
 * Coordinates which bottom sheet is visible over the map and keeps a back stack of
 * source-to-destination sheet transitions in a SheetStackHistory. One instance is shared through
 * the static field: createInstance sets it and release clears it. addToHistory hides or removes
 * sheets according to the destination's level before pushing. getCurrentSheet reads the top
 * transition's destination, with MAIN_SHEET when the stack is empty, and navigateBack reopens that
 * transition's source before popping it. Showing the main sheet empties the stack, and several
 * hides and shows are posted through Handler delays, so the visible state settles after the call
 * returns.
 */
package com.norveto.pennavmap.ui.fragments.map;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.managers.AppPreferences;
import com.norveto.pennavmap.managers.BottomSheetManager;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.ui.fragments.map.compusinfo.CampusInfoSheetView;
import com.norveto.pennavmap.ui.fragments.map.parking.ParkingSheetView;
import com.norveto.pennavmap.ui.fragments.map.search.SearchMapView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.PILocationManager;

public class SheetTransitionManager {

  /**
   * Replaced by every createInstance call and set to null by release, so getInstance returns null
   * before creation and after release.
   */
  public static SheetTransitionManager instance;
  ConstraintLayout backButton;
  Context mContext;
  private BottomSheetManager mainBottomSheetManager;
  private SearchMapView searchView;
  private MainSheetView mainSheetView;
  private View mainSheetViewLayout;
  private View parentView;
  private CampusInfoSheetView campusInfoSheetView;
  // Main Sheet params
  private int mainSheetPreviousState;
  private SheetStackHistory sheetStackHistory = new SheetStackHistory();
  /**
   * Held weakly so this manager does not keep the fragment alive; get() returns null once the
   * fragment is collected, and most callers here dereference it without a check.
   */
  private final WeakReference<PIMapViewFragment> mapRef;
  /**
   * Source passed to the last addToHistory call, or MAIN_SHEET when that source was null or after
   * resetAndConcealAll; hideCurrentSheet hides this sheet, not the stack top.
   */
  private SourceSelectedPoiType sourceSheet;
  private ParkingSheetView parkingSheetView;

  public static SheetTransitionManager getInstance() {
    return instance;
  }

  public static SheetTransitionManager createInstance(
      View rootView,
      ConstraintLayout backBtn,
      MainSheetView mainSheetView,
      SearchMapView searchMapView,
      ParkingSheetView parkingSheetView,
      CampusInfoSheetView campusInfoSheetView,
      BottomSheetManager mainBottomSheetManager,
      View mainSheetViewLayout,
      Context context,
      PIMapViewFragment mapRef) {

    instance =
        new SheetTransitionManager(
            rootView,
            backBtn,
            mainSheetView,
            searchMapView,
            parkingSheetView,
            campusInfoSheetView,
            mainBottomSheetManager,
            mainSheetViewLayout,
            context,
            mapRef);
    return instance;
  }

  private SheetTransitionManager(
      View rootView,
      ConstraintLayout backBtn,
      MainSheetView mainSheetView,
      SearchMapView searchMapView,
      ParkingSheetView parkingSheetView,
      CampusInfoSheetView campusInfoSheetView,
      BottomSheetManager mainBottomSheetManager,
      View mainSheetViewLayout,
      Context context,
      PIMapViewFragment mapRef) {
    parentView = rootView;
    this.backButton = backBtn;
    this.mainSheetView = mainSheetView;
    this.searchView = searchMapView;
    this.parkingSheetView = parkingSheetView;
    this.campusInfoSheetView = campusInfoSheetView;
    this.mainBottomSheetManager = mainBottomSheetManager;
    this.mainSheetViewLayout = mainSheetViewLayout;
    this.mContext = context;
    this.mapRef = new WeakReference<>(mapRef);
    // The previous main-sheet state starts as half expanded; showMainSheet(int) and
    // changeMainSheetState overwrite it.
    mainSheetPreviousState = BottomSheetBehavior.STATE_HALF_EXPANDED;
  }

  /**
   * Hides every sheet view and the home and venue sheets but leaves the transition history
   * untouched, so getCurrentSheet still reports the last destination afterwards.
   */
  public void hideAllSheets() {
    this.searchView.setVisibility(View.GONE);
    // The search view and its binding root are hidden separately, and the binding is checked
    // because it may not be inflated yet.
    if (this.searchView.binding != null && this.searchView.binding.getRoot() != null)
      this.searchView.binding.getRoot().setVisibility(View.GONE);

    mainBottomSheetManager.hideBottomSheet(BottomSheetManager.BottomSheetType.HOME_SHEET);
    mainBottomSheetManager.hideBottomSheet(BottomSheetManager.BottomSheetType.VENUE_INFO_SHEET);
    if (this.mainSheetView != null) {
      if (this.mainSheetView.categoryDetailSheetView != null)
        this.mainSheetView.categoryDetailSheetView.hideWithClear();

      this.mainSheetView.forceHideLocationDetailsView();

      if (this.mainSheetView.directoriesView != null) this.mainSheetView.directoriesView.hide();

      if (this.mainSheetView.categoriesSheetView != null)
        this.mainSheetView.categoriesSheetView.hide();

      if (this.mainSheetView.sharedLocationDetailsView != null)
        this.mainSheetView.sharedLocationDetailsView.hideBottomSheet(true);

      if (this.mainSheetView.allFavouriteView != null) this.mainSheetView.allFavouriteView.hideSheet();
    }
    if (this.mainBottomSheetManager != null)
      this.mainBottomSheetManager.hideBottomSheet(BottomSheetManager.BottomSheetType.VENUE_INFO_SHEET);
    if (parkingSheetView != null) parkingSheetView.hideSheet();
  }

  public void setMainSheetPreviousState(int state) {
    mainSheetPreviousState = state;
  }

  public void addToHistory(
      SourceSelectedPoiType sourceSheet, SourceSelectedPoiType destinationSheet) {
    // A null destination records nothing and hides nothing.
    if (destinationSheet == null) return;

    // this.sourceSheet must be set before the branches below, because hideCurrentSheet hides
    // whatever sheet it names.
    if (sourceSheet != null) {
      this.sourceSheet = sourceSheet;
    } else {
      this.sourceSheet = SourceSelectedPoiType.MAIN_SHEET;
    }
    // A null source counts as level 0, which the level-1 branch treats like a level-1 source.
    int sourceLevel = sourceSheet != null ? sourceSheet.getLevel() : 0;
    int level = destinationSheet.getLevel();
    switch (level) {
      case 1:
        // From a level 0 or 1 source the source sheet is hidden. From a deeper source the top
        // sheet is closed and its transition popped first, so the stack holds no stale deeper
        // entry beneath the new one.
        if (sourceLevel == 1 || sourceLevel == 0) {
          hideCurrentSheet(true);
        } else {
          removePreviousSheet(true);
          sheetStackHistory.removeLastTransitionFromHistory();
        }
        sheetStackHistory.addToHistory(sourceSheet, destinationSheet);
        break;
      case 2:
        // A source on another level, or the location-detail-to-parking hop, hides the source and
        // pushes a new transition. Two level-2 sheets otherwise share one stack entry.
        if (sourceLevel != level || isLocationToParking(sourceSheet, destinationSheet)) {
          hideCurrentSheet(true);
          sheetStackHistory.addToHistory(sourceSheet, destinationSheet);
        } else {
          // Retargets the top transition instead of pushing, so back from the new level-2 sheet
          // returns to the earlier source. For example, A to B then B to C leaves one entry, A to
          // C. This assumes the stack is not empty.
          sheetStackHistory.getCurrentSheetStack().setDestination(destinationSheet);
          if (sourceSheet != destinationSheet) hideCurrentSheet(true);
          else sheetStackHistory.addToHistory(sourceSheet, destinationSheet);
        }
        break;

      // Destinations of any other level leave the sheets and the history as they are.
      default:

        break;
    }
  }

  /**
   * The one level-2 pair that always gets its own stack entry instead of retargeting the current
   * one.
   */
  private static boolean isLocationToParking(
      SourceSelectedPoiType sourceSheet, SourceSelectedPoiType destinationSheet) {
    return sourceSheet == SourceSelectedPoiType.LOCATION_DETAIL_SHEET
        && destinationSheet == SourceSelectedPoiType.PARKING_SHEET;
  }

  public void navigateBack() {
    // Clears the manager's sheets before the previous sheet is reopened; the cases below hide them
    // again after showing their own view.
    mainBottomSheetManager.hideSheets();
    // The sheet to return to is the source of the top transition. An empty stack gives null, which
    // falls back to the main sheet.
    SourceSelectedPoiType sheetType = getPreviousSheet();
    if (sheetType != null) {
      switch (sheetType) {
        case POI_SHEET:
          mainBottomSheetManager.hideSheets();
          mapRef.get().showPoiInfoSheet();
          break;
        case DIRECTORY_SHEET:
          if (this.mainSheetView.directoriesView != null)
            this.mainSheetView.directoriesView.showBottomSheet();
          this.mainBottomSheetManager.hideSheets();
          break;

        case CATEGORY_SHEET:
          this.mainSheetView.categoriesSheetView.showSheet();
          this.mainBottomSheetManager.hideSheets();
          break;
        case CATEGORY_DETAIL_SHEET:
          this.mainSheetView.categoryDetailSheetView.showSheetWithSelectedIConCount();
          this.mainBottomSheetManager.hideSheets();
          break;
        case SEARCH_SHEET:
          this.searchView.show(false);
          this.mainBottomSheetManager.hideSheets();
          break;
        case LOCATION_DETAIL_SHEET:
          // Location details are reopened only when the last known location is on campus; off
          // campus the main sheet is shown instead.
          if (!PILocationManager.getLastKnownLocation().offCampus)
            this.mainSheetView.showLocationDetailsView(false);
          else showMainSheet();
          break;
        case VENUE_SHEET:
          this.mainBottomSheetManager.hideSheets();
          mapRef.get().showVenueInfoSheet();
          break;
        case SHARED_LOCATION_DETAIL_SHEET:
          this.mainBottomSheetManager.hideSheets();
          this.mainSheetView.sharedLocationDetailsView.showSheet();
          break;
        case PARKING_SHEET:
          parkingSheetView.showInfoSheet();

          break;
        case ALL_FAVOURITE_SHEET:
          mainSheetView.allFavouriteView.showSheet();
          break;
        case CAMPUS_SHEET:
          mapRef.get().campusManager.selectCampus();
          break;

        default:
          // MAIN_SHEET and any type without its own case reopen the main sheet, which also clears
          // the whole stack.
          showMainSheet();
          break;
      }
    } else {
      showMainSheet();
    }

    // Pops after the previous sheet is shown; when showMainSheet has already cleared the stack
    // this pops from an empty history.
    popStack();
  }

  public void closeAndNavigateBack() {
    // Hides the top sheet and removes the selected venue and parking markers before returning to
    // its source.
    SourceSelectedPoiType sheetType = getCurrentSheet();
    if (sheetType != null) hideSheet(sheetType, true);

    navigateBack();
  }

  /**
   * Closes the sheet on top of the stack, using the close and remove variants rather than the
   * plain hide calls, when addToHistory jumps to level 1 from a deeper sheet.
   */
  public void removePreviousSheet(boolean removeMarker) {
    if (getCurrentSheet() != null) {
      // A top transition whose source and destination are the same sheet leaves that sheet open.
      if (getCurrentSheet().equals(getPreviousSheet())) return;

      // Directory, category, category-detail, search and main sheets have no case here and stay as
      // they are.
      switch (getCurrentSheet()) {
        case POI_SHEET:
          mapRef.get().closePoiInfoSheet();
          break;
        case LOCATION_DETAIL_SHEET:
          if (mainSheetView != null) mainSheetView.hideLocationDetailsView();
          break;
        case VENUE_SHEET:
          mainBottomSheetManager.hideBottomSheet(BottomSheetManager.BottomSheetType.VENUE_INFO_SHEET);
          mapRef.get().closeVenueInfoSheet();
          if (removeMarker) mapRef.get().removeSelectedVenueMarker();
          break;
        case SHARED_LOCATION_DETAIL_SHEET:
          mainSheetView.sharedLocationDetailsView.hideBottomSheet(true);
          break;
        case PARKING_SHEET:
          parkingSheetView.hideSheet();
          break;
        case ALL_FAVOURITE_SHEET:
          mainSheetView.allFavouriteView.hideSheet();
          break;
        case CAMPUS_SHEET:
          if (campusInfoSheetView != null) campusInfoSheetView.remove();
          break;
      }
    }
  }

  /**
   * Asks the view that owns the top sheet for its offset. Types without a case, such as
   * CATEGORY_SHEET or SHARED_LOCATION_DETAIL_SHEET, return 0.
   */
  public float getCurrentSheetOffset() {
    SourceSelectedPoiType sheetType = getCurrentSheet();
    float offest = 0;
    if (sheetType != null) {
      switch (sheetType) {
        case POI_SHEET:
        case VENUE_SHEET:
        case MAIN_SHEET:
          offest = mainBottomSheetManager.getSheetOffset();
          break;
        case DIRECTORY_SHEET:
          offest = mainSheetView.getDirectorySheetOffset();
          break;
        case CATEGORY_DETAIL_SHEET:
          offest = mainSheetView.getCategoryDetailsSheetOffset();
          break;
        case SEARCH_SHEET:
          offest = searchView.getSheetOffset();
          break;
        case LOCATION_DETAIL_SHEET:
          offest = mainSheetView.getLocationSheetOffset();
          break;
        case PARKING_SHEET:
          offest = parkingSheetView.getSheetOffset();
          break;
        case CAMPUS_SHEET:
          // With no campus view the campus sheet is read through the main bottom-sheet manager.
          if (campusInfoSheetView != null) offest = campusInfoSheetView.getSheetOffset();
          else offest = mainBottomSheetManager.getSheetOffset();
          break;
      }
    } else if (mainBottomSheetManager != null
        && mainBottomSheetManager.isAllowToFocusOnLocation()) offest = mainBottomSheetManager.getSheetOffset();
    return offest;
  }

  /**
   * Hides one sheet by type, and null hides the main sheet. With removeMarker, the selected venue
   * marker and the selected parking marker are both removed, whatever type was hidden.
   */
  public void hideSheet(SourceSelectedPoiType sheetType, boolean removeMarker) {
    if (sheetType != null) {
      switch (sheetType) {
        case POI_SHEET:
          mapRef.get().hidePoiInfoSheet();
          break;
        case DIRECTORY_SHEET:
          if (this.mainSheetView.directoriesView != null)
            this.mainSheetView.directoriesView.hideSheet();
          break;
        case CATEGORY_SHEET:
          this.mainSheetView.categoriesSheetView.hideSheet();
          break;
        case CATEGORY_DETAIL_SHEET:
          this.mainSheetView.categoryDetailSheetView.hide();
          break;
        case SEARCH_SHEET:
          this.searchView.hide();
          break;
        case LOCATION_DETAIL_SHEET:
          this.mainSheetView.hideLocationDetailsView();
          break;
        case VENUE_SHEET:
          mapRef.get().hideVenueInfoSheet();
          break;
        case SHARED_LOCATION_DETAIL_SHEET:
          this.mainSheetView.sharedLocationDetailsView.hideBottomSheet(true);
          break;
        case PARKING_SHEET:
          parkingSheetView.hideSheet();
          break;
        case ALL_FAVOURITE_SHEET:
          mainSheetView.allFavouriteView.hideAllFavoritesSheet();
          break;
        case CAMPUS_SHEET:
          if (campusInfoSheetView != null) campusInfoSheetView.remove();
          break;
        case MAIN_SHEET:
          hideMainSheet();
          break;
      }
    } else {
      hideMainSheet();
    }
    if (removeMarker) mapRef.get().removeSelectedVenueMarker();
    if (removeMarker) ParkingModel.getInstance().removeSelectedParkingMarker(mapRef.get().piRenderMap);
  }

  /**
   * Hides the source of the last recorded transition. Before any addToHistory call that field is
   * null, so the main sheet is hidden.
   */
  public void hideCurrentSheet(boolean removeMarker) {
    hideSheet(this.sourceSheet, removeMarker);
  }

  /**
   * Differs from hideCurrentSheet by hiding the stack top's destination, which is MAIN_SHEET when
   * the stack is empty.
   */
  public void hideCurrentOpenedSheet(boolean removeMarker) {
    SourceSelectedPoiType sheetType = getCurrentSheet();
    hideSheet(sheetType, removeMarker);
  }

  public void hideCurrentWithPopStack(boolean removeMarker) {
    hideCurrentOpenedSheet(removeMarker);
    popStack();
  }

  /**
   * Tears down every sheet, clears the history and resets the recorded source to MAIN_SHEET. An
   * exception partway is printed and skips the remaining steps, so the history may stay uncleared.
   */
  public void resetAndConcealAll(boolean removeMarker) {
    try {
      this.sourceSheet = SourceSelectedPoiType.MAIN_SHEET;

      if (this.mainSheetView != null) {
        if (this.mainSheetView.categoryDetailSheetView != null)
          this.mainSheetView.categoryDetailSheetView.hideWithClear();

        this.mainSheetView.hideLocationDetailsView();

        if (this.mainSheetView.directoriesView != null) this.mainSheetView.directoriesView.remove();

        if (this.mainSheetView.categoriesSheetView != null)
          this.mainSheetView.categoriesSheetView.destroy();

        if (this.mainSheetView.sharedLocationDetailsView != null)
          this.mainSheetView.sharedLocationDetailsView.hideBottomSheet(true);

        if (this.mainSheetView.allFavouriteView != null && this.mainSheetView.allFavouriteView.isShowing())
          this.mainSheetView.allFavouriteView.hideSheet();
      }
      if (this.searchView != null && this.searchView.isInserted()) this.searchView.hide();

      // Handler() binds to the calling thread's Looper, so this must run on a thread with one; the
      // manager's sheets are hidden 100 ms later, after the views above have started hiding.
      new Handler()
          .postDelayed(
              () -> {
                if (this.mainBottomSheetManager != null) mainBottomSheetManager.hideSheets();
              },
              100);

      if (parkingSheetView != null) parkingSheetView.hideSheet();

      if (this.sheetStackHistory != null) this.sheetStackHistory.clearHistory();
      mapRef.get().closePoiInfoSheet();
      mapRef.get().closeVenueInfoSheet();

      if (parkingSheetView != null) {
        // The marker is removed only while the fragment is still reachable.
        if (mapRef != null && mapRef.get() != null)
          ParkingModel.getInstance().removeSelectedParkingMarker(mapRef.get().piRenderMap);
        parkingSheetView.hideSheet();
      }

      if (campusInfoSheetView != null && campusInfoSheetView.isInserted())
        campusInfoSheetView.remove();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the map to the main sheet for connectivity loss unless the top sheet is search.
   * Outside navigation mode, the root-style sheets listed below are kept as they are.
   */
  public void handleOffLine(boolean StartedNavigationMode) {

    SourceSelectedPoiType sheetType = getCurrentSheet();
    // With an empty stack getCurrentSheet returns MAIN_SHEET, so only a null destination stops
    // here.
    if (sheetType == null || sheetType.equals(SourceSelectedPoiType.SEARCH_SHEET)) return;

    // Category details are always torn down. The main sheet is shown 300 ms later, after the 100
    // ms hideSheets posted by resetAndConcealAll has run.
    if (sheetType != null && sheetType.equals(SourceSelectedPoiType.CATEGORY_DETAIL_SHEET)) {
      resetAndConcealAll(true);
      new Handler()
          .postDelayed(
              () -> {
                // In navigation mode the main sheet opens half expanded; otherwise it keeps the
                // manager's default state.
                if (StartedNavigationMode) showMainSheet(BottomSheetBehavior.STATE_HALF_EXPANDED);
                else showMainSheet();
              },
              300);
    } else {

      int delay = 70;
      if (sheetType != null && sheetType.equals(SourceSelectedPoiType.SEARCH_SHEET)) delay = 300;

      // Copied into a final local so the nested lambda can capture it.
      final int finalDelay = delay;
      new Handler()
          .postDelayed(
              () -> {
                // The current sheet is read again after the delay, so a sheet opened during the
                // wait decides the outcome.
                List<SourceSelectedPoiType> sheetsType = new ArrayList<>();
                sheetsType.add(SourceSelectedPoiType.MAIN_SHEET);
                sheetsType.add(SourceSelectedPoiType.POI_SHEET);
                sheetsType.add(SourceSelectedPoiType.VENUE_SHEET);
                sheetsType.add(SourceSelectedPoiType.CAMPUS_SHEET);
                sheetsType.add(SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET);
                sheetsType.add(SourceSelectedPoiType.PARKING_SHEET);

                // Example: PARKING_SHEET outside navigation mode returns here untouched.
                // LOCATION_DETAIL_SHEET is reset at 70 ms and the main sheet is shown after
                // another 70 ms.
                if (!StartedNavigationMode && checkSheetsType(sheetsType)) {
                  return;
                }
                resetAndConcealAll(true);

                new Handler()
                    .postDelayed(
                        () -> {
                          if (StartedNavigationMode) {
                            showMainSheet(BottomSheetBehavior.STATE_HALF_EXPANDED);
                          } else {
                            showMainSheet();
                          }
                        },
                        finalDelay);
              },
              delay);
    }
  }

  public void showCurrentSheet() {
    SourceSelectedPoiType sheetType = getCurrentSheet();
    // An empty stack yields MAIN_SHEET, so the else branch runs only for a null destination.
    if (sheetType != null) showSheet(sheetType);
    else {
      if (mainBottomSheetManager != null) showMainSheet();
    }
  }

  /**
   * sheetType must not be null, because a switch on a null enum throws NullPointerException.
   */
  public void showSheet(SourceSelectedPoiType sheetType) {
    switch (sheetType) {
      case POI_SHEET:
        mapRef.get().showPoiInfoSheet();
        break;
      case DIRECTORY_SHEET:
        if (this.mainSheetView.directoriesView != null)
          this.mainSheetView.directoriesView.showBottomSheet();
        break;
      case CATEGORY_SHEET:
        this.mainSheetView.categoriesSheetView.showSheet();
        break;
      case CATEGORY_DETAIL_SHEET:
        this.mainSheetView.showCategoryDetailsSheet();
        break;
      case SEARCH_SHEET:
        this.searchView.show(false);
        break;
      case LOCATION_DETAIL_SHEET:
        this.mainSheetView.showLocationDetailsView(false);
        break;
      case VENUE_SHEET:
        mapRef.get().showVenueInfoSheet();
        break;
      case SHARED_LOCATION_DETAIL_SHEET:
        this.mainSheetView.sharedLocationDetailsView.showSheet();
        break;
      case PARKING_SHEET:
        parkingSheetView.showInfoSheet();
        break;
      case ALL_FAVOURITE_SHEET:
        mainSheetView.allFavouriteView.showSheet();
        break;
      case CAMPUS_SHEET:
        mapRef.get().campusManager.selectCampus();
        break;
      case MAIN_SHEET:
        showMainSheet();
        break;
    }
  }

  public SourceSelectedPoiType getCurrentSheet() {
    SheetStackHistory.SheetTransition currentSheet = sheetStackHistory.getCurrentSheetStack();
    if (currentSheet != null) return currentSheet.getDestination();

    // An empty history means the main sheet is showing.
    return SourceSelectedPoiType.MAIN_SHEET;
  }

  public boolean checkCurrentSheetLevel(int level) {
    SheetStackHistory.SheetTransition currentSheet = sheetStackHistory.getCurrentSheetStack();
    if (currentSheet != null) return currentSheet.getDestination().getLevel() == level;

    // With an empty stack the level is compared against the main sheet's own level.
    return SourceSelectedPoiType.MAIN_SHEET.getLevel() == level;
  }

  public boolean isMainOrVenueOrPoiSheet() {
    SheetStackHistory.SheetTransition currentSheet = sheetStackHistory.getCurrentSheetStack();
    if (currentSheet != null) {
      SourceSelectedPoiType getCurrentSheet = currentSheet.getDestination();
      if (getCurrentSheet != null)
        return getCurrentSheet == SourceSelectedPoiType.MAIN_SHEET
            || getCurrentSheet == SourceSelectedPoiType.POI_SHEET
            || getCurrentSheet == SourceSelectedPoiType.VENUE_SHEET;
    }
    // An empty stack or a null destination counts as a root sheet.
    return true;
  }

  public SearchMapView getSearchView() {
    return searchView;
  }

  public SourceSelectedPoiType getPreviousSheet() {
    SheetStackHistory.SheetTransition currentSheet = sheetStackHistory.getCurrentSheetStack();
    // The sheet that navigateBack reopens; null only when the stack is empty.
    if (currentSheet != null) return currentSheet.getSourceSheet();

    return null;
  }

  public void showMainSheet() {
    if (mainBottomSheetManager == null) return;

    mainBottomSheetManager.hideSheets();
    // The home layout is re-attached before showing, because the manager's other sheets replace
    // its view.
    mainBottomSheetManager.setBottomSheetView(mainSheetViewLayout);
    mainBottomSheetManager.showBottomSheet(
        BottomSheetManager.BottomSheetType.HOME_SHEET, parentView, mContext);
    // The main sheet is the root, so the back stack is emptied whenever it is shown.
    clearStack();
    showBackButton(true);
  }

  public void showBackButton (boolean isShow) {
    // The button is toggled only when the "showBackButton" preference is true; otherwise its
    // visibility is left unchanged.
    boolean showBackButton = AppPreferences.readBoolean(mContext, "showBackButton", false);

    if(showBackButton) {
      backButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Hides at once and shows 50 ms later with the given state applied through resetPreviousState.
   * The back button is shown immediately, before the sheet appears.
   */
  public void showMainSheet(int state) {
    mainSheetPreviousState = state;
    if (mainBottomSheetManager != null) mainBottomSheetManager.hideSheets();
    new Handler()
        .postDelayed(
            () -> {
              // Re-checked inside the delay because release may null these fields in the meantime.
              if (mainSheetViewLayout == null || mainBottomSheetManager == null) return;
              mainBottomSheetManager.setBottomSheetView(mainSheetViewLayout);
              mainBottomSheetManager.resetPreviousState(
                  BottomSheetManager.BottomSheetType.HOME_SHEET, state);
              mainBottomSheetManager.showBottomSheet(
                  BottomSheetManager.BottomSheetType.HOME_SHEET, parentView, mContext);
              clearStack();
            },
            50);

    showBackButton(true);
  }

  public void resetAndShowCategoryDetailSheet() {
    SourceSelectedPoiType currentSheet = getCurrentSheet();

    if (currentSheet == null) return;

    if (currentSheet == SourceSelectedPoiType.CATEGORY_DETAIL_SHEET) return;

    // Hides and pops the top sheet, then empties the stack, so the getCurrentSheet call below
    // returns MAIN_SHEET. The new transition is therefore always MAIN_SHEET to
    // CATEGORY_DETAIL_SHEET.
    hideCurrentWithPopStack(true);
    clearStack();

    addToHistory(getCurrentSheet(), SourceSelectedPoiType.CATEGORY_DETAIL_SHEET);
  }

  public void showCampusInfoSheet() {
    if (campusInfoSheetView != null) {
      campusInfoSheetView.showSheet(mapRef.get());
    }
  }

  /**
   * Records and applies the home sheet's state at once, with no delay and no history change.
   */
  public void changeMainSheetState(int state) {
    mainSheetPreviousState = state;
    this.mainBottomSheetManager.setState(BottomSheetManager.BottomSheetType.HOME_SHEET, state);
  }

  public void hideMainSheet() {
    this.mainBottomSheetManager.hideBottomSheet(BottomSheetManager.BottomSheetType.HOME_SHEET);
    showBackButton(false);
  }

  public void clearStack() {
    // Guarded because release sets the history to null.
    if (sheetStackHistory != null) sheetStackHistory.clearHistory();
  }

  public void popStack() {
    // Unlike clearStack this does not check for a released history.
    sheetStackHistory.removeLastTransitionFromHistory();
  }

  /**
   * Clears the history and drops the view and manager references and the static instance. Later
   * calls that reach these fields, such as popStack or getCurrentSheet, will fail.
   */
  public void release() {
    clearStack();
    this.mContext = null;
    this.parentView = null;
    this.mainSheetView = null;
    this.searchView = null;
    this.mainBottomSheetManager = null;
    this.sheetStackHistory = null;
    this.mainSheetViewLayout = null;
    instance = null;
    this.campusInfoSheetView = null;
    this.backButton = null;
  }

  /**
   * An empty stack reports MAIN_SHEET, so the home sheet is hidden only when another sheet is on
   * top.
   */
  public void hideMainSheetIfNotOnTop() {
    SourceSelectedPoiType currentSheet = getCurrentSheet();

    if (currentSheet != null) {
      if (currentSheet != SourceSelectedPoiType.MAIN_SHEET) {
        hideMainSheet();
      }
    }
  }

  public boolean isCurrentSheetVenueDetails() {
    SourceSelectedPoiType currentSheet = getCurrentSheet();
    return currentSheet != null && currentSheet == SourceSelectedPoiType.VENUE_SHEET;
  }

  public boolean isCurrentSheetCategoryDetails() {
    SourceSelectedPoiType currentSheet = getCurrentSheet();
    return currentSheet != null && currentSheet == SourceSelectedPoiType.CATEGORY_DETAIL_SHEET;
  }

  public boolean isCurrentSheetParking() {
    SourceSelectedPoiType currentSheet = getCurrentSheet();
    return currentSheet != null && currentSheet == SourceSelectedPoiType.PARKING_SHEET;
  }

  public boolean isCurrentSheetMain() {
    SourceSelectedPoiType currentSheet = getCurrentSheet();
    return currentSheet != null && currentSheet == SourceSelectedPoiType.MAIN_SHEET;
  }

  /**
   * True when the top sheet equals any listed type; an empty list gives false.
   */
  public boolean checkSheetsType(List<SourceSelectedPoiType> sheetsType) {
    SourceSelectedPoiType currentSheet = getCurrentSheet();
    if (currentSheet == null) return false;
    for (SourceSelectedPoiType sheetType : sheetsType) {
      if (checkSheetType(sheetType)) {
        return true;
      }
    }
    return false;
  }

  public boolean checkSheetType(SourceSelectedPoiType sheetType) {
    SourceSelectedPoiType currentSheet = getCurrentSheet();
    return currentSheet != null && currentSheet == sheetType;
  }

  public boolean isCurrentSheetLocation() {
    SourceSelectedPoiType currentSheet = getCurrentSheet();
    return currentSheet != null && currentSheet == SourceSelectedPoiType.LOCATION_DETAIL_SHEET;
  }

  public boolean isCurrentSheetSharedLocation() {
    SourceSelectedPoiType currentSheet = getCurrentSheet();
    return currentSheet != null
        && currentSheet == SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET;
  }

  /**
   * True when category details are either the top sheet or the sheet that back navigation would
   * reopen.
   */
  public boolean isCategoryDetailsSheetExist() {
    SourceSelectedPoiType currentSheet = getCurrentSheet();
    return currentSheet != null
        && (currentSheet == SourceSelectedPoiType.CATEGORY_DETAIL_SHEET
            || getPreviousSheet() == SourceSelectedPoiType.CATEGORY_DETAIL_SHEET);
  }
}
