/*
 * Opens or creates the SQLite file "watch.db" at schema version 1 and builds every watch table
 * from the CREATE statements held by the table classes. The framework calls onCreate once, when
 * the file is first opened and has no tables. It calls onUpgrade when the stored version is lower
 * than DATABASE_VERSION. onUpgrade drops every table and then runs onCreate again, so an upgrade
 * discards all stored readings, alarms, devices and settings instead of migrating them. The table
 * classes hold the SQL text, and this class fixes the order in which it runs.
 */
package com.evritro.lenovo.smart.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evritro.lenovo.smart.data.local.table.AlarmTable;
import com.evritro.lenovo.smart.data.local.table.DeviceTable;
import com.evritro.lenovo.smart.data.local.table.HeartDayTable;
import com.evritro.lenovo.smart.data.local.table.HeartTable;
import com.evritro.lenovo.smart.data.local.table.MessageTable;
import com.evritro.lenovo.smart.data.local.table.OxygenDayTable;
import com.evritro.lenovo.smart.data.local.table.OxygenTable;
import com.evritro.lenovo.smart.data.local.table.SleepDayTable;
import com.evritro.lenovo.smart.data.local.table.SleepTable;
import com.evritro.lenovo.smart.data.local.table.SportTable;
import com.evritro.lenovo.smart.data.local.table.StepDayTable;
import com.evritro.lenovo.smart.data.local.table.StepTable;
import com.evritro.lenovo.smart.data.local.table.TemperatureDayTable;
import com.evritro.lenovo.smart.data.local.table.TemperatureTable;
import com.evritro.lenovo.smart.data.local.table.UserTable;
import com.evritro.lenovo.smart.data.local.table.WatchSportTable;

/**
 * The local database behind WatchProvider: one table for each schema in data/local/table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "watch.db";
    /**
     * Raising this number makes the framework call onUpgrade on devices that already hold the
     * file, and because onUpgrade rebuilds from scratch, every stored row is lost at that point.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        // The null factory selects the default cursor factory. Opening is lazy: the file is
        // created only on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AlarmTable.CREATE_ALARM_TABLE);
        db.execSQL(DeviceTable.CREATE_DEVICE_TABLE);
        db.execSQL(HeartDayTable.CREATE_HEART_DAY_TABLE);
        db.execSQL(HeartTable.CREATE_HEART_TABLE);
        db.execSQL(MessageTable.CREATE_MESSAGE_TABLE);
        db.execSQL(OxygenDayTable.CREATE_OXYGEN_DAY_TABLE);
        db.execSQL(OxygenTable.CREATE_OXYGEN_TABLE);
        db.execSQL(SleepDayTable.CREATE_SLEEP_DAY_TABLE);
        db.execSQL(SleepTable.CREATE_SLEEP_TABLE);
        db.execSQL(SportTable.CREATE_SPORT_TABLE);
        db.execSQL(StepDayTable.CREATE_STEP_DAY_TABLE);
        db.execSQL(StepTable.CREATE_STEP_TABLE);
        db.execSQL(TemperatureDayTable.CREATE_TEMPERATURE_DAY_TABLE);
        db.execSQL(TemperatureTable.CREATE_TEMPERATURE_TABLE);
        db.execSQL(UserTable.CREATE_USER_TABLE);
        db.execSQL(WatchSportTable.CREATE_WATCH_SPORT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(AlarmTable.DROP_ALARM_TABLE);
        db.execSQL(DeviceTable.DROP_DEVICE_TABLE);
        db.execSQL(HeartDayTable.DROP_HEART_DAY_TABLE);
        db.execSQL(HeartTable.DROP_HEART_TABLE);
        db.execSQL(MessageTable.DROP_MESSAGE_TABLE);
        db.execSQL(OxygenDayTable.DROP_OXYGEN_DAY_TABLE);
        db.execSQL(OxygenTable.DROP_OXYGEN_TABLE);
        db.execSQL(SleepDayTable.DROP_SLEEP_DAY_TABLE);
        db.execSQL(SleepTable.DROP_SLEEP_TABLE);
        db.execSQL(SportTable.DROP_SPORT_TABLE);
        db.execSQL(StepDayTable.DROP_STEP_DAY_TABLE);
        db.execSQL(StepTable.DROP_STEP_TABLE);
        db.execSQL(TemperatureDayTable.DROP_TEMPERATURE_DAY_TABLE);
        db.execSQL(TemperatureTable.DROP_TEMPERATURE_TABLE);
        db.execSQL(UserTable.DROP_USER_TABLE);
        db.execSQL(WatchSportTable.DROP_WATCH_SPORT_TABLE);
        // Rebuilds the schema on the same handle so the helper hands back usable, empty tables at
        // the new version.
        onCreate(db);
    }
}
