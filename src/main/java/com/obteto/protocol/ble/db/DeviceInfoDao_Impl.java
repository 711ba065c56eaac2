/*
 * Runs DeviceInfoDao's operations against device_info_model_table. The constructor builds three
 * statement adapters that bind a DeviceInfoModel's fields by position. save, delete and upDate
 * each run their adapter inside their own transaction. reqDeviceInfoModel binds a pooled query,
 * maps the first cursor row back to a model, and returns null when nothing matches.
 */
package com.obteto.protocol.ble.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeviceInfoDao_Impl implements DeviceInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDeviceInfoModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDeviceInfoModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDeviceInfoModel;

  public DeviceInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceInfoModel = new EntityInsertionAdapter<DeviceInfoModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the next AUTOINCREMENT id. A
        // new model with id 0 gets, say, 5, while a model carrying an id of 5 that is already
        // stored aborts on the primary key.
        return "INSERT OR ABORT INTO `device_info_model_table`(`id`,`firmwareNumber`,`version`,`protocolType`,`otaType`,`dialNumber`,`pointerNumber`,`chipNumber`,`picture`,`functionList`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfoModel value) {
        // Positions follow the column list in createQuery; reordering either side without the
        // other stores values in the wrong columns.
        stmt.bindLong(1, value.id);
        // Strings are bound as NULL when absent; the int columns never need this, since Java ints
        // cannot be null.
        if (value.firmwareNumber == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firmwareNumber);
        }
        stmt.bindLong(3, value.version);
        stmt.bindLong(4, value.protocolType);
        stmt.bindLong(5, value.otaType);
        stmt.bindLong(6, value.dialNumber);
        stmt.bindLong(7, value.pointerNumber);
        if (value.chipNumber == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.chipNumber);
        }
        if (value.picture == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.picture);
        }
        if (value.functionList == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.functionList);
        }
      }
    };
    this.__deletionAdapterOfDeviceInfoModel = new EntityDeletionOrUpdateAdapter<DeviceInfoModel>(__db) {
      @Override
      public String createQuery() {
        // Only the id selects the row, so the model's other fields may be stale.
        return "DELETE FROM `device_info_model_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfoModel value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDeviceInfoModel = new EntityDeletionOrUpdateAdapter<DeviceInfoModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `device_info_model_table` SET `id` = ?,`firmwareNumber` = ?,`version` = ?,`protocolType` = ?,`otaType` = ?,`dialNumber` = ?,`pointerNumber` = ?,`chipNumber` = ?,`picture` = ?,`functionList` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfoModel value) {
        // Every column, id included, is overwritten from the model, and id is bound again at
        // position 11 for the WHERE clause. A model whose id matches no row therefore changes
        // nothing.
        stmt.bindLong(1, value.id);
        if (value.firmwareNumber == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firmwareNumber);
        }
        stmt.bindLong(3, value.version);
        stmt.bindLong(4, value.protocolType);
        stmt.bindLong(5, value.otaType);
        stmt.bindLong(6, value.dialNumber);
        stmt.bindLong(7, value.pointerNumber);
        if (value.chipNumber == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.chipNumber);
        }
        if (value.picture == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.picture);
        }
        if (value.functionList == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.functionList);
        }
        stmt.bindLong(11, value.id);
      }
    };
  }

  @Override
  public long save(DeviceInfoModel model) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back.
    __db.beginTransaction();
    try {
      // The new row id is returned, not written into the model, so callers must keep it to later
      // delete or update that row.
      long _result = __insertionAdapterOfDeviceInfoModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(DeviceInfoModel model) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected: 0 when no row has this id, otherwise 1, since
      // id is the primary key.
      _total +=__deletionAdapterOfDeviceInfoModel.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int upDate(DeviceInfoModel model) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDeviceInfoModel.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DeviceInfoModel reqDeviceInfoModel(String firmwareNumber) {
    final String _sql = "SELECT * from device_info_model_table WHERE firmwareNumber=?";
    // acquire takes a statement sized for one argument from Room's shared pool; the release in
    // finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null firmwareNumber binds NULL, and in SQL firmwareNumber = NULL is never true, so the
    // lookup then finds nothing and returns null.
    if (firmwareNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, firmwareNumber);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirmwareNumber = _cursor.getColumnIndexOrThrow("firmwareNumber");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfProtocolType = _cursor.getColumnIndexOrThrow("protocolType");
      final int _cursorIndexOfOtaType = _cursor.getColumnIndexOrThrow("otaType");
      final int _cursorIndexOfDialNumber = _cursor.getColumnIndexOrThrow("dialNumber");
      final int _cursorIndexOfPointerNumber = _cursor.getColumnIndexOrThrow("pointerNumber");
      final int _cursorIndexOfChipNumber = _cursor.getColumnIndexOrThrow("chipNumber");
      final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
      final int _cursorIndexOfFunctionList = _cursor.getColumnIndexOrThrow("functionList");
      final DeviceInfoModel _result;
      // Only the first row is read; the unique index allows at most one row for a non-null
      // firmwareNumber.
      if(_cursor.moveToFirst()) {
        _result = new DeviceInfoModel();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.firmwareNumber = _cursor.getString(_cursorIndexOfFirmwareNumber);
        _result.version = _cursor.getInt(_cursorIndexOfVersion);
        _result.protocolType = _cursor.getInt(_cursorIndexOfProtocolType);
        _result.otaType = _cursor.getInt(_cursorIndexOfOtaType);
        _result.dialNumber = _cursor.getInt(_cursorIndexOfDialNumber);
        _result.pointerNumber = _cursor.getInt(_cursorIndexOfPointerNumber);
        _result.chipNumber = _cursor.getString(_cursorIndexOfChipNumber);
        _result.picture = _cursor.getString(_cursorIndexOfPicture);
        _result.functionList = _cursor.getString(_cursorIndexOfFunctionList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
