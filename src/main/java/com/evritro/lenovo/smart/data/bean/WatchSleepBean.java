/*
 * Holds a night's sleep summary: a date string, int durations for total, deep, light and
 * staying-up time, an int wake count, a typed list of SleepData entries from the bracelet library,
 * and a separate TotalTime value. Getters and setters read and write fields directly. No field is
 * computed from the others or from the entry list.
 */
package com.evritro.lenovo.smart.data.bean;

import com.melrenia.zhbraceletsdk.bean.SleepData;

import java.util.List;

public class WatchSleepBean {

    /**
     * Stays null until set; no date format is enforced.
     */
    private String SleepDate;
    private int SleepTotalTime;
    private int SleepDeepTime;
    private int SleepLightTime;
    /**
     * Durations are not tied together: setting deep 120 and light 200 does not make SleepTotalTime
     * 320.
     */
    private int SleepStayupTime;
    private int SleepWakingNumber;
    /**
     * This field has the same name as the SleepData type from com.melrenia.zhbraceletsdk.bean; the
     * generic type argument still refers to the imported class.
     */
    private List<SleepData> SleepData;
    /**
     * Separate from SleepTotalTime, and neither setter touches the other, so the two values can
     * differ.
     */
    private int TotalTime;

    public String getSleepDate() {
        return SleepDate;
    }

    public void setSleepDate(String SleepDate) {
        this.SleepDate = SleepDate;
    }

    public int getSleepTotalTime() {
        return SleepTotalTime;
    }

    public void setSleepTotalTime(int SleepTotalTime) {
        this.SleepTotalTime = SleepTotalTime;
    }

    public int getSleepDeepTime() {
        return SleepDeepTime;
    }

    public void setSleepDeepTime(int SleepDeepTime) {
        this.SleepDeepTime = SleepDeepTime;
    }

    public int getSleepLightTime() {
        return SleepLightTime;
    }

    public void setSleepLightTime(int SleepLightTime) {
        this.SleepLightTime = SleepLightTime;
    }

    public int getSleepStayupTime() {
        return SleepStayupTime;
    }

    public void setSleepStayupTime(int SleepStayupTime) {
        this.SleepStayupTime = SleepStayupTime;
    }

    public int getSleepWakingNumber() {
        return SleepWakingNumber;
    }

    public void setSleepWakingNumber(int SleepWakingNumber) {
        this.SleepWakingNumber = SleepWakingNumber;
    }

    public List<SleepData> getSleepData() {
        return SleepData;
    }

    /**
     * The parameter shares the field's name and shadows it, so the this. prefix is what makes the
     * assignment reach the field instead of reassigning the parameter.
     */
    public void setSleepData(List<SleepData> SleepData) {
        this.SleepData = SleepData;
    }

    public int getTotalTime() {
        return TotalTime;
    }

    /**
     * The parameter is lowercase, so it does not shadow the field, and the bare field name on the
     * left refers to the field.
     */
    public void setTotalTime(int totalTime) {
        TotalTime = totalTime;
    }

    @Override
    public String toString() {
        // Prints the entry list through its own toString, so how each entry appears depends on the
        // library class; an unset list prints as null.
        return "WatchSleepBean{" +
                "SleepDate='" + SleepDate + '\'' +
                ", SleepTotalTime=" + SleepTotalTime +
                ", SleepDeepTime=" + SleepDeepTime +
                ", SleepLightTime=" + SleepLightTime +
                ", SleepStayupTime=" + SleepStayupTime +
                ", SleepWakingNumber=" + SleepWakingNumber +
                ", SleepData=" + SleepData +
                ", TotalTime=" + TotalTime +
                '}';
    }
}
