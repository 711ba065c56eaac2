package com.zaldevel.ble.callback

/**
 * <pre>
 *     desc  : 校验用户ID的结果
 * </pre>
 */
interface VerifyUserIdCallBack {
    /**
     * Reports the user ID check result as a raw Int code.
     */
    fun onVerifyState(state: Int)
}
