/*
 * Implements the Room database declared by BaseBleModelDb. createOpenHelper supplies the schema,
 * the creation steps and the migration check for device_info_model_table;
 * createInvalidationTracker watches that table and clearAllTables empties it. deviceInfoDao hands
 * out one lazily built DeviceInfoDao_Impl bound to this database.
 */
package com.obteto.protocol.ble.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class BaseBleModelDb_Impl extends BaseBleModelDb {
  /**
   * volatile lets the unlocked first read in deviceInfoDao see a fully published DAO.
   */
  private volatile DeviceInfoDao _deviceInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash passed after the delegate is the same string written into room_master_table
    // below. Room compares the stored value with it on open, so the two must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only firmwareNumber, chipNumber, picture and functionList may be NULL; the int columns
        // are NOT NULL to match the Java primitives.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_info_model_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firmwareNumber` TEXT, `version` INTEGER NOT NULL, `protocolType` INTEGER NOT NULL, `otaType` INTEGER NOT NULL, `dialNumber` INTEGER NOT NULL, `pointerNumber` INTEGER NOT NULL, `chipNumber` TEXT, `picture` TEXT, `functionList` TEXT)");
        // SQLite treats NULLs as distinct in a unique index, so several rows may lack a
        // firmwareNumber, while two equal non-null values make an insert fail.
        _db.execSQL("CREATE UNIQUE INDEX `index_device_info_model_table_firmwareNumber` ON `device_info_model_table` (`firmwareNumber`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"57a5f3a782f9a2bd088b530b60259a4e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `device_info_model_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set before user callbacks see
        // the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected schema column by column. The boolean means NOT NULL, and the last
        // number is the column's place in the primary key: 1 for id and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsDeviceInfoModelTable = new HashMap<String, TableInfo.Column>(10);
        _columnsDeviceInfoModelTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDeviceInfoModelTable.put("firmwareNumber", new TableInfo.Column("firmwareNumber", "TEXT", false, 0));
        _columnsDeviceInfoModelTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsDeviceInfoModelTable.put("protocolType", new TableInfo.Column("protocolType", "INTEGER", true, 0));
        _columnsDeviceInfoModelTable.put("otaType", new TableInfo.Column("otaType", "INTEGER", true, 0));
        _columnsDeviceInfoModelTable.put("dialNumber", new TableInfo.Column("dialNumber", "INTEGER", true, 0));
        _columnsDeviceInfoModelTable.put("pointerNumber", new TableInfo.Column("pointerNumber", "INTEGER", true, 0));
        _columnsDeviceInfoModelTable.put("chipNumber", new TableInfo.Column("chipNumber", "TEXT", false, 0));
        _columnsDeviceInfoModelTable.put("picture", new TableInfo.Column("picture", "TEXT", false, 0));
        _columnsDeviceInfoModelTable.put("functionList", new TableInfo.Column("functionList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfoModelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfoModelTable = new HashSet<TableInfo.Index>(1);
        _indicesDeviceInfoModelTable.add(new TableInfo.Index("index_device_info_model_table_firmwareNumber", true, Arrays.asList("firmwareNumber")));
        final TableInfo _infoDeviceInfoModelTable = new TableInfo("device_info_model_table", _columnsDeviceInfoModelTable, _foreignKeysDeviceInfoModelTable, _indicesDeviceInfoModelTable);
        final TableInfo _existingDeviceInfoModelTable = TableInfo.read(_db, "device_info_model_table");
        // Any difference from the table read back from the file, such as a missing column or
        // index, aborts opening with the expected and found layouts in the message.
        if (! _infoDeviceInfoModelTable.equals(_existingDeviceInfoModelTable)) {
          throw new IllegalStateException("Migration didn't properly handle device_info_model_table(com.obteto.protocol.ble.db.DeviceInfoModel).\n"
                  + " Expected:\n" + _infoDeviceInfoModelTable + "\n"
                  + " Found:\n" + _existingDeviceInfoModelTable);
        }
      }
    }, "57a5f3a782f9a2bd088b530b60259a4e", "19c43f374b04fdee95966ce50e4f6c64");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only of changes to this one table.
    return new InvalidationTracker(this, "device_info_model_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `device_info_model_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, the log is checkpointed. VACUUM runs only outside a transaction,
      // since SQLite rejects it within one, so an outer transaction still open skips it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DeviceInfoDao deviceInfoDao() {
    // The unlocked read serves the common case, and the locked re-check ensures one DAO per
    // database.
    if (_deviceInfoDao != null) {
      return _deviceInfoDao;
    } else {
      synchronized(this) {
        if(_deviceInfoDao == null) {
          _deviceInfoDao = new DeviceInfoDao_Impl(this);
        }
        return _deviceInfoDao;
      }
    }
  }
}
