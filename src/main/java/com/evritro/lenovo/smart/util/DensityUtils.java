/*
 * Converts dip to pixels: the value times the screen density, plus 0.5, truncated, so 10 dp at
 * density 2.75 gives 28.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;

/**
 * Converts sizes given in dip to pixels of the screen.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
