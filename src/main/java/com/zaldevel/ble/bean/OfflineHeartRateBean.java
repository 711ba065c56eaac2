/*
 * Holds a batch of heart-rate readings, each an int timestamp paired with an int value, together
 * with the date inherited from BaseBean; toString prints the date and then each reading through
 * MeasureData's own toString.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfflineHeartRateBean extends BaseBean implements Serializable {
    /**
     * Starts as an empty, mutable list, so readings can be appended without a null check.
     */
    public List<MeasureData> list = new ArrayList<>();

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

    @Override
    public String toString() {
        return "OfflineHeartRateBean{" +
                "date='" + date + '\'' +
                ", list=" + list +
                '}';
    }

}
