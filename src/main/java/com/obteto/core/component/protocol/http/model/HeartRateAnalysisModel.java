/*
 * Mutable holder for one heart rate analysis entry, passed with a device id to
 * insertHeartRateAnalysisData. Fields pair one to one with the snake_case keys listed below, each
 * with a plain getter and setter; unset fields stay zero.
 */
package com.obteto.core.component.protocol.http.model;

public class HeartRateAnalysisModel {
    /**
     * info_time : 1529764344000
     * min_heart_rate : 58
     * max_heart_rate : 142
     * rest_heart_rate : 78
     * inactive_time : 4
     * warm_up_time : 11
     * fat_burning_time : 12
     * aerobic_time : 21
     * anaerobic_time : 15
     * extreme_time : 6
     */

    /**
     * info_time : ${infoTime} 最新心率时间----格式时间戳（毫秒）
     * min_heart_rate:${minHeartRate} 最低心率----格式 整形
     * max_heart_rate：${maxHeartRate} 最高心率----格式 整形
     * rest_heart_rate:${restHeartRate} 静息心率----格式 整形
     * inactive_time：${inactiveTime} 不活跃心率时长----格式 整形(分钟)
     * warm_up_time：${warmUpTime} 热身心率时长----格式 整形(分钟)
     * fat_burning_time：${fatBurningTime} 燃烧脂肪心率时长----格式 整形(分钟)
     * aerobic_time：${aerobicTime} 有氧心率时长----格式 整形(分钟)
     * anaerobic_time：${anaerobicTime} 无氧心率时长----格式 整形(分钟)
     * extreme_time：${extremeTime} 极限心率时长----格式 整形(分钟)
     * <p>
     * 取值范围inactive_time->极限心率 最大为1440 最小为0 ，多个对象之和必须小于等于1440的值
     * "heart_analysis_info":[{
     * "info_time":"1627989873151",
     * "min_heart_rate":"57",
     * "max_heart_rate":"135",
     * "rest_heart_rate":"58",
     * "inactive_time":"5",
     * "warm_up_time":"66",
     * "fat_burning_time":"616",
     * "aerobic_time":"414",
     * "anaerobic_time":"87",
     * "extreme_time":"14"
     * }]
     */

    private long infoTime;
    /**
     * Lowest, highest and resting rates as whole numbers; in the first sample 58, 142 and 78, with
     * the resting value between the other two, though nothing enforces that.
     */
    private int minHeartRate;
    private int maxHeartRate;
    private int restHeartRate;
    /**
     * Start of the six zone durations in minutes, from inactive through extreme; per the note
     * above, each lies in 0 to 1440 and their sum, one day of minutes, must not pass 1440.
     */
    private int inactiveTime;
    private int warmUpTime;
    private int fatBurningTime;
    private int aerobicTime;
    private int anaerobicTime;
    /**
     * The second sample sums to 5+66+616+414+87+14 = 1202 minutes, inside the 1440 limit; the
     * setters below never check it, so callers must keep the total in range.
     */
    private int extremeTime;


    public long getInfoTime() {
        return infoTime;
    }

    /**
     * Takes milliseconds, e.g. 1627989873151 in the second sample, not a ten-digit seconds value.
     */
    public void setInfoTime(long infoTime) {
        this.infoTime = infoTime;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getRestHeartRate() {
        return restHeartRate;
    }

    public void setRestHeartRate(int restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    public int getInactiveTime() {
        return inactiveTime;
    }

    public void setInactiveTime(int inactiveTime) {
        this.inactiveTime = inactiveTime;
    }

    public int getWarmUpTime() {
        return warmUpTime;
    }

    public void setWarmUpTime(int warmUpTime) {
        this.warmUpTime = warmUpTime;
    }

    public int getFatBurningTime() {
        return fatBurningTime;
    }

    public void setFatBurningTime(int fatBurningTime) {
        this.fatBurningTime = fatBurningTime;
    }

    public int getAerobicTime() {
        return aerobicTime;
    }

    public void setAerobicTime(int aerobicTime) {
        this.aerobicTime = aerobicTime;
    }

    public int getAnaerobicTime() {
        return anaerobicTime;
    }

    public void setAnaerobicTime(int anaerobicTime) {
        this.anaerobicTime = anaerobicTime;
    }

    public int getExtremeTime() {
        return extremeTime;
    }

    public void setExtremeTime(int extremeTime) {
        this.extremeTime = extremeTime;
    }
}
