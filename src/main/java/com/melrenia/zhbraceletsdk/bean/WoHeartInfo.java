/*
 * Plain mutable holder for one day's heart-rate summary: a date string, seven int statistics and a
 * list of samples. Every field is set on its own, and none of the statistics is computed from the
 * list here, so they agree only if the producer made them agree.
 */
package com.melrenia.zhbraceletsdk.bean;

import java.util.List;

/**
 * Daily heart-rate record (command 13): sleep and whole-day max/min/average, the latest value and the samples.
 */
public class WoHeartInfo {

    private String woHeartDate;
    /**
     * The sleep and whole-day statistics are separate triples. Nothing enforces min ≤ avg ≤ max,
     * or that the sleep range lies inside the day range.
     */
    private int woHeartSleepMax;
    private int woHeartSleepMin;
    private int woHeartSleepAvg;
    private int woHeartDayMax;
    private int woHeartDayMin;
    private int woHeartDayAvg;
    /**
     * A single int, set independently of the last entry in woHeartData.
     */
    private int woHeartRecent;
    /**
     * Null until set. The setter keeps the caller's list itself, so later changes show through the
     * getter and in toString. Entries are Integer objects, so an entry can be null, and unboxing a
     * null entry throws.
     */
    private List<Integer> woHeartData;

    public WoHeartInfo() {
    }

    public String getWoHeartDate() {
        return woHeartDate;
    }

    public void setWoHeartDate(String woHeartDate) {
        this.woHeartDate = woHeartDate;
    }

    public int getWoHeartSleepMax() {
        return woHeartSleepMax;
    }

    public void setWoHeartSleepMax(int woHeartSleepMax) {
        this.woHeartSleepMax = woHeartSleepMax;
    }

    public int getWoHeartSleepMin() {
        return woHeartSleepMin;
    }

    public void setWoHeartSleepMin(int woHeartSleepMin) {
        this.woHeartSleepMin = woHeartSleepMin;
    }

    public int getWoHeartSleepAvg() {
        return woHeartSleepAvg;
    }

    public void setWoHeartSleepAvg(int woHeartSleepAvg) {
        this.woHeartSleepAvg = woHeartSleepAvg;
    }

    public int getWoHeartDayMax() {
        return woHeartDayMax;
    }

    public void setWoHeartDayMax(int woHeartDayMax) {
        this.woHeartDayMax = woHeartDayMax;
    }

    public int getWoHeartDayMin() {
        return woHeartDayMin;
    }

    public void setWoHeartDayMin(int woHeartDayMin) {
        this.woHeartDayMin = woHeartDayMin;
    }

    public int getWoHeartDayAvg() {
        return woHeartDayAvg;
    }

    public void setWoHeartDayAvg(int woHeartDayAvg) {
        this.woHeartDayAvg = woHeartDayAvg;
    }

    public int getWoHeartRecent() {
        return woHeartRecent;
    }

    public void setWoHeartRecent(int woHeartRecent) {
        this.woHeartRecent = woHeartRecent;
    }

    public List<Integer> getWoHeartData() {
        return woHeartData;
    }

    public void setWoHeartData(List<Integer> woHeartData) {
        this.woHeartData = woHeartData;
    }

    @Override
    public String toString() {
        // Prints the whole sample list, which can make one long log line.
        return "WoHeartInfo{" + "woHeartDate=" + woHeartDate + ", " + "woHeartSleepMax=" + woHeartSleepMax + ", " + "woHeartSleepMin=" + woHeartSleepMin + ", " + "woHeartSleepAvg=" + woHeartSleepAvg + ", " + "woHeartDayMax=" + woHeartDayMax + ", " + "woHeartDayMin=" + woHeartDayMin + ", " + "woHeartDayAvg=" + woHeartDayAvg + ", " + "woHeartRecent=" + woHeartRecent + ", " + "woHeartData=" + woHeartData + "}";
    }
}
