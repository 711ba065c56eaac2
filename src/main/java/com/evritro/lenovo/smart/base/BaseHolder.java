/*
 * Abstract holder that keeps one list item's root View in a public field set by the constructor.
 */
package com.evritro.lenovo.smart.base;

import android.view.View;

/**
 * 列表条目的ViewHolder基类，持有条目的根View
 */

public abstract class  BaseHolder {

    public View mItemView;

    public BaseHolder(View view) {
        this.mItemView = view;
    }

}
