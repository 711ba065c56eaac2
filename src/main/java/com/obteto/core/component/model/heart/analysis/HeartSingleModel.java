/*
 * Heart rate result for one segment. It holds extreme, resting, average and last rates, with the
 * last rate's time. It also holds time spent in six zones from rest to limit, and two sample
 * lists, one general and one from the phone. Every field is plain storage set by callers, and
 * nothing is derived inside the class.
 */
package com.obteto.core.component.model.heart.analysis;

import java.util.ArrayList;
import java.util.List;

public class HeartSingleModel {
    private int maxHeartRate;
    private int minHeartRate;
    private int restHeartRate;
    private int averageHeartRate;
    /**
     * lastHeartRate and lastHeartRateTime are set independently, and nothing here keeps the pair
     * consistent.
     */
    private int lastHeartRate;
    private long lastHeartRateTime;
    /**
     * Zone times are floats defaulting to 0, in the same zone order as the totals in
     * HeartMultiModel.
     */
    private float restTime;
    private float warmUpTime;
    private float fatBurningTime;
    private float aerobicTime;
    private float anaerobicTime;
    private float limitTime;
    // 建议每秒一个条数据
    private List<HeartRateBean> heartRateList = new ArrayList<>();
    // 手机来源的心率数据
    private List<HeartRateBean> heartRateByPhoneList = new ArrayList<>();

    /**
     * Rate values are ints defaulting to 0, so 0 also stands for unset.
     */
    public int getLastHeartRate() {
        return lastHeartRate;
    }

    public int getAverageHeartRate() {
        return averageHeartRate;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public void setLastHeartRate(int lastHeartRate) {
        this.lastHeartRate = lastHeartRate;
    }

    public long getLastHeartRateTime() {
        return lastHeartRateTime;
    }

    public void setLastHeartRateTime(long lastHeartRateTime) {
        this.lastHeartRateTime = lastHeartRateTime;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public int getRestHeartRate() {
        return restHeartRate;
    }

    public void setRestHeartRate(int restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    /**
     * Both sample lists start empty, so the getters return a non-null list until a setter passes
     * null. The getter returns the live list, so adding to it changes this model.
     */
    public List<HeartRateBean> getHeartRateList() {
        return heartRateList;
    }

    /**
     * Replaces the list reference without copying, so the caller and this model share one list
     * afterwards.
     */
    public void setHeartRateList(List<HeartRateBean> heartRate) {
        heartRateList = heartRate;
    }

    public float getRestTime() {
        return restTime;
    }

    public void setRestTime(float restTime) {
        this.restTime = restTime;
    }

    public float getWarmUpTime() {
        return warmUpTime;
    }

    public void setWarmUpTime(float warmUpTime) {
        this.warmUpTime = warmUpTime;
    }

    public float getFatBurningTime() {
        return fatBurningTime;
    }

    public void setFatBurningTime(float fatBurningTime) {
        this.fatBurningTime = fatBurningTime;
    }

    public float getAerobicTime() {
        return aerobicTime;
    }

    public void setAerobicTime(float aerobicTime) {
        this.aerobicTime = aerobicTime;
    }

    public float getAnaerobicTime() {
        return anaerobicTime;
    }

    public void setAnaerobicTime(float anaerobicTime) {
        this.anaerobicTime = anaerobicTime;
    }

    public float getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(float limitTime) {
        this.limitTime = limitTime;
    }

    public List<HeartRateBean> getHeartRateByPhoneList() {
        return heartRateByPhoneList;
    }

    /**
     * Same sharing rule as setHeartRateList: the phone list is stored by reference, and null
     * replaces the initial empty list.
     */
    public void setHeartRateByPhoneList(List<HeartRateBean> heartRateByPhoneList) {
        this.heartRateByPhoneList = heartRateByPhoneList;
    }


}
