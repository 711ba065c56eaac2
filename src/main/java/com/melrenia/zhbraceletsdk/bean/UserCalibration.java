/*
 * Plain mutable holder for three calibration ints, 0 after the no-argument constructor and stored
 * as given by every setter. DeviceSettings keeps these values under calibration_hr,
 * calibration_sbp and calibration_dbp.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * Blood pressure calibration: the user's resting heart rate and pressures.
 */
public class UserCalibration {

    private int userCalibrationHR;
    private int userCalibrationSBP;
    private int userCalibrationDBP;

    public UserCalibration() {
    }

    /**
     * The arguments go heart rate, then systolic, then diastolic, all ints, so swapping two still
     * compiles. Nothing checks that systolic is above diastolic or that any value is positive.
     */
    public UserCalibration(int hr, int sbp, int dbp) {
        this.userCalibrationHR = hr;
        this.userCalibrationSBP = sbp;
        this.userCalibrationDBP = dbp;
    }

    public int getUserCalibrationHR() {
        return userCalibrationHR;
    }

    public void setUserCalibrationHR(int userCalibrationHR) {
        this.userCalibrationHR = userCalibrationHR;
    }

    public int getUserCalibrationSBP() {
        return userCalibrationSBP;
    }

    public void setUserCalibrationSBP(int userCalibrationSBP) {
        this.userCalibrationSBP = userCalibrationSBP;
    }

    public int getUserCalibrationDBP() {
        return userCalibrationDBP;
    }

    public void setUserCalibrationDBP(int userCalibrationDBP) {
        this.userCalibrationDBP = userCalibrationDBP;
    }

    @Override
    public String toString() {
        return "UserCalibration{" + "userCalibrationHR=" + userCalibrationHR + ", " + "userCalibrationSBP=" + userCalibrationSBP + ", " + "userCalibrationDBP=" + userCalibrationDBP + "}";
    }
}
