/*
 * Gives the BleUuids entries the names BleProtocol uses, so both sets of names resolve to the same
 * UUID objects. The write service and the proto service are the same system service. The write
 * channel is the system bind characteristic and BLE_UUID_CHAR_NOFIFY is the system characteristic.
 * The four data channels map in order to the protobuf rx, tx, notify and extra characteristics.
 */
package com.melrenia.zhbraceletsdk.service;

import java.util.UUID;

/**
 * The names BleProtocol uses for the channels of BleUuids. BLE_UUID_CHAR_PROTO, the screensaver
 * image channel, is the one characteristic only BleProtocol names.
 */
public class Macro {
    public static final UUID BLE_UUID_SERVICE_WRITE = BleUuids.SYSTEM_SERVICE;
    public static final UUID BLE_UUID_CHAR_WRITE = BleUuids.SYSTEM_BIND_CHARACTERISTIC;
    public static final UUID BLE_UUID_CHAR_NOFIFY = BleUuids.SYSTEM_CHARACTERISTIC;
    public static final UUID BLE_UUID_SERVICE_PROTO = BleUuids.SYSTEM_SERVICE;
    public static final UUID BLE_UUID_CHAR_PROTO = UUID.fromString("0000aa03-0000-1000-8000-00805f9b34fb");
    public static final UUID BLE_UUID_SERVICE_DATA = BleUuids.PROTOBUF_SERVICE;
    public static final UUID BLE_UUID_CHAR_DATA1 = BleUuids.PROTOBUF_RX_CHARACTERISTIC;
    public static final UUID BLE_UUID_CHAR_DATA2 = BleUuids.PROTOBUF_TX_CHARACTERISTIC;
    public static final UUID BLE_UUID_CHAR_DATA3 = BleUuids.PROTOBUF_NOTIFY_CHARACTERISTIC;
    public static final UUID BLE_UUID_CHAR_DATA4 = BleUuids.PROTOBUF_EXTRA_CHARACTERISTIC;
}
