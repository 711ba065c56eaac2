// Stand-in for com.yc.pedometer.listener.RateCalibrationListener (the S2Pro/S8 watch maker's SDK, not served by any registry): heart-rate calibration status from the band.
package com.yc.pedometer.listener;

public interface RateCalibrationListener {
    void onRateCalibrationStatus(int status);
}
