// Stand-in for com.yc.pedometer.utils.GlobalVariable (the S2Pro/S8 watch maker's SDK, not served by any
// registry): the SDK's preference file and the broadcasts it sends with the band's battery and version.
package com.yc.pedometer.utils;

public final class GlobalVariable {

    public static final String SettingSP = "SettingSP";
    /** Extra "get_ble_battery" (int, percent). */
    public static final String READ_BATTERY_ACTION = "com.yc.pedometer.READ_BATTERY_ACTION";
    /** Extra "get_ble_version" (String). */
    public static final String READ_BLE_VERSION_ACTION = "com.yc.pedometer.READ_BLE_VERSION_ACTION";

    private GlobalVariable() {
    }
}
