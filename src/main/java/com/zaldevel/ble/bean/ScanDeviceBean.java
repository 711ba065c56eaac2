/*
 * Turns a scan result into display fields: the device, its name and address, and signal strength.
 * When the advertisement carries service data under the protocol's service UUID, it also builds a
 * device type and a hex dump of that data. The three flags start false, and nothing here changes
 * them.
 */
package com.zaldevel.ble.bean;

import wear.protocol.ServiceUuids;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.zaldevel.ble.scan.no.nordicsemi.scanner.ScanResult;

import java.util.Locale;

/**
 * 搜索到的设备 bean
 */
public class ScanDeviceBean {

    public BluetoothDevice device;
    public String name;
    public String address;
    public int rssi;
    public String deviceType;
    public String serviceDataString;
    public boolean isBind = false;
    public boolean isUserMode = false;
    public boolean hasBindingFunction = false;

    public ScanDeviceBean(ScanResult result) {
        this.device = result.getDevice();
        this.name = device.getName();
        this.address = device.getAddress();
        rssi = result.getRssi();
        try {
            if (result.getScanRecord() != null && result.getScanRecord().getServiceData() != null) {
                final ParcelUuid uuid = new ParcelUuid(ServiceUuids.SERVICE_UUID);
                // No entry for this UUID returns early and leaves deviceType and serviceDataString
                // null.
                final byte[] data = result.getScanRecord().getServiceData().get(uuid);
                if (data == null) {
                    return;
                }
                // 获取设备类型（[7] 高八位，[6] 低八位）
                deviceType = "" + (data[6] & 0xFF | (data[7] & 0xFF) << 8);
                // The type above joins data[6] as the low byte and data[7] as the high byte, so
                // 0x34 and 0x12 give "4660". Each byte is then written as two uppercase hex digits
                // and a space, so {0x0A, -1} becomes "0A FF ". Data shorter than 8 bytes throws,
                // and the catch leaves both fields null.
                final StringBuilder builder = new StringBuilder(data.length);
                for (byte byteChar : data) {
                    builder.append(String.format(Locale.ENGLISH, "%02X ", byteChar));
                }
                serviceDataString = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
