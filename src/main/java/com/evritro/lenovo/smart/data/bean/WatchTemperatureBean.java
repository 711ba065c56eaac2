/*
 * Holds one day's temperature readings: a date string, int sleep max, min and average, float day
 * max, min and average, a float recent value, and a raw sample list. Getters and setters assign
 * fields directly with no conversion or checks, and no summary is computed from the samples. The
 * sleep fields are int while the day and recent fields are float, so the two groups keep different
 * precision. toString prints all nine fields in declaration order.
 */
package com.evritro.lenovo.smart.data.bean;

import java.util.List;

public class WatchTemperatureBean {

    private String WoTemperatureDate;
    /**
     * Int fields hold whole numbers only: a caller holding 36.8f must cast it to int to call the
     * setter, and the cast truncates toward zero, storing 36.
     */
    private int WoTemperatureSleepMax;
    private int WoTemperatureSleepMin;
    private int WoTemperatureSleepAvg;
    /**
     * Float fields keep fractional readings, so 36.8f is stored as given, unlike the int sleep
     * fields above.
     */
    private float WoTemperatureDayMax;
    private float WoTemperatureDayMin;
    private float WoTemperatureDayAvg;
    private float WoTemperatureRecent;
    /**
     * Raw List with no element type: readers must cast elements, and the setter stores the
     * caller's reference instead of a copy.
     */
    private List WoTemperatureData;

    public String getWoTemperatureDate() {
        return WoTemperatureDate;
    }

    public void setWoTemperatureDate(String WoTemperatureDate) {
        this.WoTemperatureDate = WoTemperatureDate;
    }

    public int getWoTemperatureSleepMax() {
        return WoTemperatureSleepMax;
    }

    public void setWoTemperatureSleepMax(int WoTemperatureSleepMax) {
        this.WoTemperatureSleepMax = WoTemperatureSleepMax;
    }

    public int getWoTemperatureSleepMin() {
        return WoTemperatureSleepMin;
    }

    public void setWoTemperatureSleepMin(int WoTemperatureSleepMin) {
        this.WoTemperatureSleepMin = WoTemperatureSleepMin;
    }

    public int getWoTemperatureSleepAvg() {
        return WoTemperatureSleepAvg;
    }

    public void setWoTemperatureSleepAvg(int WoTemperatureSleepAvg) {
        this.WoTemperatureSleepAvg = WoTemperatureSleepAvg;
    }

    public float getWoTemperatureDayMax() {
        return WoTemperatureDayMax;
    }

    public void setWoTemperatureDayMax(float WoTemperatureDayMax) {
        this.WoTemperatureDayMax = WoTemperatureDayMax;
    }

    public float getWoTemperatureDayMin() {
        return WoTemperatureDayMin;
    }

    public void setWoTemperatureDayMin(float WoTemperatureDayMin) {
        this.WoTemperatureDayMin = WoTemperatureDayMin;
    }

    public float getWoTemperatureDayAvg() {
        return WoTemperatureDayAvg;
    }

    public void setWoTemperatureDayAvg(float WoTemperatureDayAvg) {
        this.WoTemperatureDayAvg = WoTemperatureDayAvg;
    }

    public float getWoTemperatureRecent() {
        return WoTemperatureRecent;
    }

    public void setWoTemperatureRecent(float WoTemperatureRecent) {
        this.WoTemperatureRecent = WoTemperatureRecent;
    }

    public List getWoTemperatureData() {
        return WoTemperatureData;
    }

    public void setWoTemperatureData(List WoTemperatureData) {
        this.WoTemperatureData = WoTemperatureData;
    }

    @Override
    public String toString() {
        // Floats are appended using Java's float-to-string conversion, so 36.5f prints as 36.5 and
        // an unset value prints as 0.0, while unset int fields print as 0.
        return "WatchTemperatureBean{" +
                "WoTemperatureDate='" + WoTemperatureDate + '\'' +
                ", WoTemperatureSleepMax=" + WoTemperatureSleepMax +
                ", WoTemperatureSleepMin=" + WoTemperatureSleepMin +
                ", WoTemperatureSleepAvg=" + WoTemperatureSleepAvg +
                ", WoTemperatureDayMax=" + WoTemperatureDayMax +
                ", WoTemperatureDayMin=" + WoTemperatureDayMin +
                ", WoTemperatureDayAvg=" + WoTemperatureDayAvg +
                ", WoTemperatureRecent=" + WoTemperatureRecent +
                ", WoTemperatureData=" + WoTemperatureData +
                '}';
    }
}
