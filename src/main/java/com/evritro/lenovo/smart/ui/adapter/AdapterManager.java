/*
 * Picks one watch adapter from the watch model on the first request and caches it in a static
 * field for later callers. The cached adapter is returned until reset clears it, and the next
 * request then builds a new one.
 */
package com.evritro.lenovo.smart.ui.adapter;

import android.content.Context;

import com.evritro.lenovo.smart.base.BaseWatchAdapter;

public class AdapterManager {
    /**
     * Models that getInstance can map to an adapter class. Several models share one class.
     */
    public enum WatchType {
        TYPE_W3,
        TYPE_W4,
        TYPE_S2Pro,
        TYPE_S8,
        TYPE_WD006,
        TYPE_S6Pro,
        TYPE_S4;
    }

    private static BaseWatchAdapter INSTANCE;

    /**
     * Only the first call's type and context matter. Later calls return the cached adapter, so
     * TYPE_W4 after TYPE_W3 still yields the W3 adapter unless reset runs in between.
     */
    public static BaseWatchAdapter getInstance(Context context, WatchType type) {
        if (INSTANCE == null) {
            switch (type) {
                case TYPE_W3:
                    INSTANCE = new W3WatchAdapter(context);
                    break;
                case TYPE_W4:
                    INSTANCE = new W4WatchAdapter(context);
                    break;
                case TYPE_S2Pro:
                    INSTANCE = new WS2ProWatchAdapter(context);
                    break;
                // S8, WD006 and S4 all share the S8 adapter.
                case TYPE_S8:
                case TYPE_WD006:
                case TYPE_S4:
                    INSTANCE = new WS8WatchAdapter(context);
                    break;
                case TYPE_S6Pro:
                    INSTANCE = new WS6ProWatchAdapter(context);
                    break;
                default:
                    INSTANCE = new W3WatchAdapter(context);
                    break;
            }
        }
        return INSTANCE;
    }

    /**
     * Clears the cache so the next getInstance call builds a new adapter for the type it is given.
     */
    public static void reset() {
        INSTANCE = null;
    }
}
