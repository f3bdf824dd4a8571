/*
 * Declares the Room queries over the PIFonts table: a replace-on-conflict insert, a full delete,
 * lookups by id or language code, and a row count.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norveto.pennavmap.models.PIFonts;

@Dao
public interface FontDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFont(PIFonts fontEntity);

    @Query("DELETE FROM PIFonts")
    void deleteAll();

    @Query("SELECT * FROM PIFonts WHERE id = :fontId")
    PIFonts getFontById(int fontId);

    /**
     * If several fonts share a langCode, only one row is returned.
     */
    @Query("SELECT * FROM PIFonts WHERE langCode = :langCode")
    PIFonts getFontByLangCode(String langCode);

    @Query("SELECT COUNT(*) FROM PIFonts")
    int getRowCount();
}
