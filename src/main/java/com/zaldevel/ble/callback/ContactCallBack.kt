/*
 * Listener that receives contact entries as one ArrayList of ContactBean.
 */
package com.zaldevel.ble.callback

import com.zaldevel.ble.bean.ContactBean

import java.util.ArrayList

/**
 * <pre>
 *     desc   : 设置通讯录
 * </pre>
 */
interface ContactCallBack {
    fun onContactResult(data: ArrayList<ContactBean>)
}
