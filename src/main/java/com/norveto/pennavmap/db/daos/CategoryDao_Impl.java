/*
 * Implements CategoryDao over a RoomDatabase. It has a reusable insert-or-replace adapter for nine
 * columns, a shared full-table DELETE, an IN-list delete compiled on each call, and two readers
 * that rebuild CategoryDetails from a cursor. updateCategoriesList wraps the interface default in
 * an outer transaction. The deleteIDs, insertAll and getCategoriesList calls inside it each open
 * their own transaction, and these nest inside the outer one and commit or roll back together.
 * Name and description lists are stored as text through ItemsConverter, and updateStatus, poiCount
 * and the timestamp are stored as integers.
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
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.LangCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the category_detail_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // Database used for every statement and for the nested transactions opened during
  // updateCategoriesList.
  private final RoomDatabase __db;

  // Binds one CategoryDetails for each INSERT OR REPLACE, so a row whose id already exists is
  // overwritten.
  private final EntityInsertionAdapter<CategoryDetails> __insertionAdapterOfCategoryDetails;

  // Compiled once and shared across calls; each deleteAll pairs acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryDetails = new EntityInsertionAdapter<CategoryDetails>(__db) {
      @Override
      public String createQuery() {
        // Nine columns in the order that bind indexes 1 to 9 follow; adding or moving a column
        // means changing both places.
        return "INSERT OR REPLACE INTO `category_detail_table` (`id`,`name`,`description`,`color`,`updateStatus`,`categoryIconUrl`,`framedIconUrl`,`poiCount`,`lastUpdatedTimestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryDetails value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // name and description are LangCode lists turned into text; a null result from the
        // converter binds NULL.
        _tmp = ItemsConverter.ListOfCampusNameToString(value.getName());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = ItemsConverter.ListOfCampusNameToString(value.getDescription());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColor());
        }
        // updateStatus is stored as well, so rows read back still carry their sync flag.
        stmt.bindLong(5, value.getUpdateStatus());
        if (value.getCategoryIconUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategoryIconUrl());
        }
        if (value.getFramedIconUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFramedIconUrl());
        }
        stmt.bindLong(8, value.getPoiCount());
        // The timestamp is a long and is bound and read with 64-bit accessors, so values beyond
        // the int range are kept intact.
        stmt.bindLong(9, value.getLastUpdatedTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM category_detail_table";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<CategoryDetails> categoryDetails) {
    __db.assertNotSuspendingTransaction();
    // The whole list commits or rolls back as one unit. When called from updateCategoriesList,
    // this transaction nests inside the outer one.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryDetails.insert(categoryDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIDs(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call because the placeholder count follows the list size: three ids
    // give DELETE FROM category_detail_table WHERE id IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM category_detail_table WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call rather than shared, because its text changes
    // with the input size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds NULL, which matches no id under IN.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // Bind indexes are 1-based and advance once per element, in list order.
      _argIndex ++;
    }
    // Binding happens before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CategoryDetails> updateCategoriesList(final List<CategoryDetails> categoryDetails) {
    // Outer transaction around the default method. The inner beginTransaction calls nest inside
    // it, so a failure in any step rolls back that batch's deletes and inserts together.
    __db.beginTransaction();
    try {
      // Runs the interface's own default body. The returned list is read inside the same
      // transaction, so it already reflects the writes just made.
      final List<CategoryDetails> _result = CategoryDao.super.updateCategoriesList(categoryDetails);
      // This is reached only after the default body returns; an exception skips it, and
      // endTransaction then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CategoryDetails> getCategoriesList() {
    final String _sql = "SELECT * FROM category_detail_table";
    // Pooled query with no arguments, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is used as returned, with no in-memory copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All nine column positions are resolved once; a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final int _cursorIndexOfCategoryIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIconUrl");
      final int _cursorIndexOfFramedIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "framedIconUrl");
      final int _cursorIndexOfPoiCount = CursorUtil.getColumnIndexOrThrow(_cursor, "poiCount");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      // The list is presized to the row count, and an empty table gives an empty list, never null.
      final List<CategoryDetails> _result = new ArrayList<CategoryDetails>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CategoryDetails _item;
        _item = new CategoryDetails();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final List<LangCode> _tmpName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        // A NULL column reaches the converter as null, and the result is whatever ItemsConverter
        // returns for that input.
        _tmpName = ItemsConverter.stringToListOFCampusName(_tmp);
        _item.setName(_tmpName);
        final List<LangCode> _tmpDescription;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDescription);
        }
        _tmpDescription = ItemsConverter.stringToListOFCampusName(_tmp_1);
        _item.setDescription(_tmpDescription);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        _item.setUpdateStatus(_tmpUpdateStatus);
        final String _tmpCategoryIconUrl;
        if (_cursor.isNull(_cursorIndexOfCategoryIconUrl)) {
          _tmpCategoryIconUrl = null;
        } else {
          _tmpCategoryIconUrl = _cursor.getString(_cursorIndexOfCategoryIconUrl);
        }
        _item.setCategoryIconUrl(_tmpCategoryIconUrl);
        final String _tmpFramedIconUrl;
        if (_cursor.isNull(_cursorIndexOfFramedIconUrl)) {
          _tmpFramedIconUrl = null;
        } else {
          _tmpFramedIconUrl = _cursor.getString(_cursorIndexOfFramedIconUrl);
        }
        _item.setFramedIconUrl(_tmpFramedIconUrl);
        final int _tmpPoiCount;
        _tmpPoiCount = _cursor.getInt(_cursorIndexOfPoiCount);
        _item.setPoiCount(_tmpPoiCount);
        final long _tmpLastUpdatedTimestamp;
        // getLong keeps the full 64-bit timestamp.
        _tmpLastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _item.setLastUpdatedTimestamp(_tmpLastUpdatedTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryDetails getCategoryById(final String id) {
    final String _sql = "SELECT * FROM category_detail_table WHERE id = ?";
    // Pooled query with one argument, the id at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The String id is bound as text. A null id binds NULL, which matches no row, so the method
    // returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "updateStatus");
      final int _cursorIndexOfCategoryIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIconUrl");
      final int _cursorIndexOfFramedIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "framedIconUrl");
      final int _cursorIndexOfPoiCount = CursorUtil.getColumnIndexOrThrow(_cursor, "poiCount");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final CategoryDetails _result;
      // Only the first matching row is mapped; with no match the result is null, so callers must
      // check.
      if (_cursor.moveToFirst()) {
        _result = new CategoryDetails();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final List<LangCode> _tmpName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        _tmpName = ItemsConverter.stringToListOFCampusName(_tmp);
        _result.setName(_tmpName);
        final List<LangCode> _tmpDescription;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDescription);
        }
        _tmpDescription = ItemsConverter.stringToListOFCampusName(_tmp_1);
        _result.setDescription(_tmpDescription);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _result.setColor(_tmpColor);
        final int _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
        _result.setUpdateStatus(_tmpUpdateStatus);
        final String _tmpCategoryIconUrl;
        if (_cursor.isNull(_cursorIndexOfCategoryIconUrl)) {
          _tmpCategoryIconUrl = null;
        } else {
          _tmpCategoryIconUrl = _cursor.getString(_cursorIndexOfCategoryIconUrl);
        }
        _result.setCategoryIconUrl(_tmpCategoryIconUrl);
        final String _tmpFramedIconUrl;
        if (_cursor.isNull(_cursorIndexOfFramedIconUrl)) {
          _tmpFramedIconUrl = null;
        } else {
          _tmpFramedIconUrl = _cursor.getString(_cursorIndexOfFramedIconUrl);
        }
        _result.setFramedIconUrl(_tmpFramedIconUrl);
        final int _tmpPoiCount;
        _tmpPoiCount = _cursor.getInt(_cursorIndexOfPoiCount);
        _result.setPoiCount(_tmpPoiCount);
        final long _tmpLastUpdatedTimestamp;
        _tmpLastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _result.setLastUpdatedTimestamp(_tmpLastUpdatedTimestamp);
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
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it is returned even if the delete throws.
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

  // No converter classes need to be supplied to the database; ItemsConverter is called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
