/*
 * These are fixed constants that the GATT code uses to look up services and characteristics. They
 * are parsed once when the class loads and shared as immutable UUIDs. Each notify service's single
 * characteristic is defined right after it, and CHAR_1 to CHAR_4 all belong to SERVICE_MAIN. A
 * lookup must therefore go through the service that owns the characteristic: asked for under any
 * other service, getCharacteristic returns null.
 */
package wear.protocol.core;

import java.util.UUID;

/**
 * The watch's GATT layout: five notify services A to E with one characteristic each, and the main
 * service whose CHAR_1 to CHAR_4 carry commands, replies, workout data and big files.
 */
public class BleUuids {
    public static final UUID SERVICE_A = UUID.fromString("0000a001-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_A = UUID.fromString("0000a101-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_B = UUID.fromString("0000a002-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_B = UUID.fromString("0000a102-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_C = UUID.fromString("0000a003-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_C = UUID.fromString("0000a103-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_D = UUID.fromString("0000a004-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_D = UUID.fromString("0000a104-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_E = UUID.fromString("0000a005-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_E = UUID.fromString("0000a105-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_MAIN = UUID.fromString("0000a000-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_1 = UUID.fromString("0000a201-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_2 = UUID.fromString("0000a202-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_3 = UUID.fromString("0000a203-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_4 = UUID.fromString("0000a204-0000-1000-8000-00805f9b34fb");
    // Client Characteristic Configuration
    public static final UUID DESCRIPTOR_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
