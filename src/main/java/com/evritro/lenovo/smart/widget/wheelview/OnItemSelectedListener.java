/*
 * Implemented by callers of WheelView, which invokes it once a scroll settles.
 */
package com.evritro.lenovo.smart.widget.wheelview;

/**
 * 滚轮停在某一项时回调，index 为该项在适配器里的位置
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
