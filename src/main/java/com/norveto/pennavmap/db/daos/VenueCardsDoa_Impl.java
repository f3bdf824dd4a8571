/*
 * Implements the venue-card DAO against a RoomDatabase. An insertion adapter maps each VenueCards
 * field to a column of an INSERT OR REPLACE, reads rebuild a card from the cursor, and every write
 * runs in its own transaction. updateVenuesCard wraps the interface default in an outer
 * transaction, so its delete and insert calls nest inside it. The name list is stored as one text
 * column through ItemsConverter and read back with the matching converter.
 */
package com.norveto.pennavmap.db.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norveto.pennavmap.db.ItemsConverter;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.models.selectors.VenueCards;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the venueCards_table. Cards are built through the VenueCards constructor,
 * then campusCoverImageUrl is set.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VenueCardsDoa_Impl implements VenueCardsDoa {
  // Every statement in this class compiles against this database, and every transaction opens on
  // it.
  private final RoomDatabase __db;

  // Built once per DAO and reused for each card of a list, so the INSERT OR REPLACE is compiled
  // only once.
  private final EntityInsertionAdapter<VenueCards> __insertionAdapterOfVenueCards;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VenueCardsDoa_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVenueCards = new EntityInsertionAdapter<VenueCards>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `venueCards_table` (`id`,`coverImageUrl`,`campusCoverImageUrl`,`name`,`isCurrentVenue`,`updateStatus`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VenueCards value) {
        // Placeholder order here must match the column list in createQuery: id 1, coverImageUrl 2,
        // campusCoverImageUrl 3, name 4, isCurrentVenue 5, updateStatus 6.
        stmt.bindLong(1, value.getId());
        if (value.getCoverImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoverImageUrl());
        }
        if (value.getCampusCoverImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCampusCoverImageUrl());
        }
        final String _tmp;
        // The name list becomes one string, and a null result stores SQL NULL.
        _tmp = ItemsConverter.ListOfCampusNameToString(value.getName());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final int _tmp_1;
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as non-zero.
        _tmp_1 = value.isCurrentVenue() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getUpdateStatus());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM venueCards_table";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<VenueCards> venueCards) {
    // This is Room's check against running a blocking call inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in this one transaction, so a failure on any card rolls back the
      // others. A row whose id already exists is replaced.
      __insertionAdapterOfVenueCards.insert(venueCards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIDs(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One ? is appended per id: ids [3, 8] yield DELETE FROM venueCards_table WHERE id IN (?,?),
    // with 3 bound at index 1 and 8 at index 2. The SQL changes with the list size, so the
    // statement is compiled on every call.
    _stringBuilder.append("DELETE FROM venueCards_table WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id binds NULL, which IN never matches, so that entry deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVenuesCard(final List<VenueCards> venueCards) {
    // The interface default runs inside one transaction, so a sync is stored whole or not at all.
    __db.beginTransaction();
    try {
      // The default calls deleteIDs and insertAll, whose own transactions nest inside this one. If
      // either ends without success, the outer transaction rolls back too.
      VenueCardsDoa.super.updateVenuesCard(venueCards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VenueCards getVenueByID(final String id) {
    final String _sql = "SELECT * FROM venueCards_table WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so the column order of SELECT * does not matter. A
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
      final int _cursorIndexOfCampusCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "campusCoverImageUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsCurrentVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentVenue");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final VenueCards _result;
      // Only the first row is read, and no row gives null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
          _tmpCoverImageUrl = null;
        } else {
          _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        }
        final List<LangCode> _tmpName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        _tmpName = ItemsConverter.stringToListOFCampusName(_tmp);
        final boolean _tmpIsCurrentVenue;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCurrentVenue);
        _tmpIsCurrentVenue = _tmp_1 != 0;
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        // The constructor takes its arguments in this order: id, cover URL, name list, flag,
        // status.
        _result = new VenueCards(_tmpId,_tmpCoverImageUrl,_tmpName,_tmpIsCurrentVenue,_tmpUpdateStatus);
        final String _tmpCampusCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfCampusCoverImageUrl)) {
          _tmpCampusCoverImageUrl = null;
        } else {
          _tmpCampusCoverImageUrl = _cursor.getString(_cursorIndexOfCampusCoverImageUrl);
        }
        _result.setCampusCoverImageUrl(_tmpCampusCoverImageUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired for this call and handed back in finally, so the next
    // deleteAll can reuse it.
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
    // No converter instances have to be supplied to the database builder, because ItemsConverter
    // is called through static methods.
    return Collections.emptyList();
  }
}
