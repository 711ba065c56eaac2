/*
 * Persists blood-pressure readings, each with dp and sp values, in blood_pressure_model_table,
 * implementing BloodPressureDao over a Room database. An insertion adapter and a shared
 * reassignment statement are built once in the constructor and reused by the save overloads and
 * moveData. Each write runs in a transaction that commits only when no exception escapes. Queries
 * fetch one user's rows by measurement time or by update time (optionally filtered by data
 * source), report the latest update time, or test for rows changed after a given update time.
 * Every query closes its cursor and releases its pooled statement in finally.
 */
package com.obteto.model.base.blood.pressure;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obteto.core.component.model.blood.pressure.BloodPressureEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no update path here; rewriting a stored reading relies on the OR REPLACE insert used by
 * save.
 */
public final class BloodPressureDao_Impl implements BloodPressureDao {
  /**
   * Database that every statement here runs on and that owns the transactions opened by each
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Shared by both save overloads, so single saves and list saves follow the same conflict rule.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBloodPressureEntity;

  /**
   * Pooled statement for moveData; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfMoveData;

  public BloodPressureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodPressureEntity = new EntityInsertionAdapter<BloodPressureEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so a reading that was never given an id is not stored
        // with key 0. OR REPLACE deletes a row that clashes on a unique constraint and inserts the
        // new one in its place.
        return "INSERT OR REPLACE INTO `blood_pressure_model_table`(`id`,`time`,`sn`,`duration`,`user_id`,`data_number`,`data_source`,`update_time`,`dp`,`sp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodPressureEntity value) {
        // Binding order must match the column list above: id, time, sn, duration, user_id,
        // data_number, data_source, update_time, dp, sp at indexes 1 to 10.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.time);
        // A null sn is written as SQL NULL because bindString does not accept null.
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
        stmt.bindLong(9, value.dp);
        stmt.bindLong(10, value.sp);
      }
    };
    this.__preparedStmtOfMoveData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves in place any row whose new user_id would break a constraint, while
        // still moving the others.
        final String _query = "UPDATE OR IGNORE blood_pressure_model_table SET user_id=? WHERE user_id=?";
        return _query;
      }
    };
  }

  @Override
  public long save(final BloodPressureEntity mEntity) {
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the row id of the inserted row; it is read before commit but
      // reaches the caller only after endTransaction in finally has run.
      long _result = __insertionAdapterOfBloodPressureEntity.insertAndReturnId(mEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final List<BloodPressureEntity> entities) {
    __db.beginTransaction();
    try {
      // All readings in the list go in one transaction, so a failure part-way through rolls back
      // every row of the call.
      __insertionAdapterOfBloodPressureEntity.insert(entities);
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
      // The target id fills the SET placeholder and the source id fills the WHERE placeholder. For
      // example, moveData(7, 100) moves every reading of user 7 to user 100 and returns how many
      // rows changed.
      _stmt.bindLong(_argIndex, updateId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, originId);
      final long _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement goes back to the pool after the transaction closes, even when the update
      // throws.
      __preparedStmtOfMoveData.release(_stmt);
    }
  }

  @Override
  public long queryLastUpdateTime(final long userId) {
    // max over no rows still gives one row holding NULL; with rows present it gives the highest
    // update_time for that user.
    final String _sql = "SELECT max(update_time) from blood_pressure_model_table WHERE user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // The aggregate always returns a single row, so the else branch is reached only if the
      // cursor comes back empty.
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
  public List<BloodPressureEntity> queryBloodPressureList(final long startTime, final long endTime,
      final long userId, final int dataSource) {
    // Placeholder order is data_source, user_id, then the two time bounds, which is why the binds
    // below start with dataSource. BETWEEN keeps both bounds.
    final String _sql = "SELECT * from blood_pressure_model_table WHERE data_source=? AND user_id=? AND time BETWEEN ? AND ? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataSource);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row; a
      // missing column throws here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDataNumber = _cursor.getColumnIndexOrThrow("data_number");
      final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("data_source");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfDp = _cursor.getColumnIndexOrThrow("dp");
      final int _cursorIndexOfSp = _cursor.getColumnIndexOrThrow("sp");
      // The list is sized from getCount; no matches gives an empty list rather than null.
      final List<BloodPressureEntity> _result = new ArrayList<BloodPressureEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row, the first included,
      // in ascending time order.
      while(_cursor.moveToNext()) {
        final BloodPressureEntity _item;
        _item = new BloodPressureEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.dataNumber = _cursor.getInt(_cursorIndexOfDataNumber);
        _item.dataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.dp = _cursor.getInt(_cursorIndexOfDp);
        _item.sp = _cursor.getInt(_cursorIndexOfSp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BloodPressureEntity> queryBloodPressureList(final long startTime, final long endTime,
      final long userId) {
    // Same selection as the overload above but without the data_source filter, so readings from
    // every source in the time range are returned, ascending by time.
    final String _sql = "SELECT * from blood_pressure_model_table WHERE user_id=? AND time BETWEEN ? AND ? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Binding starts with userId here because user_id is the first placeholder in this query.
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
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
      final int _cursorIndexOfDp = _cursor.getColumnIndexOrThrow("dp");
      final int _cursorIndexOfSp = _cursor.getColumnIndexOrThrow("sp");
      final List<BloodPressureEntity> _result = new ArrayList<BloodPressureEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodPressureEntity _item;
        _item = new BloodPressureEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.dataNumber = _cursor.getInt(_cursorIndexOfDataNumber);
        _item.dataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.dp = _cursor.getInt(_cursorIndexOfDp);
        _item.sp = _cursor.getInt(_cursorIndexOfSp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BloodPressureEntity> queryBloodPressureListByUpdateTime(final long startTime,
      final long endTime, final long userId) {
    // The range filters on update_time, inclusive at both ends, but rows are ordered by
    // measurement time. For example, readings measured at 10 and 20 but updated at 50 and 40 both
    // match a range of 40 to 50 and come back as 10, then 20.
    final String _sql = "SELECT * from blood_pressure_model_table WHERE user_id=? AND update_time BETWEEN ? AND ? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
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
      final int _cursorIndexOfDp = _cursor.getColumnIndexOrThrow("dp");
      final int _cursorIndexOfSp = _cursor.getColumnIndexOrThrow("sp");
      // The mapping matches the other list queries field by field, so a change to the entity
      // columns must be made in all three.
      final List<BloodPressureEntity> _result = new ArrayList<BloodPressureEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodPressureEntity _item;
        _item = new BloodPressureEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.dataNumber = _cursor.getInt(_cursorIndexOfDataNumber);
        _item.dataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.dp = _cursor.getInt(_cursorIndexOfDp);
        _item.sp = _cursor.getInt(_cursorIndexOfSp);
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
    // The time bounds are inclusive, but update_time must be strictly greater, so a row updated
    // exactly at lastUpdateTime is not counted as new.
    final String _sql = "SELECT count(*) from blood_pressure_model_table WHERE user_id=? AND time>=? AND time<=? AND update_time>?";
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
      // count(*) always gives one row, so the answer is simply whether that count is non-zero.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Reached only on an empty cursor, which is then read as no new data.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
