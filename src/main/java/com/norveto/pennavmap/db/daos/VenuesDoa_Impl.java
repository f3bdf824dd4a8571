/*
 * Implements the venue DAO for the VenueInfo table. One insertion adapter turns each VenueInfo
 * into the twelve bound values of an INSERT OR REPLACE, and getVenueByID rebuilds a venue from a
 * cursor through the no-argument constructor and setters. Lists and the campus object are stored
 * as text columns, each written and read by a paired ItemsConverter method, so changing one side
 * of a pair without the other breaks the round trip. Each write runs in its own transaction, and
 * updateVenues nests the default method's delete and insert calls inside an outer one.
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
import com.norveto.pennavmap.models.CampusInfoModel;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.VenueInfo;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the VenueInfo table. List and object columns go through ItemsConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VenuesDoa_Impl implements VenuesDoa {
  private final RoomDatabase __db;

  // Compiled once and reused for every row by both insert and insertAll.
  private final EntityInsertionAdapter<VenueInfo> __insertionAdapterOfVenueInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VenuesDoa_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVenueInfo = new EntityInsertionAdapter<VenueInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `VenueInfo` (`id`,`floorsCount`,`images`,`coverImageUrl`,`imageUrl`,`buildingNumber`,`campus`,`updateStatus`,`name`,`address`,`scheduleList`,`connectedVenueIds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VenueInfo value) {
        // Indexes follow the createQuery column list: id 1, floorsCount 2, images 3, coverImageUrl
        // 4, imageUrl 5, buildingNumber 6, campus 7, updateStatus 8, name 9, address 10,
        // scheduleList 11, connectedVenueIds 12. Reordering either side shifts values into the
        // wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFloorsCount());
        final String _tmp;
        // fromArrayList flattens the images list to one string, and fromString reads it back.
        _tmp = ItemsConverter.fromArrayList(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getCoverImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoverImageUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getBuildingNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBuildingNumber());
        }
        final String _tmp_1;
        // The campus object is stored as text, and campusInfoModelfromString turns it back on
        // read.
        _tmp_1 = ItemsConverter.campusInfoModelToString(value.getCampus());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getUpdateStatus());
        final String _tmp_2;
        // Name and address share one converter pair: ListOfCampusNameToString writes them and
        // stringToListOFCampusName reads them.
        _tmp_2 = ItemsConverter.ListOfCampusNameToString(value.getName());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = ItemsConverter.ListOfCampusNameToString(value.getAddress());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4;
        // Schedules are written with ListOfScheduleToString and read with stringToListOFSchedule.
        _tmp_4 = ItemsConverter.ListOfScheduleToString(value.getScheduleList());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5;
        // connectedVenueIds is written with fromArrayString and read with fromIntArr, so the two
        // must agree on one text format for the id list.
        _tmp_5 = ItemsConverter.fromArrayString(value.getConnectedVenueIds());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VenueInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VenueInfo venueInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One venue is upserted in its own transaction, and a row with an existing id is replaced.
      __insertionAdapterOfVenueInfo.insert(venueInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<VenueInfo> venuesInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All venues go in one transaction, so a failure on any row rolls back the whole list.
      __insertionAdapterOfVenueInfo.insert(venuesInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIDs(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One ? is appended per id: ids [1, 5, 9] yield DELETE FROM VenueInfo WHERE id IN (?,?,?),
    // bound at indexes 1 to 3. The SQL differs by size, so it is compiled on each call instead of
    // being shared.
    _stringBuilder.append("DELETE FROM VenueInfo WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id binds NULL, which matches no row.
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
  public void updateVenues(final List<VenueInfo> venuesInfo) {
    // This method opens the outer transaction itself, and deleteIDs and insertAll nest inside it.
    // If either ends without success, the whole sync rolls back.
    __db.beginTransaction();
    try {
      VenuesDoa.super.updateVenues(venuesInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VenueInfo getVenueByID(final int id) {
    final String _sql = "SELECT * FROM VenueInfo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long, so there is no null case here.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found by column name, so the column order of SELECT * does not matter. A
      // column missing from the table throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "floorsCount");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfBuildingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingNumber");
      final int _cursorIndexOfCampus = CursorUtil.getColumnIndexOrThrow(_cursor, "campus");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfScheduleList = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleList");
      final int _cursorIndexOfConnectedVenueIds = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedVenueIds");
      final VenueInfo _result;
      // Only the first row is read, and no match returns null.
      if (_cursor.moveToFirst()) {
        // Fields are set one by one through setters, so a new VenueInfo column needs both a bind
        // in the adapter and a setter call here.
        _result = new VenueInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFloorsCount;
        _tmpFloorsCount = _cursor.getInt(_cursorIndexOfFloorsCount);
        _result.setFloorsCount(_tmpFloorsCount);
        final List<String> _tmpImages;
        final String _tmp;
        // A NULL column is passed to the converter as null rather than skipped, so the converter's
        // result for null decides the field.
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImages);
        }
        _tmpImages = ItemsConverter.fromString(_tmp);
        _result.setImages(_tmpImages);
        final String _tmpCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
          _tmpCoverImageUrl = null;
        } else {
          _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        }
        _result.setCoverImageUrl(_tmpCoverImageUrl);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _result.setImageUrl(_tmpImageUrl);
        final String _tmpBuildingNumber;
        if (_cursor.isNull(_cursorIndexOfBuildingNumber)) {
          _tmpBuildingNumber = null;
        } else {
          _tmpBuildingNumber = _cursor.getString(_cursorIndexOfBuildingNumber);
        }
        _result.setBuildingNumber(_tmpBuildingNumber);
        final CampusInfoModel _tmpCampus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCampus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCampus);
        }
        _tmpCampus = ItemsConverter.campusInfoModelfromString(_tmp_1);
        _result.setCampus(_tmpCampus);
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        _result.setUpdateStatus(_tmpUpdateStatus);
        final List<LangCode> _tmpName;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfName);
        }
        _tmpName = ItemsConverter.stringToListOFCampusName(_tmp_2);
        _result.setName(_tmpName);
        final List<LangCode> _tmpAddress;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAddress);
        }
        _tmpAddress = ItemsConverter.stringToListOFCampusName(_tmp_3);
        _result.setAddress(_tmpAddress);
        final List<Schedule> _tmpScheduleList;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfScheduleList)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfScheduleList);
        }
        _tmpScheduleList = ItemsConverter.stringToListOFSchedule(_tmp_4);
        _result.setScheduleList(_tmpScheduleList);
        final List<Integer> _tmpConnectedVenueIds;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConnectedVenueIds)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfConnectedVenueIds);
        }
        _tmpConnectedVenueIds = ItemsConverter.fromIntArr(_tmp_5);
        _result.setConnectedVenueIds(_tmpConnectedVenueIds);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired here and released in finally, so later calls can reuse it.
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
    // The list is empty because ItemsConverter is used through static methods, so no converter
    // instances are supplied to the database builder.
    return Collections.emptyList();
  }
}
