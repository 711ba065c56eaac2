/*
 * Single static helper that names the host app, so the id changes only when the package name
 * changes and is the same on every device.
 */
package com.obteto.core.util;

import android.content.Context;

/**
 * Facts about the app that hosts the SDK.
 */
public class ApplicationUtils {

    /**
     * The id the firmware server knows the host app by: its package name.
     */
    public static String getProjectId(Context context) {
        return context.getPackageName();
    }
}
