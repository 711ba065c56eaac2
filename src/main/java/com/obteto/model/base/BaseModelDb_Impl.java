/*
 * Defines the SQLite schema behind a Room database of time-stamped, per-user integer readings,
 * month tags and text analysis records, and hands out the data-access objects that work on it.
 * createOpenHelper builds a RoomOpenHelper whose delegate, at schema version 4, creates nine
 * tables with one unique index each, drops them for a rebuild, checks each one against its
 * expected shape after a migration, and forwards create and open events to registered callbacks.
 * createInvalidationTracker names the same nine tables so change notifications cover them, and
 * clearAllTables empties every one of them in one transaction. Each DAO getter builds its
 * implementation once, on first use, and reuses it. A table added to the schema has to appear in
 * createAllTables, dropAllTables, validateMigration, createInvalidationTracker and clearAllTables
 * alike, or those paths fall out of step.
 */
package com.obteto.model.base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obteto.model.base.action.MotionSizeDao;
import com.obteto.model.base.action.MotionSizeDao_Impl;
import com.obteto.model.base.action.MotionSizeProcessedDao;
import com.obteto.model.base.action.MotionSizeProcessedDao_Impl;
import com.obteto.model.base.blood.pressure.BloodPressureDao;
import com.obteto.model.base.blood.pressure.BloodPressureDao_Impl;
import com.obteto.model.base.heartrate.HeartRateDao;
import com.obteto.model.base.heartrate.HeartRateDao_Impl;
import com.obteto.model.base.heartrate.HeartRateProcessedDao;
import com.obteto.model.base.heartrate.HeartRateProcessedDao_Impl;
import com.obteto.model.base.step.StepModelDao;
import com.obteto.model.base.step.StepModelDao_Impl;
import com.obteto.model.base.step.StepModelProcessedDao;
import com.obteto.model.base.step.StepModelProcessedDao_Impl;
import com.obteto.model.base.upload.AnalysisModelDao;
import com.obteto.model.base.upload.AnalysisModelDao_Impl;
import com.obteto.model.base.upload.MonthTagDao;
import com.obteto.model.base.upload.MonthTagDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete Room database for BaseModelDb: it supplies the open helper that creates and checks the
 * schema, the invalidation tracker over the nine tables, a way to wipe all rows, and one lazily
 * built DAO instance per DAO type, each built with this database so all of them share its
 * connection and tracker.
 */
@SuppressWarnings("unchecked")
public final class BaseModelDb_Impl extends BaseModelDb {

    /**
     * Cached DAO instances, null until the matching getter first runs; they are volatile so that a
     * thread taking the unsynchronized fast path in a getter sees a fully built object once
     * another thread has published it inside the lock.
     */
    private volatile HeartRateDao _heartRateDao;
    private volatile HeartRateProcessedDao _heartRateProcessedDao;
    private volatile MotionSizeDao _motionSizeDao;
    private volatile StepModelDao _stepModelDao;
    private volatile StepModelProcessedDao _stepModelProcessedDao;
    private volatile MotionSizeProcessedDao _motionSizeProcessedDao;
    private volatile MonthTagDao _monthTagDao;
    private volatile AnalysisModelDao _analysisModelDao;
    private volatile BloodPressureDao _bloodPressureDao;


    /**
     * Builds the SupportSQLiteOpenHelper Room uses for every connection; the schema logic lives in
     * the RoomOpenHelper delegate, and the helper itself comes from whatever factory the builder
     * configured.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 4 is the schema version; when a stored database carries an older version,
        // RoomOpenHelper runs the configured migrations and then calls validateMigration below, so
        // raising it without a matching migration leaves Room to fail or rebuild depending on the
        // builder's fallback setting.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every reading table shares this column layout: an autoincrement id, NOT NULL
                // integers for time, duration, user_id, data_number, data_source and update_time,
                // a nullable text sn, and then the payload columns, here a single integer value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `heart_rate_model_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `sn` TEXT, `duration` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `data_number` INTEGER NOT NULL, `data_source` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `value` INTEGER NOT NULL)");
                // Makes the combination of time, user_id, value and sn unique. Example: a row with
                // time 1000, user_id 7, value 72 and sn "A" conflicts with a second row holding
                // those same four values, but because SQLite treats NULLs as distinct in unique
                // indexes, two rows that match on the first three and both have a null sn can
                // coexist.
                db.execSQL("CREATE UNIQUE INDEX `index_heart_rate_model_table_time_user_id_value_sn` ON `heart_rate_model_table` (`time`, `user_id`, `value`, `sn`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `step_model_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `sn` TEXT, `duration` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `data_number` INTEGER NOT NULL, `data_source` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `value` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX `index_step_model_table_time_user_id_value_sn` ON `step_model_table` (`time`, `user_id`, `value`, `sn`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `motion_size_model_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `sn` TEXT, `duration` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `data_number` INTEGER NOT NULL, `data_source` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `value` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX `index_motion_size_model_table_time_user_id_value_sn` ON `motion_size_model_table` (`time`, `user_id`, `value`, `sn`)");
                // Holds only a user_id, a data_number and an integer month_tag per row, with no
                // time or sn columns, unlike the reading tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `month_tag_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `data_number` INTEGER NOT NULL, `month_tag` INTEGER NOT NULL)");
                // Unique on user_id, month_tag and data_number in that order, so a user can have
                // each month_tag at most once per data_number, and SQLite can use the index for
                // lookups that filter on user_id alone or on user_id plus month_tag.
                db.execSQL("CREATE UNIQUE INDEX `index_month_tag_table_user_id_month_tag_data_number` ON `month_tag_table` (`user_id`, `month_tag`, `data_number`)");
                // Stores text payloads: md5 and data are both nullable TEXT, while user_id,
                // data_number and update_time are NOT NULL integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `analysis_model_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `data_number` INTEGER NOT NULL, `md5` TEXT, `data` TEXT, `update_time` INTEGER NOT NULL)");
                // Uniqueness covers user_id, md5 and data_number; since md5 is nullable, rows
                // whose md5 is null never collide with each other through this index.
                db.execSQL("CREATE UNIQUE INDEX `index_analysis_model_table_user_id_md5_data_number` ON `analysis_model_table` (`user_id`, `md5`, `data_number`)");
                // The three tables with the _processed suffix repeat the column layout and index
                // shape of their plain counterparts exactly; only the table and index names
                // differ, so rows can move between a pair without any column mapping.
                db.execSQL("CREATE TABLE IF NOT EXISTS `step_model_table_processed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `sn` TEXT, `duration` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `data_number` INTEGER NOT NULL, `data_source` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `value` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX `index_step_model_table_processed_time_user_id_value_sn` ON `step_model_table_processed` (`time`, `user_id`, `value`, `sn`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `motion_size_model_table_processed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `sn` TEXT, `duration` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `data_number` INTEGER NOT NULL, `data_source` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `value` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX `index_motion_size_model_table_processed_time_user_id_value_sn` ON `motion_size_model_table_processed` (`time`, `user_id`, `value`, `sn`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `heart_rate_model_table_processed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `sn` TEXT, `duration` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `data_number` INTEGER NOT NULL, `data_source` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `value` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX `index_heart_rate_model_table_processed_time_user_id_value_sn` ON `heart_rate_model_table_processed` (`time`, `user_id`, `value`, `sn`)");
                // The one reading table with two payload columns, dp and sp, both NOT NULL
                // integers, in place of the single value column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `blood_pressure_model_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `sn` TEXT, `duration` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `data_number` INTEGER NOT NULL, `data_source` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `dp` INTEGER NOT NULL, `sp` INTEGER NOT NULL)");
                // Uniqueness spans time, user_id, dp, sp and sn, so two readings at the same time
                // for the same user are both kept when either dp or sp differs, for example dp 80
                // with sp 120 and dp 80 with sp 125.
                db.execSQL("CREATE UNIQUE INDEX `index_blood_pressure_model_table_time_user_id_dp_sp_sn` ON `blood_pressure_model_table` (`time`, `user_id`, `dp`, `sp`, `sn`)");
                // Room's bookkeeping table, which holds a single row with the schema identity hash
                // of the code that created or last validated this file.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps this at one row however often it runs; RoomOpenHelper
                // compares the stored hash with the one passed to its constructor below on open,
                // so this literal and that argument have to stay identical.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"93a61b1310641e058a3c3e8c5dfb30d4\")");
            }

            // RoomOpenHelper calls this when it rebuilds the schema rather than migrating it, and
            // then calls createAllTables; each table's index goes with its table, and
            // room_master_table is left alone, so the hash row is overwritten by the following
            // INSERT OR REPLACE.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `heart_rate_model_table`");
                db.execSQL("DROP TABLE IF EXISTS `step_model_table`");
                db.execSQL("DROP TABLE IF EXISTS `motion_size_model_table`");
                db.execSQL("DROP TABLE IF EXISTS `month_tag_table`");
                db.execSQL("DROP TABLE IF EXISTS `analysis_model_table`");
                db.execSQL("DROP TABLE IF EXISTS `step_model_table_processed`");
                db.execSQL("DROP TABLE IF EXISTS `motion_size_model_table_processed`");
                db.execSQL("DROP TABLE IF EXISTS `heart_rate_model_table_processed`");
                db.execSQL("DROP TABLE IF EXISTS `blood_pressure_model_table`");
            }

            // Runs after createAllTables on a brand-new file and passes the database to each
            // callback registered on the builder, in registration order; mCallbacks is null when
            // none were registered.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs on every open: the database is stored in mDatabase and the invalidation tracker
            // is set up on it before any callback runs, so a callback that reads or writes tables
            // already goes through a connection the tracker is watching.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Runs after migrations have been applied; for each of the nine tables it builds the
            // shape the code expects, reads the actual shape from the open file with
            // TableInfo.read, and throws IllegalStateException at the first mismatch, so one bad
            // table stops the open and the tables after it are not checked.
            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // The map's initial capacity equals the table's column count, and the map is keyed
                // by column name, so the order in which columns are added has no effect on the
                // comparison.
                final HashMap<String, TableInfo.Column> _columnsHeartRateModelTable = new HashMap<String, TableInfo.Column>(9);
                // In each Column, the boolean is the NOT NULL flag and the last number is the
                // column's position in the primary key: 1 for id, which is the whole key, and 0
                // for every column outside it.
                _columnsHeartRateModelTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsHeartRateModelTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                // sn is the only nullable column in the reading tables, so its flag is false while
                // every other column here says true, matching the CREATE TABLE statement above.
                _columnsHeartRateModelTable.put("sn", new TableInfo.Column("sn", "TEXT", false, 0));
                _columnsHeartRateModelTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                _columnsHeartRateModelTable.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
                _columnsHeartRateModelTable.put("data_number", new TableInfo.Column("data_number", "INTEGER", true, 0));
                _columnsHeartRateModelTable.put("data_source", new TableInfo.Column("data_source", "INTEGER", true, 0));
                _columnsHeartRateModelTable.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
                _columnsHeartRateModelTable.put("value", new TableInfo.Column("value", "INTEGER", true, 0));
                // None of the nine tables declares foreign keys, so every expected set is empty,
                // and any foreign key found in the stored table makes the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysHeartRateModelTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHeartRateModelTable = new HashSet<TableInfo.Index>(1);
                // The true marks the index as unique, and the column list must keep the same order
                // as in the CREATE UNIQUE INDEX statement, because an index on the same columns in
                // a different order counts as a different index.
                _indicesHeartRateModelTable.add(new TableInfo.Index("index_heart_rate_model_table_time_user_id_value_sn", true, Arrays.asList("time", "user_id", "value", "sn")));
                final TableInfo _infoHeartRateModelTable = new TableInfo("heart_rate_model_table", _columnsHeartRateModelTable, _foreignKeysHeartRateModelTable, _indicesHeartRateModelTable);
                // Reads the table's current columns, foreign keys and indexes straight from the
                // open database, so a migration that skipped a column, changed a type or
                // nullability, or forgot to recreate an index shows up here.
                final TableInfo _existingHeartRateModelTable = TableInfo.read(db, "heart_rate_model_table");
                // TableInfo equality compares table name, columns, foreign keys and indexes, and
                // the exception message prints both versions so the differing part can be read off
                // directly.
                if (!_infoHeartRateModelTable.equals(_existingHeartRateModelTable)) {
                    throw new IllegalStateException("Migration didn't properly handle heart_rate_model_table(com.obteto.core.component.model.heart.entity.HeartRateModel).\n"
                            + " Expected:\n" + _infoHeartRateModelTable + "\n"
                            + " Found:\n" + _existingHeartRateModelTable);
                }

                final HashMap<String, TableInfo.Column> _columnsStepModelTable = new HashMap<String, TableInfo.Column>(9);
                _columnsStepModelTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsStepModelTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsStepModelTable.put("sn", new TableInfo.Column("sn", "TEXT", false, 0));
                _columnsStepModelTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                _columnsStepModelTable.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
                _columnsStepModelTable.put("data_number", new TableInfo.Column("data_number", "INTEGER", true, 0));
                _columnsStepModelTable.put("data_source", new TableInfo.Column("data_source", "INTEGER", true, 0));
                _columnsStepModelTable.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
                _columnsStepModelTable.put("value", new TableInfo.Column("value", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStepModelTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStepModelTable = new HashSet<TableInfo.Index>(1);
                _indicesStepModelTable.add(new TableInfo.Index("index_step_model_table_time_user_id_value_sn", true, Arrays.asList("time", "user_id", "value", "sn")));
                final TableInfo _infoStepModelTable = new TableInfo("step_model_table", _columnsStepModelTable, _foreignKeysStepModelTable, _indicesStepModelTable);
                final TableInfo _existingStepModelTable = TableInfo.read(db, "step_model_table");
                if (!_infoStepModelTable.equals(_existingStepModelTable)) {
                    throw new IllegalStateException("Migration didn't properly handle step_model_table(com.obteto.core.component.model.step.StepEntity).\n"
                            + " Expected:\n" + _infoStepModelTable + "\n"
                            + " Found:\n" + _existingStepModelTable);
                }

                final HashMap<String, TableInfo.Column> _columnsMotionSizeModelTable = new HashMap<String, TableInfo.Column>(9);
                _columnsMotionSizeModelTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsMotionSizeModelTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsMotionSizeModelTable.put("sn", new TableInfo.Column("sn", "TEXT", false, 0));
                _columnsMotionSizeModelTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                _columnsMotionSizeModelTable.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
                _columnsMotionSizeModelTable.put("data_number", new TableInfo.Column("data_number", "INTEGER", true, 0));
                _columnsMotionSizeModelTable.put("data_source", new TableInfo.Column("data_source", "INTEGER", true, 0));
                _columnsMotionSizeModelTable.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
                _columnsMotionSizeModelTable.put("value", new TableInfo.Column("value", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMotionSizeModelTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMotionSizeModelTable = new HashSet<TableInfo.Index>(1);
                _indicesMotionSizeModelTable.add(new TableInfo.Index("index_motion_size_model_table_time_user_id_value_sn", true, Arrays.asList("time", "user_id", "value", "sn")));
                final TableInfo _infoMotionSizeModelTable = new TableInfo("motion_size_model_table", _columnsMotionSizeModelTable, _foreignKeysMotionSizeModelTable, _indicesMotionSizeModelTable);
                final TableInfo _existingMotionSizeModelTable = TableInfo.read(db, "motion_size_model_table");
                if (!_infoMotionSizeModelTable.equals(_existingMotionSizeModelTable)) {
                    throw new IllegalStateException("Migration didn't properly handle motion_size_model_table(com.obteto.core.component.model.motion.MotionSizeEntity).\n"
                            + " Expected:\n" + _infoMotionSizeModelTable + "\n"
                            + " Found:\n" + _existingMotionSizeModelTable);
                }

                // month_tag_table has four columns, so the map starts at capacity 4, and its index
                // is checked over user_id, month_tag and data_number in that order.
                final HashMap<String, TableInfo.Column> _columnsMonthTagTable = new HashMap<String, TableInfo.Column>(4);
                _columnsMonthTagTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsMonthTagTable.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
                _columnsMonthTagTable.put("data_number", new TableInfo.Column("data_number", "INTEGER", true, 0));
                _columnsMonthTagTable.put("month_tag", new TableInfo.Column("month_tag", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMonthTagTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMonthTagTable = new HashSet<TableInfo.Index>(1);
                _indicesMonthTagTable.add(new TableInfo.Index("index_month_tag_table_user_id_month_tag_data_number", true, Arrays.asList("user_id", "month_tag", "data_number")));
                final TableInfo _infoMonthTagTable = new TableInfo("month_tag_table", _columnsMonthTagTable, _foreignKeysMonthTagTable, _indicesMonthTagTable);
                final TableInfo _existingMonthTagTable = TableInfo.read(db, "month_tag_table");
                if (!_infoMonthTagTable.equals(_existingMonthTagTable)) {
                    throw new IllegalStateException("Migration didn't properly handle month_tag_table(com.obteto.core.component.model.upload.MonthTagEntity).\n"
                            + " Expected:\n" + _infoMonthTagTable + "\n"
                            + " Found:\n" + _existingMonthTagTable);
                }

                // Here md5 and data are the nullable columns, with false flags, and update_time is
                // the last NOT NULL integer; the unique index is checked over user_id, md5 and
                // data_number.
                final HashMap<String, TableInfo.Column> _columnsAnalysisModelTable = new HashMap<String, TableInfo.Column>(6);
                _columnsAnalysisModelTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsAnalysisModelTable.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
                _columnsAnalysisModelTable.put("data_number", new TableInfo.Column("data_number", "INTEGER", true, 0));
                _columnsAnalysisModelTable.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
                _columnsAnalysisModelTable.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                _columnsAnalysisModelTable.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAnalysisModelTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAnalysisModelTable = new HashSet<TableInfo.Index>(1);
                _indicesAnalysisModelTable.add(new TableInfo.Index("index_analysis_model_table_user_id_md5_data_number", true, Arrays.asList("user_id", "md5", "data_number")));
                final TableInfo _infoAnalysisModelTable = new TableInfo("analysis_model_table", _columnsAnalysisModelTable, _foreignKeysAnalysisModelTable, _indicesAnalysisModelTable);
                final TableInfo _existingAnalysisModelTable = TableInfo.read(db, "analysis_model_table");
                if (!_infoAnalysisModelTable.equals(_existingAnalysisModelTable)) {
                    throw new IllegalStateException("Migration didn't properly handle analysis_model_table(com.obteto.core.component.model.upload.AnalysisModel).\n"
                            + " Expected:\n" + _infoAnalysisModelTable + "\n"
                            + " Found:\n" + _existingAnalysisModelTable);
                }

                final HashMap<String, TableInfo.Column> _columnsStepModelTableProcessed = new HashMap<String, TableInfo.Column>(9);
                _columnsStepModelTableProcessed.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsStepModelTableProcessed.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsStepModelTableProcessed.put("sn", new TableInfo.Column("sn", "TEXT", false, 0));
                _columnsStepModelTableProcessed.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                _columnsStepModelTableProcessed.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
                _columnsStepModelTableProcessed.put("data_number", new TableInfo.Column("data_number", "INTEGER", true, 0));
                _columnsStepModelTableProcessed.put("data_source", new TableInfo.Column("data_source", "INTEGER", true, 0));
                _columnsStepModelTableProcessed.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
                _columnsStepModelTableProcessed.put("value", new TableInfo.Column("value", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStepModelTableProcessed = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStepModelTableProcessed = new HashSet<TableInfo.Index>(1);
                _indicesStepModelTableProcessed.add(new TableInfo.Index("index_step_model_table_processed_time_user_id_value_sn", true, Arrays.asList("time", "user_id", "value", "sn")));
                final TableInfo _infoStepModelTableProcessed = new TableInfo("step_model_table_processed", _columnsStepModelTableProcessed, _foreignKeysStepModelTableProcessed, _indicesStepModelTableProcessed);
                final TableInfo _existingStepModelTableProcessed = TableInfo.read(db, "step_model_table_processed");
                if (!_infoStepModelTableProcessed.equals(_existingStepModelTableProcessed)) {
                    throw new IllegalStateException("Migration didn't properly handle step_model_table_processed(com.obteto.core.component.model.step.StepEntityProcessed).\n"
                            + " Expected:\n" + _infoStepModelTableProcessed + "\n"
                            + " Found:\n" + _existingStepModelTableProcessed);
                }

                final HashMap<String, TableInfo.Column> _columnsMotionSizeModelTableProcessed = new HashMap<String, TableInfo.Column>(9);
                _columnsMotionSizeModelTableProcessed.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsMotionSizeModelTableProcessed.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsMotionSizeModelTableProcessed.put("sn", new TableInfo.Column("sn", "TEXT", false, 0));
                _columnsMotionSizeModelTableProcessed.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                _columnsMotionSizeModelTableProcessed.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
                _columnsMotionSizeModelTableProcessed.put("data_number", new TableInfo.Column("data_number", "INTEGER", true, 0));
                _columnsMotionSizeModelTableProcessed.put("data_source", new TableInfo.Column("data_source", "INTEGER", true, 0));
                _columnsMotionSizeModelTableProcessed.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
                _columnsMotionSizeModelTableProcessed.put("value", new TableInfo.Column("value", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMotionSizeModelTableProcessed = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMotionSizeModelTableProcessed = new HashSet<TableInfo.Index>(1);
                _indicesMotionSizeModelTableProcessed.add(new TableInfo.Index("index_motion_size_model_table_processed_time_user_id_value_sn", true, Arrays.asList("time", "user_id", "value", "sn")));
                final TableInfo _infoMotionSizeModelTableProcessed = new TableInfo("motion_size_model_table_processed", _columnsMotionSizeModelTableProcessed, _foreignKeysMotionSizeModelTableProcessed, _indicesMotionSizeModelTableProcessed);
                final TableInfo _existingMotionSizeModelTableProcessed = TableInfo.read(db, "motion_size_model_table_processed");
                if (!_infoMotionSizeModelTableProcessed.equals(_existingMotionSizeModelTableProcessed)) {
                    throw new IllegalStateException("Migration didn't properly handle motion_size_model_table_processed(com.obteto.core.component.model.motion.MotionSizeEntityProcessed).\n"
                            + " Expected:\n" + _infoMotionSizeModelTableProcessed + "\n"
                            + " Found:\n" + _existingMotionSizeModelTableProcessed);
                }

                final HashMap<String, TableInfo.Column> _columnsHeartRateModelTableProcessed = new HashMap<String, TableInfo.Column>(9);
                _columnsHeartRateModelTableProcessed.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsHeartRateModelTableProcessed.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsHeartRateModelTableProcessed.put("sn", new TableInfo.Column("sn", "TEXT", false, 0));
                _columnsHeartRateModelTableProcessed.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                _columnsHeartRateModelTableProcessed.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
                _columnsHeartRateModelTableProcessed.put("data_number", new TableInfo.Column("data_number", "INTEGER", true, 0));
                _columnsHeartRateModelTableProcessed.put("data_source", new TableInfo.Column("data_source", "INTEGER", true, 0));
                _columnsHeartRateModelTableProcessed.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
                _columnsHeartRateModelTableProcessed.put("value", new TableInfo.Column("value", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHeartRateModelTableProcessed = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHeartRateModelTableProcessed = new HashSet<TableInfo.Index>(1);
                _indicesHeartRateModelTableProcessed.add(new TableInfo.Index("index_heart_rate_model_table_processed_time_user_id_value_sn", true, Arrays.asList("time", "user_id", "value", "sn")));
                final TableInfo _infoHeartRateModelTableProcessed = new TableInfo("heart_rate_model_table_processed", _columnsHeartRateModelTableProcessed, _foreignKeysHeartRateModelTableProcessed, _indicesHeartRateModelTableProcessed);
                final TableInfo _existingHeartRateModelTableProcessed = TableInfo.read(db, "heart_rate_model_table_processed");
                if (!_infoHeartRateModelTableProcessed.equals(_existingHeartRateModelTableProcessed)) {
                    throw new IllegalStateException("Migration didn't properly handle heart_rate_model_table_processed(com.obteto.core.component.model.heart.entity.HeartRateModelProcessed).\n"
                            + " Expected:\n" + _infoHeartRateModelTableProcessed + "\n"
                            + " Found:\n" + _existingHeartRateModelTableProcessed);
                }

                // Ten columns, because dp and sp replace value, and the expected index carries
                // five columns, so both the map capacity and the index column list differ from the
                // other reading tables.
                final HashMap<String, TableInfo.Column> _columnsBloodPressureModelTable = new HashMap<String, TableInfo.Column>(10);
                _columnsBloodPressureModelTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsBloodPressureModelTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsBloodPressureModelTable.put("sn", new TableInfo.Column("sn", "TEXT", false, 0));
                _columnsBloodPressureModelTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                _columnsBloodPressureModelTable.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
                _columnsBloodPressureModelTable.put("data_number", new TableInfo.Column("data_number", "INTEGER", true, 0));
                _columnsBloodPressureModelTable.put("data_source", new TableInfo.Column("data_source", "INTEGER", true, 0));
                _columnsBloodPressureModelTable.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
                _columnsBloodPressureModelTable.put("dp", new TableInfo.Column("dp", "INTEGER", true, 0));
                _columnsBloodPressureModelTable.put("sp", new TableInfo.Column("sp", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBloodPressureModelTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBloodPressureModelTable = new HashSet<TableInfo.Index>(1);
                _indicesBloodPressureModelTable.add(new TableInfo.Index("index_blood_pressure_model_table_time_user_id_dp_sp_sn", true, Arrays.asList("time", "user_id", "dp", "sp", "sn")));
                final TableInfo _infoBloodPressureModelTable = new TableInfo("blood_pressure_model_table", _columnsBloodPressureModelTable, _foreignKeysBloodPressureModelTable, _indicesBloodPressureModelTable);
                final TableInfo _existingBloodPressureModelTable = TableInfo.read(db, "blood_pressure_model_table");
                if (!_infoBloodPressureModelTable.equals(_existingBloodPressureModelTable)) {
                    throw new IllegalStateException("Migration didn't properly handle blood_pressure_model_table(com.obteto.core.component.model.blood.pressure.BloodPressureEntity).\n"
                            + " Expected:\n" + _infoBloodPressureModelTable + "\n"
                            + " Found:\n" + _existingBloodPressureModelTable);
                }
            }
        }, "93a61b1310641e058a3c3e8c5dfb30d4", "ee847ae5e0e5b00a7e3022279edb8ca7");
        // Only the context, database name and callback come from the configuration here; a null
        // name gives an in-memory database, since SQLite open helpers treat a missing name that
        // way.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory decides the actual SQLite implementation, while the callback built above
        // keeps control of create, upgrade, validation and open for every connection it produces.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Lists the tables whose changes Room tracks so that observed queries and other invalidation
     * listeners are notified after writes; a table left out of this list never triggers those
     * notifications.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this
                , "heart_rate_model_table"
                , "step_model_table"
                , "motion_size_model_table"
                , "month_tag_table"
                , "analysis_model_table"
                , "step_model_table_processed"
                , "motion_size_model_table_processed"
                , "heart_rate_model_table_processed"
                , "blood_pressure_model_table");
    }

    /**
     * Deletes every row from all nine tables while keeping the tables, indexes and schema version;
     * it throws if called on the main thread unless the builder allowed main-thread queries.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All nine deletes share one transaction, so if any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every delete back,
            // leaving no table half cleared.
            super.beginTransaction();
            // A plain DELETE leaves the AUTOINCREMENT counters in sqlite_sequence untouched, so
            // new rows keep getting ids above the highest one used before the clear.
            _db.execSQL("DELETE FROM `heart_rate_model_table`");
            _db.execSQL("DELETE FROM `step_model_table`");
            _db.execSQL("DELETE FROM `motion_size_model_table`");
            _db.execSQL("DELETE FROM `month_tag_table`");
            _db.execSQL("DELETE FROM `analysis_model_table`");
            _db.execSQL("DELETE FROM `step_model_table_processed`");
            _db.execSQL("DELETE FROM `motion_size_model_table_processed`");
            _db.execSQL("DELETE FROM `heart_rate_model_table_processed`");
            _db.execSQL("DELETE FROM `blood_pressure_model_table`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs after a failed delete as well, so the checkpoint and VACUUM
            // below are still attempted and the original exception then continues upward, unless
            // one of them throws first.
            super.endTransaction();
            // A full WAL checkpoint copies pending pages back into the main database file; the
            // cursor is closed straight away because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction in SQLite, so it is skipped when the caller
            // still holds an outer transaction, which leaves the file unshrunk until a later
            // VACUUM.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Each DAO getter uses the same double-checked pattern: a lock-free read when the field is
     * set, otherwise a second check inside synchronized(this), so concurrent first calls still
     * create exactly one instance. All nine getters lock this same database object.
     */
    @Override
    public HeartRateDao heartRateDao() {
        if (_heartRateDao != null) {
            return _heartRateDao;
        } else {
            synchronized (this) {
                // The second null check is needed because another thread may have created and
                // stored the DAO while this one was waiting for the lock.
                if (_heartRateDao == null) {
                    _heartRateDao = new HeartRateDao_Impl(this);
                }
                return _heartRateDao;
            }
        }
    }

    @Override
    public HeartRateProcessedDao heartRateProcessedDao() {
        if (_heartRateProcessedDao != null) {
            return _heartRateProcessedDao;
        } else {
            synchronized (this) {
                if (_heartRateProcessedDao == null) {
                    _heartRateProcessedDao = new HeartRateProcessedDao_Impl(this);
                }
                return _heartRateProcessedDao;
            }
        }
    }

    /**
     * Returns the MotionSizeDao bound to motion_size_model_table's DAO implementation under the
     * name actionSizeDao; the instance is created once and shared like the others.
     */
    @Override
    public MotionSizeDao actionSizeDao() {
        if (_motionSizeDao != null) {
            return _motionSizeDao;
        } else {
            synchronized (this) {
                if (_motionSizeDao == null) {
                    _motionSizeDao = new MotionSizeDao_Impl(this);
                }
                return _motionSizeDao;
            }
        }
    }

    @Override
    public StepModelDao stepModelDao() {
        if (_stepModelDao != null) {
            return _stepModelDao;
        } else {
            synchronized (this) {
                if (_stepModelDao == null) {
                    _stepModelDao = new StepModelDao_Impl(this);
                }
                return _stepModelDao;
            }
        }
    }

    /**
     * The processed DAO getters follow the same lazy, single-instance pattern, each caching its
     * own object in its own field.
     */
    @Override
    public StepModelProcessedDao stepModelProcessedDao() {
        if (_stepModelProcessedDao != null) {
            return _stepModelProcessedDao;
        } else {
            synchronized (this) {
                if (_stepModelProcessedDao == null) {
                    _stepModelProcessedDao = new StepModelProcessedDao_Impl(this);
                }
                return _stepModelProcessedDao;
            }
        }
    }

    @Override
    public MotionSizeProcessedDao motionSizeProcessedDao() {
        if (_motionSizeProcessedDao != null) {
            return _motionSizeProcessedDao;
        } else {
            synchronized (this) {
                if (_motionSizeProcessedDao == null) {
                    _motionSizeProcessedDao = new MotionSizeProcessedDao_Impl(this);
                }
                return _motionSizeProcessedDao;
            }
        }
    }

    /**
     * Built with this database like every other DAO, so its queries use the same open helper and
     * invalidation tracker.
     */
    @Override
    public MonthTagDao monthTagDao() {
        if (_monthTagDao != null) {
            return _monthTagDao;
        } else {
            synchronized (this) {
                if (_monthTagDao == null) {
                    _monthTagDao = new MonthTagDao_Impl(this);
                }
                return _monthTagDao;
            }
        }
    }

    @Override
    public AnalysisModelDao analysisModelDao() {
        if (_analysisModelDao != null) {
            return _analysisModelDao;
        } else {
            synchronized (this) {
                if (_analysisModelDao == null) {
                    _analysisModelDao = new AnalysisModelDao_Impl(this);
                }
                return _analysisModelDao;
            }
        }
    }

    /**
     * The last getter follows the same rule: the first call builds the blood pressure DAO inside
     * the lock, and every later call returns that same instance without locking.
     */
    @Override
    public BloodPressureDao bloodPressureDao() {
        if (_bloodPressureDao != null) {
            return _bloodPressureDao;
        } else {
            synchronized (this) {
                if (_bloodPressureDao == null) {
                    _bloodPressureDao = new BloodPressureDao_Impl(this);
                }
                return _bloodPressureDao;
            }
        }
    }
}
