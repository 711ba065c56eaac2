/*
 * Plain mutable holder for one heart-rate and blood-pressure reading. The three ints start at 0,
 * and each setter stores whatever it receives, with no range check and no check that systolic
 * exceeds diastolic.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * One-key measurement result (command 11): heart rate and blood pressure.
 */
public class HeartInfo {

    private int heartInfoHR;
    private int heartInfoSBP;
    private int heartInfoDBP;

    public HeartInfo() {
    }

    public int getHeartInfoHR() {
        return heartInfoHR;
    }

    public void setHeartInfoHR(int heartInfoHR) {
        this.heartInfoHR = heartInfoHR;
    }

    public int getHeartInfoSBP() {
        return heartInfoSBP;
    }

    public void setHeartInfoSBP(int heartInfoSBP) {
        this.heartInfoSBP = heartInfoSBP;
    }

    public int getHeartInfoDBP() {
        return heartInfoDBP;
    }

    public void setHeartInfoDBP(int heartInfoDBP) {
        this.heartInfoDBP = heartInfoDBP;
    }

    @Override
    public String toString() {
        // An unset reading prints as zeros, so a log line cannot tell it apart from a real zero
        // reading.
        return "HeartInfo{" + "heartInfoHR=" + heartInfoHR + ", " + "heartInfoSBP=" + heartInfoSBP + ", " + "heartInfoDBP=" + heartInfoDBP + "}";
    }
}
