/*
 * Implements GeofenceRegionDao over a RoomDatabase for the geofence_region_table. The constructor
 * prepares the insert adapter and four shared statements once. Each write acquires a statement,
 * binds its arguments, runs inside its own transaction and releases the statement in finally. The
 * ID-list methods build their SQL on each call because the placeholder count depends on the list
 * size. All reads map cursor rows to GeofenceRegion in the same way, turning the description and
 * Title text columns back into LangCode lists through ItemsConverter, which also turns those lists
 * into text on insert.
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
import com.norveto.pennavmap.models.GeofenceRegion;
import com.norveto.pennavmap.models.LangCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the geofence_region_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GeofenceRegionDao_Impl implements GeofenceRegionDao {
  private final RoomDatabase __db;

  // Inserts whole lists; INSERT OR REPLACE means a region whose id is already stored is
  // overwritten, including its lastNotificationTime.
  private final EntityInsertionAdapter<GeofenceRegion> __insertionAdapterOfGeofenceRegion;

  // Runs the same DELETE as deleteAll; either method empties the table.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  // Single-row delete by ID, rebound with a new id on each call.
  private final SharedSQLiteStatement __preparedStmtOfRemoveById;

  // Two placeholders: the new timestamp first, then the id, matching the SET-before-WHERE order of
  // the SQL.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGeofenceTimeId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the insert adapter and the four shared statements once, so every later call reuses them
  // instead of recompiling the SQL.
  public GeofenceRegionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeofenceRegion = new EntityInsertionAdapter<GeofenceRegion>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 8 below; adding or moving a column means
        // renumbering every bind call.
        return "INSERT OR REPLACE INTO `geofence_region_table` (`id`,`longitude`,`latitude`,`radius`,`description`,`Title`,`endDate`,`lastNotificationTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeofenceRegion value) {
        stmt.bindLong(1, value.getId());
        // Longitude comes before latitude, matching the column list; swapping them would store the
        // coordinates reversed.
        stmt.bindDouble(2, value.getLongitude());
        stmt.bindDouble(3, value.getLatitude());
        // The int radius is widened to long for binding and read back with getInt.
        stmt.bindLong(4, value.getRadius());
        final String _tmp;
        // The LangCode list is stored as the text ItemsConverter returns; a null result becomes
        // SQL NULL.
        _tmp = ItemsConverter.ListOfCampusNameToString(value.getDescription());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = ItemsConverter.ListOfCampusNameToString(value.getTitle());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // endDate is stored as text exactly as held, with no parsing.
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        // Bound directly as a long; updateGeofenceTimeId later changes only this column.
        stmt.bindLong(8, value.getLastNotificationTime());
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM geofence_region_table";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM geofence_region_table WHERE ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGeofenceTimeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE geofence_region_table SET  lastNotificationTime = ? WHERE ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM geofence_region_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<GeofenceRegion> locationStructs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction: if any row fails, the exception skips
      // setTransactionSuccessful, endTransaction rolls back, and none of the list is saved.
      __insertionAdapterOfGeofenceRegion.insert(locationStructs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so a failing delete
    // still returns the statement for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public void removeById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveById.acquire();
    int _argIndex = 1;
    // The int id fills the WHERE placeholder; an id with no row deletes nothing and raises no
    // error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveById.release(_stmt);
    }
  }

  @Override
  public void removeByIDs(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM geofence_region_table WHERE ID IN (");
    // The list size sets the number of placeholders and the list is then iterated to bind them, so
    // it must not change between sizing and binding.
    final int _inputSize = ids.size();
    // For ids [4, 7, 9], appendPlaceholders adds "?,?,?", giving "DELETE FROM
    // geofence_region_table WHERE ID IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled on each call because the SQL text varies with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null entry is bound as NULL, which matches no row because NULL never compares equal in
      // IN.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // Placeholders are numbered from 1 in list order, so the nth id fills the nth "?".
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // All listed ids are deleted by one statement in one transaction, so either all of them are
      // removed or none are.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GeofenceRegion> getGeofenceRegionsByIDs(final List<Integer> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built per call as in removeByIDs, and rows are mapped as in
    // getAllGeofenceRegions.
    _stringBuilder.append("SELECT * FROM geofence_region_table WHERE ID IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, so RoomSQLiteQuery.acquire reserves one binding
    // slot per id.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the bound query; the cursor and the pooled statement are both released in
    // finally, whatever happens during mapping.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop; a missing column throws instead
      // of silently reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfLastNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNotificationTime");
      // The capacity is set to the row count so the list does not grow while rows are added.
      final List<GeofenceRegion> _result = new ArrayList<GeofenceRegion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GeofenceRegion _item;
        _item = new GeofenceRegion();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final int _tmpRadius;
        _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
        _item.setRadius(_tmpRadius);
        final List<LangCode> _tmpDescription;
        final String _tmp;
        // A NULL description is passed to the converter as null; the converter decides what list,
        // if any, comes back.
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDescription);
        }
        _tmpDescription = ItemsConverter.stringToListOFCampusName(_tmp);
        _item.setDescription(_tmpDescription);
        final List<LangCode> _tmpTitle;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
        }
        // Title goes through the same conversion as description, so both columns must hold text
        // that ItemsConverter can read back.
        _tmpTitle = ItemsConverter.stringToListOFCampusName(_tmp_1);
        _item.setTitle(_tmpTitle);
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        _item.setEndDate(_tmpEndDate);
        final long _tmpLastNotificationTime;
        // Read as a long, so values beyond the int range survive the round trip.
        _tmpLastNotificationTime = _cursor.getLong(_cursorIndexOfLastNotificationTime);
        _item.setLastNotificationTime(_tmpLastNotificationTime);
        _result.add(_item);
      }
      // When no ids match, the result is an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getGeofenceRegionSize() {
    final String _sql = "SELECT COUNT(*) FROM geofence_region_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback applies only if the cursor is empty.
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column of the COUNT result.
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

  @Override
  public List<GeofenceRegion> getAllGeofenceRegions() {
    // There is no ORDER BY, so the order of regions in the list is whatever SQLite returns, and
    // callers should not rely on it.
    final String _sql = "SELECT * FROM geofence_region_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfLastNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNotificationTime");
      final List<GeofenceRegion> _result = new ArrayList<GeofenceRegion>(_cursor.getCount());
      // Each row becomes a new GeofenceRegion, mapped field for field as in
      // getGeofenceRegionsByIDs.
      while (_cursor.moveToNext()) {
        final GeofenceRegion _item;
        _item = new GeofenceRegion();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final int _tmpRadius;
        _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
        _item.setRadius(_tmpRadius);
        final List<LangCode> _tmpDescription;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDescription);
        }
        _tmpDescription = ItemsConverter.stringToListOFCampusName(_tmp);
        _item.setDescription(_tmpDescription);
        final List<LangCode> _tmpTitle;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
        }
        _tmpTitle = ItemsConverter.stringToListOFCampusName(_tmp_1);
        _item.setTitle(_tmpTitle);
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        _item.setEndDate(_tmpEndDate);
        final long _tmpLastNotificationTime;
        _tmpLastNotificationTime = _cursor.getLong(_cursorIndexOfLastNotificationTime);
        _item.setLastNotificationTime(_tmpLastNotificationTime);
        _result.add(_item);
      }
      // An empty table gives an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GeofenceRegion getGeofenceById(final int id) {
    final String _sql = "SELECT * FROM geofence_region_table WHERE ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfLastNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNotificationTime");
      final GeofenceRegion _result;
      // Only the first matching row is mapped, and a missing id returns null rather than an empty
      // region.
      if (_cursor.moveToFirst()) {
        _result = new GeofenceRegion();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final int _tmpRadius;
        _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
        _result.setRadius(_tmpRadius);
        final List<LangCode> _tmpDescription;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDescription);
        }
        _tmpDescription = ItemsConverter.stringToListOFCampusName(_tmp);
        _result.setDescription(_tmpDescription);
        final List<LangCode> _tmpTitle;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
        }
        _tmpTitle = ItemsConverter.stringToListOFCampusName(_tmp_1);
        _result.setTitle(_tmpTitle);
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        _result.setEndDate(_tmpEndDate);
        final long _tmpLastNotificationTime;
        _tmpLastNotificationTime = _cursor.getLong(_cursorIndexOfLastNotificationTime);
        _result.setLastNotificationTime(_tmpLastNotificationTime);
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
  public void updateGeofenceTimeId(final int id, final long newTimestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGeofenceTimeId.acquire();
    int _argIndex = 1;
    // The bind order follows the SQL: updateGeofenceTimeId(12, 5000L) binds 5000 to index 1
    // (lastNotificationTime) and 12 to index 2 (ID).
    _stmt.bindLong(_argIndex, newTimestamp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Only lastNotificationTime changes; the other fields of the row stay as stored, and an
      // unknown id updates nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGeofenceTimeId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The same statement text as removeAll, run through its own shared statement.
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
