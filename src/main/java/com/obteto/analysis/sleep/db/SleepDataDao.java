/*
 * Room operations on sleep_data_model_table: insert a batch, delete by start time, move rows
 * between users, and read the rows in a time window, filtered either by excluding one data source
 * or by matching one.
 */
package com.obteto.analysis.sleep.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.obteto.core.component.model.sleep.SleepDataEntity;

import java.util.List;

@Dao
public interface SleepDataDao {

    /**
     * REPLACE removes any existing row that clashes on the id or the unique time/user/sn index,
     * then inserts the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveSleepData(List<SleepDataEntity> list);

    @Query("DELETE from sleep_data_model_table WHERE start_time = :startTime")
    void deleteInputSleepData(long startTime);

    /**
     * OR IGNORE skips rows whose new user_id would clash on the unique index, leaving them under
     * moveFrom. The return value counts only the rows that were moved.
     */
    @Query("UPDATE OR IGNORE sleep_data_model_table SET user_id=:moveTo WHERE user_id=:moveFrom")
    long moveData(long moveFrom, long moveTo);

    /**
     * BETWEEN includes both bounds. Both times must fall inside the window, so a record that
     * crosses an edge is left out. Rows with data_source 1 are excluded.
     */
    @Query("SELECT * from sleep_data_model_table WHERE start_time BETWEEN :start AND :end " +
            "AND end_time BETWEEN :start AND :end " +
            "AND user_id=:userId " +
            "AND data_source!=1 " +
            "ORDER BY start_time ASC")
    List<SleepDataEntity> reqSleepDataList(long start, long end, long userId);

    @Query("SELECT * from sleep_data_model_table WHERE start_time BETWEEN :start AND :end " +
            "AND end_time BETWEEN :start AND :end " +
            "AND user_id=:userId " +
            "AND data_source=:dataSource " +
            "ORDER BY start_time ASC")
    List<SleepDataEntity> reqSleepDataList(long start, long end, long userId, int dataSource);
}
