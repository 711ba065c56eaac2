/*
 * Holds an activity-duration series: its sampling frequency and the list of values, plus the date
 * inherited from BaseBean. toString prints all three for logging.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityDurationBean extends BaseBean implements Serializable {

    public int activityDurationFrequency;
    public List<Integer> activityDurationData;


    @Override
    public String toString() {
        return "ActivityDurationBean{" +
                "date='" + date + '\'' +
                ", activityDurationFrequency=" + activityDurationFrequency +
                ", activityDurationData=" + activityDurationData +
                '}';
    }
}
