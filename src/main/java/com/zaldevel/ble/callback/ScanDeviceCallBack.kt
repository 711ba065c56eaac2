package com.zaldevel.ble.callback

import com.zaldevel.ble.bean.ScanDeviceBean

/**
 * <pre>
 *     desc   : 搜索到的设备
 * </pre>
 */
interface ScanDeviceCallBack {
    /**
     * Called once for each device found during a scan.
     */
    fun onBleScan(device: ScanDeviceBean)
}
