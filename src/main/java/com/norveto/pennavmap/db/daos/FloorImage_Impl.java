/*
 * Implements FloorImage over a RoomDatabase: the constructor builds the insert adapter and two
 * shared delete statements, and each write runs in its own transaction. getFloorByID binds the id
 * as text, reads at most one row and copies its id, data blob and URL into a new ImageFloor.
 * Shared statements are acquired per call and released in finally so they can be reused.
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

import com.norveto.pennavmap.models.ImageFloor;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the imageFloor table, which caches each floor's GeoJSON bytes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FloorImage_Impl implements FloorImage {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImageFloor> __insertionAdapterOfImageFloor;

  // Single-row delete, reused between calls with a new id bound each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFloor;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FloorImage_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The id is bound exactly as the ImageFloor holds it, so it acts as the key: inserting a floor
    // with an existing id replaces the cached bytes and URL.
    this.__insertionAdapterOfImageFloor = new EntityInsertionAdapter<ImageFloor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `imageFloor` (`id`,`data`,`GeoJsonUrl`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageFloor value) {
        stmt.bindLong(1, value.getId());
        // A missing byte array or URL is stored as SQL NULL and read back as null, so a cached row
        // may exist without data.
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getData());
        }
        if (value.getGeoJsonUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGeoJsonUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteFloor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM imageFloor WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM imageFloor";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ImageFloor imageFloor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageFloor.insert(imageFloor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ImageFloor getFloorByID(final String id) {
    final String _sql = "SELECT * FROM imageFloor WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and since "id = NULL" is never true in SQL, the query finds no
    // row and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfGeoJsonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "GeoJsonUrl");
      final ImageFloor _result;
      // Only the first matching row is mapped; with no match the result is null rather than an
      // empty object.
      if (_cursor.moveToFirst()) {
        _result = new ImageFloor();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final byte[] _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          // getBlob returns the whole stored byte array, so a large GeoJSON payload is loaded
          // fully into memory.
          _tmpData = _cursor.getBlob(_cursorIndexOfData);
        }
        _result.setData(_tmpData);
        final String _tmpGeoJsonUrl;
        if (_cursor.isNull(_cursorIndexOfGeoJsonUrl)) {
          _tmpGeoJsonUrl = null;
        } else {
          _tmpGeoJsonUrl = _cursor.getString(_cursorIndexOfGeoJsonUrl);
        }
        _result.setGeoJsonUrl(_tmpGeoJsonUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteFloor(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFloor.acquire();
    int _argIndex = 1;
    // The int id fills the single placeholder before the transaction opens.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the statement is free for the next deleteFloor
      // call even if the delete threw.
      __preparedStmtOfDeleteFloor.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Same pattern as deleteFloor but with no argument: every cached floor is removed in one
    // statement.
    __db.assertNotSuspendingTransaction();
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
