/*
 * Persists analysis records in analysis_model_table through a Room insert helper that the
 * constructor builds once, and each save runs in its own transaction. reqAnalysisModel builds a
 * pooled query per call and binds user, md5 and data number in placeholder order. It maps the
 * first row by column name into a new AnalysisModel, then closes the cursor and releases the query
 * in a finally block.
 */
package com.obteto.model.base.upload;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obteto.core.component.model.upload.AnalysisModel;

import java.util.List;

@SuppressWarnings("unchecked")
public final class AnalysisModelDao_Impl implements AnalysisModelDao {
  private final RoomDatabase __db;

  /**
   * Insert helper whose SQL replaces any row that clashes on a key, so saving again with an
   * existing id overwrites that row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAnalysisModel;

  public AnalysisModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalysisModel = new EntityInsertionAdapter<AnalysisModel>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, so an unsaved model gets its key from the table; the
        // six placeholders match the six binds below.
        return "INSERT OR REPLACE INTO `analysis_model_table`(`id`,`user_id`,`data_number`,`md5`,`data`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalysisModel value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.userId);
        stmt.bindLong(3, value.dataNumber);
        // md5 and data are the reference fields and are bound as NULL when unset; the others are
        // primitives bound as longs.
        if (value.md5 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.md5);
        }
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
        stmt.bindLong(6, value.updateTime);
      }
    };
  }

  @Override
  public void save(AnalysisModel entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnalysisModel.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<AnalysisModel> entities) {
    // One transaction covers the whole list, so an exception on any element rolls back every one
    // of them.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnalysisModel.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AnalysisModel reqAnalysisModel(long userId, String md5, int dataNumber) {
    final String _sql = "SELECT * from analysis_model_table WHERE user_id=? AND md5=? AND data_number=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null md5 binds NULL, and md5=NULL is never true in SQL, so such a call matches no row and
    // returns null.
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, dataNumber);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDataNumber = _cursor.getColumnIndexOrThrow("data_number");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final AnalysisModel _result;
      // Only the first match is mapped, with no ORDER BY to choose among duplicates; no match
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new AnalysisModel();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        _result.dataNumber = _cursor.getInt(_cursorIndexOfDataNumber);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.md5 = _tmpMd5;
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result.data = _tmpData;
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
