package com.zaldevel.ble.callback

/**
 * <pre>
 *     desc   : APP请求音乐信息
 * </pre>
 */
interface MusicCallBack {
    /**
     * Called when music info is requested; commands, quitting and sync errors use the other
     * methods.
     */
    fun onRequestMusic()

    /**
     *  APP发送音乐指令
     */
    fun onSendMusicCmd(command: Int)

    /**
     *  APP退出音乐
     */
    fun onQuitMusic()

    /**
     * 同步音乐 错误码
     */
    fun onSyncMusic(errorCode: Int)
}
