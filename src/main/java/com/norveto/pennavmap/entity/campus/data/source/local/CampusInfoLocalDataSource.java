package com.norveto.pennavmap.entity.campus.data.source.local;

import android.content.Context;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.db.daos.CampusDao;
import com.norveto.pennavmap.entity.campus.domain.source.CampusInfoDataSource;
import com.norveto.pennavmap.models.CampusInfoModel;

import java.lang.ref.WeakReference;
import java.util.concurrent.CompletableFuture;

/**
 * The {@code CampusInfoLocalDataSource} class is responsible for fetching campus information
 * from a local data source (e.g., a database).
 * <p>
 * This implementation of the {@link CampusInfoDataSource} interface uses a {@link WeakReference}
 * to avoid memory leaks by holding a weak reference to the application context.
 */
public class CampusInfoLocalDataSource implements CampusInfoDataSource {

  /**
   * Only a weak reference is held; if the context has been collected, context.get() returns null
   * when the query runs.
   */
  private final WeakReference<Context> context;

  /**
   * Constructs a new {@code CampusInfoLocalDataSource} with the specified context.
   *
   * @param context The application context, used to access the local database.
   */
  public CampusInfoLocalDataSource(Context context) {
    this.context = new WeakReference<>(context);
  }

  /**
   * Retrieves campus information by the given campus ID from the local database.
   * <p>
   * This method runs the database query asynchronously and returns a {@link CompletableFuture}
   * that completes once the result is available.
   *
   * @param campusId The ID of the campus to retrieve.
   * @return A {@link CompletableFuture} that resolves to the requested {@link CampusInfoModel}.
   */
  @Override
  public CompletableFuture<CampusInfoModel> getById(int campusId) {
    // The DAO call runs on the common pool because Room queries must not run on the main thread.
    return CompletableFuture.supplyAsync(() -> {
      // The context is resolved only when the task runs, not when getById is called.
      CampusDao dao = RoomDB.getDatabase(context.get()).campusDao();
      return dao.getCampusById(campusId);
    });
  }
}
