/*
 * Plain mutable holder for one reminder setting. Every field defaults to false or 0, and each
 * setter stores its argument unchanged. SitInfo repeats the same six-field shape (switch, period,
 * start hour and minute, end hour and minute), so a change to one is usually wanted in both.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * Medication reminder: on/off, the period in minutes and the daily window it runs in.
 */
public class MedicalInfo {

    private boolean medicalEnable;
    /**
     * Stored as given; a period of zero or a negative period is not rejected here.
     */
    private int medicalPeriod;
    /**
     * Hours and minutes are four separate ints, and nothing checks the 0–23 and 0–59 ranges or
     * that the end comes after the start.
     */
    private int medicalStartHour;
    private int medicalStartMin;
    private int medicalEndHour;
    private int medicalEndMin;

    public MedicalInfo() {
    }

    public boolean isMedicalEnable() {
        return medicalEnable;
    }

    public void setMedicalEnable(boolean medicalEnable) {
        this.medicalEnable = medicalEnable;
    }

    public int getMedicalPeriod() {
        return medicalPeriod;
    }

    public void setMedicalPeriod(int medicalPeriod) {
        this.medicalPeriod = medicalPeriod;
    }

    public int getMedicalStartHour() {
        return medicalStartHour;
    }

    public void setMedicalStartHour(int medicalStartHour) {
        this.medicalStartHour = medicalStartHour;
    }

    public int getMedicalStartMin() {
        return medicalStartMin;
    }

    public void setMedicalStartMin(int medicalStartMin) {
        this.medicalStartMin = medicalStartMin;
    }

    public int getMedicalEndHour() {
        return medicalEndHour;
    }

    public void setMedicalEndHour(int medicalEndHour) {
        this.medicalEndHour = medicalEndHour;
    }

    public int getMedicalEndMin() {
        return medicalEndMin;
    }

    public void setMedicalEndMin(int medicalEndMin) {
        this.medicalEndMin = medicalEndMin;
    }

    @Override
    public String toString() {
        return "MedicalInfo{" + "medicalEnable=" + medicalEnable + ", " + "medicalPeriod=" + medicalPeriod + ", " + "medicalStartHour=" + medicalStartHour + ", " + "medicalStartMin=" + medicalStartMin + ", " + "medicalEndHour=" + medicalEndHour + ", " + "medicalEndMin=" + medicalEndMin + "}";
    }
}
