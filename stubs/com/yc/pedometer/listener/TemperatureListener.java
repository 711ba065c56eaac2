// Stand-in for com.yc.pedometer.listener.TemperatureListener (the S2Pro/S8 watch maker's SDK, not served by any registry): a single temperature test result and real-time temperature samples.
package com.yc.pedometer.listener;

import com.yc.pedometer.info.TemperatureInfo;

public interface TemperatureListener {
    void onTestResult(TemperatureInfo temperatureInfo);

    void onSamplingResult(TemperatureInfo temperatureInfo);
}
