/*
 * Implements CampusDao over a RoomDatabase with one insert-or-replace adapter for thirteen columns
 * and an id lookup that rebuilds a CampusInfoModel from a cursor. Each localized text field
 * (description, about, name, address), the image list and the schedule list is stored as one text
 * column through ItemsConverter and parsed back on read by the paired converter. The write and
 * read sides must therefore stay in step, column by column. updateCampusDB reaches the database
 * only through insertCampus. The lookup always closes its cursor and releases its pooled query in
 * a finally block.
 */
package com.norveto.pennavmap.db.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norveto.pennavmap.db.ItemsConverter;
import com.norveto.pennavmap.models.CampusInfoModel;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.models.Schedule;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the CampusInfoModel table. updateCampusDB is the interface default and is
 * not overridden here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CampusDao_Impl implements CampusDao {
  // Database that compiles the adapter's statement and whose transaction wraps each insert.
  private final RoomDatabase __db;

  // Reused adapter that binds one CampusInfoModel for each INSERT OR REPLACE, so storing a model
  // whose id already exists overwrites that row.
  private final EntityInsertionAdapter<CampusInfoModel> __insertionAdapterOfCampusInfoModel;

  public CampusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCampusInfoModel = new EntityInsertionAdapter<CampusInfoModel>(__db) {
      @Override
      public String createQuery() {
        // Thirteen columns match thirteen placeholders, and bind indexes 1 to 13 follow this
        // order; reordering either side puts data in the wrong column.
        return "INSERT OR REPLACE INTO `CampusInfoModel` (`id`,`coverImageUrl`,`description`,`coverImageId`,`phone`,`url`,`about`,`email`,`website`,`images`,`name`,`address`,`scheduleList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CampusInfoModel value) {
        // id and coverImageId are primitives and are always bound as numbers; every other field
        // may be bound as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getCoverImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoverImageUrl());
        }
        final String _tmp;
        // The four LangCode lists all use ListOfCampusNameToString and go to indexes 3, 7, 11 and
        // 12; a null result binds NULL.
        _tmp = ItemsConverter.ListOfCampusNameToString(value.getDescription());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getCoverImageId());
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        final String _tmp_1;
        _tmp_1 = ItemsConverter.ListOfCampusNameToString(value.getAbout());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWebsite());
        }
        final String _tmp_2;
        // The image string list has its own converter pair: fromArrayList here and fromString on
        // read.
        _tmp_2 = ItemsConverter.fromArrayList(value.getImages());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = ItemsConverter.ListOfCampusNameToString(value.getName());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = ItemsConverter.ListOfCampusNameToString(value.getAddress());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        final String _tmp_5;
        // The schedule list uses ListOfScheduleToString and is read back with
        // stringToListOFSchedule.
        _tmp_5 = ItemsConverter.ListOfScheduleToString(value.getScheduleList());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
      }
    };
  }

  @Override
  public void insertCampus(final CampusInfoModel campusInfoModel) {
    __db.assertNotSuspendingTransaction();
    // The single insert still runs in a transaction. setTransactionSuccessful must come before
    // endTransaction, or the row is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCampusInfoModel.insert(campusInfoModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CampusInfoModel getCampusById(final int id) {
    final String _sql = "SELECT * FROM CampusInfoModel WHERE id = ?";
    // Pooled query with one bind argument: the id at index 1, widened from int to long for
    // binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All thirteen positions are resolved before any read, so a missing column throws before a
      // model is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCoverImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageId");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfScheduleList = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleList");
      final CampusInfoModel _result;
      // Only the first matching row is mapped. With no match the method returns null rather than
      // an empty model, so callers must check for null.
      if (_cursor.moveToFirst()) {
        _result = new CampusInfoModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
          _tmpCoverImageUrl = null;
        } else {
          _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        }
        _result.setCoverImageUrl(_tmpCoverImageUrl);
        final List<LangCode> _tmpDescription;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDescription);
        }
        // The raw text, or null when the column is NULL, goes to stringToListOFCampusName;
        // ItemsConverter decides what a null input yields.
        _tmpDescription = ItemsConverter.stringToListOFCampusName(_tmp);
        _result.setDescription(_tmpDescription);
        final int _tmpCoverImageId;
        _tmpCoverImageId = _cursor.getInt(_cursorIndexOfCoverImageId);
        _result.setCoverImageId(_tmpCoverImageId);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _result.setPhone(_tmpPhone);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final List<LangCode> _tmpAbout;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAbout)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAbout);
        }
        _tmpAbout = ItemsConverter.stringToListOFCampusName(_tmp_1);
        _result.setAbout(_tmpAbout);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpWebsite;
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _tmpWebsite = null;
        } else {
          _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        }
        _result.setWebsite(_tmpWebsite);
        final List<String> _tmpImages;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfImages);
        }
        // fromString is the read-side partner of fromArrayList used in bind.
        _tmpImages = ItemsConverter.fromString(_tmp_2);
        _result.setImages(_tmpImages);
        final List<LangCode> _tmpName;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfName);
        }
        _tmpName = ItemsConverter.stringToListOFCampusName(_tmp_3);
        _result.setName(_tmpName);
        final List<LangCode> _tmpAddress;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAddress);
        }
        _tmpAddress = ItemsConverter.stringToListOFCampusName(_tmp_4);
        _result.setAddress(_tmpAddress);
        final List<Schedule> _tmpScheduleList;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfScheduleList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfScheduleList);
        }
        // The schedule text is parsed by stringToListOFSchedule, the counterpart of
        // ListOfScheduleToString.
        _tmpScheduleList = ItemsConverter.stringToListOFSchedule(_tmp_5);
        _result.setScheduleList(_tmpScheduleList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path: a found row, the null result,
      // or a thrown exception.
      _cursor.close();
      _statement.release();
    }
  }

  // No converter classes need to be supplied to the database; ItemsConverter is called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
