/*
 * A GridView that keeps isOnMeasure true from the start of each measure pass until layout begins,
 * so code asked for cells can tell measuring from drawing.
 */
package com.evritro.lenovo.smart.ui.mywatch.watchcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The dial grid; isOnMeasure tells the adapter that the cells asked for are only being measured.
 */
public class PullableGridView extends GridView {

    public boolean isOnMeasure;

    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Raised before super.onMeasure, since GridView may ask the adapter for cells while
        // measuring.
        isOnMeasure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
