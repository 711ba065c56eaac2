/*
 * Concrete database behind BaseWatchDataModelDb. Its open helper creates, drops and checks
 * sleep_data_model_table, and also keeps a master row used to recognise the schema. The database
 * also sets up change tracking for that table, wipes it on request, and lazily builds one shared
 * SleepDataDao_Impl. On open, the helper stores the database handle before the tracker and the
 * registered callbacks run, so both can use it.
 */
package com.obteto.analysis.sleep.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class BaseWatchDataModelDb_Impl extends BaseWatchDataModelDb {
  private volatile SleepDataDao _sleepDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version given to the delegate must equal the @Database version, 2. The two strings at
    // the end are checked against the value stored in room_master_table when the database is
    // opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sleep_data_model_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `sleep_state` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `data_source` INTEGER NOT NULL, `sn` TEXT)");
        // The unique index drives REPLACE and IGNORE conflicts in the DAO. In SQLite, NULL values
        // count as distinct in a unique index, so rows with a null sn never conflict through this
        // index.
        _db.execSQL("CREATE UNIQUE INDEX `index_sleep_data_model_table_start_time_end_time_user_id_sn` ON `sleep_data_model_table` (`start_time`, `end_time`, `user_id`, `sn`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writing the identity value into row 42 marks a freshly created file as matching this
        // schema, so later opens do not treat it as needing migration.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"388555e2bff1183238d0f99cee203b01\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `sleep_data_model_table`");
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
        // The handle is assigned before the tracker is initialised and before the callbacks run,
        // because both may use the open database.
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
        // The expected shape of the table after migration. In each column, the boolean is NOT NULL
        // and the number is the primary key position. sn is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsSleepDataModelTable = new HashMap<String, TableInfo.Column>(7);
        _columnsSleepDataModelTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSleepDataModelTable.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0));
        _columnsSleepDataModelTable.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0));
        _columnsSleepDataModelTable.put("sleep_state", new TableInfo.Column("sleep_state", "INTEGER", true, 0));
        _columnsSleepDataModelTable.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsSleepDataModelTable.put("data_source", new TableInfo.Column("data_source", "INTEGER", true, 0));
        _columnsSleepDataModelTable.put("sn", new TableInfo.Column("sn", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleepDataModelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleepDataModelTable = new HashSet<TableInfo.Index>(1);
        _indicesSleepDataModelTable.add(new TableInfo.Index("index_sleep_data_model_table_start_time_end_time_user_id_sn", true, Arrays.asList("start_time","end_time","user_id","sn")));
        final TableInfo _infoSleepDataModelTable = new TableInfo("sleep_data_model_table", _columnsSleepDataModelTable, _foreignKeysSleepDataModelTable, _indicesSleepDataModelTable);
        final TableInfo _existingSleepDataModelTable = TableInfo.read(_db, "sleep_data_model_table");
        // Any difference in columns, nullability, foreign keys or the unique index fails the open.
        // For example, a migration that added data_source as nullable would throw here.
        if (! _infoSleepDataModelTable.equals(_existingSleepDataModelTable)) {
          throw new IllegalStateException("Migration didn't properly handle sleep_data_model_table(com.obteto.core.component.model.sleep.SleepDataEntity).\n"
                  + " Expected:\n" + _infoSleepDataModelTable + "\n"
                  + " Found:\n" + _existingSleepDataModelTable);
        }
      }
    }, "388555e2bff1183238d0f99cee203b01", "0957cbc9f7d979ae8490dcddc1fb4853");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only this table is watched, so writes to it notify observers of queries that read it.
    return new InvalidationTracker(this, "sleep_data_model_table");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, because the delete and VACUUM below are blocking disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sleep_data_model_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended, to shrink the file. VACUUM
      // cannot run inside a transaction, so it is skipped while an outer transaction is still
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SleepDataDao sleepDataDao() {
    // The volatile field lets this unlocked fast path see a fully built DAO. The second check
    // inside the lock stops two threads from both creating one.
    if (_sleepDataDao != null) {
      return _sleepDataDao;
    } else {
      synchronized(this) {
        if(_sleepDataDao == null) {
          _sleepDataDao = new SleepDataDao_Impl(this);
        }
        return _sleepDataDao;
      }
    }
  }
}
