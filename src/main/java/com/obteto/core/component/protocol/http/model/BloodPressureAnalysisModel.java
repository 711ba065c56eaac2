/*
 * Mutable holder for one blood pressure analysis record, passed with a device id to
 * insertBloodPressureAnalysisData. Each field has a plain getter and setter and starts at zero, so
 * any value never set reads back as zero.
 */
package com.obteto.core.component.protocol.http.model;

public class BloodPressureAnalysisModel {
    /**
     * info_time : 1530235319000
     * max_sp : 100
     * min_sp : 50
     * avg_sp : 70
     * max_dp : 110
     * min_dp : 60
     * avg_dp : 80
     * normal_num : 98
     * higher_num : 2
     * lower_num : 0
     */

    private long infoTime;
    /**
     * Maximum, minimum and average sp values, 100, 50 and 70 in the sample above; nothing here
     * checks that min ≤ avg ≤ max.
     */
    private int maxSp;
    private int minSp;
    private int avgSp;
    private int maxDp;
    private int minDp;
    private int avgDp;
    /**
     * Counts of normal, higher and lower readings; the sample gives 98, 2 and 0, and no total is
     * enforced.
     */
    private int normalNum;
    private int higherNum;
    private int lowerNum;

    public void setInfoTime(long infoTime) {
        this.infoTime = infoTime;
    }

    public void setMaxSp(int maxSp) {
        this.maxSp = maxSp;
    }

    public void setMinSp(int minSp) {
        this.minSp = minSp;
    }

    public void setAvgSp(int avgSp) {
        this.avgSp = avgSp;
    }

    public void setMaxDp(int maxDp) {
        this.maxDp = maxDp;
    }

    public void setMinDp(int minDp) {
        this.minDp = minDp;
    }

    public void setAvgDp(int avgDp) {
        this.avgDp = avgDp;
    }

    public void setNormalNum(int normalNum) {
        this.normalNum = normalNum;
    }

    public void setHigherNum(int higherNum) {
        this.higherNum = higherNum;
    }

    public void setLowerNum(int lowerNum) {
        this.lowerNum = lowerNum;
    }

    public long getInfoTime() {
        return infoTime;
    }

    public int getMaxSp() {
        return maxSp;
    }

    public int getMinSp() {
        return minSp;
    }

    public int getAvgSp() {
        return avgSp;
    }

    public int getMaxDp() {
        return maxDp;
    }

    public int getMinDp() {
        return minDp;
    }

    public int getAvgDp() {
        return avgDp;
    }

    public int getNormalNum() {
        return normalNum;
    }

    public int getHigherNum() {
        return higherNum;
    }

    public int getLowerNum() {
        return lowerNum;
    }
}
