// Stand-in for com.yc.pedometer.listener.OxygenRealListener (the S2Pro/S8 watch maker's SDK, not served by any registry): a real-time blood-oxygen test result.
package com.yc.pedometer.listener;

import com.yc.pedometer.info.OxygenInfo;

public interface OxygenRealListener {
    void onTestResult(int errorCode, OxygenInfo oxygenInfo);
}
