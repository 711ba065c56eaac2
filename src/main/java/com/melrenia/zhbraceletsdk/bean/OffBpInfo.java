/*
 * Plain mutable holder for one stored blood-pressure reading: a time string and three ints that
 * default to null and 0. Values are stored as given, with no parsing or range checks.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * Offline blood pressure record (command 16); the time is "yyyy-MM-dd HH:mm".
 */
public class OffBpInfo {

    /**
     * Kept as text; nothing here parses it or enforces the pattern named above.
     */
    private String offBpInfoTime;
    private int offBpInfoHR;
    private int offBpInfoSBP;
    /**
     * The doubled o is part of the name, and the public accessors and the toString label use the
     * same spelling.
     */
    private int offBpInfooDBP;

    public OffBpInfo() {
    }

    public String getOffBpInfoTime() {
        return offBpInfoTime;
    }

    public void setOffBpInfoTime(String offBpInfoTime) {
        this.offBpInfoTime = offBpInfoTime;
    }

    public int getOffBpInfoHR() {
        return offBpInfoHR;
    }

    public void setOffBpInfoHR(int offBpInfoHR) {
        this.offBpInfoHR = offBpInfoHR;
    }

    public int getOffBpInfoSBP() {
        return offBpInfoSBP;
    }

    public void setOffBpInfoSBP(int offBpInfoSBP) {
        this.offBpInfoSBP = offBpInfoSBP;
    }

    public int getOffBpInfooDBP() {
        return offBpInfooDBP;
    }

    public void setOffBpInfooDBP(int offBpInfooDBP) {
        this.offBpInfooDBP = offBpInfooDBP;
    }

    @Override
    public String toString() {
        return "OffBpInfo{" + "offBpInfoTime=" + offBpInfoTime + ", " + "offBpInfoHR=" + offBpInfoHR + ", " + "offBpInfoSBP=" + offBpInfoSBP + ", " + "offBpInfooDBP=" + offBpInfooDBP + "}";
    }
}
