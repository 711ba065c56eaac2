/*
 * Declares the Room operations on heart_rate_model_table: saving rows, reassigning rows from one
 * user id to another, and reading rows by a time or update-time range. Most reads filter by user
 * and data source and keep only values in the 30 to 240 window. Each SQL string is what the
 * implementing class runs, so every :name placeholder must match a method parameter name.
 */
package com.obteto.model.base.heartrate;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.obteto.core.component.model.heart.entity.HeartRateModel;

import java.util.List;

@Dao
public interface HeartRateDao {

    // 保存单条数据
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long save(HeartRateModel heartRateModel);

    /**
     * The list save replaces on conflict, but the single save aborts. A batch that contains an
     * existing id overwrites that row, while the same row passed singly fails.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<HeartRateModel> heartRateModels);

    /**
     * OR IGNORE skips any row whose user_id change would break a constraint, and that row stays
     * under sourceId. The return value counts only the rows that changed.
     */
    @Query("UPDATE OR IGNORE heart_rate_model_table SET user_id=:toId WHERE user_id=:sourceId")
    long moveData(long sourceId, long toId);

    // 查询时间范围内的数据（不限用户），排除 data_source=3 的记录
    @Transaction
    @Query("SELECT * from heart_rate_model_table WHERE time BETWEEN :startTime AND :endTime AND data_source!=3 ORDER BY time ASC")
    List<HeartRateModel> reqHeartRateByCondition(long startTime, long endTime);

    /**
     * If the user has no rows, max() gives NULL, and the caller receives it as 0.
     */
    @Query("SELECT max(update_time) from heart_rate_model_table WHERE user_id=:userId")
    long reqLastUpdateTime(long userId);

    // 按数据来源和用户查询时间范围内的心率，只取 30~240 之间的值
    @Query("SELECT * from heart_rate_model_table WHERE data_source=:dataSource AND user_id=:userId AND time BETWEEN :startTime AND :endTime AND value BETWEEN 30 AND 240 ORDER BY time ASC")
    List<HeartRateModel> reqHeartRateByCondition(long startTime, long endTime, long userId, int dataSource);

    // 按用户查询时间范围内的心率，排除 data_source=3，只取 30~240 之间的值
    @Query("SELECT * from heart_rate_model_table WHERE user_id=:userId AND data_source!=3 AND time BETWEEN :startTime AND :endTime AND value BETWEEN 30 AND 240 ORDER BY time ASC")
    List<HeartRateModel> reqHeartRateByCondition(long startTime, long endTime, long userId);

    // 按更新时间范围查询用户的心率，只取 30~240 之间的值
    @Query("SELECT * from heart_rate_model_table WHERE user_id=:userId AND update_time BETWEEN :startTime AND :endTime AND value BETWEEN 30 AND 240 ORDER BY time ASC")
    List<HeartRateModel> reqHeartRateByUpdateTime(long startTime, long endTime, long userId);

    // 获取时间范围内指定用户、指定数据来源的最新一条心率数据
    @Query("SELECT * FROM heart_rate_model_table WHERE data_source=:dataSource AND user_id=:userId AND time BETWEEN :startTime AND :endTime AND value BETWEEN 30 AND 240 ORDER BY time DESC LIMIT 1")
    HeartRateModel reqLatestHeartRate(long startTime, long endTime, long userId, int dataSource);

    // 时间范围内是否存在 update_time 晚于给定时间的数据
    @Query("SELECT count(*) from heart_rate_model_table WHERE user_id=:userId AND time>=:startTime AND time<=:endTime AND update_time>:updateTime")
    boolean isHaveUpdateData(long userId, long startTime, long endTime, long updateTime);
}
