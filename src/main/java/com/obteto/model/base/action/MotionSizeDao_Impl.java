/*
 * Implements MotionSizeDao on a Room database, turning each DAO call into SQL on
 * motion_size_model_table and copying each result row into a new MotionSizeEntity. Two insertion
 * adapters bind the same nine columns in the same order and differ only in how they handle
 * conflicts: ABORT for a single save and REPLACE for a list save. A shared UPDATE statement moves
 * rows from one user id to another. The writes and the two three-argument list queries run between
 * beginTransaction and endTransaction, so a thrown exception rolls back or discards the work. Each
 * acquired query or statement is released in a finally block, so it is handed back even when a
 * call throws.
 */
package com.obteto.model.base.action;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obteto.core.component.model.motion.MotionSizeEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MotionSizeDao_Impl implements MotionSizeDao {
  /**
   * The one database that every adapter, statement and query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Adapter for the single-entity save. On a constraint conflict, INSERT OR ABORT throws, and the
   * surrounding transaction is never marked successful.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMotionSizeEntity;

  /**
   * Adapter for the list save. INSERT OR REPLACE deletes the row that conflicts and then inserts
   * the new one, so repeated ids overwrite earlier rows instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMotionSizeEntity_1;

  /**
   * Holds the compiled UPDATE for moveData. Each use must pair acquire with release so the
   * statement is returned to this holder.
   */
  private final SharedSQLiteStatement __preparedStmtOfMoveData;

  /**
   * The constructor only builds the statement holders. Their SQL is supplied later through
   * createQuery, so no database work happens here.
   */
  public MotionSizeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMotionSizeEntity = new EntityInsertionAdapter<MotionSizeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, which leaves key assignment to SQLite. A nonzero
        // id is written as given, so saving id 7 when row 7 already exists aborts.
        return "INSERT OR ABORT INTO `motion_size_model_table`(`id`,`time`,`sn`,`duration`,`user_id`,`data_number`,`data_source`,`update_time`,`value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MotionSizeEntity value) {
        // Indexes 1 to 9 follow the column list in createQuery exactly. If that list is reordered,
        // every bind index here must move with it.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.time);
        // sn is the only nullable field bound here. Android's bindString rejects null, so NULL is
        // bound explicitly.
        if (value.sn == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sn);
        }
        stmt.bindLong(4, value.duration);
        stmt.bindLong(5, value.userId);
        stmt.bindLong(6, value.dataNumber);
        stmt.bindLong(7, value.dataSource);
        stmt.bindLong(8, value.updateTime);
        stmt.bindLong(9, value.value);
      }
    };
    this.__insertionAdapterOfMotionSizeEntity_1 = new EntityInsertionAdapter<MotionSizeEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list and nullif handling as the ABORT adapter. An id of 0 always adds a new
        // row, while a nonzero id replaces any existing row that has that id.
        return "INSERT OR REPLACE INTO `motion_size_model_table`(`id`,`time`,`sn`,`duration`,`user_id`,`data_number`,`data_source`,`update_time`,`value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MotionSizeEntity value) {
        // This binding must stay identical to the ABORT adapter's bind, or the two save paths
        // would write different columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.time);
        if (value.sn == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sn);
        }
        stmt.bindLong(4, value.duration);
        stmt.bindLong(5, value.userId);
        stmt.bindLong(6, value.dataNumber);
        stmt.bindLong(7, value.dataSource);
        stmt.bindLong(8, value.updateTime);
        stmt.bindLong(9, value.value);
      }
    };
    this.__preparedStmtOfMoveData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The target id fills the first placeholder and the origin id the second. OR IGNORE skips
        // any row whose change would break a constraint, and that row keeps the origin user id.
        final String _query = "UPDATE OR IGNORE motion_size_model_table SET user_id=? WHERE user_id=?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the inserted row. On an ABORT conflict the exception propagates before
   * setTransactionSuccessful, and endTransaction then rolls back.
   */
  @Override
  public long save(MotionSizeEntity motionSizeEntity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMotionSizeEntity.insertAndReturnId(motionSizeEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction, so if any row throws, none of the rows are kept.
   * An empty list commits without writing anything.
   */
  @Override
  public void save(List<MotionSizeEntity> actionSizeEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMotionSizeEntity_1.insert(actionSizeEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were actually changed, as reported by executeUpdateDelete. Rows skipped
   * by OR IGNORE are not counted. The statement is released after endTransaction in the same
   * finally block.
   */
  @Override
  public long moveData(long originUserId, long targetUserId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMoveData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding follows placeholder order, not parameter order: targetUserId goes to 1 and
      // originUserId to 2. Swapping them would move data in the opposite direction.
      _stmt.bindLong(_argIndex, targetUserId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, originUserId);
      final long _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMoveData.release(_stmt);
    }
  }

  /**
   * BETWEEN includes both ends, so with start 100 and end 200, rows at time 100 and time 200 are
   * both returned. If start is greater than end, the list is empty. The query and the full cursor
   * walk happen inside one transaction.
   */
  @Override
  public List<MotionSizeEntity> reqMotionSizeList(long startTime, long endTime, long userId) {
    final String _sql = "SELECT * from motion_size_model_table WHERE time BETWEEN ? AND ? AND user_id=? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Columns are looked up by name once, before the loop. A missing column throws here,
        // before setTransactionSuccessful is reached.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
        final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
        final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
        final int _cursorIndexOfDataNumber = _cursor.getColumnIndexOrThrow("data_number");
        final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("data_source");
        final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        // The list is sized from the row count. With no matching rows it is empty, never null.
        final List<MotionSizeEntity> _result = new ArrayList<MotionSizeEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MotionSizeEntity _item;
          _item = new MotionSizeEntity();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.id = _tmpId;
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          _item.time = _tmpTime;
          final String _tmpSn;
          // getString returns null for a NULL sn column, so entities read back can carry a null
          // sn.
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
          _item.sn = _tmpSn;
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          _item.duration = _tmpDuration;
          final long _tmpUserId;
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          _item.userId = _tmpUserId;
          final int _tmpDataNumber;
          _tmpDataNumber = _cursor.getInt(_cursorIndexOfDataNumber);
          _item.dataNumber = _tmpDataNumber;
          final int _tmpDataSource;
          _tmpDataSource = _cursor.getInt(_cursorIndexOfDataSource);
          _item.dataSource = _tmpDataSource;
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.updateTime = _tmpUpdateTime;
          final int _tmpValue;
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
          _item.value = _tmpValue;
          _result.add(_item);
        }
        // The transaction is marked successful only after every row has been copied. An exception
        // during the walk skips this line.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MotionSizeEntity> reqMotionSizeListByUpdateTime(long startTime, long endTime,
      long userId) {
    // Rows are chosen by update_time but sorted by time. A row updated last can still come first
    // if its time is earliest.
    final String _sql = "SELECT * from motion_size_model_table WHERE update_time BETWEEN ? AND ? AND user_id=? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
        final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
        final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
        final int _cursorIndexOfDataNumber = _cursor.getColumnIndexOrThrow("data_number");
        final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("data_source");
        final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        final List<MotionSizeEntity> _result = new ArrayList<MotionSizeEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MotionSizeEntity _item;
          _item = new MotionSizeEntity();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.id = _tmpId;
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          _item.time = _tmpTime;
          final String _tmpSn;
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
          _item.sn = _tmpSn;
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          _item.duration = _tmpDuration;
          final long _tmpUserId;
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          _item.userId = _tmpUserId;
          final int _tmpDataNumber;
          _tmpDataNumber = _cursor.getInt(_cursorIndexOfDataNumber);
          _item.dataNumber = _tmpDataNumber;
          final int _tmpDataSource;
          _tmpDataSource = _cursor.getInt(_cursorIndexOfDataSource);
          _item.dataSource = _tmpDataSource;
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.updateTime = _tmpUpdateTime;
          final int _tmpValue;
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
          _item.value = _tmpValue;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long reqLastUpdateTime(long userId) {
    // MAX over zero matching rows still yields one row whose value is NULL, so the result then
    // comes from reading a NULL column. The 0L branch applies only when the cursor has no row at
    // all. No transaction is opened here.
    final String _sql = "SELECT max(update_time) from motion_size_model_table WHERE user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MotionSizeEntity> reqMotionSizeList(long startTime, long endTime, long userId,
      int dataSource) {
    // Besides the caller's filters, value must lie in the fixed inclusive range 30 to 240: values
    // 30 and 240 pass, while 29 and 241 are dropped. Unlike the three-argument overload, this
    // query runs without a transaction.
    final String _sql = "SELECT * from motion_size_model_table WHERE data_source=? AND user_id=? AND time BETWEEN ? AND ? AND value BETWEEN 30 AND 240 ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The binding order matches the SQL placeholders: dataSource, userId, startTime, endTime. This
    // differs from the method's parameter order.
    _statement.bindLong(_argIndex, dataSource);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDataNumber = _cursor.getColumnIndexOrThrow("data_number");
      final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("data_source");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      // As in the other list queries, the result is an empty list, never null, when no row passes
      // the filters.
      final List<MotionSizeEntity> _result = new ArrayList<MotionSizeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MotionSizeEntity _item;
        _item = new MotionSizeEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.time = _tmpTime;
        final String _tmpSn;
        _tmpSn = _cursor.getString(_cursorIndexOfSn);
        _item.sn = _tmpSn;
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.duration = _tmpDuration;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.userId = _tmpUserId;
        final int _tmpDataNumber;
        _tmpDataNumber = _cursor.getInt(_cursorIndexOfDataNumber);
        _item.dataNumber = _tmpDataNumber;
        final int _tmpDataSource;
        _tmpDataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _item.dataSource = _tmpDataSource;
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.updateTime = _tmpUpdateTime;
        final int _tmpValue;
        _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        _item.value = _tmpValue;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MotionSizeEntity reqLatestMotionSize(long startTime, long endTime, long userId,
      int dataSource) {
    // Uses the same filters as the four-argument list query, but sorts by time descending and
    // keeps one row, which is the latest in the range. When several rows share that latest time,
    // the query does not fix which one comes back.
    final String _sql = "SELECT * FROM motion_size_model_table WHERE data_source=? AND user_id=? AND time BETWEEN ? AND ? AND value BETWEEN 30 AND 240 ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The placeholder order is the same as in the four-argument reqMotionSizeList, not the
    // parameter order.
    _statement.bindLong(_argIndex, dataSource);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDataNumber = _cursor.getColumnIndexOrThrow("data_number");
      final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("data_source");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final MotionSizeEntity _result;
      // Only the first row is read. With no matching row the method returns null, so callers must
      // check for null before use.
      if(_cursor.moveToFirst()) {
        _result = new MotionSizeEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.time = _tmpTime;
        final String _tmpSn;
        _tmpSn = _cursor.getString(_cursorIndexOfSn);
        _result.sn = _tmpSn;
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.duration = _tmpDuration;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.userId = _tmpUserId;
        final int _tmpDataNumber;
        _tmpDataNumber = _cursor.getInt(_cursorIndexOfDataNumber);
        _result.dataNumber = _tmpDataNumber;
        final int _tmpDataSource;
        _tmpDataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _result.dataSource = _tmpDataSource;
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.updateTime = _tmpUpdateTime;
        final int _tmpValue;
        _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        _result.value = _tmpValue;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
