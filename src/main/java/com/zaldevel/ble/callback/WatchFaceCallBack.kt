package com.zaldevel.ble.callback

/**
 * <pre>
 *     desc   : 回调（一个接口包含了 设置表盘的监听，和删除表盘的监听）
 * </pre>
 */
interface WatchFaceCallBack {
    /**
     * APP发送设置消息给表，设置成功后，回复true，失败回复false
     */
    fun setWatchFace(isSet: Boolean)


    /**
     * APP发送删除消息给目标设备，删除成功后，回复true，失败回复false
     * @param isRemove 当前是否是删除，true 删除成功，false 删除失败
     */
    fun removeWatchFace(isRemove: Boolean)
}
