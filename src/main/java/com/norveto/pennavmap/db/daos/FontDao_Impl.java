/*
 * Stores and reads PIFonts rows in a Room-managed SQLite table. The constructor builds a reusable
 * insert adapter and a shared delete statement. Each write runs inside its own transaction. Each
 * read opens a cursor that is closed and released in a finally block. Both single-row lookups copy
 * every column of the matched row onto a fresh PIFonts through its setters, and return null when
 * nothing matches. All methods share the one RoomDatabase passed in, and each refuses to run
 * inside a suspending transaction.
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

import com.norveto.pennavmap.models.PIFonts;

import java.util.Collections;
import java.util.List;

public final class FontDao_Impl implements FontDao {
  /**
   * Database that every statement and transaction in this DAO runs against; the adapter and the
   * shared statement are bound to it at construction.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE statement so that repeated insertFont calls reuse it
   * instead of recompiling the SQL.
   */
  private final EntityInsertionAdapter<PIFonts> __insertionAdapterOfPIFonts;

  /**
   * Single reusable DELETE statement; each user must acquire it and release it afterwards so it
   * can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FontDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPIFonts = new EntityInsertionAdapter<PIFonts>(__db) {
      @Override
      public String createQuery() {
        // The column list and placeholder order must match the bind indexes below one for one.
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set is not
        // written with key 0. A nonzero id that conflicts with an existing row replaces that row
        // because of OR REPLACE.
        return "INSERT OR REPLACE INTO `PIFonts` (`id`,`name`,`langCode`,`regularFileUrl`,`mediumFileUrl`,`semiboldFileUrl`,`stylesJson`,`fontBytesRegular`,`fontBytesMeduim`,`fontBytesSemiBold`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PIFonts value) {
        // The id goes into slot 1 without a null check; for example 7 is stored as 7, while 0
        // becomes NULL through nullif in the query.
        stmt.bindLong(1, value.getId());
        // Each nullable text field gets an explicit SQL NULL when absent rather than passing null
        // to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLangCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLangCode());
        }
        if (value.getRegularFileUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRegularFileUrl());
        }
        if (value.getMediumFileUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMediumFileUrl());
        }
        if (value.getSemiboldFileUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSemiboldFileUrl());
        }
        if (value.getStylesJson() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStylesJson());
        }
        // The three font byte arrays go in as BLOBs in slots 8 to 10, again with NULL for a
        // missing array.
        if (value.getFontBytesRegular() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindBlob(8, value.getFontBytesRegular());
        }
        if (value.getFontBytesMeduim() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getFontBytesMeduim());
        }
        if (value.getFontBytesSemiBold() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, value.getFontBytesSemiBold());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every row of PIFonts, since there is no WHERE clause.
        final String _query = "DELETE FROM PIFonts";
        return _query;
      }
    };
  }

  @Override
  public void insertFont(final PIFonts fontEntity) {
    // Rejects a call made from within a suspending transaction before any write starts.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPIFonts.insert(fontEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it is never handed out again while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows that this returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public PIFonts getFontById(final int fontId) {
    // Looks up one font by key; for example fontId 3 is bound to the single placeholder at index
    // 1.
    final String _sql = "SELECT * FROM PIFonts WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fontId);
    __db.assertNotSuspendingTransaction();
    // The read is not wrapped in a transaction, and the null argument means no cancellation signal
    // is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, so the mapping does not depend on the table's
      // column order; a missing column throws rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "langCode");
      final int _cursorIndexOfRegularFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regularFileUrl");
      final int _cursorIndexOfMediumFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumFileUrl");
      final int _cursorIndexOfSemiboldFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "semiboldFileUrl");
      final int _cursorIndexOfStylesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "stylesJson");
      final int _cursorIndexOfFontBytesRegular = CursorUtil.getColumnIndexOrThrow(_cursor, "fontBytesRegular");
      final int _cursorIndexOfFontBytesMeduim = CursorUtil.getColumnIndexOrThrow(_cursor, "fontBytesMeduim");
      final int _cursorIndexOfFontBytesSemiBold = CursorUtil.getColumnIndexOrThrow(_cursor, "fontBytesSemiBold");
      final PIFonts _result;
      // Only the first row is read, and with no matching row the method returns null instead of an
      // empty PIFonts.
      if (_cursor.moveToFirst()) {
        _result = new PIFonts();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        // Each nullable column is checked with isNull first so that SQL NULL maps to a Java null.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpLangCode;
        if (_cursor.isNull(_cursorIndexOfLangCode)) {
          _tmpLangCode = null;
        } else {
          _tmpLangCode = _cursor.getString(_cursorIndexOfLangCode);
        }
        _result.setLangCode(_tmpLangCode);
        final String _tmpRegularFileUrl;
        if (_cursor.isNull(_cursorIndexOfRegularFileUrl)) {
          _tmpRegularFileUrl = null;
        } else {
          _tmpRegularFileUrl = _cursor.getString(_cursorIndexOfRegularFileUrl);
        }
        _result.setRegularFileUrl(_tmpRegularFileUrl);
        final String _tmpMediumFileUrl;
        if (_cursor.isNull(_cursorIndexOfMediumFileUrl)) {
          _tmpMediumFileUrl = null;
        } else {
          _tmpMediumFileUrl = _cursor.getString(_cursorIndexOfMediumFileUrl);
        }
        _result.setMediumFileUrl(_tmpMediumFileUrl);
        final String _tmpSemiboldFileUrl;
        if (_cursor.isNull(_cursorIndexOfSemiboldFileUrl)) {
          _tmpSemiboldFileUrl = null;
        } else {
          _tmpSemiboldFileUrl = _cursor.getString(_cursorIndexOfSemiboldFileUrl);
        }
        _result.setSemiboldFileUrl(_tmpSemiboldFileUrl);
        final String _tmpStylesJson;
        if (_cursor.isNull(_cursorIndexOfStylesJson)) {
          _tmpStylesJson = null;
        } else {
          _tmpStylesJson = _cursor.getString(_cursorIndexOfStylesJson);
        }
        _result.setStylesJson(_tmpStylesJson);
        final byte[] _tmpFontBytesRegular;
        if (_cursor.isNull(_cursorIndexOfFontBytesRegular)) {
          _tmpFontBytesRegular = null;
        } else {
          _tmpFontBytesRegular = _cursor.getBlob(_cursorIndexOfFontBytesRegular);
        }
        _result.setFontBytesRegular(_tmpFontBytesRegular);
        final byte[] _tmpFontBytesMeduim;
        if (_cursor.isNull(_cursorIndexOfFontBytesMeduim)) {
          _tmpFontBytesMeduim = null;
        } else {
          _tmpFontBytesMeduim = _cursor.getBlob(_cursorIndexOfFontBytesMeduim);
        }
        _result.setFontBytesMeduim(_tmpFontBytesMeduim);
        final byte[] _tmpFontBytesSemiBold;
        if (_cursor.isNull(_cursorIndexOfFontBytesSemiBold)) {
          _tmpFontBytesSemiBold = null;
        } else {
          _tmpFontBytesSemiBold = _cursor.getBlob(_cursorIndexOfFontBytesSemiBold);
        }
        _result.setFontBytesSemiBold(_tmpFontBytesSemiBold);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping throws, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PIFonts getFontByLangCode(final String langCode) {
    final String _sql = "SELECT * FROM PIFonts WHERE langCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null langCode binds SQL NULL; because langCode = NULL is never true in SQL, that lookup
    // finds no row and the method returns null.
    if (langCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "langCode");
      final int _cursorIndexOfRegularFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regularFileUrl");
      final int _cursorIndexOfMediumFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumFileUrl");
      final int _cursorIndexOfSemiboldFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "semiboldFileUrl");
      final int _cursorIndexOfStylesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "stylesJson");
      final int _cursorIndexOfFontBytesRegular = CursorUtil.getColumnIndexOrThrow(_cursor, "fontBytesRegular");
      final int _cursorIndexOfFontBytesMeduim = CursorUtil.getColumnIndexOrThrow(_cursor, "fontBytesMeduim");
      final int _cursorIndexOfFontBytesSemiBold = CursorUtil.getColumnIndexOrThrow(_cursor, "fontBytesSemiBold");
      final PIFonts _result;
      // There is no ORDER BY, so when several rows share a langCode, SQLite decides which comes
      // first; only that row is returned.
      if (_cursor.moveToFirst()) {
        _result = new PIFonts();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpLangCode;
        if (_cursor.isNull(_cursorIndexOfLangCode)) {
          _tmpLangCode = null;
        } else {
          _tmpLangCode = _cursor.getString(_cursorIndexOfLangCode);
        }
        _result.setLangCode(_tmpLangCode);
        final String _tmpRegularFileUrl;
        if (_cursor.isNull(_cursorIndexOfRegularFileUrl)) {
          _tmpRegularFileUrl = null;
        } else {
          _tmpRegularFileUrl = _cursor.getString(_cursorIndexOfRegularFileUrl);
        }
        _result.setRegularFileUrl(_tmpRegularFileUrl);
        final String _tmpMediumFileUrl;
        if (_cursor.isNull(_cursorIndexOfMediumFileUrl)) {
          _tmpMediumFileUrl = null;
        } else {
          _tmpMediumFileUrl = _cursor.getString(_cursorIndexOfMediumFileUrl);
        }
        _result.setMediumFileUrl(_tmpMediumFileUrl);
        final String _tmpSemiboldFileUrl;
        if (_cursor.isNull(_cursorIndexOfSemiboldFileUrl)) {
          _tmpSemiboldFileUrl = null;
        } else {
          _tmpSemiboldFileUrl = _cursor.getString(_cursorIndexOfSemiboldFileUrl);
        }
        _result.setSemiboldFileUrl(_tmpSemiboldFileUrl);
        final String _tmpStylesJson;
        if (_cursor.isNull(_cursorIndexOfStylesJson)) {
          _tmpStylesJson = null;
        } else {
          _tmpStylesJson = _cursor.getString(_cursorIndexOfStylesJson);
        }
        _result.setStylesJson(_tmpStylesJson);
        final byte[] _tmpFontBytesRegular;
        if (_cursor.isNull(_cursorIndexOfFontBytesRegular)) {
          _tmpFontBytesRegular = null;
        } else {
          _tmpFontBytesRegular = _cursor.getBlob(_cursorIndexOfFontBytesRegular);
        }
        _result.setFontBytesRegular(_tmpFontBytesRegular);
        final byte[] _tmpFontBytesMeduim;
        if (_cursor.isNull(_cursorIndexOfFontBytesMeduim)) {
          _tmpFontBytesMeduim = null;
        } else {
          _tmpFontBytesMeduim = _cursor.getBlob(_cursorIndexOfFontBytesMeduim);
        }
        _result.setFontBytesMeduim(_tmpFontBytesMeduim);
        final byte[] _tmpFontBytesSemiBold;
        if (_cursor.isNull(_cursorIndexOfFontBytesSemiBold)) {
          _tmpFontBytesSemiBold = null;
        } else {
          _tmpFontBytesSemiBold = _cursor.getBlob(_cursorIndexOfFontBytesSemiBold);
        }
        _result.setFontBytesSemiBold(_tmpFontBytesSemiBold);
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
  public int getRowCount() {
    final String _sql = "SELECT COUNT(*) FROM PIFonts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even on an empty table, giving 0 there; the else branch covers
      // only a cursor with no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every mapped column is an int, a string or a byte array, none of
   * which needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
