/*
 * Minimal contract WheelView uses to count and label its items.
 */
package com.evritro.lenovo.smart.widget.wheelview;

/**
 * 滚轮的数据源
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * 第index项显示的文字
     */
    String getItem(int index);
}
