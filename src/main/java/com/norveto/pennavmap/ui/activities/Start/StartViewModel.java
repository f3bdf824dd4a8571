/*
 * Runs the app's startup downloads in parallel and reports when the counted ones have finished.
 * fetchAllApis may first wipe the cached POI polygons when the indoor-only flag differs from its
 * cached value, and chains the polygon fetch after that step. Colors, fonts, venue cards, venues,
 * campus gate and campus info start at once on background threads. Each counted task ends by
 * calling checkApisReady, which bumps a shared atomic counter and posts true to apisReady when it
 * reaches six. The category request starts only from the polygon success path, while the polygon
 * outcome itself is reported through the loading state.
 */
package com.norveto.pennavmap.ui.activities.Start;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.entity.campus.data.repository.CampusRepositoryImpl;
import com.norveto.pennavmap.entity.campus.domain.repository.CampusRepository;
import com.norveto.pennavmap.entity.geofenceregion.GeofenceRegionRepositoryImpl;
import com.norveto.pennavmap.entity.venue.data.repository.VenueRepositoryImpl;
import com.norveto.pennavmap.fonts.FontsManager;
import com.norveto.pennavmap.fonts.FontsServiceManager;
import com.norveto.pennavmap.interfaces.AllPoIPolygonDataDelegate;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.managers.PoIManager;
import com.norveto.pennavmap.models.CategoryStorage;
import com.norveto.pennavmap.models.ColorsPallete.ColorUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.FloorStorage;
import com.norveto.pennavmap.models.PIFonts;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.postmodels.PostCampus;
import com.norveto.pennavmap.ui.fragments.map.mainSheet.category.CategoryService;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.PIDateAndTimeUtils;
import com.norveto.pennavmap.utils.POIHelper;
import com.norveto.pennavmap.webServices.VenueService;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.enums.GroundLayerType;

public class StartViewModel extends BaseViewModel<List<POIsPolygonModel>> {

    private MutableLiveData<Boolean> apisReady = new MutableLiveData<>();
    private VenueService venueService;
    VenueRepositoryImpl venueRepo;
    GeofenceRegionRepositoryImpl geofenceRegionRepo;
    private CategoryService categoryService;
    /**
     * The six counted tasks are colors, campus info, fonts, venue cards, venues and categories.
     * The polygon and campus gate futures never call checkApisReady themselves.
     */
    private final int totalDownloads = 6;
    /**
     * Callbacks arrive on different threads, hence the atomic counter. Nothing here resets it, so
     * apisReady is posted true at most once per instance.
     */
    private final AtomicInteger downloadsCount;
    public StartViewModel(@NonNull Application application) {
        super(application);
        this.venueService = new VenueService();
        categoryService = new CategoryService();
        downloadsCount = new AtomicInteger(0);
        venueRepo = new VenueRepositoryImpl();
    }

    /**
     * Starts all startup API calls that fetch building data.
     */
    public void fetchAllApis(Context mContext) {
        CompletableFuture<Void> deleteFuture;
        // A mismatch wipes the stored polygons, resets the saved polygon update date to a fixed
        // past value and removes the saved parking preference, all before the refetch.
        if (PILocationManager.cashedIsIndoorOnly() != (PILocationManager.isIndoorOnly())) {
            // Only delete if indoor-only mode has changed
            deleteFuture = CompletableFuture.runAsync(() -> {
                RoomDB.getDatabase(getContext()).poiPolygonsDao().deleteAll();
                CampusPreferences.writeString(mContext, "lastPoiPolygonsUpDatedDate", "1/1/2001 01:00:00 AM");
            CampusPreferences.getEditor(mContext).remove(ParkingModel.getInstance().getPreferenceKey()).apply();
            });
        } else {
            // An already completed future keeps the same chaining path, so the polygon fetch
            // simply starts at once.
            deleteFuture = CompletableFuture.completedFuture(null); // No action needed if no change
        }

        // 2. Fetch POIs Polygons API (chained)
        CompletableFuture<Void> poIsPolygonsApiFuture = deleteFuture.thenRunAsync(() -> {
            // Runs only after deleteFuture completes, so the fetch never overlaps the deleteAll
            // above.
            PoIManager.getAllPOIsPolygonsApi(new AllPoIPolygonDataDelegate() {
                @Override
                public void onAllPolygonDataFetch() {
                    /**
                     * set update date to the cache
                     */
                    String date = PIDateAndTimeUtils.getCurrentUtcTime();
                    // The update stamp is written before the polygons are read back from Room.
                    CampusPreferences.writeString(mContext, "lastPoiPolygonsUpDatedDate", date);
                    // Room rejects queries on the main thread by default, so the read goes through
                    // supplyAsync on a worker.
                    CompletableFuture.supplyAsync(() -> RoomDB.getDatabase(getContext()).poiPolygonsDao().getPOIs()).thenAccept(pois -> {
                        /**
                         * Set list to the class and let the ui layer process the data
                         */
                        POIHelper.setPois(pois);
                        // SUCCESS is set as soon as the polygons are in POIHelper, before
                        // categories load; the category step then supplies one of the six counts.
                        setLoadingState(LoadingState.SUCCESS);
                        performCategoryRequest();
                    });

                }

                @Override
                public void onAllPolygonDataError() {
                    // Neither error path starts the category request, so only five counts can
                    // arrive and apisReady is not posted; the ERROR state is the signal here.
                    setLoadingState(LoadingState.ERROR);
                }

                @Override
                public void onAllPolygonDataFailed() {
                    setLoadingState(LoadingState.ERROR);
                }
            },mContext);
        });

        // 3. Fetch Colors Palette API (independent)
        CompletableFuture<Void> colorsPaletteFuture = CompletableFuture.runAsync(() -> fetchColorsPalette(mContext));

        // 4. Fetch Fonts API (independent)
        CompletableFuture<Void> fontsFuture = CompletableFuture.runAsync(() -> fetchFonts(mContext));

        // 5. Fetch Venue Cards and Get Venues API (independent)
        CompletableFuture<Void> venueCardsFuture = CompletableFuture.runAsync(() -> fetchVenueCards(mContext));
        CompletableFuture<Void> venuesFuture = CompletableFuture.runAsync(() -> fetchVenues(mContext));

        // 6. Fetch Campus Gate and Campus Info API (independent)
        CompletableFuture<Void> fetchCampusGateFuture = CompletableFuture.runAsync(() -> {
            // Campus gate setup adds nothing to the download count, so readiness does not wait for
            // it.
            CampusRepositoryImpl campusRepository = (CampusRepositoryImpl) CampusRepository.getInstance();
            campusRepository.initialize(getContext());
        });

        // Fetch campus info (independent)
        CompletableFuture<Void> fetchCampusFuture = CompletableFuture.runAsync(() -> fetchCampusInfo(getContext()));


        // Combine the API futures; readiness is reported through checkApisReady()
        CompletableFuture.allOf(
                poIsPolygonsApiFuture,
                colorsPaletteFuture,
                fontsFuture,
                venueCardsFuture,
                fetchCampusGateFuture,
                fetchCampusFuture,
                venuesFuture
        );


        // Runs synchronously on the caller's thread right after the tasks are launched, so floors
        // load while the downloads are still in flight.
        FloorStorage.floors = PIDBManager.getFloors(GroundLayerType.all);

    }


    /**
     * Colors API fetch request handling.
     */
    public void fetchColorsPalette(Context mContext) {
        ColorUI colorUI = ColorUI.getInstance();
        // The default theme is set first so colors exist before the palette callback arrives.
        colorUI.setDefaultTheme();

        // The success flag is ignored: the palette counts toward readiness either way, after the
        // theme is refreshed.
        colorUI.getColorPalette(mContext, success -> {
            Theme.refreshTheme();
            checkApisReady();
        });
    }

    /**
     * Campus Info API fetch request handling.
     */
    public void fetchCampusInfo(Context mContext) {
        Venue venue = PIDBManager.getDefaultVenue();
        // campusId is converted to text for PostCampus; the reply is handled on a worker thread.
        ApiController.getInstance(mContext).getApiMethods().getCampusInfo(new PostCampus(MConstants.LANG_ID, venue.campusId + "")).thenApplyAsync(model -> {
            // A non-null model counts only after the database update finishes; a null model counts
            // at once, so an empty reply does not stall readiness.
            if (model != null) {
                // Insert or update the database with the API response
                CompletableFuture.runAsync(() -> RoomDB.getDatabase(mContext).campusDao().updateCampusDB(model))
                        .thenRun(() -> {
                            // Count this download after DB update
                            checkApisReady();
                        });
            } else {
                checkApisReady(); // Count even if model is null
            }

            // The mapped value is unused; only the side effects matter.
            return null;
        }).exceptionally(throwable -> {
            // Handle API failure case
            checkApisReady(); // Count the download even though nothing was fetched
            // A failed request still counts once, so a network error does not stall readiness.
            return null;
        });
    }

    /**
     * Example: after five callbacks the count is 5 and nothing is posted; the sixth makes it 6 and
     * posts true, and later calls reach 7 and beyond without posting again.
     */
    private void checkApisReady() {
        downloadsCount.incrementAndGet();
        if (downloadsCount.get() == totalDownloads) {
            // Notify that all APIs are ready
            setApisReady(true);
        }
    }

    /**
     * Fonts API fetch request handling.
     */
    public void fetchFonts(Context mContext) {
        // Both font outcomes count, so a font failure does not hold up readiness.
        FontsManager.getInstance().setupFonts(mContext, new FontsServiceManager.FontLoadCallback() {
            @Override
            public void onFontsLoadedAndInserted(PIFonts piFonts) {
                checkApisReady();
            }

            @Override
            public void onFontsLoadedError() {
                checkApisReady();
            }
        });
    }

    /**
     * Venue Cards Request
     */
    public void fetchVenueCards(Context mContext) {
        // The venue repository is initialized before the cards request is sent.
        venueRepo.initialize(mContext);

        venueService.getVenueCards(mContext, new VenueService.VenueServiceCallback() {
            @Override
            public void onSuccess() {
                // Count this download after successful fetch
                checkApisReady();
            }

            @Override
            public void onFailure() {
                // Handle failure (still count it for the other tasks)
                checkApisReady();
            }
        });
    }

    /**
     * Venue API
     */
    public void fetchVenues(Context mContext) {
        // Same counting rule as venue cards: success and failure each count once.
        venueService.getVenues(mContext, new VenueService.VenueServiceCallback() {
            @Override
            public void onSuccess() {
                // Count this download after successful fetch
                checkApisReady();
            }

            @Override
            public void onFailure() {
                // Handle failure (still count it for the other tasks)
                checkApisReady();
            }
        });
    }

    /**
     * Category List Request
     */
    public void performCategoryRequest() {
        // Uses the application context, so the request holds no Activity reference.
        categoryService.loadCategories(getApplication().getApplicationContext(), new CategoryService.CategoriesListener() {
            @Override
            public void onCategoriesLoaded() {
                String date = PIDateAndTimeUtils.getCurrentUtcTime();
                CampusPreferences.writeString(getApplication().getApplicationContext(), "lastCategoryListUpdateDate",date);
                // Categories are read from Room on a worker and stored in CategoryStorage before
                // counting, so if this is the final count, the list is already set when apisReady
                // turns true.
                CompletableFuture.supplyAsync(() -> RoomDB.getDatabase(getContext()).categoryDb().getCategoriesList()).thenAccept(categories -> {
                    CategoryStorage.categories = categories;
                    checkApisReady();
                });
            }

            @Override
            public void onCategoriesLoadFailed() {
                // A failed category load still counts as done.
                checkApisReady();
            }
        });
    }

    public LiveData<Boolean> isApisReady() {
        return apisReady;
    }

    public void setApisReady(Boolean apisReady) {
        // postValue allows calls from worker threads; observers receive the value on the main
        // thread.
        this.apisReady.postValue(apisReady);
    }

    public void destroy() {
        // Cancels any category request still in flight before the service reference is cleared.
        categoryService.cancelRequest();
        categoryService = null;
    }
}
