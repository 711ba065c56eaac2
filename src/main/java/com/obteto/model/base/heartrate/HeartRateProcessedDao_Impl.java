/*
 * Reads and writes processed heart-rate rows in `heart_rate_model_table_processed` for Room,
 * binding each entity field to a fixed SQL column position and reading cursor columns back by
 * name. Each write runs inside its own database transaction, so a failed statement rolls back
 * instead of leaving a partial batch. Reads take a pooled query object, bind their arguments, map
 * the cursor, then close the cursor and release the query in `finally`. Reads skip rows whose
 * `data_source` is 3; the change-count check does not.
 */
package com.obteto.model.base.heartrate;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obteto.core.component.model.heart.entity.HeartRateModelProcessed;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HeartRateProcessedDao_Impl implements HeartRateProcessedDao {
  // Owns every transaction and query below, and is shared by the adapters and the shared statement
  // built in the constructor.
  private final RoomDatabase __db;

  // Used by both `save` overloads to turn an entity into one INSERT OR REPLACE row.
  private final EntityInsertionAdapter __insertionAdapterOfHeartRateModelProcessed;

  // Used by `update`; it locates the row by the entity's own `id`.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHeartRateModelProcessed;

  // Reusable UPDATE that reassigns `user_id`; it must be acquired and released around each use.
  private final SharedSQLiteStatement __preparedStmtOfMoveData;

  public HeartRateProcessedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeartRateModelProcessed = new EntityInsertionAdapter<HeartRateModelProcessed>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` writes NULL instead of an id of 0, so new entities left at the default id
        // are not all stored under key 0. OR REPLACE deletes any row that conflicts on a
        // constraint and writes this one in its place.
        return "INSERT OR REPLACE INTO `heart_rate_model_table_processed`(`id`,`time`,`sn`,`duration`,`user_id`,`data_number`,`data_source`,`update_time`,`value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRateModelProcessed value) {
        // Bind positions 1 to 9 must match the column order in the INSERT text above; reordering
        // either side stores values in the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.time);
        // `sn` is the only nullable field here, so it gets an explicit NULL instead of
        // `bindString`.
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
    this.__updateAdapterOfHeartRateModelProcessed = new EntityDeletionOrUpdateAdapter<HeartRateModelProcessed>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, which `update` then rolls
        // back.
        return "UPDATE OR ABORT `heart_rate_model_table_processed` SET `id` = ?,`time` = ?,`sn` = ?,`duration` = ?,`user_id` = ?,`data_number` = ?,`data_source` = ?,`update_time` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRateModelProcessed value) {
        // Position 1 rewrites `id` with its own value, and position 10 repeats it for the WHERE
        // clause.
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
        stmt.bindLong(10, value.id);
      }
    };
    this.__preparedStmtOfMoveData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE OR IGNORE heart_rate_model_table_processed SET user_id=? WHERE user_id=?";
        return _query;
      }
    };
  }

  @Override
  public void save(List<HeartRateModelProcessed> entities) {
    // One transaction for the whole list: if any insert throws, `setTransactionSuccessful` is
    // skipped and `endTransaction` rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHeartRateModelProcessed.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(HeartRateModelProcessed entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfHeartRateModelProcessed.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(HeartRateModelProcessed entity) {
    __db.beginTransaction();
    try {
      // `handle` runs the UPDATE for this entity; if no row has its id, nothing changes and no
      // error is raised.
      __updateAdapterOfHeartRateModelProcessed.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long moveData(long srcUserId, long dstUserId) {
    // Acquired before the transaction so the `finally` block can always release it, even when
    // binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMoveData.acquire();
    __db.beginTransaction();
    try {
      // Binding order is the reverse of the parameter order: the first placeholder is the new
      // owner in SET, the second is the old owner in WHERE.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, dstUserId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, srcUserId);
      // Returns the number of rows changed. Under OR IGNORE, a row whose new `user_id` would break
      // a constraint is skipped and stays with `srcUserId`.
      final long _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMoveData.release(_stmt);
    }
  }

  @Override
  public HeartRateModelProcessed queryEquallyIndexEntity(long startTime, long userId) {
    // Both sides use integer division by 120, so times in the same 120-unit bucket match: for
    // example, time 250 and startTime 300 both give 2. Rows with `data_source` 3 are excluded.
    final String _sql = "SELECT * FROM heart_rate_model_table_processed WHERE time /120 = ? /120 AND user_id = ? AND data_source!=3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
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
      final HeartRateModelProcessed _result;
      // Only the first matching row is mapped; with no match the method returns null, not an empty
      // entity.
      if(_cursor.moveToFirst()) {
        _result = new HeartRateModelProcessed();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.sn = _cursor.getString(_cursorIndexOfSn);
        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        _result.dataNumber = _cursor.getInt(_cursorIndexOfDataNumber);
        _result.dataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.value = _cursor.getInt(_cursorIndexOfValue);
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
  public List<HeartRateModelProcessed> queryHeartRateEntity(long startTime, long endTime,
                                                            long userId) {
    // BETWEEN includes both ends; if startTime is greater than endTime, no row matches and an
    // empty list is returned.
    final String _sql = "SELECT * from heart_rate_model_table_processed WHERE time BETWEEN ? AND ? AND user_id=? AND data_source!=3 ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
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
      // The cursor count is used only to size the list up front; rows are read by advancing from
      // before the first row.
      final List<HeartRateModelProcessed> _result = new ArrayList<HeartRateModelProcessed>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HeartRateModelProcessed _item;
        _item = new HeartRateModelProcessed();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.dataNumber = _cursor.getInt(_cursorIndexOfDataNumber);
        _item.dataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.value = _cursor.getInt(_cursorIndexOfValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isHaveUpdateData(long userId, long startTimeStamp, long endTimeStamp,
                                  long updateTimeStamp) {
    // The time range is inclusive, but `update_time` must be strictly newer. With updateTimeStamp
    // 100, a row updated at 100 is not counted and one updated at 101 is.
    final String _sql = "SELECT count(*) from heart_rate_model_table_processed WHERE user_id=? AND time>=? AND time<=? AND update_time>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTimeStamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimeStamp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, updateTimeStamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      // `count(*)` always yields one row, so this reduces to whether the count is non-zero; the
      // `else` branch only covers an empty cursor.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
