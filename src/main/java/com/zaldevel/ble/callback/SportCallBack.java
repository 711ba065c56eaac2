/*
 * During a phone-assisted workout, receives the watch's sport status and its requests to start or
 * stop, each as its own bean.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.SportRequestBean;
import com.zaldevel.ble.bean.SportStatusBean;

/** Phone-assisted workout: the watch's sport status (96) and its start/stop requests (97). */
public interface SportCallBack {
    void onSportStatus(SportStatusBean bean);

    void onSportRequest(SportRequestBean bean);
}
