package com.obteto.model.base.action;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.obteto.core.component.model.motion.MotionSizeEntityProcessed;

import java.util.List;

/**
 * Room DAO for motion_processed_size_model_table; note its column names are camelCase, unlike
 * motion_size_model_table.
 */
@Dao
public interface MotionSizeProcessedDao {

    /**
     * REPLACE overwrites any row with the same key, so saving again acts as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MotionSizeEntityProcessed processed);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<MotionSizeEntityProcessed> processed);

    /**
     * Update matches by primary key; if no row has that key, nothing changes and nothing is
     * thrown.
     */
    @Update
    void update(MotionSizeEntityProcessed processed);

    /**
     * 根据时间和用户id信息来查找实体
     *
     * @param refTime 准备时间
     * @param userId  用户id
     * @return 实体 null 没有
     */
    @Query(value = "SELECT * from motion_processed_size_model_table WHERE userId=:userId AND startTime =:refTime LIMIT 1")
    MotionSizeEntityProcessed queryEquallyIndexEntity(long userId, long refTime);

    /**
     * 判断这个时间段内是否有更新数据
     *
     * @param userId    用户id
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param updateTime 最后更新时间
     * @return true 有 false 没有
     */
    @Query(value = "SELECT 1 FROM motion_processed_size_model_table WHERE userId=:userId AND  startTime <= :endTime AND endTime > :startTime AND lastUpdateTime>=:updateTime LIMIT 1")
    boolean isHaveUpdateData(long userId, long startTime, long endTime,long updateTime);

    /**
     * 移动data信息，把该用户的所有数据转到指定的用户上
     *
     * @param originUserId 被移动的用户id
     * @param targetUserId 目标用户id
     * @return long 行
     */
    @Query(value = "UPDATE OR IGNORE motion_processed_size_model_table SET userId =:targetUserId WHERE userId =:originUserId")
    long moveData(long originUserId, long targetUserId);

    /**
     * 查询睡眠区间的数据信息
     *
     * @param userId    用户
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 数据
     */
    @Query(value = "SELECT * FROM motion_processed_size_model_table WHERE userId=:userId AND startTime<=:endTime AND" +
            " endTime>=:startTime AND dataNumber <= type")
    List<MotionSizeEntityProcessed> querySleepEntity(long userId, long startTime, long endTime);
}
