package com.norveto.pennavmap.entity.campus.data.source.remote;

import android.content.Context;

import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.entity.campus.domain.source.CampusInfoDataSource;
import com.norveto.pennavmap.models.CampusInfoModel;
import com.norveto.pennavmap.models.postmodels.PostCampus;
import com.norveto.pennavmap.utils.MConstants;

import java.lang.ref.WeakReference;
import java.util.concurrent.CompletableFuture;

/**
 * The {@code CampusInfoRemoteDataSource} class is responsible for fetching campus information from a remote data source.
 * This class interacts with the backend API through a network request to retrieve campus data.
 */
public class CampusInfoRemoteDataSource implements CampusInfoDataSource {

  /**
   * Only a weak reference to the context is held, so the ApiController lookup may receive null if
   * the context has been collected.
   */
  private final WeakReference<Context> context;

  /**
   * Constructs a new {@code CampusInfoRemoteDataSource} with the specified context.
   * The context is used to access required resources for network requests.
   *
   * @param context The application context.
   */
  public CampusInfoRemoteDataSource(Context context) {
    this.context = new WeakReference<>(context);
  }

  /**
   * Fetches campus information from the remote API using the given campus ID.
   *
   * @param campusId The ID of the campus to retrieve.
   * @return A {@link CompletableFuture} that resolves to a {@link CampusInfoModel} containing the campus details.
   */
  @Override
  public CompletableFuture<CampusInfoModel> getById(int campusId) {
    // The ID is sent as a string together with the configured language ID; the returned future
    // comes directly from the API method.
    return ApiController.getInstance(context.get()).getApiMethods()
            .getCampusInfo(new PostCampus(MConstants.LANG_ID, campusId + ""));
  }
}
