package com.norveto.pennavmap.entity.campus.domain.repository;

import android.content.Context;

import com.norveto.pennavmap.entity.campus.data.repository.CampusRepositoryImpl;
import com.norveto.pennavmap.entity.campus.domain.model.DomainCampus;
import com.norveto.pennavmap.models.campus.CampusGate;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;

/**
 * The {@code CampusRepository} interface provides a contract for managing campus-related data.
 * It defines methods for retrieving information about a campus, its gates, and its venue,
 * as well as fetching data from remote or local sources.
 */
public interface CampusRepository {

  /**
   * Retrieves a list of campus gates asynchronously.
   *
   * @param context The application context.
   * @return A {@link CompletableFuture} that resolves to a {@link List} of {@link CampusGate}.
   */
  CompletableFuture<List<CampusGate>> getCampusGates(Context context);

  /**
   * Retrieves the venue polygon model for the currently selected campus asynchronously.
   *
   * @param context The application context.
   * @return A {@link CompletableFuture} that resolves to a {@link VenuePolygonModel}.
   */
  CompletableFuture<VenuePolygonModel> getSelectedCampusVenue(Context context);

  /**
   * Retrieves detailed information about a campus asynchronously, using a sheet model.
   *
   * @param campusId The ID of the campus.
   * @param context  The application context.
   * @return A {@link CompletableFuture} that resolves to a {@link DomainCampus} model.
   */
  CompletableFuture<DomainCampus> getSheetInfo(int campusId, Context context);

  /**
   * Retrieves basic information about a campus asynchronously.
   *
   * @param campusId The ID of the campus.
   * @return A {@link CompletableFuture} that resolves to a {@link Venue} object.
   */
  CompletableFuture<Venue> getBasicInfo(int campusId);

  /**
   * Returns a singleton instance of the {@code CampusRepository} implementation.
   *
   * @return A singleton instance of {@code CampusRepository}.
   */
  static CampusRepository getInstance() {
    // Delegates to the implementation's lazy singleton. Creation there is not synchronized, so
    // concurrent first calls could each build an instance.
    return CampusRepositoryImpl.getInstance();
  }
}
