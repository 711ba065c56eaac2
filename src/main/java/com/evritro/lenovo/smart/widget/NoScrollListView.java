/*
 * A ListView that always measures itself tall enough for all its rows, so inside a ScrollView it
 * shows every item and leaves the scrolling to the outer view. Only onMeasure differs from
 * ListView.
 */
package com.evritro.lenovo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：放在ScrollView里时展开全部条目，由外层ScrollView负责滚动
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST size makes the list measure every row, so its height is the sum of
        // the rows and nothing is left to scroll inside it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is Integer.MAX_VALUE shifted right by 2 because a MeasureSpec keeps its mode in
        // the top two bits; only the height spec is replaced and the width is measured as given.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
