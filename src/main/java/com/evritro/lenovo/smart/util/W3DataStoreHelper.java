/*
 * Keeps the Context passed to its constructor in mContext and defines no other behavior.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;

public class W3DataStoreHelper {
    private static final String TAG = "W3DataStoreHelper";

    private Context mContext;

    public W3DataStoreHelper(Context context) {
        mContext = context;
    }
}
