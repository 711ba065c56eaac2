/*
 * Holds one process-wide Room database file, named by DB_NAME, whose single entity table is
 * reached through deviceInfoDao.
 */
package com.obteto.protocol.ble.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {DeviceInfoModel.class}, version = 1, exportSchema = false)
public abstract class BaseBleModelDb extends RoomDatabase {

    private static BaseBleModelDb sInstance;
    private static final String DB_NAME = "PMPD_DEVICE";

    public abstract DeviceInfoDao deviceInfoDao();

    public static BaseBleModelDb getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BaseBleModelDb.class) {
                if (sInstance == null) {
                    // The database is built once with the application context, so the static
                    // instance keeps no shorter-lived context. Main-thread queries are allowed, so
                    // DAO calls may run on the UI thread.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), BaseBleModelDb.class, DB_NAME).allowMainThreadQueries().build();
                }
            }
        }
        return sInstance;
    }
}
