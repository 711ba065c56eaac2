package com.obteto.protocol.ble.ota.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Service class handed to DfuServiceInitiator; it runs the transfer started by dfuStart.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // no activity is opened from the notification
        return null;
    }
}
