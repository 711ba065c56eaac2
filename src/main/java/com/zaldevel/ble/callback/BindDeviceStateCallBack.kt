package com.zaldevel.ble.callback

/**
 * <pre>
 *     desc   :  bindCheckResult ，true 代表有绑定过的，false 代表没有绑定过的
 * </pre>
 */
interface BindDeviceStateCallBack {
    /**
     * bindCheckResult is true when the device has been bound before, false when it never has; the
     * other fields identify the device.
     */
    fun onDeviceInfo(
        serialNumber: String,
        deviceNumber: String,
        bindCheckResult: Boolean,
        firmwareVersion: String,
        mac: String
    )
}
