/*
 * Immutable pair of sample indices, set once in the constructor and read through getters. The
 * constructor does not check that startIndex is at most endIndex. toString prints both values.
 */
package com.obteto.analysis.sleep.model;

/**
 * Sample index range of a deep-sleep block inside a sleep segment.
 */
public class DrawDeepBean {
    private int startIndex;
    private int endIndex;

    public DrawDeepBean(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    @Override
    public String toString() {
        return "DrawDeepBean{startIndex=" + startIndex + ", endIndex=" + endIndex + '}';
    }
}
