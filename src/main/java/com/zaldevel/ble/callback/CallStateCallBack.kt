package com.zaldevel.ble.callback

/**
 * <pre>
 *     desc   : 来电状态回调
 * </pre>
 */
interface CallStateCallBack {
    /**
     * Reports an incoming call state as a raw Int code.
     */
    fun onState(state: Int)
}
