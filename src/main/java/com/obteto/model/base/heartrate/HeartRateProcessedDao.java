/*
 * Declares the Room operations on the processed heart-rate table, whose name comes from
 * TableConfig. Both save methods replace on conflict. It can also update a row by key, move rows
 * between user ids, list a user's rows in an inclusive time range, fetch one row at an exact time,
 * and report whether any row was updated after a given update time.
 */
package com.obteto.model.base.heartrate;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.obteto.core.component.model.heart.entity.HeartRateModelProcessed;

import java.util.List;

@Dao
public interface HeartRateProcessedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<HeartRateModelProcessed> heartRateModelsProcessed);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(HeartRateModelProcessed heartRateModelProcessed);

    @Query("SELECT * from " + TableConfig.TABLE_HEART_RATE_MODEL_PROCESSED + " WHERE user_id=:userId AND time BETWEEN :startTime AND :endTime ORDER BY time ASC")
    List<HeartRateModelProcessed> queryHeartRateEntity(long startTime, long endTime, long userId);

    @Query("UPDATE OR IGNORE " + TableConfig.TABLE_HEART_RATE_MODEL_PROCESSED + " SET user_id=:toId WHERE user_id=:sourceId")
    long moveData(long sourceId, long toId);

    @Update
    void update(HeartRateModelProcessed heartRateModelProcessed);

    /**
     * time must match exactly, so the ORDER BY picks nothing among equal times and LIMIT 1 returns
     * just one row. When no row matches, Room returns null.
     */
    @Transaction
    @Query("SELECT * from " + TableConfig.TABLE_HEART_RATE_MODEL_PROCESSED + " WHERE user_id=:userId AND time=:time ORDER BY time DESC LIMIT 1")
    HeartRateModelProcessed queryEquallyIndexEntity(long userId, long time);

    @Query("SELECT count(*) from " + TableConfig.TABLE_HEART_RATE_MODEL_PROCESSED + " WHERE user_id=:userId AND time>=:startTime AND time<=:endTime AND update_time>:updateTime")
    boolean isHaveUpdateData(long userId, long startTime, long endTime, long updateTime);
}
