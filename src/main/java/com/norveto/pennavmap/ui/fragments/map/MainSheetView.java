/*
 * Builds and coordinates the map screen's bottom-sheet content: the my-location views, the
 * favourites row, category and directory lists, parking, shared-location details and a
 * connection-error message. It reaches the host fragment's binding and map through a weak
 * reference and lazily creates each child view on first use. Every time a sheet opens or closes,
 * it records the move in the SheetTransitionManager singleton's history, and later calls read the
 * current and previous sheet back from there. Several init methods are null-guarded so that
 * reInitViews can run after destroyViews or after a connection error clears the content.
 */
package com.norveto.pennavmap.ui.fragments.map;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.DrawingSelectedLocationManager;
import com.norveto.pennavmap.managers.drawing.DrawingSharedLocationManager;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.FavouriteLocationModel;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.ui.fragments.map.CategoryDetail.CategoryDetailSheetView;
import com.norveto.pennavmap.ui.fragments.map.categoriesSheet.CategoriesSheetView;
import com.norveto.pennavmap.ui.fragments.map.connectionError.ConnectionErrorView;
import com.norveto.pennavmap.ui.fragments.map.directories.directoriesView.AllDirectoriesBottomSheetBehavior;
import com.norveto.pennavmap.ui.fragments.map.directories.directoriesView.AllDirectoriesSheetDelegate;
import com.norveto.pennavmap.ui.fragments.map.directories.directoriesView.DirectoriesView;
import com.norveto.pennavmap.ui.fragments.map.directories.mainDirectoryView.MainDirectoryView;
import com.norveto.pennavmap.ui.fragments.map.directories.state.DirectoryListingState;
import com.norveto.pennavmap.ui.fragments.map.favourites.listeners.FavouriteLocationListener;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteMainView;
import com.norveto.pennavmap.ui.fragments.map.favourites.seeAll.FavouriteView;
import com.norveto.pennavmap.ui.fragments.map.mainSheet.category.MainCategoryView;
import com.norveto.pennavmap.ui.fragments.map.myLocation.detailsSheet.MyLocationDetailsView;
import com.norveto.pennavmap.ui.fragments.map.myLocation.mainSheet.bottomView.MyLocationMainBottomView;
import com.norveto.pennavmap.ui.fragments.map.myLocation.mainSheet.topView.MyLocationMainView;
import com.norveto.pennavmap.ui.fragments.map.parking.ParkingView;
import com.norveto.pennavmap.ui.fragments.map.sharedLocation.SharedLocationDetailsView;
import com.norveto.pennavmap.utils.MConstants;

import java.lang.ref.WeakReference;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

public class MainSheetView implements FavouriteLocationListener {
    /**
     * Weak references mean this helper does not keep the context or fragment alive by itself.
     * Every method dereferences mapRef.get() directly, so calls are expected only while the
     * fragment is still alive.
     */
    private final WeakReference<Context> context;
    private final WeakReference<PIMapViewFragment> mapRef;

    private MyLocationMainView myLocationMainView;
    private MyLocationMainBottomView myLocationMainBottomView;
    private MyLocationDetailsView myLocationDetailsView;
    private MainCategoryView mainCategoryView;
    CategoriesSheetView categoriesSheetView;
    CategoryDetailSheetView categoryDetailSheetView;
    ParkingView parkingView;

    SharedLocationDetailsView sharedLocationDetailsView;
    FavouriteMainView favouriteMainView;
    FavouriteView allFavouriteView;
    DirectoriesView directoriesView;

    ConnectionErrorView connectionErrorView;

    /**
     * The constructor builds only the my-location views, the shared-location sheet and the
     * favourites row. Category and directory views are added later through initCategoryView,
     * initDirectoryView or reInitViews.
     */
    public MainSheetView(Context context, PIMapViewFragment mapViewFragment) {
        this.context = new WeakReference<>(context);
        this.mapRef = new WeakReference<>(mapViewFragment);
        initViews();
    }

    private void initViews() {
        initMyLocationView();

        initSharedLocationDetailsView();
        initFavouriteMainView();
    }

    /**
     * This is null-guarded, so repeated calls keep the first instance. The sheet is attached to
     * the fragment root and then immediately put into its hidden state until
     * showSharedLocationDetailsView opens it.
     */
    public void initSharedLocationDetailsView() {
        if (sharedLocationDetailsView == null) {
            sharedLocationDetailsView = new SharedLocationDetailsView(context.get());
            sharedLocationDetailsView.insertTo(mapRef.get(), mapRef.get().fragmentMapBinding.getRoot());
            sharedLocationDetailsView.hideBottomSheet(false);
        }
    }

    private void initFavouriteMainView() {
        if (favouriteMainView == null) {
            favouriteMainView = new FavouriteMainView(context.get(), this, mapRef.get());
            favouriteMainView.insertTo(mapRef.get().fragmentMapBinding.comPenguinNavUiMainBottomSheet.comPenguinNavUiMainFavouritesView);
        }
    }

    /**
     * Each call builds a new FavouriteView with no null check. Unlike the categories and
     * directories sheets, it is hosted by the activity's support fragment manager rather than the
     * fragment's child manager, and it gets the weak fragment reference itself.
     */
    private void initAllFavouriteView() {
        allFavouriteView = new FavouriteView();
        allFavouriteView.config(mapRef.get().requireActivity(), mapRef.get().requireActivity().getSupportFragmentManager());
        allFavouriteView.setMapFraqment(mapRef);
        allFavouriteView.setWithAddDeafultPadding(false);
        int viewId = mapRef.get().fragmentMapBinding.getRoot().getId();
        // The sheet is placed in the container with the fragment root's view id and uses the FULL
        // behaviour.
        allFavouriteView.setup(viewId, PISheetFragment.Behaviour.FULL);
        allFavouriteView.setFavCallBackEvent(new FavouriteView.FavEventCallBack() {
            @Override
            public void onSharedLocationSelected(FavouriteResponseModel sharedLocation) {
                openFavouriteLocation(sharedLocation);
            }
        });
    }

    public void showAllFavouritesView() {
        initAllFavouriteView();
        // The source recorded is whatever sheet is current, so navigating back returns there.
        SheetTransitionManager.getInstance().addToHistory(SheetTransitionManager.getInstance().getCurrentSheet(), SourceSelectedPoiType.ALL_FAVOURITE_SHEET);
    }

    /**
     * The sheet view is created on demand, so data can arrive before the constructor's views are
     * rebuilt, for example after destroyViews.
     */
    public void setSharedLocationData(ShareLocationModel receivedSharedLocationModel) {
        if (sharedLocationDetailsView == null) {
            initSharedLocationDetailsView();
        }
        sharedLocationDetailsView.setData(receivedSharedLocationModel);
    }

    /**
     * This does nothing until setData has stored a model. It switches the map to manual mode on
     * the shared location's floor and drops any selected POI so two markers are not highlighted at
     * once.
     */
    public void showSharedLocationDetailsView() {
        if (sharedLocationDetailsView != null && sharedLocationDetailsView.getSharedLocationModel() != null) {
            Floor floor = PIDBManager.getFloorByID(sharedLocationDetailsView.getSharedLocationModel().getFloorID());
            mapRef.get().enableManualMode(floor);
            if (DrawingPoiManager.getSelectedPOI() != null) {
                DrawingPoiManager.setSelectedPOI(null);
            }
            // The first flag is computed before addToHistory changes the current sheet. It is true
            // only when some other sheet is already open. It is false when no sheet is open or
            // when the shared sheet is reopened over itself.
            sharedLocationDetailsView.show((SheetTransitionManager.getInstance().getCurrentSheet() != null && SheetTransitionManager.getInstance().getCurrentSheet() != SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET), true);
            SheetTransitionManager.getInstance().addToHistory(SheetTransitionManager.getInstance().getCurrentSheet(), SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET);
        }
    }

    /**
     * If the user is off campus and the map is not yet focused on campus, the camera is refocused
     * first. The isFocusOnCampus test further down reads the flag after that refocus.
     */
    public void initCategoryDetailSheet(CategoryDetails categoryDetails, SourceSelectedPoiType sourceCategoryDetailsSheet) {
        if (mapRef.get().currentUserLocation != null && mapRef.get().currentUserLocation.piLocation != null && mapRef.get().currentUserLocation.piLocation.offCampus && !mapRef.get().isFocusOnCampus)
            mapRef.get().focusOnCampusArea();
        boolean isCurrentVenueUnderground;
        Floor currentFloor;
        // History is recorded from the caller-supplied source sheet, not the current one, so back
        // navigation returns to where the category was picked.
        SheetTransitionManager.getInstance().addToHistory(sourceCategoryDetailsSheet, SourceSelectedPoiType.CATEGORY_DETAIL_SHEET);


        // Floor choice: when focused on campus, use the user's floor and fall back to the default
        // floor if location or floor is missing. Otherwise use the floor currently drawn and fall
        // back to the default floor if none is drawn.
        if (mapRef.get().isFocusOnCampus) {
            if (mapRef.get().currentUserLocation != null && mapRef.get().currentUserLocation.piLocation != null && mapRef.get().currentUserLocation.piLocation.floor != null)
                currentFloor = mapRef.get().currentUserLocation.piLocation.floor;
            else {
                currentFloor = PIDBManager.getDefaultFloor();
            }
        } else {
            if (mapRef.get().selectedDrawnFloor != null)
                currentFloor = mapRef.get().selectedDrawnFloor;
            else {
                currentFloor = PIDBManager.getDefaultFloor();
            }
        }
        mapRef.get().setCategoryDetails(categoryDetails);
        // The first call creates and attaches the sheet with its data not force-loaded. Later
        // calls reuse the sheet, swap in the new category and refresh it for the chosen floor's
        // venue.
        if (categoryDetailSheetView == null) {
            categoryDetailSheetView = new CategoryDetailSheetView(context.get());
            categoryDetailSheetView.setCategoryDetails(categoryDetails, mapRef.get());
            categoryDetailSheetView.insertTo(mapRef.get().fragmentMapBinding.getRoot());
            categoryDetailSheetView.setForceLoadingByData(false);
        } else {
            categoryDetailSheetView.setCategoryDetails(categoryDetails);
            updateDetailsCategorySheet(currentFloor.VenueID, currentFloor, false);
        }
        // The venue outline is drawn only when the map is focused on campus and the venue is above
        // ground.
        isCurrentVenueUnderground = PIDBManager.getVenueByID(currentFloor.VenueID).isUnderground;
        if (mapRef.get().isFocusOnCampus && !isCurrentVenueUnderground)
            mapRef.get().drawVenueOnMap(String.valueOf(currentFloor.VenueID));
    }

    /**
     * The list is reloaded only while the category detail sheet is on top. Count icons stay on
     * while it is current or directly below the current sheet, for example when a POI from the
     * list is open, and are switched off otherwise.
     */
    public void updateDetailsCategorySheet(int currentVenueId, Floor currentFloor, boolean forceLoadingByData) {
        if (categoryDetailSheetView != null) {
            if (SheetTransitionManager.getInstance().getCurrentSheet() == SourceSelectedPoiType.CATEGORY_DETAIL_SHEET)
                categoryDetailSheetView.setSheetData(currentVenueId, forceLoadingByData);
            if ((SheetTransitionManager.getInstance().getCurrentSheet() != SourceSelectedPoiType.CATEGORY_DETAIL_SHEET && SheetTransitionManager.getInstance().getPreviousSheet() != SourceSelectedPoiType.CATEGORY_DETAIL_SHEET)) {
                mapRef.get().drawingMapsHelper.enableDrawCategoryCoutnIcons(false);
            } else {
                mapRef.get().drawingMapsHelper.enableDrawCategoryCoutnIcons(true);
                mapRef.get().reDrawVenuesWithCategoryIcon(true);
                Venue currentVenue = PIDBManager.getVenueByID(currentVenueId);
                // An unknown venue id yields null here, which is treated as not underground, so
                // the outline is still drawn.
                boolean isCurrentVenueUnderground = currentVenue != null && currentVenue.isUnderground;
                if (mapRef.get().isFocusOnCampus && !isCurrentVenueUnderground)
                    mapRef.get().drawVenueOnMap(String.valueOf(currentFloor.VenueID));
            }
        }
    }

    /**
     * The last selectVenueAndFloor flag is false when a category sheet exists and some sheet is
     * current, because the category sheet is refreshed here instead. With no sheet open, the flag
     * is true.
     */
    public void updateCategoryDetailsSheet(PILocation currentLocation) {
        if (categoryDetailSheetView != null && mapRef.get().sheetTransitionManager.getCurrentSheet() != null) {
            mapRef.get().selectVenueAndFloor(currentLocation.floor, currentLocation.venue, false, false);
            updateDetailsCategorySheet(currentLocation.venue.ID, currentLocation.floor, false);
        } else {
            mapRef.get().selectVenueAndFloor(currentLocation.floor, currentLocation.venue, false, true);
        }
    }

    /**
     * The sheet is reloaded with forced loading for the drawn floor's venue. Nothing happens when
     * no floor is drawn. categoryDetailSheetView is expected to exist already.
     */
    public void showCategoryDetailsSheet() {
        if (mapRef.get().selectedDrawnFloor != null) {
            categoryDetailSheetView.setSheetData(mapRef.get().selectedDrawnFloor.VenueID, true);
            mapRef.get().drawingMapsHelper.enableDrawCategoryCoutnIcons(true);
        }
    }

    /**
     * The source is always MAIN_SHEET. A new CategoriesSheetView is created on every call and
     * hosted by the fragment's child fragment manager.
     */
    public void initCategoriesSheet() {
        SheetTransitionManager.getInstance().addToHistory(SourceSelectedPoiType.MAIN_SHEET, SourceSelectedPoiType.CATEGORY_SHEET);
        categoriesSheetView = new CategoriesSheetView();
        categoriesSheetView.config(mapRef.get().requireActivity(), mapRef.get().getChildFragmentManager());
        categoriesSheetView.setup(mapRef.get().fragmentMapBinding.getRoot().getId(), PISheetFragment.Behaviour.SHEET);
        categoriesSheetView.setWithAddDeafultPadding(false);
        categoriesSheetView.setUpData(mapRef.get(), mapRef.get().fragmentMapBinding);

    }

    /**
     * The directory row gets a fresh delegate, so its visibility changes feed the sheet history
     * through setAllDirectoriesSheetDelegate.
     */
    public void initDirectoryView() {
        MainDirectoryView mainDirectoryView = new MainDirectoryView(context.get());
        mainDirectoryView.insertTo(mapRef.get().fragmentMapBinding.comPenguinNavUiMainBottomSheet.comPenguinNavUiMainDirectoriesView, setAllDirectoriesSheetDelegate());
    }

    public void initCategoryView() {
        mainCategoryView = new MainCategoryView(context.get(), this);
        mainCategoryView.insertTo(mapRef.get().fragmentMapBinding.comPenguinNavUiMainBottomSheet.comPenguinNavUiMainCategoriesView);
    }

    /**
     * This is a no-op until initCategoryView has created the category row.
     */
    public void disableScrollingOnCategory(Boolean status) {
        if (mainCategoryView != null)
            mainCategoryView.disableScrollingOnCategory(status);
    }

    /**
     * Each of the three views is created only if its field is null, so the method is safe to call
     * again from reInitViews. Views that still exist are left untouched.
     */
    private void initMyLocationView() {
        if (myLocationMainView == null) {
            myLocationMainView = new MyLocationMainView(context.get());
            myLocationMainView.setData(mapRef.get(), mapRef.get().fragmentMapBinding.getRoot());
            myLocationMainView.insertTo(mapRef.get().fragmentMapBinding.comPenguinNavUiMainBottomSheet.comPenguinNavUiLocationMainView);
            // When tracking is indoor-only and the user is off campus, the main location row is
            // hidden. post defers the hide until the view's queued work has run.
            if (PILocationManager.isIndoorOnly() && PILocationManager.isOffCampus())
                myLocationMainView.post(() -> myLocationMainView.setVisibility(View.GONE));
        }

        if (myLocationDetailsView == null) {
            myLocationDetailsView = new MyLocationDetailsView(context.get());
            myLocationDetailsView.insertTo(mapRef.get(), mapRef.get().fragmentMapBinding.getRoot());
        }

        if (myLocationMainBottomView == null) {
            myLocationMainBottomView = new MyLocationMainBottomView(context.get());
            myLocationMainBottomView.setData(mapRef.get(), mapRef.get().fragmentMapBinding.getRoot());
            myLocationMainBottomView.insertTo(mapRef.get().fragmentMapBinding.comPenguinNavUiMainBottomSheet.comPenguinNavUiLocationMainBottomView);
        }
    }

    /**
     * The top row is refreshed only when no sheet or the main sheet is showing. The details view
     * is always refreshed. When the last known location is off campus, the top row is hidden
     * instead. getLastKnownLocation is dereferenced without a null check.
     */
    public void updateLocation() {
        if (!PILocationManager.getLastKnownLocation().offCampus) {
            if (SheetTransitionManager.getInstance() != null && ((SheetTransitionManager.getInstance().getCurrentSheet() == null || SheetTransitionManager.getInstance().getCurrentSheet() == SourceSelectedPoiType.MAIN_SHEET)))
                myLocationMainView.updateLocation();

            myLocationDetailsView.updateLocation();
            // The selected-location marker is drawn only if none is drawn yet, the map is focused
            // on campus and the user's floor is above ground.
            if (!DrawingSelectedLocationManager.isLocationSelected && mapRef.get().isFocusOnCampus && !PILocationManager.getLastKnownLocation().floor.isUnderground)
                drawSelectedLocationOnMap();
        } else {
            setMyLocationMainViewVisibility(false);
        }
    }

    /**
     * This matches updateLocation except that it never draws the selected-location marker.
     */
    public void updateLocationInfo() {
        if (!PILocationManager.getLastKnownLocation().offCampus) {
            if (SheetTransitionManager.getInstance() != null && ((SheetTransitionManager.getInstance().getCurrentSheet() == null || SheetTransitionManager.getInstance().getCurrentSheet() == SourceSelectedPoiType.MAIN_SHEET)))
                myLocationMainView.updateLocation();

            myLocationDetailsView.updateLocation();
        } else {
            setMyLocationMainViewVisibility(false);
        }
    }

    /**
     * Showing the row also refreshes its location text, so it does not display stale data after
     * being hidden.
     */
    public void setMyLocationMainViewVisibility(boolean isVisible) {
        myLocationMainView.setVisibility(isVisible);
        if (isVisible)
            myLocationMainView.updateLocation();
    }

    public void shareAndParkingButtonsVisibility(boolean isVisible) {
        if (myLocationMainBottomView != null)
            myLocationMainBottomView.shareAndParkingButtonsVisibility(isVisible);
    }

    /**
     * The marker is drawn only when a location exists, is on campus, the fragment allows showing
     * it, no marker is already selected and position data is present.
     */
    public void drawSelectedLocationOnMap() {
        PILocation piLocation = PILocationManager.getLastKnownLocation();
        if (piLocation != null && !piLocation.offCampus) {
            myLocationDetailsView.updateLocation();
            if (mapRef.get().isShowSelectedLocation() && !DrawingSelectedLocationManager.isLocationSelected && piLocation.position != null && piLocation.position.floatCoordinate != null) {
                // The coordinate array is ordered longitude first, then latitude.
                double[] currentPosition = new double[]{piLocation.position.coordinate.longitude, piLocation.position.coordinate.latitude};
                DrawingSelectedLocationManager.drawSelectedLocation(mapRef.get().piRenderMap, currentPosition, context.get(), true);
            }
        }
    }

    /**
     * Any selected POI is cleared before the location sheet opens. Pass addToHistory false when
     * the caller has already recorded the transition, for example when reopening during back
     * navigation.
     */
    public void showLocationDetailsView(boolean addToHistory) {
        if (DrawingPoiManager.getSelectedPOI() != null)
            DrawingPoiManager.setSelectedPOI(null);

        if (addToHistory)
            SheetTransitionManager.getInstance().addToHistory(SheetTransitionManager.getInstance().getCurrentSheet(), SourceSelectedPoiType.LOCATION_DETAIL_SHEET);

        drawSelectedLocationOnMap();

        // The blue-dot state is changed only when the fragment has a current user location.
        if (mapRef.get().currentUserLocation != null)
            mapRef.get().changeBlueDotState(false);
        myLocationDetailsView.show();
    }

    public void hideLocationDetailsView() {
        if (myLocationDetailsView != null && myLocationDetailsView.isSheetShown())
            myLocationDetailsView.hideView(true);
    }

    /**
     * This differs from hideLocationDetailsView only in calling the no-argument hideView overload.
     */
    public void forceHideLocationDetailsView() {
        if (myLocationDetailsView != null && myLocationDetailsView.isSheetShown())
            myLocationDetailsView.hideView();
    }


    /**
     * This acts only when the location details sheet is on top of the fragment's transition
     * manager. It hides the sheet and then pops the history so the previous sheet becomes current.
     */
    public void removeLocationDetailsView() {
        if (mapRef.get().sheetTransitionManager != null && mapRef.get().sheetTransitionManager.getCurrentSheet() != null && mapRef.get().sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.LOCATION_DETAIL_SHEET) {
            myLocationDetailsView.hideView(true);
            mapRef.get().sheetTransitionManager.navigateBack();
        }
    }

    /**
     * Each call returns a new delegate. The directory row and the full directories sheet each get
     * their own.
     */
    public AllDirectoriesSheetDelegate setAllDirectoriesSheetDelegate() {
        return new AllDirectoriesSheetDelegate() {
            @Override
            public void onDirectorySheetStateChanged(DirectoryListingState state) {
                // visible records MAIN_SHEET to DIRECTORY_SHEET, and dismissed pops that entry.
                // Any other state leaves the history unchanged.
                switch (state) {
                    case visible:
                        SheetTransitionManager.getInstance().addToHistory(SourceSelectedPoiType.MAIN_SHEET, SourceSelectedPoiType.DIRECTORY_SHEET);
                        break;
                    case dismissed:
                        SheetTransitionManager.getInstance().navigateBack();
                        break;
                }

            }

            @Override
            public void showSelectedPoi(int poiId, SourceSelectedPoiType sourceSelectedPoiType) {
                // The source argument is ignored, and the POI is always reported as opened from
                // the directory.
                mapRef.get().onSelectPOI(poiId, PoIViewSource.directory);
            }

            @Override
            public void showDirectoriesSheet() {
                // for disable click twice
                mapRef.get().fragmentMapBinding.fixed.setEnableClick(false);
                // The no-argument Handler binds to the calling thread's looper, so this must run
                // on a looper thread such as the UI thread. Clicks on the fixed view come back
                // after 500 ms.
                new Handler().postDelayed(() -> mapRef.get().fragmentMapBinding.fixed.setEnableClick(true), 500);
                showAllDirectoriesSheet();
            }
        };
    }

    /**
     * Each call replaces directoriesView with a new sheet. The sheet is hosted by the child
     * fragment manager and shown with FULL behaviour.
     */
    public void showAllDirectoriesSheet() {
        directoriesView = new DirectoriesView();
        directoriesView.config(mapRef.get().requireActivity(), mapRef.get().getChildFragmentManager());
        directoriesView.setData(mapRef.get(), setAllDirectoriesSheetDelegate(), directoriesSheetBehavior());
        directoriesView.setup(mapRef.get().fragmentMapBinding.getRoot().getId(), PISheetFragment.Behaviour.FULL);

    }

    private AllDirectoriesBottomSheetBehavior.BottomSheetBehaviorListener directoriesSheetBehavior() {
        return offset -> {
            // The map's bottom padding follows the sheet offset, so map content stays above the
            // sheet. For example, an offset of 600 gives Rect(0, 0, 0, 600).
            mapRef.get().piRenderMap.setMapPadding(new Rect(0, 0, 0, offset), 0);
        };
    }

    /**
     * This is only valid after showAllDirectoriesSheet has set directoriesView.
     */
    public float getDirectorySheetOffset() {
        return directoriesView.getBottomSheetManager().getLocationOnScreen();
    }

    public float getCategoryDetailsSheetOffset() {
        return categoryDetailSheetView.getCategoryDetailsSheetOffset();
    }

    /**
     * The selected-location marker is removed and each existing child view is torn down.
     */
    public void destroyViews() {
        DrawingSelectedLocationManager.removeMyLocationSelectedMarker(mapRef.get().piRenderMap);
        if (mainCategoryView != null)
            mainCategoryView.onDetachedFromWindow();
        if (myLocationDetailsView != null)
            myLocationDetailsView.onDetachedFromWindow();
        if (myLocationMainView != null)
            myLocationMainView.onDestroy();
        if (myLocationMainBottomView != null)
            myLocationMainBottomView.onDestroy();
        if (categoryDetailSheetView != null)
            categoryDetailSheetView.destroy();
        if (sharedLocationDetailsView != null)
            sharedLocationDetailsView.onDetachedFromWindow();
        if (favouriteMainView != null)
            favouriteMainView.onDestroy();
        if (allFavouriteView != null) {
            allFavouriteView.onDestroy();
        }
        removeConnectionErrorView();
        // Nulling these fields lets the null-guarded init methods, and the creation branch in
        // initCategoryDetailSheet, build fresh views on the next reInitViews or category
        // selection.
        categoryDetailSheetView = null;
        myLocationMainView = null;
        myLocationMainBottomView = null;
        mainCategoryView = null;
        myLocationDetailsView = null;
        favouriteMainView = null;
    }

    /**
     * The shared-location marker is removed from the map only while the sheet is open, and then
     * the sheet is hidden.
     */
    public void removeShareLocation() {
        if (sharedLocationDetailsView != null && sharedLocationDetailsView.isOpened()) {
            DrawingSharedLocationManager.removeSelectedSharedLocationMarker(mapRef.get().piRenderMap);
            sharedLocationDetailsView.hideBottomSheet(true);
        }
    }

    /**
     * The favourite is converted into a location-type shared model tied to the current campus and
     * service constants. The original favourite model is attached, so the shared sheet can open it
     * the same way as a received shared link.
     */
    public void openFavouriteLocation(FavouriteResponseModel favouriteModel) {
        FavouriteLocationModel locationModel = favouriteModel.getLocation();

        ShareLocationModel sharedLocationModel = new ShareLocationModel.Builder()
                .floorID(locationModel.getFloorId())
                .setEdgeID(locationModel.getEdgeId())
                .setX(locationModel.getX())
                .setY(locationModel.getY())
                .setLatitude(locationModel.getLatitude())
                .setLongitude(locationModel.getLongitude())
                .campusID(CampusDatabaseManager.getInstance().getCampusId())
                .dataUrl(MConstants.SERVICE_URL)
                .dataServiceName(MConstants.SERVICE_NAME)
                .type(OpenSharedType.Location.getType()).setFavouriteResponseModel(favouriteModel).build();
        // The shared sheet opens after a 100 ms delay rather than straight away.
        openSharedLocation(sharedLocationModel, 100);
    }

    /**
     * The open flag is set and the data stored synchronously, and the sheet is shown after the
     * delay. When the delay ends, showSharedLocationDetailsView re-checks that a model is present.
     */
    public void openSharedLocation(ShareLocationModel receivedSharedLocationModel, int delay) {
        DrawingSharedLocationManager.isSharedLocationOpen = true;
        setSharedLocationData(receivedSharedLocationModel);
        new Handler().postDelayed(this::showSharedLocationDetailsView, delay);
    }

    public void updateParkingInfo(boolean isShow, ParkingInfo parkingInfo) {
        // Parking is shown only when requested and tracking is not indoor-only. For example,
        // isShow true with indoor-only true takes the else branch, which removes both parking
        // views, clears the saved time text and hides the add button.
        if (isShow && !PILocationManager.isIndoorOnly()) {
            myLocationDetailsView.addParkingView(parkingInfo);
            addParkingView(parkingInfo);
            mapRef.get().passSavedTimeAgo(parkingInfo.getTimeSaved());
        } else {
            myLocationDetailsView.removeParkingView();
            removeMainParkedView();
            mapRef.get().passSavedTimeAgo("");
        }

        // The add-parking button appears only when parking is supported and no parking is shown.
        // This is the complement of the first branch's condition.
        myLocationMainBottomView.showAddParkingButton(!PILocationManager.isIndoorOnly() && !isShow);
    }

    /**
     * Both targets are optional, so this can run before either parking view exists.
     */
    public void updateTimeAgoInSheets(String timeAgo) {
        if (parkingView != null)
            parkingView.setParkingDataAndTime(timeAgo);

        if (myLocationDetailsView != null)
            myLocationDetailsView.updateParkingTimeAgo(timeAgo);
    }

    public float getLocationSheetOffset() {
        return myLocationDetailsView.getSheetOffset();
    }

    /**
     * Data is set only when the view is created. While the view exists, later calls with different
     * info are ignored until removeMainParkedView clears the field.
     */
    public void addParkingView(ParkingInfo parkingInfo) {
        if (parkingView == null) {
            parkingView = new ParkingView(context.get());
            parkingView.setData(parkingInfo, mapRef.get());
            parkingView.insertTo(mapRef.get().fragmentMapBinding.comPenguinNavUiMainBottomSheet.comPenguinNavUiMainParkingView);
        }
    }

    public void removeMainParkedView() {
        if (parkingView != null) {
            parkingView.removeView();
            parkingView = null;
        }
    }

    /**
     * isWithRedraw affects only the location details sheet. The shared-location sheet is always
     * hidden with false.
     */
    public void hideAllSheets(boolean isWithRedraw) {
        if (myLocationDetailsView != null)
            myLocationDetailsView.hideView(isWithRedraw);

        if (directoriesView != null)
            directoriesView.hideSheet();

        if (categoryDetailSheetView != null)
            categoryDetailSheetView.hide();

        if (sharedLocationDetailsView != null)
            sharedLocationDetailsView.hideBottomSheet(false);
    }

    @Override
    public void onFavouriteLocationSelected(FavouriteResponseModel model) {
        openFavouriteLocation(model);
    }

    @Override
    public void onFavouriteSeeAllSelected() {
        showAllFavouritesView();
    }

    /**
     * The main content and the connection-error message are mutually exclusive. true shows the
     * content and removes the error, and false hides the content and inserts a fresh error view.
     */
    public void ShowComponentsStatus(boolean isShow) {
        showAllComponentStatue(isShow);
        showConnectionErrorViewStatus(!isShow);
    }

    /**
     * Showing the content also rebuilds any child views that were removed, through reInitViews.
     */
    public void showAllComponentStatue(boolean isShow) {
        mapRef.get().fragmentMapBinding.comPenguinNavUiMainBottomSheet.comPenguinNavUiNestedScrollView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow)
            reInitViews();
    }

    public void showConnectionErrorViewStatus(boolean isShow) {
        if (isShow) {
            // The old error view is removed first, so at most one error view is attached at a
            // time.
            removeConnectionErrorView();
            connectionErrorView = new ConnectionErrorView(context.get());
            connectionErrorView.insertTo(mapRef.get().fragmentMapBinding.comPenguinNavUiMainBottomSheet.comPenguinNavUiConnectionErrorMsg);

        } else {
            removeConnectionErrorView();
        }
    }

    private void removeConnectionErrorView() {
        if (connectionErrorView != null) {
            connectionErrorView.removeView();
            connectionErrorView = null;
        }
    }

    /**
     * This requires an error view from showConnectionErrorViewStatus(true). It is null otherwise.
     */
    public void showConnectionErrorBtnStatus(boolean isShow) {
        connectionErrorView.showConnectionBtnStatus(isShow);
    }

    /**
     * Nulling the field lets initFavouriteMainView build a new row on the next reInitViews.
     */
    public void removeMainFavView() {
        if (favouriteMainView != null) {
            favouriteMainView.removeView();
            favouriteMainView = null;
        }
    }

    /**
     * If the top location row is missing, all three my-location views are rebuilt. Otherwise the
     * row is shown again when the last location is on campus.
     */
    public void reInitViews() {
        if (myLocationMainView == null)
            initMyLocationView();
        else if (PILocationManager.getLastKnownLocation() != null && !PILocationManager.getLastKnownLocation().offCampus)
            setMyLocationMainViewVisibility(true);

        // Saved parking info restores the parking views. When none is saved, parking views and the
        // button are left as they are.
        ParkingInfo parkingInfo = ParkingModel.getInstance().getSharedRef(context.get());
        if (parkingInfo != null)
            updateParkingInfo(true, parkingInfo);
        initFavouriteMainView();
        // Unlike favourites, the category and directory rows are not null-guarded, so each call
        // builds and inserts new instances.
        initCategoryView();
        initDirectoryView();
    }

}
