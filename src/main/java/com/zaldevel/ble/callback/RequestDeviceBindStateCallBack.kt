package com.zaldevel.ble.callback

/**
 * <pre>
 *     desc   : 是否绑定过
 * </pre>
 */
interface RequestDeviceBindStateCallBack {
    /**
     * True when the device has been bound before, false otherwise.
     */
    fun onBindState( state: Boolean)
}
