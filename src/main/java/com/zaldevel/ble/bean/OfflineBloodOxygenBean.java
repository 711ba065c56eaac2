/*
 * Groups a list of MeasureData readings under the date inherited from BaseBean. Each reading is an
 * int timestamp and an int value, and both classes print through their own toString.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfflineBloodOxygenBean extends BaseBean implements Serializable {
    /**
     * Starts as an empty ArrayList, so readings can be added without a null check and toString
     * prints [] rather than null.
     */
    public List<MeasureData> list = new ArrayList<>();

    @Override
    public String toString() {
        return "OfflineBloodOxygenBean{" +
                "date='" + date + '\'' +
                ", list=" + list +
                '}';
    }

    public static class MeasureData implements Serializable {
        public int measureTimestamp;
        public int measureData;

        @Override
        public String toString() {
            return "MeasureData{" +
                    "measureTimestamp=" + measureTimestamp +
                    ", measureData=" + measureData +
                    '}';
        }
    }
}
