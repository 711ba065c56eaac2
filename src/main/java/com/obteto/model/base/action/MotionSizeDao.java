package com.obteto.model.base.action;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.obteto.core.component.model.motion.MotionSizeEntity;

import java.util.List;

/**
 * Room DAO for motion_size_model_table; every query is scoped by user id, and time ranges use
 * BETWEEN, so both bounds are inclusive.
 */
@Dao
public interface MotionSizeDao {

    /**
     * 存储一个
     *
     * @param motionSizeEntity 一个实体
     * @return 行id
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long save(MotionSizeEntity motionSizeEntity);

    /**
     * 存储多个
     *
     * @param actionSizeEntities 实体集合
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<MotionSizeEntity> actionSizeEntities);

    /**
     * 把一个用户的数据移动到另一个用户中
     *
     * @param originUserId 原来用户
     * @param targetUserId 之后的用户
     * @return 行
     */
    @Query("UPDATE OR IGNORE motion_size_model_table SET user_id=:targetUserId WHERE user_id=:originUserId")
    long moveData(long originUserId, long targetUserId);

    /**
     * 请求时间范围内的数据信息
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param userId    用户id
     * @return 数据
     */
    @Transaction
    @Query("SELECT * from motion_size_model_table WHERE time BETWEEN :startTime AND :endTime AND user_id=:userId ORDER BY time ASC")
    List<MotionSizeEntity> reqMotionSizeList(long startTime, long endTime, long userId);

    /**
     * 请求时间段内的更新数据信息
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param userId    用户id
     * @return 数据
     */
    @Transaction
    @Query("SELECT * from motion_size_model_table WHERE update_time BETWEEN :startTime AND :endTime AND user_id=:userId ORDER BY time ASC")
    List<MotionSizeEntity> reqMotionSizeListByUpdateTime(long startTime, long endTime, long userId);

    /**
     * 请求最新的更新数据时间
     *
     * @param userId 用户id
     * @return 时间
     */
    @Query("SELECT max(update_time) from motion_size_model_table WHERE user_id=:userId")
    long reqLastUpdateTime(long userId);

    /**
     * 请求指定的范围的数据信息
     *
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param userId     用户id
     * @param dataSource 数据来源
     * @return 数据
     */
    @Query("SELECT * from motion_size_model_table WHERE data_source=:dataSource AND user_id=:userId AND time BETWEEN :startTime AND :endTime AND value BETWEEN 30 AND 240 ORDER BY time ASC")
    List<MotionSizeEntity> reqMotionSizeList(long startTime, long endTime, long userId, int dataSource);

    /**
     * 请求最近的数据，倒序查询
     *
     * @param startTime  开始
     * @param endTime    结束
     * @param userId     用户id
     * @param dataSource 数据来源
     * @return 一个实体
     */
    @Query("SELECT * FROM motion_size_model_table WHERE data_source=:dataSource AND user_id=:userId AND time BETWEEN :startTime AND :endTime AND value BETWEEN 30 AND 240 ORDER BY time DESC LIMIT 1")
    MotionSizeEntity reqLatestMotionSize(long startTime, long endTime, long userId, int dataSource);

}
