/*
 * Only constant UUIDs. Each one places a 16-bit value into the Bluetooth base UUID, so only the
 * first group differs between them.
 */
package com.melrenia.zhbraceletsdk.service;

import java.util.UUID;

/**
 * GATT layout of the bracelet. The system service carries the legacy 0xAB commands (notify on
 * SYSTEM_CHARACTERISTIC, writes on SYSTEM_BIND_CHARACTERISTIC); the protobuf service carries the
 * OTA and big-data channels, all four of which notify.
 */
public class BleUuids {
    public static final UUID SYSTEM_SERVICE = UUID.fromString("0000aa00-0000-1000-8000-00805f9b34fb");
    public static final UUID SYSTEM_CHARACTERISTIC = UUID.fromString("0000aa01-0000-1000-8000-00805f9b34fb");
    public static final UUID SYSTEM_BIND_CHARACTERISTIC = UUID.fromString("0000aa02-0000-1000-8000-00805f9b34fb");
    public static final UUID PROTOBUF_SERVICE = UUID.fromString("0000bb00-0000-1000-8000-00805f9b34fb");
    public static final UUID PROTOBUF_RX_CHARACTERISTIC = UUID.fromString("0000bb01-0000-1000-8000-00805f9b34fb");
    public static final UUID PROTOBUF_TX_CHARACTERISTIC = UUID.fromString("0000bb02-0000-1000-8000-00805f9b34fb");
    public static final UUID PROTOBUF_NOTIFY_CHARACTERISTIC = UUID.fromString("0000bb03-0000-1000-8000-00805f9b34fb");
    public static final UUID PROTOBUF_EXTRA_CHARACTERISTIC = UUID.fromString("0000bb04-0000-1000-8000-00805f9b34fb");
    /**
     * The standard GATT Client Characteristic Configuration descriptor (0x2902); writing it on a
     * characteristic is how its notifications are turned on.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
