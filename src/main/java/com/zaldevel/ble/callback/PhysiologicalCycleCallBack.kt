/*
 * Listener with two separate methods: one receives a PhysiologicalCycleBean, the other a
 * SendCmdState.
 */
package com.zaldevel.ble.callback

import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.parsing.SendCmdState

/**
 * <pre>
 *     desc   : 获取到生理周期数据
 * </pre>
 */
interface PhysiologicalCycleCallBack {
    fun onPhysiologicalCycleResult(bean: PhysiologicalCycleBean)

    fun onResponse(state: SendCmdState)
}
