/*
 * Stores and reads processed motion-size rows in motion_size_model_table_processed through a Room
 * database handle. Writes use two entity adapters built once in the constructor, one
 * inserting-or-replacing rows and one updating by id, plus a shared statement that reassigns every
 * row of one user id to another. Each write runs inside its own transaction and commits only if no
 * exception escapes. Reads bind their arguments into pooled queries and map each cursor row field
 * by field onto a new entity. Every read closes the cursor and releases the query in a finally
 * block.
 */
package com.obteto.model.base.action;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obteto.core.component.model.motion.MotionSizeEntityProcessed;

import java.util.ArrayList;
import java.util.List;

/**
 * Every statement here targets the same table with a fixed column list, so a schema change must be
 * mirrored in every bind and every cursor read below.
 */
public final class MotionSizeProcessedDao_Impl implements MotionSizeProcessedDao {
  /**
   * Database that all adapters, statements and queries of this class run against; it also supplies
   * the transaction calls.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert statement shared by both save overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMotionSizeEntityProcessed;

  /**
   * Used only by update; it matches rows on their id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMotionSizeEntityProcessed;

  /**
   * Reusable statement for moveData; it must be released after each use so the next acquire can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfMoveData;

  public MotionSizeProcessedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMotionSizeEntityProcessed = new EntityInsertionAdapter<MotionSizeEntityProcessed>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity whose id was never set is not
        // inserted with key 0. OR REPLACE makes a row that clashes on a unique constraint be
        // removed and replaced rather than failing.
        return "INSERT OR REPLACE INTO `motion_size_model_table_processed`(`id`,`time`,`sn`,`duration`,`user_id`,`data_number`,`data_source`,`update_time`,`value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MotionSizeEntityProcessed value) {
        // Bind indexes follow the column order in the insert above, from id at 1 to value at 9.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.time);
        // sn is the only reference-typed field; a null is bound as SQL NULL because bindString
        // cannot take null.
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
    this.__updateAdapterOfMotionSizeEntityProcessed = new EntityDeletionOrUpdateAdapter<MotionSizeEntityProcessed>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint clash and raises an error, which then
        // skips setTransactionSuccessful in update.
        return "UPDATE OR ABORT `motion_size_model_table_processed` SET `id` = ?,`time` = ?,`sn` = ?,`duration` = ?,`user_id` = ?,`data_number` = ?,`data_source` = ?,`update_time` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MotionSizeEntityProcessed value) {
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
        // The tenth placeholder is the WHERE id, bound from the same id as the first, so the row's
        // key is rewritten to its own value and never changes.
        stmt.bindLong(10, value.id);
      }
    };
    this.__preparedStmtOfMoveData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips any row whose reassignment would break a constraint and still updates
        // the rest.
        final String _query = "UPDATE OR IGNORE motion_size_model_table_processed SET user_id=? WHERE user_id=?";
        return _query;
      }
    };
  }

  @Override
  public void save(final List<MotionSizeEntityProcessed> entities) {
    // If the list fails part-way, none of its rows are written, because endTransaction rolls back
    // when setTransactionSuccessful was not reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMotionSizeEntityProcessed.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final MotionSizeEntityProcessed entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMotionSizeEntityProcessed.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MotionSizeEntityProcessed entity) {
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the update; an id with no matching row changes nothing
      // and raises no error.
      __updateAdapterOfMotionSizeEntityProcessed.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long moveData(final long originId, final long updateId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMoveData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The new id fills the SET placeholder and the old id fills the WHERE placeholder; for
      // moveData(5, 42), every row of user 5 becomes user 42.
      _stmt.bindLong(_argIndex, updateId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, originId);
      // Returns the number of rows changed, which leaves out rows skipped by OR IGNORE.
      final long _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released in finally after the transaction ends, so it is returned to the
      // pool even when execution throws.
      __preparedStmtOfMoveData.release(_stmt);
    }
  }

  @Override
  public MotionSizeEntityProcessed queryEquallyIndexEntity(final long time, final long userId) {
    // Both sides are divided by 300, so with integer values the match is on a 300-wide bucket of
    // time. For example, time 1000 gives 3 and matches stored times 900 through 1199 for that
    // user.
    final String _sql = "SELECT * FROM motion_size_model_table_processed WHERE time /300 = ? /300 AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if a column is missing from the result, instead of
      // reading a wrong index later.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDataNumber = _cursor.getColumnIndexOrThrow("data_number");
      final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("data_source");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final MotionSizeEntityProcessed _result;
      // Only the first matching row is mapped; with no ORDER BY, which row comes first among
      // several in the same bucket is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new MotionSizeEntityProcessed();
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
        // When the user has no row in that bucket the result is null, so callers must check before
        // use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MotionSizeEntityProcessed> querySleepEntity(final long startTime, final long endTime,
      final long userId) {
    // BETWEEN includes both ends, and rows come back sorted by time ascending.
    final String _sql = "SELECT * from motion_size_model_table_processed WHERE time BETWEEN ? AND ? AND user_id=? ORDER BY time ASC";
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
      // getCount sizes the list up front; a query with no rows returns an empty list, never null.
      final List<MotionSizeEntityProcessed> _result = new ArrayList<MotionSizeEntityProcessed>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MotionSizeEntityProcessed _item;
        _item = new MotionSizeEntityProcessed();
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
  public boolean isHaveUpdateData(final long userId, final long start, final long end,
      final long lastUpdateTime) {
    // The time range is inclusive at both ends, while update_time must be strictly later than
    // lastUpdateTime, so a row updated exactly at that time does not count.
    final String _sql = "SELECT count(*) from motion_size_model_table_processed WHERE user_id=? AND time>=? AND time<=? AND update_time>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    _argIndex = 4;
    _statement.bindLong(_argIndex, lastUpdateTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      // count(*) yields one row even when nothing matches, so the result is true only when the
      // count is non-zero.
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
