/*
 * Receives the watch's whole language list at once in one LanguageListBean.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.LanguageListBean;

/** The watch's languages (65). */
public interface LanguageCallBack {
    void onResult(LanguageListBean bean);
}
