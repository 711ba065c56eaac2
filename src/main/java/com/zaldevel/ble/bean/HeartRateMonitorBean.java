/*
 * Holds a heart-rate monitor setting: an int mode, an int frequency, a warning flag and a warning
 * threshold. It is built empty, from the four values, or from a
 * SettingMenuProtos.SEHeartRateMonitor message. toString prints one field per line.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

public class HeartRateMonitorBean implements Serializable {
    public int mode;
    public int frequency;
    public boolean isWarning;
    public int warningValue;

    public HeartRateMonitorBean() {
    }

    public HeartRateMonitorBean(int mode, int frequency, boolean isWarning, int warningValue) {
        this.mode = mode;
        this.frequency = frequency;
        this.isWarning = isWarning;
        this.warningValue = warningValue;
    }

    public HeartRateMonitorBean(SettingMenuProtos.SEHeartRateMonitor protoHRM){
        // Stores the enum's numeric value rather than the enum constant. This keeps mode a plain
        // int, so it can be compared with the values passed to the four-argument constructor.
        mode = protoHRM.getMode().getNumber();
        frequency = protoHRM.getFrequency();
        isWarning = protoHRM.getWarning();
        warningValue = protoHRM.getWarningValue();
    }

    @Override
    public String toString() {
        return "HeartRateMonitorBean{" + "\n" +
                "mode=" + mode + ",\n" +
                "frequency=" + frequency + ",\n" +
                "isWarning=" + isWarning + ",\n" +
                "warningValue=" + warningValue + "\n" +
                '}';
    }
}
