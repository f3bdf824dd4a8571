/*
 * Fetches geofence regions from the API using a bearer header built from a string resource and the
 * shared token. It caps each region's end date at seven days ahead, saves the list to the Room
 * database and returns it. The local lookups read the database directly.
 */
package com.norveto.pennavmap.entity.geofenceregion;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.entity.venue.domain.repository.GeofenceRegionRepository;
import com.norveto.pennavmap.models.GeofenceRegion;
import com.norveto.pennavmap.utils.AppSharedData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class GeofenceRegionRepositoryImpl implements GeofenceRegionRepository {
  /**
   * The same yyyy-MM-dd pattern parses and formats end dates, so stored dates keep the input
   * format.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

  @Override
  public CompletableFuture<List<GeofenceRegion>> getAllGeofenceRegions(Context context) {
    return ApiController.getInstance(context).getApiMethods().getAdsGeofenceRegion(context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken)
            .thenApplyAsync(geoFenceRegionList -> {
              // A null response skips the date changes and the insert, and null is returned as is.
              if (geoFenceRegionList != null) {
                for (int i = 0; i < geoFenceRegionList.size(); i++) {
                  // Each end date is replaced in place, and one that fails to parse becomes null.
                  geoFenceRegionList.get(i).setEndDate(
                          handleDate(geoFenceRegionList.get(i).getEndDate()));
                }
                // The insert runs after capping, so the stored rows hold the capped dates.
                RoomDB.getDatabase(context).geofenceRegionDao().insert(geoFenceRegionList);
              }
              return geoFenceRegionList;
            });

  }

  @Override
  public List<GeofenceRegion> getLocalGeofenceRegions(Context context) {
    return RoomDB.getDatabase(context).geofenceRegionDao().getAllGeofenceRegions();
  }

  @Override
  public GeofenceRegion getGeofenceRegionById(Context context, int geofenceRegionId) {
    return RoomDB.getDatabase(context).geofenceRegionDao().getGeofenceById(geofenceRegionId);
  }

  // Caps the end date at one week from now; returns null if the date can't be parsed.
  private String handleDate(String dateText) {
    Date d = null;
    try {
      d = dateFormat.parse(dateText);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (d == null) return null;
    Date today = new Date();
    long diff = d.getTime() - today.getTime();
    // The conversion truncates. At 10:00 on day D, a date of D+8 is 7 days 14 hours away, which
    // gives 7 and keeps the date. D+9 gives 8, so the date is capped.
    long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    if (days > 7) {
      Calendar c = Calendar.getInstance();   // this takes current date
      c.add(Calendar.DAY_OF_YEAR, 7);
      return dateFormat.format(c.getTime());
    } else {
      return dateFormat.format(d);
    }
  }
}
