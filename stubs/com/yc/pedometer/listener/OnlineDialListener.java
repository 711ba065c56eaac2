// Stand-in for com.yc.pedometer.listener.OnlineDialListener (the S2Pro/S8 watch maker's SDK, not served by any registry): online dial status from the band (0 configuration read, 1 ready for data, 2 sent, 3 check failed, 4 too large).
package com.yc.pedometer.listener;

public interface OnlineDialListener {
    void onlineDialStatus(int status);
}
