/*
 * Copies the classic Bluetooth switch flag and connection flag out of a protobuf status message
 * into two public booleans, so callers can read them without the protobuf type; toString prints
 * both.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.BindAccountProtos;

/**
 * <p>
 * 经典蓝牙连接状态
 * </p >
 */
public class ClassicBleStatusBean {

    public boolean isSwitch;

    public boolean isConnect;

    public ClassicBleStatusBean(BindAccountProtos.SEClassicBluetoothStatus result) {
        this.isSwitch = result.getInquiryClassicBluetoothSwitch();
        this.isConnect = result.getInquiryClassicBluetoothConnectStatus();
    }

    @Override
    public String toString() {
        return "ClassicBleStatusBean{" +
                "isSwitch=" + isSwitch +
                ", isConnect=" + isConnect +
                '}';
    }
}
