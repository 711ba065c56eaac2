/*
 * String UUIDs, each parsed with UUID.fromString where it is used. CLIENT_CHARACTERISTIC_CONFIG is
 * the descriptor that setCharacteristicNotification writes to switch notifications on or off.
 */
package com.obteto.protocol.ble.ota.ambiq2;

/**
 * The GATT service and characteristics of Ambiq's AMOTA firmware update: the phone writes to RX,
 * the watch answers on TX.
 */
public class SampleGattAttributes {
    public static final String ATT_UUID_AMOTA_SERVICE = "00002760-08c2-11e1-9073-0e8ac72e1001";
    public static final String ATT_UUID_AMOTA_RX = "00002760-08c2-11e1-9073-0e8ac72e0001";
    public static final String ATT_UUID_AMOTA_TX = "00002760-08c2-11e1-9073-0e8ac72e0002";
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
