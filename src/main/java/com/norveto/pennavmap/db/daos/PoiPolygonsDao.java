/*
 * Declares the Room queries for pois_polygons_table and an incremental sync helper.
 * updatePOIsPolygonsModels splits incoming models by updateStatus into ids to delete and models to
 * upsert, then calls deleteData and insertData, each of which wraps one bulk query in its own
 * transaction. The remaining queries read POIs by floor, category, venue, id or name fragment.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norveto.pennavmap.models.POIsPolygonModel;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface PoiPolygonsDao {

    /**
     * Rows whose updateStatus carries this value were removed on the server and are deleted
     * locally by the incremental sync; every other row is inserted or replaced.
     */
    int DELETED_STATUS = 3;

    /**
     * Both inserts replace a row whose key already exists, so resending a POI updates it in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(POIsPolygonModel poIsModelList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<POIsPolygonModel> poIsPolygonModels);

    /**
     * Wrapped in a transaction so the bulk IN delete commits as one unit.
     */
    @Transaction
    default void deleteData(List<Integer> dataToDelete) {
        deleteIDs(dataToDelete);
    }

    @Transaction
    default void insertData(List<POIsPolygonModel> dataToDelete) {
        insertAll(dataToDelete);
    }

    /**
     * Applies a sync result: rows marked deleted are removed, the rest are inserted or replaced.
     */
    default void updatePOIsPolygonsModels(List<POIsPolygonModel> poIsPolygonModels) {
        List<Integer> idsToDelete = new ArrayList<>();
        List<POIsPolygonModel> modelsToInsert = new ArrayList<>();
        // Example: models with ids 10, 11 and 12 and statuses 1, 3 and 2 give idsToDelete [11] and
        // modelsToInsert holding 10 and 12.
        for (POIsPolygonModel model : poIsPolygonModels) {
            if (model.getUpdateStatus() == DELETED_STATUS) {
                idsToDelete.add(model.getId());
            } else {
                modelsToInsert.add(model);
            }
        }
        // Deletes run before inserts, each in its own transaction; empty lists are skipped so no
        // statement is issued for them.
        if (!idsToDelete.isEmpty()) deleteData(idsToDelete);
        if (!modelsToInsert.isEmpty()) insertData(modelsToInsert);
    }

    @Query("DELETE FROM pois_polygons_table")
    void deleteAll();

    @Query("DELETE FROM pois_polygons_table WHERE id = :id")
    void deleteID(int id);

    /**
     * Clears the favourite flag on every row in one statement, regardless of floor or category.
     */
    @Query("UPDATE  pois_polygons_table SET isFavourite = 0")
    void resetAllFavorites();

    @Query("SELECT  *  from pois_polygons_table WHERE floorId = :id")
    List<POIsPolygonModel> getPOIbyFloorID(String id);

    @Query("SELECT * FROM pois_polygons_table WHERE floorId IN (:ids)")
    List<POIsPolygonModel> getPOIbyFloorIDs(List<String> ids);

    @Query("SELECT  *  from pois_polygons_table")
    List<POIsPolygonModel> getPOIs();

    /**
     * The name is wrapped in % on both sides, so any row whose Name contains it matches; SQLite
     * LIKE ignores ASCII case by default.
     */
    @Query("SELECT  *  from pois_polygons_table WHERE Name LIKE  '%' || :name || '%'")
    List<POIsPolygonModel> searchPOIs(String name);

    @Query("SELECT  *  from pois_polygons_table WHERE floorId = :id and  id=:PoiID")
    POIsPolygonModel getPOIbyFloorIdAndPoiID(String id, String PoiID);

    @Query("SELECT  *  from pois_polygons_table WHERE id=:PoiID")
    POIsPolygonModel getByID(String PoiID);

    @Query("SELECT  floorId  from pois_polygons_table WHERE id=:PoiID")
    int getPoIFloorID(String PoiID);

    @Query("SELECT id FROM pois_polygons_table WHERE categoryId = :categoryId and venueId = :venueId ")
    List<Integer> getPoiIdsByCategoryAndVenue(int categoryId, int venueId);

    @Query("SELECT id FROM pois_polygons_table WHERE categoryId = :categoryId")
    List<Integer> getPOIIdsByCategoryId(int categoryId);

    @Query("SELECT id FROM pois_polygons_table WHERE categoryId = :categoryId")
    List<Integer> getPOIsIdListByCategoryId(int categoryId);

    @Query("SELECT * FROM pois_polygons_table WHERE categoryId = :categoryId")
    List<POIsPolygonModel> getPOIsListByCategoryId(int categoryId);

    /**
     * Returns at most five rows, those with the smallest ids.
     */
    @Query("SELECT * FROM pois_polygons_table ORDER BY id ASC LIMIT 5")
    List<POIsPolygonModel> getSortedPOIsPolygons();

    @Query("SELECT COUNT(*) FROM pois_polygons_table")
    int getPOIsPolygonSize();

    /**
     * Each id becomes one placeholder in the IN list; deleteData calls this.
     */
    @Query("DELETE FROM pois_polygons_table WHERE ID IN (:ids)")
    void deleteIDs(List<Integer> ids);
}
