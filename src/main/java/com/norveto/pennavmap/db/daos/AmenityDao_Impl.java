/*
 * Implements AmenityDao over a RoomDatabase. The constructor builds a reusable insert-or-replace
 * adapter and a shared delete statement, and the two write methods run them inside their own
 * transactions. The read walks a cursor and fills a new AmenityModel for each row. The localized
 * name list is stored as one text column through ItemsConverter and parsed back on read, and the
 * flag is stored as an integer. Pooled queries and shared statements are released in finally
 * blocks, so a thrown error does not leave them held.
 */
package com.norveto.pennavmap.db.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norveto.pennavmap.db.ItemsConverter;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.LangCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the amenity_detail_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AmenityDao_Impl implements AmenityDao {
  // Database that compiles every statement and whose transactions wrap each write.
  private final RoomDatabase __db;

  // Binds one AmenityModel for each execution of the INSERT OR REPLACE, so a row whose id already
  // exists is overwritten instead of failing.
  private final EntityInsertionAdapter<AmenityModel> __insertionAdapterOfAmenityModel;

  // One compiled DELETE reused across calls; each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AmenityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAmenityModel = new EntityInsertionAdapter<AmenityModel>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the 1-based indexes used in bind below, so adding or moving a
        // column means changing both places.
        return "INSERT OR REPLACE INTO `amenity_detail_table` (`id`,`name`,`imageUrl`,`isDirectUrl`,`nameLocalization`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AmenityModel value) {
        // Nullable strings go through bindNull, so the column stores SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        final int _tmp;
        _tmp = value.isDirectUrl() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        // The localized names become a single text column; if the converter returns null, index 5
        // is bound as NULL.
        _tmp_1 = ItemsConverter.ListOfCampusNameToString(value.getNameLocalization());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM amenity_detail_table";
        return _query;
      }
    };
  }

  @Override
  public void insertAmenityModelList(final List<AmenityModel> amenityModels) {
    __db.assertNotSuspendingTransaction();
    // One transaction around the whole list makes the batch all-or-nothing: if any row fails,
    // endTransaction rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAmenityModel.insert(amenityModels);
      // Without this mark, endTransaction would roll back even a batch that inserted without
      // error.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AmenityModel> getAmenitesList() {
    final String _sql = "SELECT * FROM amenity_detail_table";
    // Pooled query object with zero bind arguments, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument keeps the cursor as returned instead of copying it into memory, and null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws here instead
      // of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfIsDirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectUrl");
      final int _cursorIndexOfNameLocalization = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLocalization");
      // The list is presized to the row count, and an empty table yields an empty list, never
      // null.
      final List<AmenityModel> _result = new ArrayList<AmenityModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AmenityModel _item;
        _item = new AmenityModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _item.setImageUrl(_tmpImageUrl);
        final boolean _tmpIsDirectUrl;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDirectUrl);
        // Any nonzero value reads as true: a stored 1 gives true and 0 gives false.
        _tmpIsDirectUrl = _tmp != 0;
        _item.setDirectUrl(_tmpIsDirectUrl);
        final List<LangCode> _tmpNameLocalization;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNameLocalization)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfNameLocalization);
        }
        // The text, or null for a NULL column, goes to the read-side partner of
        // ListOfCampusNameToString used in bind.
        _tmpNameLocalization = ItemsConverter.stringToListOFCampusName(_tmp_1);
        _item.setNameLocalization(_tmpNameLocalization);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts, and the finally block returns it
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Lists no type-converter classes for the database to supply; ItemsConverter is called
  // statically above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
