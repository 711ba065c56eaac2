/*
 * Plain holder of one app's name, package, version and icon; until set, the fields are empty
 * strings, zero or null.
 */
package com.evritro.lenovo.smart.ui.mywatch.message;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the list of apps whose notifications may go to the watch.
 */
public class AppInfo {
    public String appName = "";
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    public Drawable appIcon = null;
}
