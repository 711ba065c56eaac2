package com.obteto.model.base.blood.pressure;

import com.obteto.core.component.model.blood.pressure.BloodPressureEntity;

import java.util.List;

/**
 * @Description 血压表Dao
 */
public interface BloodPressureDao {

    /**
     * 存储血压数据
     * @param mEntity 血压数据
     * @return id
     */
    long save(BloodPressureEntity mEntity);

    /**
     * 保存list数据
     * @param entities 血压list数据
     */
    void save(List<BloodPressureEntity> entities);

    /**
     * 把用户的数据移动到已登录用户下
     * @param originId 原始身份的id
     * @param updateId 更新的id
     * @return 更新的条数
     */
    long moveData(long originId, long updateId);

    /**
     * 根据用户id查询血压最后更新时间
     * @param userId 用户id
     * @return 更新时间
     */
    long queryLastUpdateTime(long userId);

    /**
     * 查询血压数据
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return list
     */
    List<BloodPressureEntity> queryBloodPressureList(long startTime, long endTime, long userId);

    /**
     * 查询血压数据
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param dataSource 数据来源
     * @return list
     */
    List<BloodPressureEntity> queryBloodPressureList(long startTime, long endTime, long userId, int dataSource);

    /**
     * 按更新时间查询血压数据list
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param userId 用户ID
     * @return 血压数据list
     */
    List<BloodPressureEntity> queryBloodPressureListByUpdateTime(long startTime, long endTime, long userId);

    /**
     * 是否有新数据
     * @param userId 用户ID
     * @param start 开始时间
     * @param end 结束时间
     * @param lastUpdateTime 上次更新时间
     * @return true:有数据更新 false:无数据更新
     */
    boolean isHaveUpdateData(long userId, long start, long end, long lastUpdateTime);

}
