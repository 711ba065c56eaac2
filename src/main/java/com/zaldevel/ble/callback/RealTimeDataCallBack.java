/*
 * Gets each live data report as a RealTimeBean, or onFail when it fails.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.RealTimeBean;

/** Live data reported by the watch (165), or its failure. */
public interface RealTimeDataCallBack {
    void onResult(RealTimeBean bean);

    void onFail();
}
