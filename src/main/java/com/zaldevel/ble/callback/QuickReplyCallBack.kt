/*
 * Listener that receives quick-reply texts as a list, and separately a phone number with message
 * text.
 */
package com.zaldevel.ble.callback

import java.util.ArrayList

/**
 * <pre>
 *     desc   : 设置快捷回复
 * </pre>
 */
interface QuickReplyCallBack {
    fun onQuickReplyResult(data: ArrayList<String>)

    /**
     * 有新消息通知app
     */
    fun onMessage(phone_number: String, text: String)
}
