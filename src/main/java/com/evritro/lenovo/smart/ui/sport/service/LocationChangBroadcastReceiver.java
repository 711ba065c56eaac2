/*
 * Relays a location broadcast: other actions are ignored, the Location is copied from one extra to
 * the other, and the relay is limited to this app's package.
 */
package com.evritro.lenovo.smart.ui.sport.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;


/**
 * Hands the fixes that LocationService broadcasts in the background ("location_in_background",
 * extra "location_data") on to the running workout (SportNewActivity.MESSAGE_RECEIVED_ACTION, extra "data").
 */
public class LocationChangBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION = "location_in_background";
    /** SportNewActivity.MESSAGE_RECEIVED_ACTION. */
    public static final String RELAY_ACTION = "com.evritro.lenovo.smart.ui.sport.MESSAGE_RECEIVED_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            // A missing extra gives null, which is relayed as it is.
            Location location = intent.getParcelableExtra("location_data");
            Intent relay = new Intent(RELAY_ACTION);
            // An explicit package keeps the relay from reaching other apps.
            relay.setPackage(context.getPackageName());
            relay.putExtra("data", location);
            context.sendBroadcast(relay);
        }
    }
}
