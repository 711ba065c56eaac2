/*
 * Single-method listener that receives one SendCmdState value per call.
 */
package com.zaldevel.ble.callback

import com.zaldevel.ble.parsing.SendCmdState

interface SendCmdStateCallBack {
    fun onState(state: SendCmdState)
}
