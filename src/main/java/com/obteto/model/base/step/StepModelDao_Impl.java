/*
 * Stores and reads per-user step rows in step_model_table through the RoomDatabase passed to the
 * constructor. Two insertion adapters write the same nine columns in the same order. They differ
 * only on conflict: the single-row save aborts and the list save replaces. moveData changes the
 * user id on existing rows through a shared prepared statement that must be acquired and released
 * around each use. The read methods bind their arguments in placeholder order, copy each cursor
 * row field by field into a new StepEntity, and close the cursor and release the query in a
 * finally block.
 */
package com.obteto.model.base.step;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obteto.core.component.model.step.StepEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StepModelDao_Impl implements StepModelDao {
  /**
   * Single database used by every method here; each beginTransaction on it is matched by
   * endTransaction in a finally block, so a thrown error still ends the transaction.
   */
  private final RoomDatabase __db;

  /**
   * Used only by the single-entity save; its INSERT OR ABORT makes a key or constraint conflict
   * throw instead of overwriting the existing row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStepEntity;

  /**
   * Used only by the list save; on a conflict the existing row is deleted and the new one is
   * written in its place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStepEntityReplace;

  /**
   * Compiled once and reused across moveData calls; acquire hands out the statement, and each
   * acquire must be followed by release so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfMoveData;

  public StepModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepEntity = new EntityInsertionAdapter<StepEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is 0 is not stored with
        // the literal key 0; any other id is written as given.
        return "INSERT OR ABORT INTO `step_model_table`(`id`,`time`,`sn`,`duration`,`user_id`,`data_number`,`data_source`,`update_time`,`value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepEntity value) {
        // Binding positions must follow the column list in createQuery exactly: id, time, sn,
        // duration, user_id, data_number, data_source, update_time, value.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.time);
        // sn is the only field bound as an object; a null value is written as SQL NULL through
        // bindNull.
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
    this.__insertionAdapterOfStepEntityReplace = new EntityInsertionAdapter<StepEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list and bindings as the abort adapter, so a change to the columns or their
        // order has to be made in both adapters.
        return "INSERT OR REPLACE INTO `step_model_table`(`id`,`time`,`sn`,`duration`,`user_id`,`data_number`,`data_source`,`update_time`,`value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepEntity value) {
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
        // Placeholder 1 is the new user id and placeholder 2 the old one. OR IGNORE skips any row
        // whose change would break a constraint, so that row stays under the old user id while the
        // others move.
        final String _query = "UPDATE OR IGNORE step_model_table SET user_id=? WHERE user_id=?";
        return _query;
      }
    };
  }

  @Override
  public long save(StepEntity stepEntity) {
    // setTransactionSuccessful is reached only when insertAndReturnId returns, so a thrown insert
    // ends the transaction without committing.
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite assigned to the inserted row.
      long _result = __insertionAdapterOfStepEntity.insertAndReturnId(stepEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<StepEntity> stepEntities) {
    __db.beginTransaction();
    try {
      // All entities are inserted inside one transaction, so an error partway through rolls back
      // the rows this call had already written; an empty list writes no rows.
      __insertionAdapterOfStepEntityReplace.insert(stepEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long moveData(long oldUserId, long newUserId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMoveData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Bound in placeholder order: SET user_id=? comes before WHERE user_id=?, so newUserId goes
      // first even though it is the second parameter.
      _stmt.bindLong(_argIndex, newUserId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, oldUserId);
      // The result counts only rows actually changed, so rows skipped by OR IGNORE are not
      // included; zero means no row had the old user id or every such row was skipped.
      final long _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back to the shared slot even when the
      // update throws.
      __preparedStmtOfMoveData.release(_stmt);
    }
  }

  @Override
  public List<StepEntity> reqStepList(long fromTime, long toTime, long userId) {
    // BETWEEN is inclusive at both ends: with fromTime 1000 and toTime 2000, rows at time 1000 and
    // at 2000 are both returned. Rows come back oldest first.
    final String _sql = "SELECT * from step_model_table WHERE time BETWEEN ? AND ? AND user_id=? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
    // The query and the row copying run inside a transaction that is marked successful only after
    // every row has been read. The cursor is closed and the query released before the transaction
    // ends.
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
        // getCount sizes the list up front; an empty range gives an empty list, never null.
        final List<StepEntity> _result = new ArrayList<StepEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final StepEntity _item;
          _item = new StepEntity();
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
  public List<StepEntity> reqStepListByUpdateTime(long fromTime, long toTime, long userId) {
    // Same as reqStepList except that rows are chosen by update_time, not time, while the result
    // is still ordered by time. A row with an old time but a recent update_time falls inside the
    // range.
    final String _sql = "SELECT * from step_model_table WHERE update_time BETWEEN ? AND ? AND user_id=? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toTime);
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
        final List<StepEntity> _result = new ArrayList<StepEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final StepEntity _item;
          _item = new StepEntity();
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
    // An aggregate without GROUP BY returns exactly one row, so moveToFirst normally succeeds and
    // the value read is the largest update_time among this user's rows.
    final String _sql = "SELECT max(update_time) from step_model_table WHERE user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
  public List<StepEntity> reqStepList(long start, long end, long userId, int dataSource) {
    // Differs from the three-argument reqStepList in two ways: it also filters on data_source and
    // keeps only rows whose value lies between 30 and 240 inclusive. It also runs without a
    // transaction.
    final String _sql = "SELECT * from step_model_table WHERE data_source=? AND user_id=? AND time BETWEEN ? AND ? AND value BETWEEN 30 AND 240 ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Bind order follows the placeholders: data_source, then user_id, then the start and end of
    // the time range.
    _statement.bindLong(_argIndex, dataSource);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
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
      final List<StepEntity> _result = new ArrayList<StepEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepEntity _item;
        _item = new StepEntity();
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
  public StepEntity reqLatestStepEntity(long start, long end, long userId, int dataSource) {
    // Same filter as the four-argument reqStepList, but sorted newest first and cut to one row.
    // The result is the in-range row with the greatest time, or null when no row qualifies.
    final String _sql = "SELECT * FROM step_model_table WHERE data_source=? AND user_id=? AND time BETWEEN ? AND ? AND value BETWEEN 30 AND 240 ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataSource);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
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
      final StepEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new StepEntity();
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
  public int reqSumStepByTime(long userId, long startTime, long endTime) {
    // The inner GROUP BY time keeps one value per distinct time, so duplicate rows at the same
    // time are counted once. For example, values 50 and 50 at time 100 plus 70 at time 200 sum to
    // 120, not 170. When rows in a group hold different values, the one kept comes from one of
    // those rows.
    final String _sql = "SELECT SUM(value) FROM (SELECT value from step_model_table WHERE time<=? AND time>=? AND user_id=? GROUP by time)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // endTime binds first because the SQL tests time<=? before time>=?, even though the method's
    // parameter order is userId, startTime, endTime.
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The aggregate yields one row even when no step matches, and the sum is read from its
        // first column.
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
