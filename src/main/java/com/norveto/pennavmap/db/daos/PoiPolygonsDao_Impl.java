/*
 * Stores point-of-interest polygon rows in the SQLite table pois_polygons_table and reads them
 * back as POIsPolygonModel objects through Room. Writes go through one insertion adapter that
 * binds twenty columns. List and object fields are turned into strings by ItemsConverter and
 * ThreeDimensionalModelConverter on the way in and decoded again on the way out. Reads bind their
 * arguments into a pooled RoomSQLiteQuery, walk the cursor and build each model from seventeen
 * constructor values, then set the favourite, label and show-on-map values through setters. Each
 * insert, delete and update here runs inside a transaction that commits only after
 * setTransactionSuccessful. The shared statements and pooled queries are handed back, and cursors
 * closed, in finally blocks.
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
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.poispolygons.NamePoiPoly;
import com.norveto.pennavmap.models.poispolygons.PointsPoly;
import com.norveto.pennavmap.models.poispolygons.ZoneCenterPointPoiPoly;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import penguin.com.pennav.Database.Tables.ThreeDimensionalModel;
import penguin.com.pennav.Database.ThreeDimensionalModelConverter;

/**
 * Concrete DAO for pois_polygons_table; each public method except getRequiredConverters overrides
 * a PoiPolygonsDao method. The database handle and four reusable statement objects made in the
 * constructor are the state all methods share, and the annotation silences unchecked and
 * deprecation warnings across the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PoiPolygonsDao_Impl implements PoiPolygonsDao {
  // Database handle used for transactions, queries and compiling statements; every method in the
  // class goes through it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and the binding of one model to it; insert and insertAll both
  // write through this adapter.
  private final EntityInsertionAdapter<POIsPolygonModel> __insertionAdapterOfPOIsPolygonModel;

  // Reusable compiled statement that empties the table; deleteAll acquires it and releases it on
  // each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement that deletes one row by id; deleteID binds its single placeholder on each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteID;

  // Reusable statement that clears the favourite flag on every row with one update.
  private final SharedSQLiteStatement __preparedStmtOfResetAllFavorites;

  // Creates the insertion adapter and the three shared statements once, so later calls reuse them
  // instead of rebuilding SQL text. Each object supplies its SQL through a createQuery override,
  // which the library calls when it needs to compile the statement.
  public PoiPolygonsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs createQuery, which gives the SQL text, with bind, which fills
    // the placeholders from a model in the same order as the column list.
    this.__insertionAdapterOfPOIsPolygonModel = new EntityInsertionAdapter<POIsPolygonModel>(__db) {
      @Override
      public String createQuery() {
        // Under INSERT OR REPLACE, a row that clashes on a uniqueness constraint is deleted and
        // replaced whole. A re-inserted model therefore overwrites every stored column, including
        // isFavourite and label, with the values it carries. The twenty placeholders map by
        // position to the twenty listed columns, so bind must keep that order.
        return "INSERT OR REPLACE INTO `pois_polygons_table` (`id`,`floorId`,`venueId`,`categoryId`,`name`,`zonePoints`,`zoneCenterPoint`,`categoryColor`,`updateStatus`,`iconUrl`,`framedIconUrl`,`landmarkIconUrl`,`landmarkFilledIconUrl`,`landmark`,`isFavourite`,`label`,`extrusionHeight`,`threeDModel`,`schedules`,`showOnMap`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 20 from the model. Object values that are null become SQL NULL
      // through bindNull, because bindString is never handed null. Primitive fields always get a
      // value: the four ids, updateStatus and extrusionHeight as integers, and isFavourite and
      // showOnMap as 1 or 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, POIsPolygonModel value) {
        // Columns 1 to 4 are int ids widened to long, since bindLong is the integer binder
        // SupportSQLiteStatement provides.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFloorId());
        stmt.bindLong(3, value.getVenueId());
        stmt.bindLong(4, value.getCategoryId());
        // The converter result is held in a local so it is computed once and then tested for null
        // before it is bound.
        final String _tmp;
        // The whole list of names is stored as one converted string in column 5; a null conversion
        // result is stored as NULL.
        _tmp = ItemsConverter.ListOfCategoriesDetailsToNames(value.getName());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        // Zone points go into column 6 as a single converted string, so SQL sees the polygon only
        // as text and cannot filter on single points.
        _tmp_1 = ItemsConverter.ListOfZonePointsPoiPoly(value.getZonePoints());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        // The centre point is converted to text the same way and bound to column 7.
        _tmp_2 = ItemsConverter.ListOfZoneCenterPointPoiPoly(value.getZoneCenterPoint());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        // categoryColor, and the four icon address strings in columns 10 to 13 below, use the same
        // null check, so an absent value is stored as NULL.
        if (value.getCategoryColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategoryColor());
        }
        // updateStatus is a primitive int, so it has no null case and is always bound.
        stmt.bindLong(9, value.getUpdateStatus());
        if (value.getIconUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIconUrl());
        }
        if (value.getFramedIconUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFramedIconUrl());
        }
        if (value.getLandmarkIconUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLandmarkIconUrl());
        }
        if (value.getLandmarkFilledIconUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLandmarkFilledIconUrl());
        }
        final Integer _tmp_3;
        // landmark is a nullable Boolean kept in three states: null stores NULL, true stores 1 and
        // false stores 0. The readers below reverse this, so a stored NULL comes back as null
        // rather than false.
        _tmp_3 = value.isLandmark() == null ? null : (value.isLandmark() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final int _tmp_4;
        // isFavourite is a primitive boolean, so column 15 always gets 1 or 0 here and is never
        // NULL when written.
        _tmp_4 = value.isFavourite() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        if (value.getLabel() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLabel());
        }
        // extrusionHeight is an int stored as it is in column 17.
        stmt.bindLong(17, value.getExtrusionHeight());
        final String _tmp_5;
        // threeDModel is read as a field rather than through a getter and converted to text by
        // ThreeDimensionalModelConverter; a null result becomes NULL in column 18.
        _tmp_5 = ThreeDimensionalModelConverter.fromThreeDModel(value.threeDModel);
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        final String _tmp_6;
        // Schedules become one string in column 19, following the same converter-then-null-check
        // pattern.
        _tmp_6 = ItemsConverter.ListOfScheduleToString(value.getSchedules());
        if (_tmp_6 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_6);
        }
        final int _tmp_7;
        // showOnMap fills the last placeholder, column 20, as 1 or 0.
        _tmp_7 = value.isShowOnMap() ? 1 : 0;
        stmt.bindLong(20, _tmp_7);
      }
    };
    // DELETE with no WHERE clause removes every row in the table at once.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pois_polygons_table";
        return _query;
      }
    };
    // The single placeholder is left open here and bound to the requested id in deleteID before
    // each run.
    this.__preparedStmtOfDeleteID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pois_polygons_table WHERE id = ?";
        return _query;
      }
    };
    // Sets isFavourite to 0 on all rows. With no WHERE clause, rows that are already 0 are
    // rewritten as well.
    this.__preparedStmtOfResetAllFavorites = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE  pois_polygons_table SET isFavourite = 0";
        return _query;
      }
    };
  }

  // Writes one model inside its own transaction. If binding or execution throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back.
  @Override
  public void insert(final POIsPolygonModel poIsModelList) {
    // Throws if a suspending transaction is active, so this blocking write is not mixed into one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the adapter's INSERT OR REPLACE; a model whose key already exists replaces that
      // stored row.
      __insertionAdapterOfPOIsPolygonModel.insert(poIsModelList);
      // Marks the transaction for commit. Without this call, endTransaction would roll the insert
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction: it commits after success and rolls back after an exception.
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction, so either every model is stored or, if any bind or
  // insert throws, none is. Each element is its own INSERT OR REPLACE, so a later model that
  // clashes with an earlier one on a unique key overwrites it.
  @Override
  public void insertAll(final List<POIsPolygonModel> poIsPolygonModels) {
    // The assertion runs before beginTransaction, so a misuse fails before any transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's list overload binds and executes the same compiled insert once per element,
      // in iteration order.
      __insertionAdapterOfPOIsPolygonModel.insert(poIsPolygonModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default deleteData body inside one transaction, so every database call
  // that body makes on this DAO commits or rolls back together.
  @Override
  public void deleteData(final List<Integer> dataToDelete) {
    __db.beginTransaction();
    try {
      // PoiPolygonsDao.super invokes the interface's default method; transactions begun by the DAO
      // calls it makes join this outer one.
      PoiPolygonsDao.super.deleteData(dataToDelete);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Follows the same pattern as deleteData: the interface's default insertData body runs inside
  // one transaction, and the list is passed to it unchanged.
  @Override
  public void insertData(final List<POIsPolygonModel> dataToDelete) {
    __db.beginTransaction();
    try {
      PoiPolygonsDao.super.insertData(dataToDelete);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table inside a transaction using the shared DELETE statement.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only in finally, after
    // endTransaction, so it is handed back once its work has either committed or rolled back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which this method discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement in finally keeps it reusable even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Removes the row whose id equals the given int. If no row matches, nothing changes and no error
  // is raised.
  @Override
  public void deleteID(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteID.acquire();
    int _argIndex = 1;
    // The int id is widened to long for the statement's only placeholder, index 1.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteID.release(_stmt);
    }
  }

  // Clears the favourite flag on every row in one transaction; all other columns are left as they
  // were.
  @Override
  public void resetAllFavorites() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetAllFavorites.acquire();
    __db.beginTransaction();
    try {
      // The count of changed rows is returned by the call but not passed on.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetAllFavorites.release(_stmt);
    }
  }

  // Returns every row whose floorId equals the given text. The order is whatever SQLite yields,
  // because the query has no ORDER BY. The result is an empty list, never null, when nothing
  // matches.
  @Override
  public List<POIsPolygonModel> getPOIbyFloorID(final String id) {
    final String _sql = "SELECT  *  from pois_polygons_table WHERE floorId = ?";
    // Takes a pooled query object with room for one argument. It must be released after the cursor
    // is closed, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and floorId = NULL is never true in SQL, so a null argument yields an
    // empty list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the statement. false asks for the cursor itself rather than a copied one,
    // and null means no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each of the twenty column positions by name once, before the loop.
      // getColumnIndexOrThrow throws if the result lacks a column, which stops the read instead of
      // producing a half-filled model.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfZonePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "zonePoints");
      final int _cursorIndexOfZoneCenterPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCenterPoint");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryColor");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfFramedIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "framedIconUrl");
      final int _cursorIndexOfLandmarkIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkIconUrl");
      final int _cursorIndexOfLandmarkFilledIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkFilledIconUrl");
      final int _cursorIndexOfLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "landmark");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExtrusionHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "extrusionHeight");
      final int _cursorIndexOfThreeDModel = CursorUtil.getColumnIndexOrThrow(_cursor, "threeDModel");
      final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
      final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "showOnMap");
      // The list is sized to the cursor's row count, so it does not need to grow while it is
      // filled.
      final List<POIsPolygonModel> _result = new ArrayList<POIsPolygonModel>(_cursor.getCount());
      // moveToNext starts before the first row, so each pass reads exactly one row and the loop
      // ends after the last one.
      while (_cursor.moveToNext()) {
        final POIsPolygonModel _item;
        final int _tmpId;
        // Primitive int columns such as the four ids, updateStatus and extrusionHeight are read
        // with getInt and no null check.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFloorId;
        _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        final int _tmpVenueId;
        _tmpVenueId = _cursor.getInt(_cursorIndexOfVenueId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final List<NamePoiPoly> _tmpName;
        final String _tmp;
        // Nullable text columns are checked with isNull first, so the converter or setter receives
        // null for SQL NULL instead of a string.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        // Decodes the name column, which bind fills from ListOfCategoriesDetailsToNames, back into
        // the list of names.
        _tmpName = ItemsConverter.stringToListOFCategoriesNames(_tmp);
        final List<PointsPoly> _tmpZonePoints;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfZonePoints)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfZonePoints);
        }
        // Zone points come back from column zonePoints, which bind filled through
        // ListOfZonePointsPoiPoly.
        _tmpZonePoints = ItemsConverter.stringZonePointsPoiPoly(_tmp_1);
        final ZoneCenterPointPoiPoly _tmpZoneCenterPoint;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfZoneCenterPoint)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfZoneCenterPoint);
        }
        // The centre point is decoded from the text that bind wrote through
        // ListOfZoneCenterPointPoiPoly.
        _tmpZoneCenterPoint = ItemsConverter.stringToZoneCenterPointPoiPoly(_tmp_2);
        final String _tmpCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCategoryColor)) {
          _tmpCategoryColor = null;
        } else {
          _tmpCategoryColor = _cursor.getString(_cursorIndexOfCategoryColor);
        }
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpFramedIconUrl;
        if (_cursor.isNull(_cursorIndexOfFramedIconUrl)) {
          _tmpFramedIconUrl = null;
        } else {
          _tmpFramedIconUrl = _cursor.getString(_cursorIndexOfFramedIconUrl);
        }
        final String _tmpLandmarkIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkIconUrl)) {
          _tmpLandmarkIconUrl = null;
        } else {
          _tmpLandmarkIconUrl = _cursor.getString(_cursorIndexOfLandmarkIconUrl);
        }
        final String _tmpLandmarkFilledIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkFilledIconUrl)) {
          _tmpLandmarkFilledIconUrl = null;
        } else {
          _tmpLandmarkFilledIconUrl = _cursor.getString(_cursorIndexOfLandmarkFilledIconUrl);
        }
        final Boolean _tmpLandmark;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLandmark)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfLandmark);
        }
        // Three-way decode of landmark: NULL gives null, 0 gives false and any other integer gives
        // true, so a stored 2 also reads as true.
        _tmpLandmark = _tmp_3 == null ? null : _tmp_3 != 0;
        final int _tmpExtrusionHeight;
        _tmpExtrusionHeight = _cursor.getInt(_cursorIndexOfExtrusionHeight);
        final ThreeDimensionalModel _tmpThreeDModel;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfThreeDModel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfThreeDModel);
        }
        // The 3D model text is decoded by ThreeDimensionalModelConverter, the same converter whose
        // fromThreeDModel bind uses.
        _tmpThreeDModel = ThreeDimensionalModelConverter.toThreeDModel(_tmp_4);
        final List<Schedule> _tmpSchedules;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSchedules)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSchedules);
        }
        _tmpSchedules = ItemsConverter.stringToListOFSchedule(_tmp_5);
        // The constructor takes seventeen values: all columns except isFavourite, label and
        // showOnMap. Those three are applied by setters right after, so dropping any setter below
        // would leave that value at whatever the constructor sets.
        _item = new POIsPolygonModel(_tmpId,_tmpFloorId,_tmpVenueId,_tmpCategoryId,_tmpName,_tmpZonePoints,_tmpZoneCenterPoint,_tmpCategoryColor,_tmpUpdateStatus,_tmpIconUrl,_tmpFramedIconUrl,_tmpLandmarkIconUrl,_tmpLandmarkFilledIconUrl,_tmpLandmark,_tmpExtrusionHeight,_tmpThreeDModel,_tmpSchedules);
        final boolean _tmpIsFavourite;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourite);
        // Any non-zero stored favourite value reads as true, so 1 becomes true and 0 becomes
        // false.
        _tmpIsFavourite = _tmp_6 != 0;
        _item.setFavourite(_tmpIsFavourite);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        // label is nullable; a NULL column leaves the model's label null.
        _item.setLabel(_tmpLabel);
        final boolean _tmpShowOnMap;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowOnMap);
        // showOnMap is decoded the same way as isFavourite: non-zero means true.
        _tmpShowOnMap = _tmp_7 != 0;
        _item.setShowOnMap(_tmpShowOnMap);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both steps happen even if a
      // converter or the constructor throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows whose floorId equals any of the given strings by building an IN list with one
  // placeholder per element. For three ids, the SQL ends in IN (?,?,?) and the three values are
  // bound in list order. The rows themselves come back in no fixed order.
  @Override
  public List<POIsPolygonModel> getPOIbyFloorIDs(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pois_polygons_table WHERE floorId IN (");
    // ids must not be null, since size() is called on it. An empty list gives IN () with no
    // placeholders, which SQLite treats as matching no rows.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count, so the pooled query has a slot for every
    // value bound below.
    final int _argCount = 0 + _inputSize;
    // Unlike the fixed queries, the SQL text here depends on the list size, so it is passed to
    // acquire together with that count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in iteration order starting at index 1. A null element binds NULL, which can never
    // make the IN test true for that slot.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfZonePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "zonePoints");
      final int _cursorIndexOfZoneCenterPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCenterPoint");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryColor");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfFramedIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "framedIconUrl");
      final int _cursorIndexOfLandmarkIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkIconUrl");
      final int _cursorIndexOfLandmarkFilledIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkFilledIconUrl");
      final int _cursorIndexOfLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "landmark");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExtrusionHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "extrusionHeight");
      final int _cursorIndexOfThreeDModel = CursorUtil.getColumnIndexOrThrow(_cursor, "threeDModel");
      final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
      final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "showOnMap");
      final List<POIsPolygonModel> _result = new ArrayList<POIsPolygonModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The row variable is named _item_1 because _item already names the loop variable over ids
        // above; each row is mapped column for column as in getPOIbyFloorID.
        final POIsPolygonModel _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFloorId;
        _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        final int _tmpVenueId;
        _tmpVenueId = _cursor.getInt(_cursorIndexOfVenueId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final List<NamePoiPoly> _tmpName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        _tmpName = ItemsConverter.stringToListOFCategoriesNames(_tmp);
        final List<PointsPoly> _tmpZonePoints;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfZonePoints)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfZonePoints);
        }
        _tmpZonePoints = ItemsConverter.stringZonePointsPoiPoly(_tmp_1);
        final ZoneCenterPointPoiPoly _tmpZoneCenterPoint;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfZoneCenterPoint)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfZoneCenterPoint);
        }
        _tmpZoneCenterPoint = ItemsConverter.stringToZoneCenterPointPoiPoly(_tmp_2);
        final String _tmpCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCategoryColor)) {
          _tmpCategoryColor = null;
        } else {
          _tmpCategoryColor = _cursor.getString(_cursorIndexOfCategoryColor);
        }
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpFramedIconUrl;
        if (_cursor.isNull(_cursorIndexOfFramedIconUrl)) {
          _tmpFramedIconUrl = null;
        } else {
          _tmpFramedIconUrl = _cursor.getString(_cursorIndexOfFramedIconUrl);
        }
        final String _tmpLandmarkIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkIconUrl)) {
          _tmpLandmarkIconUrl = null;
        } else {
          _tmpLandmarkIconUrl = _cursor.getString(_cursorIndexOfLandmarkIconUrl);
        }
        final String _tmpLandmarkFilledIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkFilledIconUrl)) {
          _tmpLandmarkFilledIconUrl = null;
        } else {
          _tmpLandmarkFilledIconUrl = _cursor.getString(_cursorIndexOfLandmarkFilledIconUrl);
        }
        final Boolean _tmpLandmark;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLandmark)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfLandmark);
        }
        _tmpLandmark = _tmp_3 == null ? null : _tmp_3 != 0;
        final int _tmpExtrusionHeight;
        _tmpExtrusionHeight = _cursor.getInt(_cursorIndexOfExtrusionHeight);
        final ThreeDimensionalModel _tmpThreeDModel;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfThreeDModel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfThreeDModel);
        }
        _tmpThreeDModel = ThreeDimensionalModelConverter.toThreeDModel(_tmp_4);
        final List<Schedule> _tmpSchedules;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSchedules)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSchedules);
        }
        _tmpSchedules = ItemsConverter.stringToListOFSchedule(_tmp_5);
        _item_1 = new POIsPolygonModel(_tmpId,_tmpFloorId,_tmpVenueId,_tmpCategoryId,_tmpName,_tmpZonePoints,_tmpZoneCenterPoint,_tmpCategoryColor,_tmpUpdateStatus,_tmpIconUrl,_tmpFramedIconUrl,_tmpLandmarkIconUrl,_tmpLandmarkFilledIconUrl,_tmpLandmark,_tmpExtrusionHeight,_tmpThreeDModel,_tmpSchedules);
        final boolean _tmpIsFavourite;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_6 != 0;
        _item_1.setFavourite(_tmpIsFavourite);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item_1.setLabel(_tmpLabel);
        final boolean _tmpShowOnMap;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowOnMap);
        _tmpShowOnMap = _tmp_7 != 0;
        _item_1.setShowOnMap(_tmpShowOnMap);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the whole table with no filter or ordering and maps each row as getPOIbyFloorID does; an
  // empty table gives an empty list.
  @Override
  public List<POIsPolygonModel> getPOIs() {
    final String _sql = "SELECT  *  from pois_polygons_table";
    // With zero arguments, a pooled query is still acquired so it can be released the same way as
    // the others.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfZonePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "zonePoints");
      final int _cursorIndexOfZoneCenterPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCenterPoint");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryColor");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfFramedIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "framedIconUrl");
      final int _cursorIndexOfLandmarkIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkIconUrl");
      final int _cursorIndexOfLandmarkFilledIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkFilledIconUrl");
      final int _cursorIndexOfLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "landmark");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExtrusionHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "extrusionHeight");
      final int _cursorIndexOfThreeDModel = CursorUtil.getColumnIndexOrThrow(_cursor, "threeDModel");
      final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
      final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "showOnMap");
      // For this unfiltered read, the list capacity is the table's full row count.
      final List<POIsPolygonModel> _result = new ArrayList<POIsPolygonModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final POIsPolygonModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFloorId;
        _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        final int _tmpVenueId;
        _tmpVenueId = _cursor.getInt(_cursorIndexOfVenueId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final List<NamePoiPoly> _tmpName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        _tmpName = ItemsConverter.stringToListOFCategoriesNames(_tmp);
        final List<PointsPoly> _tmpZonePoints;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfZonePoints)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfZonePoints);
        }
        _tmpZonePoints = ItemsConverter.stringZonePointsPoiPoly(_tmp_1);
        final ZoneCenterPointPoiPoly _tmpZoneCenterPoint;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfZoneCenterPoint)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfZoneCenterPoint);
        }
        _tmpZoneCenterPoint = ItemsConverter.stringToZoneCenterPointPoiPoly(_tmp_2);
        final String _tmpCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCategoryColor)) {
          _tmpCategoryColor = null;
        } else {
          _tmpCategoryColor = _cursor.getString(_cursorIndexOfCategoryColor);
        }
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpFramedIconUrl;
        if (_cursor.isNull(_cursorIndexOfFramedIconUrl)) {
          _tmpFramedIconUrl = null;
        } else {
          _tmpFramedIconUrl = _cursor.getString(_cursorIndexOfFramedIconUrl);
        }
        final String _tmpLandmarkIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkIconUrl)) {
          _tmpLandmarkIconUrl = null;
        } else {
          _tmpLandmarkIconUrl = _cursor.getString(_cursorIndexOfLandmarkIconUrl);
        }
        final String _tmpLandmarkFilledIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkFilledIconUrl)) {
          _tmpLandmarkFilledIconUrl = null;
        } else {
          _tmpLandmarkFilledIconUrl = _cursor.getString(_cursorIndexOfLandmarkFilledIconUrl);
        }
        final Boolean _tmpLandmark;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLandmark)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfLandmark);
        }
        _tmpLandmark = _tmp_3 == null ? null : _tmp_3 != 0;
        final int _tmpExtrusionHeight;
        _tmpExtrusionHeight = _cursor.getInt(_cursorIndexOfExtrusionHeight);
        final ThreeDimensionalModel _tmpThreeDModel;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfThreeDModel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfThreeDModel);
        }
        _tmpThreeDModel = ThreeDimensionalModelConverter.toThreeDModel(_tmp_4);
        final List<Schedule> _tmpSchedules;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSchedules)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSchedules);
        }
        _tmpSchedules = ItemsConverter.stringToListOFSchedule(_tmp_5);
        _item = new POIsPolygonModel(_tmpId,_tmpFloorId,_tmpVenueId,_tmpCategoryId,_tmpName,_tmpZonePoints,_tmpZoneCenterPoint,_tmpCategoryColor,_tmpUpdateStatus,_tmpIconUrl,_tmpFramedIconUrl,_tmpLandmarkIconUrl,_tmpLandmarkFilledIconUrl,_tmpLandmark,_tmpExtrusionHeight,_tmpThreeDModel,_tmpSchedules);
        final boolean _tmpIsFavourite;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_6 != 0;
        _item.setFavourite(_tmpIsFavourite);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final boolean _tmpShowOnMap;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowOnMap);
        _tmpShowOnMap = _tmp_7 != 0;
        _item.setShowOnMap(_tmpShowOnMap);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds rows whose stored name text contains the given string anywhere. The match runs against
  // the whole converted string of the names list, not against each name separately.
  @Override
  public List<POIsPolygonModel> searchPOIs(final String name) {
    // '%' || ? || '%' turns an input of ab into the pattern %ab%. SQLite LIKE ignores case for
    // ASCII letters by default, and a % or _ typed in the input still acts as a wildcard. Name
    // refers to the name column because SQLite column names ignore case.
    final String _sql = "SELECT  *  from pois_polygons_table WHERE Name LIKE  '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With null input, the concatenation yields NULL and LIKE NULL is never true, so the result is
    // an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfZonePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "zonePoints");
      final int _cursorIndexOfZoneCenterPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCenterPoint");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryColor");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfFramedIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "framedIconUrl");
      final int _cursorIndexOfLandmarkIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkIconUrl");
      final int _cursorIndexOfLandmarkFilledIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkFilledIconUrl");
      final int _cursorIndexOfLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "landmark");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExtrusionHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "extrusionHeight");
      final int _cursorIndexOfThreeDModel = CursorUtil.getColumnIndexOrThrow(_cursor, "threeDModel");
      final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
      final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "showOnMap");
      // Each matching row is decoded in full, including the name column that the LIKE test ran
      // against.
      final List<POIsPolygonModel> _result = new ArrayList<POIsPolygonModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final POIsPolygonModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFloorId;
        _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        final int _tmpVenueId;
        _tmpVenueId = _cursor.getInt(_cursorIndexOfVenueId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final List<NamePoiPoly> _tmpName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        _tmpName = ItemsConverter.stringToListOFCategoriesNames(_tmp);
        final List<PointsPoly> _tmpZonePoints;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfZonePoints)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfZonePoints);
        }
        _tmpZonePoints = ItemsConverter.stringZonePointsPoiPoly(_tmp_1);
        final ZoneCenterPointPoiPoly _tmpZoneCenterPoint;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfZoneCenterPoint)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfZoneCenterPoint);
        }
        _tmpZoneCenterPoint = ItemsConverter.stringToZoneCenterPointPoiPoly(_tmp_2);
        final String _tmpCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCategoryColor)) {
          _tmpCategoryColor = null;
        } else {
          _tmpCategoryColor = _cursor.getString(_cursorIndexOfCategoryColor);
        }
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpFramedIconUrl;
        if (_cursor.isNull(_cursorIndexOfFramedIconUrl)) {
          _tmpFramedIconUrl = null;
        } else {
          _tmpFramedIconUrl = _cursor.getString(_cursorIndexOfFramedIconUrl);
        }
        final String _tmpLandmarkIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkIconUrl)) {
          _tmpLandmarkIconUrl = null;
        } else {
          _tmpLandmarkIconUrl = _cursor.getString(_cursorIndexOfLandmarkIconUrl);
        }
        final String _tmpLandmarkFilledIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkFilledIconUrl)) {
          _tmpLandmarkFilledIconUrl = null;
        } else {
          _tmpLandmarkFilledIconUrl = _cursor.getString(_cursorIndexOfLandmarkFilledIconUrl);
        }
        final Boolean _tmpLandmark;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLandmark)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfLandmark);
        }
        _tmpLandmark = _tmp_3 == null ? null : _tmp_3 != 0;
        final int _tmpExtrusionHeight;
        _tmpExtrusionHeight = _cursor.getInt(_cursorIndexOfExtrusionHeight);
        final ThreeDimensionalModel _tmpThreeDModel;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfThreeDModel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfThreeDModel);
        }
        _tmpThreeDModel = ThreeDimensionalModelConverter.toThreeDModel(_tmp_4);
        final List<Schedule> _tmpSchedules;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSchedules)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSchedules);
        }
        _tmpSchedules = ItemsConverter.stringToListOFSchedule(_tmp_5);
        _item = new POIsPolygonModel(_tmpId,_tmpFloorId,_tmpVenueId,_tmpCategoryId,_tmpName,_tmpZonePoints,_tmpZoneCenterPoint,_tmpCategoryColor,_tmpUpdateStatus,_tmpIconUrl,_tmpFramedIconUrl,_tmpLandmarkIconUrl,_tmpLandmarkFilledIconUrl,_tmpLandmark,_tmpExtrusionHeight,_tmpThreeDModel,_tmpSchedules);
        final boolean _tmpIsFavourite;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_6 != 0;
        _item.setFavourite(_tmpIsFavourite);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final boolean _tmpShowOnMap;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowOnMap);
        _tmpShowOnMap = _tmp_7 != 0;
        _item.setShowOnMap(_tmpShowOnMap);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row matching both floorId and id, or null when none does. If several rows match,
  // only the first one the cursor yields is mapped.
  @Override
  public POIsPolygonModel getPOIbyFloorIdAndPoiID(final String id, final String PoiID) {
    final String _sql = "SELECT  *  from pois_polygons_table WHERE floorId = ? and  id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The index for the second placeholder, the id, is set to 2 directly rather than incremented.
    _argIndex = 2;
    if (PoiID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PoiID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfZonePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "zonePoints");
      final int _cursorIndexOfZoneCenterPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCenterPoint");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryColor");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfFramedIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "framedIconUrl");
      final int _cursorIndexOfLandmarkIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkIconUrl");
      final int _cursorIndexOfLandmarkFilledIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkFilledIconUrl");
      final int _cursorIndexOfLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "landmark");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExtrusionHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "extrusionHeight");
      final int _cursorIndexOfThreeDModel = CursorUtil.getColumnIndexOrThrow(_cursor, "threeDModel");
      final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
      final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "showOnMap");
      // Here _result is a single model rather than a list; exactly one of the two branches below
      // assigns it.
      final POIsPolygonModel _result;
      // moveToFirst returns false on an empty result, which leads to the null return below instead
      // of an exception.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFloorId;
        _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        final int _tmpVenueId;
        _tmpVenueId = _cursor.getInt(_cursorIndexOfVenueId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final List<NamePoiPoly> _tmpName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        _tmpName = ItemsConverter.stringToListOFCategoriesNames(_tmp);
        final List<PointsPoly> _tmpZonePoints;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfZonePoints)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfZonePoints);
        }
        _tmpZonePoints = ItemsConverter.stringZonePointsPoiPoly(_tmp_1);
        final ZoneCenterPointPoiPoly _tmpZoneCenterPoint;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfZoneCenterPoint)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfZoneCenterPoint);
        }
        _tmpZoneCenterPoint = ItemsConverter.stringToZoneCenterPointPoiPoly(_tmp_2);
        final String _tmpCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCategoryColor)) {
          _tmpCategoryColor = null;
        } else {
          _tmpCategoryColor = _cursor.getString(_cursorIndexOfCategoryColor);
        }
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpFramedIconUrl;
        if (_cursor.isNull(_cursorIndexOfFramedIconUrl)) {
          _tmpFramedIconUrl = null;
        } else {
          _tmpFramedIconUrl = _cursor.getString(_cursorIndexOfFramedIconUrl);
        }
        final String _tmpLandmarkIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkIconUrl)) {
          _tmpLandmarkIconUrl = null;
        } else {
          _tmpLandmarkIconUrl = _cursor.getString(_cursorIndexOfLandmarkIconUrl);
        }
        final String _tmpLandmarkFilledIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkFilledIconUrl)) {
          _tmpLandmarkFilledIconUrl = null;
        } else {
          _tmpLandmarkFilledIconUrl = _cursor.getString(_cursorIndexOfLandmarkFilledIconUrl);
        }
        final Boolean _tmpLandmark;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLandmark)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfLandmark);
        }
        _tmpLandmark = _tmp_3 == null ? null : _tmp_3 != 0;
        final int _tmpExtrusionHeight;
        _tmpExtrusionHeight = _cursor.getInt(_cursorIndexOfExtrusionHeight);
        final ThreeDimensionalModel _tmpThreeDModel;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfThreeDModel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfThreeDModel);
        }
        _tmpThreeDModel = ThreeDimensionalModelConverter.toThreeDModel(_tmp_4);
        final List<Schedule> _tmpSchedules;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSchedules)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSchedules);
        }
        _tmpSchedules = ItemsConverter.stringToListOFSchedule(_tmp_5);
        _result = new POIsPolygonModel(_tmpId,_tmpFloorId,_tmpVenueId,_tmpCategoryId,_tmpName,_tmpZonePoints,_tmpZoneCenterPoint,_tmpCategoryColor,_tmpUpdateStatus,_tmpIconUrl,_tmpFramedIconUrl,_tmpLandmarkIconUrl,_tmpLandmarkFilledIconUrl,_tmpLandmark,_tmpExtrusionHeight,_tmpThreeDModel,_tmpSchedules);
        final boolean _tmpIsFavourite;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_6 != 0;
        _result.setFavourite(_tmpIsFavourite);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        final boolean _tmpShowOnMap;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowOnMap);
        _tmpShowOnMap = _tmp_7 != 0;
        _result.setShowOnMap(_tmpShowOnMap);
      } else {
        // No empty model is built on a miss, so callers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one row by id alone, using the same single-row mapping and null-on-miss rule as
  // getPOIbyFloorIdAndPoiID.
  @Override
  public POIsPolygonModel getByID(final String PoiID) {
    final String _sql = "SELECT  *  from pois_polygons_table WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (PoiID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PoiID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfZonePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "zonePoints");
      final int _cursorIndexOfZoneCenterPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCenterPoint");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryColor");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfFramedIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "framedIconUrl");
      final int _cursorIndexOfLandmarkIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkIconUrl");
      final int _cursorIndexOfLandmarkFilledIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkFilledIconUrl");
      final int _cursorIndexOfLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "landmark");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExtrusionHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "extrusionHeight");
      final int _cursorIndexOfThreeDModel = CursorUtil.getColumnIndexOrThrow(_cursor, "threeDModel");
      final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
      final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "showOnMap");
      // Only the first row is read, even if more than one row has this id.
      final POIsPolygonModel _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFloorId;
        _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        final int _tmpVenueId;
        _tmpVenueId = _cursor.getInt(_cursorIndexOfVenueId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final List<NamePoiPoly> _tmpName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        _tmpName = ItemsConverter.stringToListOFCategoriesNames(_tmp);
        final List<PointsPoly> _tmpZonePoints;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfZonePoints)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfZonePoints);
        }
        _tmpZonePoints = ItemsConverter.stringZonePointsPoiPoly(_tmp_1);
        final ZoneCenterPointPoiPoly _tmpZoneCenterPoint;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfZoneCenterPoint)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfZoneCenterPoint);
        }
        _tmpZoneCenterPoint = ItemsConverter.stringToZoneCenterPointPoiPoly(_tmp_2);
        final String _tmpCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCategoryColor)) {
          _tmpCategoryColor = null;
        } else {
          _tmpCategoryColor = _cursor.getString(_cursorIndexOfCategoryColor);
        }
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpFramedIconUrl;
        if (_cursor.isNull(_cursorIndexOfFramedIconUrl)) {
          _tmpFramedIconUrl = null;
        } else {
          _tmpFramedIconUrl = _cursor.getString(_cursorIndexOfFramedIconUrl);
        }
        final String _tmpLandmarkIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkIconUrl)) {
          _tmpLandmarkIconUrl = null;
        } else {
          _tmpLandmarkIconUrl = _cursor.getString(_cursorIndexOfLandmarkIconUrl);
        }
        final String _tmpLandmarkFilledIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkFilledIconUrl)) {
          _tmpLandmarkFilledIconUrl = null;
        } else {
          _tmpLandmarkFilledIconUrl = _cursor.getString(_cursorIndexOfLandmarkFilledIconUrl);
        }
        final Boolean _tmpLandmark;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLandmark)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfLandmark);
        }
        _tmpLandmark = _tmp_3 == null ? null : _tmp_3 != 0;
        final int _tmpExtrusionHeight;
        _tmpExtrusionHeight = _cursor.getInt(_cursorIndexOfExtrusionHeight);
        final ThreeDimensionalModel _tmpThreeDModel;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfThreeDModel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfThreeDModel);
        }
        _tmpThreeDModel = ThreeDimensionalModelConverter.toThreeDModel(_tmp_4);
        final List<Schedule> _tmpSchedules;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSchedules)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSchedules);
        }
        _tmpSchedules = ItemsConverter.stringToListOFSchedule(_tmp_5);
        _result = new POIsPolygonModel(_tmpId,_tmpFloorId,_tmpVenueId,_tmpCategoryId,_tmpName,_tmpZonePoints,_tmpZoneCenterPoint,_tmpCategoryColor,_tmpUpdateStatus,_tmpIconUrl,_tmpFramedIconUrl,_tmpLandmarkIconUrl,_tmpLandmarkFilledIconUrl,_tmpLandmark,_tmpExtrusionHeight,_tmpThreeDModel,_tmpSchedules);
        final boolean _tmpIsFavourite;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_6 != 0;
        _result.setFavourite(_tmpIsFavourite);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        final boolean _tmpShowOnMap;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowOnMap);
        _tmpShowOnMap = _tmp_7 != 0;
        _result.setShowOnMap(_tmpShowOnMap);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the floorId of the row with the given id, read from column 0 of a one-column
  // result. When no row matches it returns 0, which looks the same as a row whose floorId is 0.
  @Override
  public int getPoIFloorID(final String PoiID) {
    final String _sql = "SELECT  floorId  from pois_polygons_table WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (PoiID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PoiID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // floorId is the only selected column, so position 0 is read directly without a name
        // lookup.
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

  // Collects the ids of rows that match both categoryId and venueId. They come in cursor order,
  // since the query has no ORDER BY.
  @Override
  public List<Integer> getPoiIdsByCategoryAndVenue(final int categoryId, final int venueId) {
    final String _sql = "SELECT id FROM pois_polygons_table WHERE categoryId = ? and venueId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, venueId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // Each id is boxed into an Integer; a NULL id would be kept as a null element rather than
        // skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the ids of every row in one category. The SQL and mapping are identical to
  // getPOIsIdListByCategoryId, so both return the same list for the same argument.
  @Override
  public List<Integer> getPOIIdsByCategoryId(final int categoryId) {
    final String _sql = "SELECT id FROM pois_polygons_table WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same query and mapping as getPOIIdsByCategoryId; an empty list is returned when the
  // category has no rows.
  @Override
  public List<Integer> getPOIsIdListByCategoryId(final int categoryId) {
    final String _sql = "SELECT id FROM pois_polygons_table WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns full models for one category, mapped as in getPOIbyFloorID. The category is an int
  // bound with bindLong, unlike the text floor filters above.
  @Override
  public List<POIsPolygonModel> getPOIsListByCategoryId(final int categoryId) {
    final String _sql = "SELECT * FROM pois_polygons_table WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // No null branch is needed because categoryId is a primitive int.
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfZonePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "zonePoints");
      final int _cursorIndexOfZoneCenterPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCenterPoint");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryColor");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfFramedIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "framedIconUrl");
      final int _cursorIndexOfLandmarkIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkIconUrl");
      final int _cursorIndexOfLandmarkFilledIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkFilledIconUrl");
      final int _cursorIndexOfLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "landmark");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExtrusionHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "extrusionHeight");
      final int _cursorIndexOfThreeDModel = CursorUtil.getColumnIndexOrThrow(_cursor, "threeDModel");
      final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
      final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "showOnMap");
      final List<POIsPolygonModel> _result = new ArrayList<POIsPolygonModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final POIsPolygonModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFloorId;
        _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        final int _tmpVenueId;
        _tmpVenueId = _cursor.getInt(_cursorIndexOfVenueId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final List<NamePoiPoly> _tmpName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        _tmpName = ItemsConverter.stringToListOFCategoriesNames(_tmp);
        final List<PointsPoly> _tmpZonePoints;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfZonePoints)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfZonePoints);
        }
        _tmpZonePoints = ItemsConverter.stringZonePointsPoiPoly(_tmp_1);
        final ZoneCenterPointPoiPoly _tmpZoneCenterPoint;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfZoneCenterPoint)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfZoneCenterPoint);
        }
        _tmpZoneCenterPoint = ItemsConverter.stringToZoneCenterPointPoiPoly(_tmp_2);
        final String _tmpCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCategoryColor)) {
          _tmpCategoryColor = null;
        } else {
          _tmpCategoryColor = _cursor.getString(_cursorIndexOfCategoryColor);
        }
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpFramedIconUrl;
        if (_cursor.isNull(_cursorIndexOfFramedIconUrl)) {
          _tmpFramedIconUrl = null;
        } else {
          _tmpFramedIconUrl = _cursor.getString(_cursorIndexOfFramedIconUrl);
        }
        final String _tmpLandmarkIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkIconUrl)) {
          _tmpLandmarkIconUrl = null;
        } else {
          _tmpLandmarkIconUrl = _cursor.getString(_cursorIndexOfLandmarkIconUrl);
        }
        final String _tmpLandmarkFilledIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkFilledIconUrl)) {
          _tmpLandmarkFilledIconUrl = null;
        } else {
          _tmpLandmarkFilledIconUrl = _cursor.getString(_cursorIndexOfLandmarkFilledIconUrl);
        }
        final Boolean _tmpLandmark;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLandmark)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfLandmark);
        }
        _tmpLandmark = _tmp_3 == null ? null : _tmp_3 != 0;
        final int _tmpExtrusionHeight;
        _tmpExtrusionHeight = _cursor.getInt(_cursorIndexOfExtrusionHeight);
        final ThreeDimensionalModel _tmpThreeDModel;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfThreeDModel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfThreeDModel);
        }
        _tmpThreeDModel = ThreeDimensionalModelConverter.toThreeDModel(_tmp_4);
        final List<Schedule> _tmpSchedules;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSchedules)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSchedules);
        }
        _tmpSchedules = ItemsConverter.stringToListOFSchedule(_tmp_5);
        _item = new POIsPolygonModel(_tmpId,_tmpFloorId,_tmpVenueId,_tmpCategoryId,_tmpName,_tmpZonePoints,_tmpZoneCenterPoint,_tmpCategoryColor,_tmpUpdateStatus,_tmpIconUrl,_tmpFramedIconUrl,_tmpLandmarkIconUrl,_tmpLandmarkFilledIconUrl,_tmpLandmark,_tmpExtrusionHeight,_tmpThreeDModel,_tmpSchedules);
        final boolean _tmpIsFavourite;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_6 != 0;
        _item.setFavourite(_tmpIsFavourite);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final boolean _tmpShowOnMap;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowOnMap);
        _tmpShowOnMap = _tmp_7 != 0;
        _item.setShowOnMap(_tmpShowOnMap);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most five rows, those with the smallest ids, in ascending order; a table with fewer
  // rows returns all of them. For example, ids 9, 2, 7, 4, 1 and 5 yield 1, 2, 4, 5 and 7.
  @Override
  public List<POIsPolygonModel> getSortedPOIsPolygons() {
    final String _sql = "SELECT * FROM pois_polygons_table ORDER BY id ASC LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfZonePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "zonePoints");
      final int _cursorIndexOfZoneCenterPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCenterPoint");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryColor");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfFramedIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "framedIconUrl");
      final int _cursorIndexOfLandmarkIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkIconUrl");
      final int _cursorIndexOfLandmarkFilledIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landmarkFilledIconUrl");
      final int _cursorIndexOfLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "landmark");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfExtrusionHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "extrusionHeight");
      final int _cursorIndexOfThreeDModel = CursorUtil.getColumnIndexOrThrow(_cursor, "threeDModel");
      final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
      final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "showOnMap");
      // Because of LIMIT 5, getCount here is at most five.
      final List<POIsPolygonModel> _result = new ArrayList<POIsPolygonModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final POIsPolygonModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFloorId;
        _tmpFloorId = _cursor.getInt(_cursorIndexOfFloorId);
        final int _tmpVenueId;
        _tmpVenueId = _cursor.getInt(_cursorIndexOfVenueId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final List<NamePoiPoly> _tmpName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        _tmpName = ItemsConverter.stringToListOFCategoriesNames(_tmp);
        final List<PointsPoly> _tmpZonePoints;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfZonePoints)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfZonePoints);
        }
        _tmpZonePoints = ItemsConverter.stringZonePointsPoiPoly(_tmp_1);
        final ZoneCenterPointPoiPoly _tmpZoneCenterPoint;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfZoneCenterPoint)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfZoneCenterPoint);
        }
        _tmpZoneCenterPoint = ItemsConverter.stringToZoneCenterPointPoiPoly(_tmp_2);
        final String _tmpCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCategoryColor)) {
          _tmpCategoryColor = null;
        } else {
          _tmpCategoryColor = _cursor.getString(_cursorIndexOfCategoryColor);
        }
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpFramedIconUrl;
        if (_cursor.isNull(_cursorIndexOfFramedIconUrl)) {
          _tmpFramedIconUrl = null;
        } else {
          _tmpFramedIconUrl = _cursor.getString(_cursorIndexOfFramedIconUrl);
        }
        final String _tmpLandmarkIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkIconUrl)) {
          _tmpLandmarkIconUrl = null;
        } else {
          _tmpLandmarkIconUrl = _cursor.getString(_cursorIndexOfLandmarkIconUrl);
        }
        final String _tmpLandmarkFilledIconUrl;
        if (_cursor.isNull(_cursorIndexOfLandmarkFilledIconUrl)) {
          _tmpLandmarkFilledIconUrl = null;
        } else {
          _tmpLandmarkFilledIconUrl = _cursor.getString(_cursorIndexOfLandmarkFilledIconUrl);
        }
        final Boolean _tmpLandmark;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLandmark)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfLandmark);
        }
        _tmpLandmark = _tmp_3 == null ? null : _tmp_3 != 0;
        final int _tmpExtrusionHeight;
        _tmpExtrusionHeight = _cursor.getInt(_cursorIndexOfExtrusionHeight);
        final ThreeDimensionalModel _tmpThreeDModel;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfThreeDModel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfThreeDModel);
        }
        _tmpThreeDModel = ThreeDimensionalModelConverter.toThreeDModel(_tmp_4);
        final List<Schedule> _tmpSchedules;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSchedules)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSchedules);
        }
        _tmpSchedules = ItemsConverter.stringToListOFSchedule(_tmp_5);
        _item = new POIsPolygonModel(_tmpId,_tmpFloorId,_tmpVenueId,_tmpCategoryId,_tmpName,_tmpZonePoints,_tmpZoneCenterPoint,_tmpCategoryColor,_tmpUpdateStatus,_tmpIconUrl,_tmpFramedIconUrl,_tmpLandmarkIconUrl,_tmpLandmarkFilledIconUrl,_tmpLandmark,_tmpExtrusionHeight,_tmpThreeDModel,_tmpSchedules);
        final boolean _tmpIsFavourite;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_6 != 0;
        _item.setFavourite(_tmpIsFavourite);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final boolean _tmpShowOnMap;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowOnMap);
        _tmpShowOnMap = _tmp_7 != 0;
        _item.setShowOnMap(_tmpShowOnMap);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the table's rows with COUNT(*), which always yields exactly one row; the 0 fallback
  // only covers the cursor API's empty case.
  @Override
  public int getPOIsPolygonSize() {
    final String _sql = "SELECT COUNT(*) FROM pois_polygons_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The count is read from column 0 as an int.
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

  // Deletes every row whose id is in the given list with one statement built for that list size.
  // For ids [4, 8], the SQL ends in IN (?,?) and binds 4, then 8. ids must not be null, since
  // size() is called on it.
  @Override
  public void deleteIDs(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // ID refers to the id column because SQLite column names ignore case.
    _stringBuilder.append("DELETE FROM pois_polygons_table WHERE ID IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text changes with the list size, so it is compiled here for this call instead of
    // coming from a shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds NULL, which matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction begins; only the execution runs inside it.
    __db.beginTransaction();
    try {
      // Ids with no stored row are passed over, and the count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an immutable empty list. The converters above are called as static methods, so no
  // converter instances need to be supplied for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
