/*
 * Thin static wrappers over the process-wide default EventBus, so every caller posts to and
 * listens on one shared bus.
 */
package com.melrenia.zhbraceletsdk.event.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK's events go through the default EventBus.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        // greenrobot's register throws when the subscriber is already registered; this check makes
        // repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
