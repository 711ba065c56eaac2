package com.zaldevel.ble.callback

/**
 * <pre>
 *     描述   :设备信息及电量信息
 * </pre>
 */
interface DeviceInfoCallBack {
    /**
     * Device identity info; battery level and charge status arrive separately through
     * onBatteryInfo.
     */
    fun onDeviceInfo(
        firmwareVersion: String,
        equipmentNumber: String,
        mac: String,
        serialNumber: String
    )

    /**
     * @param capacity 当前电量
     * @param chargeStatus 充电状态
     */
    fun onBatteryInfo(capacity: Int,chargeStatus: Int)
}
