/*
 * Wraps a bitmap in a RoundedBitmapDrawable set to circular, which draws it clipped to a circle;
 * the class keeps no state and each call builds a new drawable.
 */
package com.evritro.lenovo.smart.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * A bitmap drawn in a circle, for the user's avatar.
 */
public class CircleFramedDrawable {

    public static Drawable getInstance(Context context, Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        return drawable;
    }
}
