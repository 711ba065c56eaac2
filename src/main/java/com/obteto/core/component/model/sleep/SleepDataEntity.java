package com.obteto.core.component.model.sleep;

/**
 * 睡眠数据表。
 * 睡眠状态：0x00：无数据0x01：深度睡眠0x02：浅度睡眠0x04：清醒/体动
 * ！！！注意睡眠数数据表，并未插入基类相关字段
 *
 */
public class SleepDataEntity {
    /**
     * The base-class fields are not included, so id and userId are declared here instead.
     */
    public long id;
    public long userId;
    public int dataSource;
    /**
     * 睡眠状态 0x00：无数据 0x01：深度睡眠 0x02：浅度睡眠 0x04：清醒/体动
     */
    public  int sleepState;
    /**
     * 点的开始时间
     */
    public long startTime;
    /**
     *点的结束时间
     */
    public long endTime;
    public String sn;

}
