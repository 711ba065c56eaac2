/*
 * Room database with one sleep table. It is reached through a single shared instance, built
 * lazily, that can upgrade a version 1 file to version 2 through the registered migration. The DAO
 * accessor is the only way into the table.
 */
package com.obteto.analysis.sleep.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obteto.core.component.model.sleep.SleepDataEntity;

@Database(entities = {SleepDataEntity.class}, version = 2, exportSchema = true)
public abstract class BaseWatchDataModelDb extends RoomDatabase {
    private static final String DB_NAME = "PMPD_WATCH_DATA";
    private static BaseWatchDataModelDb sInstance;

    // Double-checked locking builds the instance once. The application context keeps the database
    // from holding on to a shorter-lived context.
    public static BaseWatchDataModelDb getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BaseWatchDataModelDb.class) {
                if(sInstance == null){
                    sInstance = Room.databaseBuilder(
                            context.getApplicationContext(),
                            BaseWatchDataModelDb.class,
                            DB_NAME)
                            .addMigrations(MIGRATION_1_2)
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract SleepDataDao sleepDataDao();

    // Existing rows get data_source 2, so the new NOT NULL column is valid for them. The column's
    // type and nullability must match what is validated at version 2, or opening fails.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE 'sleep_data_model_table' " +
                    "ADD COLUMN 'data_source' INTEGER NOT NULL DEFAULT 2");
        }
    };
}
