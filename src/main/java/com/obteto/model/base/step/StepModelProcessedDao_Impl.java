/*
 * Stores and reads processed step records in step_model_table_processed using Room statement
 * helpers that the constructor builds once and the DAO holds for its whole life. Writes go through
 * an insert-or-replace adapter, an update adapter keyed on id, or a shared statement that moves
 * rows from one user_id to another, and each write runs inside its own transaction on the same
 * database. Reads build a pooled query per call, bind arguments in placeholder order, and map
 * cursor columns by name into new entities. They close the cursor and release the query in finally
 * blocks. The lookups cover a 300-unit time slot, an inclusive time range, a check for newer
 * updates and a per-time step sum.
 */
package com.obteto.model.base.step;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obteto.core.component.model.step.StepEntityProcessed;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StepModelProcessedDao_Impl implements StepModelProcessedDao {
  /**
   * Database that every adapter, shared statement and query here runs against, and whose
   * transactions wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Insert helper whose SQL replaces any row that clashes on a key, so saving an entity with an
   * existing id overwrites that row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStepEntityProcessed;

  /**
   * Update helper that matches rows by id; an entity whose id is in no row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStepEntityProcessed;

  /**
   * Reusable statement for moveData; it must be acquired before binding and released afterwards so
   * the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfMoveData;

  public StepModelProcessedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepEntityProcessed = new EntityInsertionAdapter<StepEntityProcessed>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so an entity not yet saved gets a key from the table
        // instead of being stored as id 0; the nine placeholders match the nine binds below in
        // order.
        return "INSERT OR REPLACE INTO `step_model_table_processed`(`id`,`time`,`sn`,`duration`,`user_id`,`data_number`,`data_source`,`update_time`,`value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          StepEntityProcessed value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.time);
        // sn is the only reference field and is bound as NULL explicitly when unset; all other
        // fields are primitives bound as longs.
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
    this.__updateAdapterOfStepEntityProcessed = new EntityDeletionOrUpdateAdapter<StepEntityProcessed>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash stop this statement; the id appears in both SET and
        // WHERE, so the row keeps its key.
        return "UPDATE OR ABORT `step_model_table_processed` SET `id` = ?,`time` = ?,`sn` = ?,`duration` = ?,`user_id` = ?,`data_number` = ?,`data_source` = ?,`update_time` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          StepEntityProcessed value) {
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
        // The tenth placeholder is the WHERE id, bound from the same entity so the update targets
        // the row the entity came from.
        stmt.bindLong(10, value.id);
      }
    };
    this.__preparedStmtOfMoveData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips any row whose new user_id would break a constraint, leaving it under the
        // old user_id while the other rows move.
        final String _query = "UPDATE OR IGNORE step_model_table_processed SET user_id=? WHERE user_id=?";
        return _query;
      }
    };
  }

  @Override
  public void save(List<StepEntityProcessed> stepEntities) {
    // Wrapping the list in one transaction makes the batch all-or-nothing: an exception before
    // setTransactionSuccessful leaves endTransaction to roll back every row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStepEntityProcessed.insert(stepEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(StepEntityProcessed stepEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfStepEntityProcessed.insert(stepEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(StepEntityProcessed stepEntity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfStepEntityProcessed.handle(stepEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long moveData(long currentId, long newId) {
    // The statement is acquired before the transaction and released only after the transaction
    // ends, so it is returned even if binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMoveData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Placeholder 1 is the SET value and placeholder 2 the WHERE match, so newId is bound first;
      // for example, moveData(5, 9) turns rows with user_id 5 into rows with user_id 9.
      _stmt.bindLong(_argIndex, newId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, currentId);
      // Counts only rows actually changed, so rows skipped by OR IGNORE are left out of the
      // returned number.
      final long _effectedRow = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _effectedRow;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMoveData.release(_stmt);
    }
  }

  @Override
  public StepEntityProcessed queryEquallyIndexEntity(long time, long userId) {
    // Matches the row whose time falls in the same 300-unit slot as the given time
    final String _sql = "SELECT * FROM step_model_table_processed WHERE time /300 = ? /300 AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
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
      final StepEntityProcessed _result;
      // Only the first row is mapped; no match returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = new StepEntityProcessed();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpSn;
        // getString gives null for a NULL sn, matching how a null sn was stored.
        _tmpSn = _cursor.getString(_cursorIndexOfSn);
        _result.sn = _tmpSn;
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
  public List<StepEntityProcessed> queryStepEntity(long startTime, long endTime, long userId) {
    // BETWEEN includes both ends, so rows at exactly startTime and endTime are returned; a
    // startTime above endTime yields no rows.
    final String _sql = "SELECT * from step_model_table_processed WHERE time BETWEEN ? AND ? AND user_id=? ORDER BY time ASC";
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
      // The list is sized from the row count; no matches gives an empty list, never null.
      final List<StepEntityProcessed> _result = new ArrayList<StepEntityProcessed>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepEntityProcessed _item;
        _item = new StepEntityProcessed();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpSn;
        _tmpSn = _cursor.getString(_cursorIndexOfSn);
        _item.sn = _tmpSn;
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
  public boolean isHaveUpdateData(long userId, long startTime, long endTime, long updateTime) {
    // Only an update_time strictly greater than the given value counts, so a row updated at
    // exactly updateTime does not make the result true; the time bounds are inclusive.
    final String _sql = "SELECT count(*) from step_model_table_processed WHERE user_id=? AND time>=? AND time<=? AND update_time>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, updateTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      // count(*) always yields one row, so the answer is whether that count is above zero.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        return _tmp != 0;
      } else {
        return false;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int reqSumStepByTime(long userId, long startTime, long endTime) {
    // GROUP BY time leaves one row per distinct time, and SQLite takes value from one row of each
    // group, so duplicates at a time count once: time 100 with values 5 and 7 plus time 200 with
    // value 3 sums to 8 or 10, not 15.
    final String _sql = "SELECT SUM(value) FROM (SELECT value from step_model_table_processed WHERE time<=? AND time>=? AND user_id=? GROUP by time)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Placeholders run endTime, startTime, userId in query order, which differs from the parameter
    // order.
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // SUM over no rows still returns one row holding NULL, so moveToFirst succeeds, and the
      // empty case is read through getInt on that NULL rather than by the else branch.
      if(_cursor.moveToFirst()) {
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
}
