package com.norveto.pennavmap.entity.campus.data.repository;

import android.content.Context;

import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.entity.campus.data.mapper.CampusEntityMapper;
import com.norveto.pennavmap.entity.campus.data.source.local.CampusInfoLocalDataSource;
import com.norveto.pennavmap.entity.campus.data.source.remote.CampusInfoRemoteDataSource;
import com.norveto.pennavmap.entity.campus.domain.model.DomainCampus;
import com.norveto.pennavmap.entity.campus.domain.repository.CampusRepository;
import com.norveto.pennavmap.entity.campus.domain.source.CampusInfoDataSource;
import com.norveto.pennavmap.enums.PolygonType;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.campus.CampusGate;
import com.norveto.pennavmap.models.campus.CampusGatesService;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import com.norveto.pennavmap.models.selectors.VenueCards;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

import retrofit2.HttpException;

/**
 * The {@code CampusRepositoryImpl} class is an implementation of the {@link CampusRepository} interface.
 * It serves as a singleton repository and utilizes local and remote data sources to fetch and manage campus information.
 * Campus gates are cached per campus to avoid repeated fetching.
 * It abstracts the details of data handling from higher-level components.
 */
public class CampusRepositoryImpl implements CampusRepository {
  private static final String TAG = "CampusRepository";
  private final CampusEntityMapper entityMapper = new CampusEntityMapper();
  private static CampusRepository instance = null;
  private CampusInfoDataSource local;
  private CampusInfoDataSource remote;
  private int selectedCampusId = 1;
  private final Map<Integer, List<CampusGate>> campusGates = new HashMap<Integer, List<CampusGate>>();
  Venue defaultVenue;

  /**
   * Returns a singleton instance of {@code CampusRepositoryImpl}.
   * If no instance exists, a new one is created and returned.
   *
   * @return A singleton instance of {@code CampusRepositoryImpl}.
   */
  public static CampusRepository getInstance() {
    if (instance == null) {
      // Uses the no-argument constructor, so local, remote and defaultVenue stay null in this
      // instance until getSheetInfo sets them from its context.
      instance = new CampusRepositoryImpl();
    }
    return instance;
  }

  /**
   * Constructs a new {@code CampusRepositoryImpl} instance using the provided context.
   * Initializes local and remote data sources and the default venue.
   *
   * @param context The application context.
   */
  public CampusRepositoryImpl(Context context) {
    local = new CampusInfoLocalDataSource(context);
    remote = new CampusInfoRemoteDataSource(context);
    defaultVenue = PIDBManager.getDefaultVenue();
  }

  /**
   * Constructs an instance without data sources; used by {@link #getInstance()}.
   */
  public CampusRepositoryImpl() {
    super();
  }

  /**
   * Retrieves a list of campus gates asynchronously.
   * If the gates are already cached for the selected campus, the cached list is returned.
   * Otherwise, it fetches the data from the remote data source and stores it in the cache.
   *
   * @param context The application context.
   * @return A {@link CompletableFuture} that resolves to a {@link List} of {@link CampusGate}.
   */
  @Override
  public CompletableFuture<List<CampusGate>> getCampusGates(Context context) {
    this.defaultVenue = PIDBManager.getDefaultVenue();
    selectedCampusId = PIDBManager.getDefaultVenue().campusId;
    // A placeholder empty list is stored before the fetch starts, so a second call made while the
    // fetch is pending gets that empty list instead of starting another request. A failed fetch
    // drops the placeholder, so the next call fetches again.
    if (campusGates.get(selectedCampusId) == null) {
      campusGates.put(this.selectedCampusId, new ArrayList<>());
      return new CampusGatesService().getGates(this.selectedCampusId, context)
              .thenApply(gates -> {
                // Uses the current selectedCampusId at completion time, so if the default venue
                // changed meanwhile the gates are stored under the newer campus id.
                campusGates.put(this.selectedCampusId, gates);
                return gates;
              })
              .whenComplete((gates, error) -> {
                if (error != null) {
                  campusGates.remove(this.selectedCampusId);
                }
              });
    } else {
      // The cached list is read on another thread when the task runs, not at call time; it may
      // still be the empty placeholder.
      return CompletableFuture.supplyAsync(() -> campusGates.get(this.selectedCampusId));
    }
  }

  /**
   * Retrieves the venue polygon model for the currently selected campus.
   * The result is fetched asynchronously, and the polygon model is enriched
   * with venue information from the local database.
   *
   * @param context The application context.
   * @return A {@link CompletableFuture} that resolves to a {@link VenuePolygonModel}.
   */
  @Override
  public CompletableFuture<VenuePolygonModel> getSelectedCampusVenue(Context context) {
    // The default venue is read on a background thread and the Room query runs in a later async
    // stage, keeping database access off the caller's thread.
    return CompletableFuture.supplyAsync(PIDBManager::getDefaultVenue).thenApplyAsync(campus -> {
      // get venue info from Database
      VenuePolygonModel campusPolygonModel = new VenuePolygonModel(context, campus, PolygonType.Campus);
      // getVenueByID takes the venue ID as a string; the cover image URL is read from the returned
      // card when one is stored.
      VenueCards venueCards = RoomDB.getDatabase(context).venueCardsDoa().getVenueByID(String.valueOf(campus.ID));
      if (venueCards != null) {
        campusPolygonModel.setIconDownloadUrl(venueCards.getCoverImageUrl());
      }
      return campusPolygonModel;
    });
  }

  /**
   * Loads the campus gates for the current venue so that they are cached,
   * waiting for the loading task to finish.
   *
   * @param context The application context.
   */
  public void initialize(Context context) {
    // join waits only for getCampusGates to return its future, not for the gates to arrive,
    // because the returned future is discarded.
    CompletableFuture.runAsync(() -> {
              getCampusGates(context);
            }
    ).join();

  }

  /**
   * Retrieves detailed information about a campus asynchronously. The data is first
   * fetched from the remote data source and stored in the local database, then
   * read from the local database.
   *
   * @param campusId The ID of the campus.
   * @param context  The application context.
   * @return A {@link CompletableFuture} that resolves to a {@link DomainCampus} model.
   */
  @Override
  public CompletableFuture<DomainCampus> getSheetInfo(int campusId, Context context) {
    // The campusId argument is used only for the local read; the remote fetch and selectedCampusId
    // come from defaultVenue.
    if (remote == null) {
      local = new CampusInfoLocalDataSource(context);
      remote = new CampusInfoRemoteDataSource(context);
      defaultVenue = PIDBManager.getDefaultVenue();
    }
    this.selectedCampusId = defaultVenue.campusId;
    return remote.getById(defaultVenue.ID)
            .thenAccept(campusInfoModel -> {
              // A successful remote response clears the offline flag before the result is stored,
              // so the later mapping marks the campus as online.
              PINetworkStats.isOffline = false;
              RoomDB.getDatabase(context).campusDao().insertCampus(campusInfoModel);
            })
            .exceptionally(throwable -> {
              processException(throwable);
              AppLogger.logError(TAG, "get campus info", throwable);
              if (PINetworkStats.isOffline) {
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
              }
              return null;
            })
            .thenCompose(result -> local.getById(campusId).thenApplyAsync(entity -> entityMapper.fromEntity(entity, (PINetworkStats.isOffline)))
            );
  }

  /**
   * Retrieves basic information about a campus, such as its venue details.
   * The data is retrieved locally and does not involve remote fetching.
   *
   * @param campusId The ID of the campus.
   * @return A {@link CompletableFuture} that resolves to a {@link Venue} object.
   */
  @Override
  public CompletableFuture<Venue> getBasicInfo(int campusId) {
    // Like getSheetInfo, this ignores the campusId argument and looks up the current default venue
    // instead.
    this.defaultVenue = PIDBManager.getDefaultVenue();
    this.selectedCampusId = defaultVenue.campusId;
    return CompletableFuture.supplyAsync(() -> PIDBManager.getVenueByID(defaultVenue.ID));
  }

  /**
   * Processes exceptions that occur during data retrieval.
   * Any exception switches the app to offline mode.
   *
   * @param throwable The exception that occurred.
   */
  private void processException(Throwable throwable) {
    // Every branch sets the same flag, so any failure type marks the app offline.
    if (throwable instanceof HttpException) {
      PINetworkStats.isOffline = true;
    } else if (throwable instanceof IOException) {
      PINetworkStats.isOffline = true;
    } else {
      PINetworkStats.isOffline = true;
    }
  }
}
