/*
 * Serves a caller-supplied string array as wheel items by index.
 */
package com.evritro.lenovo.smart.widget.wheelview;

/**
 * 显示一组文字的滚轮
 */
public class StringWheelAdapter implements WheelAdapter {

    private String[] items;

    public StringWheelAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null array reads as an empty wheel.
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        return items[index];
    }
}
