/*
 * Implements ColorsDao over a RoomDatabase: the constructor prepares the insert and delete
 * statements once, each write method runs inside its own transaction, and updateColorDB wraps the
 * interface's delete-then-insert body in an outer transaction so both steps commit or roll back
 * together. getColors maps at most one cursor row to a ColorPalette.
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

import com.norveto.pennavmap.models.ColorsPallete.ColorPalette;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the ColorPalette table. The id is auto-generated: nullif(?, 0) turns an
 * unsaved id of 0 into NULL so SQLite assigns the rowid.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ColorsDao_Impl implements ColorsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ColorPalette> __insertionAdapterOfColorPalette;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ColorsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // This insert statement is reused for every insert; REPLACE means a row whose id already
    // exists is overwritten rather than rejected.
    this.__insertionAdapterOfColorPalette = new EntityInsertionAdapter<ColorPalette>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ColorPalette` (`id`,`ColorPalette`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorPalette value) {
        stmt.bindLong(1, value.getId());
        // A null palette string is stored as SQL NULL, and getColors maps that back to null.
        if (value.getColorPalette() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColorPalette());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ColorPalette";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ColorPalette colorPalette) {
    // Room guard that throws if this blocking call is made inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfColorPalette.insert(colorPalette);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired here and released in finally, after endTransaction, so the
    // next call can reuse it even if the delete threw.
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

  @Override
  public void updateColorDB(final ColorPalette colorPalette) {
    // Outer transaction: the beginTransaction calls inside deleteAll and insert nest within it, so
    // if insert throws, the delete is rolled back too and the old palette stays.
    __db.beginTransaction();
    try {
      ColorsDao.super.updateColorDB(colorPalette);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ColorPalette getColors() {
    final String _sql = "SELECT * FROM ColorPalette ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColorPalette = CursorUtil.getColumnIndexOrThrow(_cursor, "ColorPalette");
      final ColorPalette _result;
      // Only the first row is read; an empty table returns null, so callers must handle a missing
      // palette.
      if (_cursor.moveToFirst()) {
        _result = new ColorPalette();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpColorPalette;
        if (_cursor.isNull(_cursorIndexOfColorPalette)) {
          _tmpColorPalette = null;
        } else {
          _tmpColorPalette = _cursor.getString(_cursorIndexOfColorPalette);
        }
        _result.setColorPalette(_tmpColorPalette);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because the columns are only an int and a string.
    return Collections.emptyList();
  }
}
