/*
 * Holds a temperature series: its sampling frequency and the list of readings, plus the date from
 * BaseBean. Its toString output begins with ContinuousTemperatureData.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class ContinuousTemperatureBean extends BaseBean implements Serializable {

    public int temperatureFrequency;
    public List<Integer> temperatureData;

    @Override
    public String toString() {
        return "ContinuousTemperatureData{" +
                "date='" + date + '\'' +
                ", temperatureFrequency=" + temperatureFrequency +
                ", temperatureData=" + temperatureData +
                '}';
    }
}
