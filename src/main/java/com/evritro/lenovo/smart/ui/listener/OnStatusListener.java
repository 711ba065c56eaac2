/*
 * Callback that receives a watch connection status as a plain int.
 */
package com.evritro.lenovo.smart.ui.listener;

/**
 * Told each time the watch's connection status changes (see BaseWatchAdapter.registerStatusChangedListener).
 */
public interface OnStatusListener {
    void onStatusChanged(int status);
}
