/*
 * Records month tags per user and data number in month_tag_table through a Room insert helper that
 * the constructor builds once, and each save is wrapped in its own transaction. isExistTag counts
 * rows matching all three keys with a pooled query and reports whether the count is above zero. It
 * closes the cursor and releases the query in a finally block.
 */
package com.obteto.model.base.upload;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obteto.core.component.model.upload.MonthTagEntity;

import java.util.List;

@SuppressWarnings("unchecked")
public final class MonthTagDao_Impl implements MonthTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMonthTagEntity;

  public MonthTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMonthTagEntity = new EntityInsertionAdapter<MonthTagEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that clashes on a key, and nullif stores an id of 0
        // as NULL so a new tag gets its key from the table.
        return "INSERT OR REPLACE INTO `month_tag_table`(`id`,`user_id`,`data_number`,`month_tag`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonthTagEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.userId);
        stmt.bindLong(3, value.dataNumber);
        stmt.bindLong(4, value.monthTag);
      }
    };
  }

  @Override
  public void save(MonthTagEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMonthTagEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<MonthTagEntity> entities) {
    // The whole list shares one transaction, so it is saved all-or-nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMonthTagEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean isExistTag(long userId, long tag, int dataNumber) {
    final String _sql = "SELECT count(*) from month_tag_table WHERE user_id=? AND month_tag=? AND data_number=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, tag);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dataNumber);
    final Cursor _cursor = __db.query(_statement);
    try {
      // count(*) always yields one row; a count of 0 gives false and any other count gives true.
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
}
