/*
 * Holds a pressure series: its sampling frequency and the list of readings, plus the date
 * inherited from BaseBean. toString prints all three.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class ContinuousPressureBean extends BaseBean implements Serializable {

    public int pressureFrequency;
    public List<Integer> pressureData;

    @Override
    public String toString() {
        return "ContinuousPressureBean{" +
                "date='" + date + '\'' +
                ", pressureFrequency=" + pressureFrequency +
                ", pressureData=" + pressureData +
                '}';
    }
}
