// Stand-in for com.yc.pedometer.listener.TurnWristCalibrationListener (the S2Pro/S8 watch maker's SDK, not served by any registry): raise-to-wake calibration status from the band.
package com.yc.pedometer.listener;

public interface TurnWristCalibrationListener {
    void onTurnWristCalibrationStatus(int status);
}
