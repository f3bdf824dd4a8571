package com.norveto.pennavmap.entity.campus.domain.source;

import com.norveto.pennavmap.models.CampusInfoModel;

import java.util.concurrent.CompletableFuture;

/**
 * Interface for accessing campus information from different data sources
 * (e.g., local database, remote API).
 * Provides an abstract way to retrieve campus information by its ID asynchronously.
 */
public interface CampusInfoDataSource {

  /**
   * Retrieves campus information by its ID asynchronously.
   *
   * @param campusId The unique identifier of the campus.
   * @return A {@link CompletableFuture} that will contain the {@link CampusInfoModel}.
   */
  CompletableFuture<CampusInfoModel> getById(int campusId);

}
