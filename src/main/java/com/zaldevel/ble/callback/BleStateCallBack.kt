package com.zaldevel.ble.callback

/**
 * <pre>
 *     desc   : 蓝牙连接状态的回调
 * </pre>
 */
interface BleStateCallBack {
    /**
     * Reports a Bluetooth connection state change as a raw Int; no named values are defined here.
     */
    fun onConnectState(state: Int)
}
