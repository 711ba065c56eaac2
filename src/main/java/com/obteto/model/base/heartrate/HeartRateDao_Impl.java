/*
 * Implements HeartRateDao on a RoomDatabase. Writes go through two insertion adapters that differ
 * only in their conflict clause, and moveData reuses one shared UPDATE statement. Each read takes
 * a pooled RoomSQLiteQuery and binds arguments in the order the placeholders appear in the SQL,
 * not in the order of the method signature. It then copies each cursor row's nine columns into a
 * new HeartRateModel and, in finally, closes the cursor and releases the query. Writes and the
 * two-argument range read run in a transaction that is marked successful only after the work ends,
 * so an exception rolls it back.
 */
package com.obteto.model.base.heartrate;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obteto.core.component.model.heart.entity.HeartRateModel;

import java.util.ArrayList;
import java.util.List;

public final class HeartRateDao_Impl implements HeartRateDao {
  /**
   * Every statement, cursor and transaction in this class goes through this database.
   */
  private final RoomDatabase __db;

  /**
   * Used by the single-row save. OR ABORT makes a conflicting insert throw instead of overwriting
   * the existing row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHeartRateModel;

  /**
   * Used by the list save. OR REPLACE removes the conflicting row and inserts the new one in its
   * place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHeartRateModel_1;

  /**
   * Compiled once and reused across moveData calls. Each acquire must be matched by a release, or
   * later calls cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfMoveData;

  public HeartRateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeartRateModel = new EntityInsertionAdapter<HeartRateModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so that SQLite assigns a fresh rowid. An id of 0
        // becomes a new auto id, while an id of 42 is written as row 42, or aborts if that row
        // already exists.
        return "INSERT OR ABORT INTO `heart_rate_model_table`(`id`,`time`,`sn`,`duration`,`user_id`,`data_number`,`data_source`,`update_time`,`value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRateModel value) {
        // Bind indices 1 to 9 follow the column order in createQuery. Adding or reordering a
        // column means changing both places.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.time);
        // sn is the only field bound as a nullable string. Every other field is a primitive and is
        // bound directly.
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
    this.__insertionAdapterOfHeartRateModel_1 = new EntityInsertionAdapter<HeartRateModel>(__db) {
      @Override
      public String createQuery() {
        // The same nullif rule applies here. A nonzero id that already exists has its whole row
        // replaced rather than merged.
        return "INSERT OR REPLACE INTO `heart_rate_model_table`(`id`,`time`,`sn`,`duration`,`user_id`,`data_number`,`data_source`,`update_time`,`value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRateModel value) {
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
        // Placeholder 1 is the new user id and placeholder 2 is the old one, which is the order
        // moveData binds them in.
        final String _query = "UPDATE OR IGNORE heart_rate_model_table SET user_id=? WHERE user_id=?";
        return _query;
      }
    };
  }

  @Override
  public long save(HeartRateModel heartRateModel) {
    // insertAndReturnId gives back the new rowid. On an ABORT conflict it throws,
    // setTransactionSuccessful is skipped, and endTransaction rolls back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHeartRateModel.insertAndReturnId(heartRateModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<HeartRateModel> heartRateModels) {
    __db.beginTransaction();
    try {
      // All rows are inserted in one transaction. If any insert throws, none of the batch is kept.
      __insertionAdapterOfHeartRateModel_1.insert(heartRateModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long moveData(long sourceId, long toId) {
    // The shared statement is released in finally after endTransaction, so it goes back to the
    // pool even when the update fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMoveData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // toId is bound first because the SET placeholder comes before the WHERE placeholder in the
      // SQL.
      _stmt.bindLong(_argIndex, toId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, sourceId);
      // executeUpdateDelete returns the number of rows changed. Rows skipped by OR IGNORE are not
      // counted, so the result can be below the number of rows sourceId owns.
      final long _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMoveData.release(_stmt);
    }
  }

  @Override
  public List<HeartRateModel> reqHeartRateByCondition(long startTime, long endTime) {
    // This is the only read wrapped in a transaction, which follows from the @Transaction
    // annotation on the interface method. It filters by neither user nor value range.
    final String _sql = "SELECT * from heart_rate_model_table WHERE time BETWEEN ? AND ? AND data_source!=3 ORDER BY time ASC";
    // acquire takes a pooled query sized for two arguments, and the release in the inner finally
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Column positions are looked up by name once, before the loop, so the column order of
        // SELECT * does not matter. getColumnIndexOrThrow throws if a column is missing from the
        // table.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
        final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
        final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
        final int _cursorIndexOfDataNumber = _cursor.getColumnIndexOrThrow("data_number");
        final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("data_source");
        final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        // Capacity comes from the row count. An empty range yields an empty list, never null.
        final List<HeartRateModel> _result = new ArrayList<HeartRateModel>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final HeartRateModel _item;
          _item = new HeartRateModel();
          _item.id = _cursor.getLong(_cursorIndexOfId);
          _item.time = _cursor.getLong(_cursorIndexOfTime);
          // A NULL sn column is read back as a null string.
          _item.sn = _cursor.getString(_cursorIndexOfSn);
          _item.duration = _cursor.getInt(_cursorIndexOfDuration);
          _item.userId = _cursor.getLong(_cursorIndexOfUserId);
          _item.dataNumber = _cursor.getInt(_cursorIndexOfDataNumber);
          _item.dataSource = _cursor.getInt(_cursorIndexOfDataSource);
          _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.value = _cursor.getInt(_cursorIndexOfValue);
          _result.add(_item);
        }
        // The transaction is marked successful only once every row has been copied. An exception
        // while reading a row ends the transaction without that mark.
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
  public long reqLastUpdateTime(long userId) {
    final String _sql = "SELECT max(update_time) from heart_rate_model_table WHERE user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // An aggregate query always returns one row, so moveToFirst succeeds even for an unknown
      // user. A NULL max is then read by getLong as 0. The else branch only covers a cursor with
      // no rows at all.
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
  public List<HeartRateModel> reqHeartRateByCondition(long startTime, long endTime, long userId,
      int dataSource) {
    // Both BETWEEN ranges are inclusive: values 30 and 240 are kept, while 29 and 241 are dropped,
    // and rows at exactly startTime or endTime are included.
    final String _sql = "SELECT * from heart_rate_model_table WHERE data_source=? AND user_id=? AND time BETWEEN ? AND ? AND value BETWEEN 30 AND 240 ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // dataSource is the last method parameter but is bound first, because its placeholder comes
    // first in the SQL.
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
      final List<HeartRateModel> _result = new ArrayList<HeartRateModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HeartRateModel _item;
        _item = new HeartRateModel();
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
  public List<HeartRateModel> reqHeartRateByCondition(long startTime, long endTime, long userId) {
    // Unlike the two-argument overload, this read has no transaction. Rows of every data source
    // other than 3 are returned.
    final String _sql = "SELECT * from heart_rate_model_table WHERE user_id=? AND data_source!=3 AND time BETWEEN ? AND ? AND value BETWEEN 30 AND 240 ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // userId is bound to placeholder 1 because user_id is the first condition here, unlike the
    // four-argument overload, which starts with data_source.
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
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final List<HeartRateModel> _result = new ArrayList<HeartRateModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HeartRateModel _item;
        _item = new HeartRateModel();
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
  public List<HeartRateModel> reqHeartRateByUpdateTime(long startTime, long endTime, long userId) {
    // The range filters on update_time but the results are still ordered by measurement time. A
    // row measured long ago but updated inside the window is included and sorted by its time.
    final String _sql = "SELECT * from heart_rate_model_table WHERE user_id=? AND update_time BETWEEN ? AND ? AND value BETWEEN 30 AND 240 ORDER BY time ASC";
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
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final List<HeartRateModel> _result = new ArrayList<HeartRateModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HeartRateModel _item;
        _item = new HeartRateModel();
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
  public HeartRateModel reqLatestHeartRate(long startTime, long endTime, long userId,
      int dataSource) {
    // DESC with LIMIT 1 keeps only the row with the greatest time. If several rows share that
    // time, SQLite decides which one comes back.
    final String _sql = "SELECT * FROM heart_rate_model_table WHERE data_source=? AND user_id=? AND time BETWEEN ? AND ? AND value BETWEEN 30 AND 240 ORDER BY time DESC LIMIT 1";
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
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDataNumber = _cursor.getColumnIndexOrThrow("data_number");
      final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("data_source");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final HeartRateModel _result;
      // When no row matches, the method returns null rather than an empty model, so callers must
      // check for null.
      if(_cursor.moveToFirst()) {
        _result = new HeartRateModel();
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
  public boolean isHaveUpdateData(long userId, long startTime, long endTime, long updateTime) {
    // count(*) always yields exactly one row, so the else branch below only guards against a
    // cursor with no rows.
    final String _sql = "SELECT count(*) from heart_rate_model_table WHERE user_id=? AND time>=? AND time<=? AND update_time>?";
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
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Any non-zero count becomes true: 3 matching rows give true and 0 give false. A row whose
        // update_time equals the given value is not counted, because the comparison is strict.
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
