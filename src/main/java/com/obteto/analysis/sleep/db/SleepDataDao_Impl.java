/*
 * SleepDataDao backed by Room statements. Inserts go through an insertion adapter inside a
 * transaction. Delete and move reuse shared prepared statements, each acquired, bound, run in a
 * transaction and released. The two window queries bind their arguments, map every cursor row to a
 * SleepDataEntity, and always close the cursor and release the query. The constructor prepares all
 * three reusable statements, so it must run before any method is called.
 */
package com.obteto.analysis.sleep.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obteto.core.component.model.sleep.SleepDataEntity;

import java.util.ArrayList;
import java.util.List;

public final class SleepDataDao_Impl implements SleepDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSleepDataEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInputSleepData;

  private final SharedSQLiteStatement __preparedStmtOfMoveData;

  public SleepDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleepDataEntity = new EntityInsertionAdapter<SleepDataEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new AUTOINCREMENT id. Any other
        // id targets that row, and REPLACE overwrites it.
        return "INSERT OR REPLACE INTO `sleep_data_model_table`(`id`,`start_time`,`end_time`,`sleep_state`,`user_id`,`data_source`,`sn`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepDataEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.startTime);
        stmt.bindLong(3, value.endTime);
        stmt.bindLong(4, value.sleepState);
        stmt.bindLong(5, value.userId);
        stmt.bindLong(6, value.dataSource);
        // Only sn can be null, so it is the only field that needs an explicit bindNull.
        if (value.sn == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.sn);
        }
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and hands the same statement back on later
    // calls when it is free. That is why each acquire is paired with a release in a finally block.
    this.__preparedStmtOfDeleteInputSleepData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from sleep_data_model_table WHERE start_time = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMoveData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE OR IGNORE sleep_data_model_table SET user_id=? WHERE user_id=?";
        return _query;
      }
    };
  }

  @Override
  public void saveSleepData(List<SleepDataEntity> list) {
    // A list of any length is written in one transaction, so an exception part way through rolls
    // back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepDataEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInputSleepData(long startTime) {
    // The statement is acquired outside the try block and released in the finally block, after the
    // transaction ends, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInputSleepData.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, startTime);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInputSleepData.release(_stmt);
    }
  }

  @Override
  public long moveData(long moveFrom, long moveTo) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMoveData.acquire();
    __db.beginTransaction();
    try {
      // The placeholders follow the SQL order, SET user_id first and then WHERE user_id. So moveTo
      // takes index 1 and moveFrom index 2, the reverse of the parameter order.
      _stmt.bindLong(1, moveTo);
      _stmt.bindLong(2, moveFrom);
      // executeUpdateDelete returns the number of rows changed, which leaves out rows skipped by
      // OR IGNORE.
      final long _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMoveData.release(_stmt);
    }
  }

  @Override
  public List<SleepDataEntity> reqSleepDataList(long start, long end, long userId) {
    final String _sql = "SELECT * from sleep_data_model_table WHERE start_time BETWEEN ? AND ? AND end_time BETWEEN ? AND ? AND user_id=? AND data_source!=1 ORDER BY start_time ASC";
    // Five arguments: start and end are each bound twice, once for start_time and once for
    // end_time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    _argIndex = 5;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfSleepState = _cursor.getColumnIndexOrThrow("sleep_state");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("data_source");
      final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
      // getCount sizes the list in advance. An empty result gives an empty list, never null.
      final List<SleepDataEntity> _result = new ArrayList<SleepDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepDataEntity _item;
        _item = new SleepDataEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.sleepState = _cursor.getInt(_cursorIndexOfSleepState);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.dataSource = _cursor.getInt(_cursorIndexOfDataSource);
        // getString returns null for a NULL sn, so the entity's sn stays null.
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even when mapping a row throws, for example
      // when getColumnIndexOrThrow cannot find a column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepDataEntity> reqSleepDataList(long start, long end, long userId, int dataSource) {
    final String _sql = "SELECT * from sleep_data_model_table WHERE start_time BETWEEN ? AND ? AND end_time BETWEEN ? AND ? AND user_id=? AND data_source=? ORDER BY start_time ASC";
    // Six arguments: the same five as the other window query plus dataSource, which selects
    // exactly one source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    _argIndex = 5;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 6;
    _statement.bindLong(_argIndex, dataSource);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfSleepState = _cursor.getColumnIndexOrThrow("sleep_state");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("data_source");
      final int _cursorIndexOfSn = _cursor.getColumnIndexOrThrow("sn");
      final List<SleepDataEntity> _result = new ArrayList<SleepDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepDataEntity _item;
        _item = new SleepDataEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.sleepState = _cursor.getInt(_cursorIndexOfSleepState);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.dataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _item.sn = _cursor.getString(_cursorIndexOfSn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
