/*
 * Listener that receives watch-face entries in one call as an imported java.util.List.
 */
package com.zaldevel.ble.callback

import com.zaldevel.ble.bean.WatchFaceListBean

import java.util.List

/**
 * <pre>
 *     desc   : 表盘列表回调
 * </pre>
 */
interface WatchFaceListCallBack {
    fun onResponse(list: List<WatchFaceListBean>)
}
