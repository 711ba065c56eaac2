/*
 * Declares the Room queries for processed step rows in step_processed_table, keyed by save_index
 * and user id, plus one sum that reads the raw step_model_table.
 */
package com.obteto.model.base.step;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.obteto.core.component.model.step.StepEntityProcessed;

import java.util.List;

@Dao
public interface StepModelProcessedDao {

    /**
     * 保存单个数据
     *
     * @param stepEntity
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(StepEntityProcessed stepEntity);

    /**
     * The single save replaces on conflict, but this list insert uses the default strategy, so a
     * conflicting row makes the insert fail.
     */
    @Insert
    void save(List<StepEntityProcessed> stepEntities);

    /**
     * 更新单个数据
     *
     * @param stepEntity
     */
    @Update
    void update(StepEntityProcessed stepEntity);


    /**
     * 查询特定index的数据
     *
     * @param index
     */
    @Query("SELECT * from step_processed_table WHERE save_index=:index AND user_id=:userId ORDER BY save_index ASC LIMIT 1")
    StepEntityProcessed queryEquallyIndexEntity(long index, long userId);

    /**
     * 查询index范围内的数据
     *
     * @param fromIndex
     * @param toIndex
     */
    @Query("SELECT * from step_processed_table WHERE save_index BETWEEN :fromIndex and :toIndex AND user_id=:userId ORDER BY save_index ASC")
    List<StepEntityProcessed> queryStepEntity(long fromIndex, long toIndex, long userId);

    /**
     * Same user move as on the raw step table: OR IGNORE leaves any row that would conflict under
     * the old user id.
     */
    @Query("UPDATE OR IGNORE step_processed_table SET user_id=:newUserId WHERE user_id=:oldUserId")
    long  moveData(long oldUserId, long newUserId);


    /**
     * @param startIndex 下发开始的index
     * @param endIndex   下发结束的index
     * @param count      当前数据包中数据总数
     * @param userId
     * @return 是否有数据更新
     */
    @Query("SELECT count(*)<>:count from step_processed_table WHERE save_index BETWEEN :startIndex AND :endIndex AND user_id=:userId")
    boolean isHaveUpdateData(long startIndex, long endIndex, long count, long userId);

    /**
     * Reads step_model_table with the same 30 to 240 value filter and groups rows by
     * duration/60000 (integer division) and sport_type. Durations 60000 and 119999 fall in the
     * same group. The outer sum of group sums equals the sum of every matching value. Parameter
     * order differs from the raw DAO's reqSumStepByTime.
     */
    @Query("SELECT SUM(stepCount) FROM (SELECT duration/60000 step_index,sport_type,sum(value) stepCount FROM step_model_table WHERE time>=:startTime AND time<=:endTime AND user_id=:userId AND value BETWEEN 30 AND 240 GROUP BY step_index,sport_type)")
    public int  reqSumStepByTime(long startTime, long endTime, long userId);

}
