// Stand-in for com.yc.pedometer.sdk.ICallback (the S2Pro/S8 watch maker's SDK, not served by any
// registry): the band's answers to the commands (the OnResult codes are listed in WriteCommandToBLE).
package com.yc.pedometer.sdk;

import com.yc.pedometer.info.CustomTestStatusInfo;
import com.yc.pedometer.info.HeartRateHeadsetSportModeInfo;
import com.yc.pedometer.info.SportsModesInfo;

public interface ICallback {
    void OnResult(boolean result, int status);

    void OnDataResult(boolean result, int status, byte[] data);

    void onCharacteristicWriteCallback(int status);

    void onIbeaconWriteCallback(boolean result, int ibeaconSetOrGet, int ibeaconType, String data);

    void onQueryDialModeCallback(boolean result, int screenWith, int screenHeight, int screenCount);

    void onControlDialCallback(boolean result, int leftRightHand, int dialType);

    void onSportsTimeCallback(boolean result, String calendar, int sportsTime, int timeType);

    void OnResultSportsModes(boolean result, int status, int switchStatus, int sportsModes, SportsModesInfo info);

    void OnResultHeartRateHeadset(boolean result, int status, int sportStatus, int values, HeartRateHeadsetSportModeInfo info);

    void OnResultCustomTestStatus(boolean result, int status, CustomTestStatusInfo info);
}
