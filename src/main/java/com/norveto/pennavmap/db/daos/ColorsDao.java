/*
 * Keeps one colour palette row in the ColorPalette table: updateColorDB clears the table and
 * inserts the new row in one transaction, and getColors reads back the row with the highest id.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norveto.pennavmap.models.ColorsPallete.ColorPalette;

@Dao
public interface ColorsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ColorPalette colorPalette);

    @Query("DELETE FROM ColorPalette")
    void deleteAll();

    /**
     * The table keeps only the latest palette: the old row is removed before the new one goes in.
     */
    @Transaction
    default void updateColorDB(ColorPalette colorPalette) {
        deleteAll();
        insert(colorPalette);
    }

    /**
     * Ordering by id descending returns the most recently assigned id, even if several rows were
     * present.
     */
    @Query("SELECT * FROM ColorPalette ORDER BY id DESC LIMIT 1")
    ColorPalette getColors();
}
