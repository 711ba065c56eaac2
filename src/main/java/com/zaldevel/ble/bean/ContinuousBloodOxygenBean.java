/*
 * Holds a blood-oxygen series: its sampling frequency and the list of readings, plus the date
 * inherited from BaseBean. toString prints all three for logging.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class ContinuousBloodOxygenBean extends BaseBean implements Serializable {

    public int bloodOxygenFrequency;
    public List<Integer> bloodOxygenData;

    @Override
    public String toString() {
        return "ContinuousBloodOxygenBean{" +
                "date='" + date + '\'' +
                ", bloodOxygenFrequency=" + bloodOxygenFrequency +
                ", bloodOxygenData=" + bloodOxygenData +
                '}';
    }
}
