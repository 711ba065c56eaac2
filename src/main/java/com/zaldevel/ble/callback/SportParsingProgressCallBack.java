/*
 * SportParsing first calls onProgress with zero of the listed total, then after each decoded
 * record calls onResult followed by onProgress.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.DevSportInfoBean;

/** Workout-record sync: records decoded so far out of the ids the watch listed, and each record. */
public interface SportParsingProgressCallBack {
    void onProgress(int progress, int total);

    void onResult(DevSportInfoBean bean);
}
