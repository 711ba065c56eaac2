/*
 * Loads an image from a URL into an ImageView through Glide, which fetches, decodes and sets it
 * asynchronously.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from its URL into an image view.
 */
public class BitmapUtil {

    public static void loadBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
