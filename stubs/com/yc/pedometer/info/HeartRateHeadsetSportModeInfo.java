// Stand-in for com.yc.pedometer.info.HeartRateHeadsetSportModeInfo (the S2Pro/S8 watch maker's SDK, not served by any registry): passed through ICallback; the stand-in band never sends one.
package com.yc.pedometer.info;

public class HeartRateHeadsetSportModeInfo {
}
