// Stand-in for com.yc.pedometer.sdk.RateOf24HourRealTimeListener (the S2Pro/S8 watch maker's SDK, not
// served by any registry): the highest, lowest and average heart rate of the day.
package com.yc.pedometer.sdk;

public interface RateOf24HourRealTimeListener {
    void onRateOf24HourChange(int maxHeartRateValue, int minHeartRateValue, int averageHeartRateValue, boolean isRealTimeValue);
}
