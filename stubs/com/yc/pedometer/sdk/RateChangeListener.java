// Stand-in for com.yc.pedometer.sdk.RateChangeListener (the S2Pro/S8 watch maker's SDK, not served by any registry): a real-time heart-rate reading.
package com.yc.pedometer.sdk;

public interface RateChangeListener {
    void onRateChange(int rate, int status);
}
