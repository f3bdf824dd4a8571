/*
 * Room contract for the category table. Besides plain insert, read and delete queries,
 * updateCategoriesList applies one sync batch: entries flagged with DELETED_STATUS are removed by
 * id, the others are inserted or replaced, and the whole table is returned.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norveto.pennavmap.models.CategoryDetails;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface CategoryDao {

    /**
     * Categories whose updateStatus carries this value were removed on the server and are deleted
     * locally; the others are inserted or replaced.
     */
    int DELETED_STATUS = PoiPolygonsDao.DELETED_STATUS;

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CategoryDetails> categoryDetails);

    @Query("DELETE FROM category_detail_table WHERE id IN (:ids)")
    void deleteIDs(List<Integer> ids);

    /**
     * Applies the categories of one sync in a single transaction and returns the stored list.
     */
    @Transaction
    default List<CategoryDetails> updateCategoriesList(List<CategoryDetails> categoryDetails) {
        // One pass splits the input. For example, three entries where only the first carries
        // DELETED_STATUS give one id to delete and two categories to insert.
        List<Integer> idsToDelete = new ArrayList<>();
        List<CategoryDetails> categoriesToInsert = new ArrayList<>();
        for (CategoryDetails category : categoryDetails) {
            if (category.getUpdateStatus() == DELETED_STATUS) {
                idsToDelete.add(category.getId());
            } else {
                categoriesToInsert.add(category);
            }
        }
        // An empty half is skipped, so a batch with nothing to delete issues no DELETE. Deletes
        // run before inserts.
        if (!idsToDelete.isEmpty()) deleteIDs(idsToDelete);
        if (!categoriesToInsert.isEmpty()) insertAll(categoriesToInsert);
        // Returns every stored category, including ones that were not in this batch.
        return getCategoriesList();
    }

    @Query("SELECT * FROM category_detail_table")
    List<CategoryDetails> getCategoriesList();

    @Query("SELECT * FROM category_detail_table WHERE id = :id")
    CategoryDetails getCategoryById(String id);

    @Query("DELETE FROM category_detail_table")
    void deleteAll();
}
