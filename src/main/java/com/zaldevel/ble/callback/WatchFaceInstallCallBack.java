/*
 * Receives the watch's install report for a watch face as one bean.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.WatchFaceInstallResultBean;

/** The watch's report on an installed watch face (84). */
public interface WatchFaceInstallCallBack {
    void onresult(WatchFaceInstallResultBean bean);
}
