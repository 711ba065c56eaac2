/*
 * Gets the state of the watch's classic Bluetooth connection as a ClassicBleStatusBean.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ClassicBleStatusBean;

/** State of the watch's classic Bluetooth (25). */
public interface RequestClassicBleConnectStatusCallBack {
    void onConnectState(ClassicBleStatusBean bean);
}
