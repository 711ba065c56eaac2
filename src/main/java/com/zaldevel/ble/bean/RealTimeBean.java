/*
 * Snapshot of live activity figures, each held as a String rather than a number, plus the current
 * cycle-reminder settings, the battery state and the date from BaseBean. Nothing here parses or
 * formats the strings, so callers store and read them as text.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

public class RealTimeBean extends BaseBean implements Serializable {


    public String steps;
    public String calories;
    public String distance;
    public String heartRate;
    public String bloodOxygen;
    public String effectiveStanding;
    public String effectiveStandingHour;
    public String sleepDuration;

    /**
     * Either nested bean may be null, and toString then prints null for it instead of failing.
     */
    public PhysiologicalCycleBean physiologicalCycle;
    public DeviceBatteryInfo batteryInfo;

    /**
     * Like the outer bean, this class is Serializable, so a RealTimeBean with batteryInfo set
     * can be serialized.
     */
    public static class DeviceBatteryInfo implements Serializable {
        public String chargeStatus;
        public String capacity;

        @Override
        public String toString() {
            return "DeviceBatteryInfo{" +
                    "capacity='" + capacity + '\'' +
                    ", chargeStatus='" + chargeStatus + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Quotes every string field, so an unset one appears as 'null'; the label printed is
        // HealthMainBean.
        return "HealthMainBean{" +
                "date='" + date + '\'' +
                ", steps='" + steps + '\'' +
                ", calories='" + calories + '\'' +
                ", distance='" + distance + '\'' +
                ", heartRate='" + heartRate + '\'' +
                ", bloodOxygen='" + bloodOxygen + '\'' +
                ", effectiveStanding='" + effectiveStanding + '\'' +
                ", effectiveStandingHour='" + effectiveStandingHour + '\'' +
                ", sleepDuration='" + sleepDuration + '\'' +
                ", physiologicalCycle=" + physiologicalCycle +
                ", batteryInfo=" + batteryInfo +
                '}';
    }
}
