// Stand-in for com.yc.pedometer.dial.WatchChanged (the S2Pro/S8 watch maker's SDK, not served by any
// registry): the EventBus event that the band's dial changed.
package com.yc.pedometer.dial;

public class WatchChanged {

    private final int type;

    public WatchChanged(int type) {
        this.type = type;
    }
}
