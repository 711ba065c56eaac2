/*
 * Computes items from the bounds instead of storing them, so any range costs two ints.
 */
package com.evritro.lenovo.smart.widget.wheelview;

/**
 * 从min到max（含）的整数，第0项为min
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(minValue + index);
    }
}
