/*
 * Plain mutable holder for five int screen measurements, all 0 until set and stored as given.
 * DeviceSettings keeps a key for each one through setScreenWidth, setScreenHeight, setTimeWidth,
 * setTimeHeight and setScreenShape, and reads the two time values back with getClockWidth and
 * getClockHeight.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * Screensaver geometry the watch reports (command 14).
 */
public class ScreensaverInfo {

    private int screenWidth;
    private int screenHeight;
    /**
     * Separate from the full screen size; nothing checks that it fits inside that size.
     */
    private int timeWidth;
    private int timeHeight;
    /**
     * An int code; this class neither defines nor limits its values.
     */
    private int screenShape;

    public ScreensaverInfo() {
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getTimeWidth() {
        return timeWidth;
    }

    public void setTimeWidth(int timeWidth) {
        this.timeWidth = timeWidth;
    }

    public int getTimeHeight() {
        return timeHeight;
    }

    public void setTimeHeight(int timeHeight) {
        this.timeHeight = timeHeight;
    }

    public int getScreenShape() {
        return screenShape;
    }

    public void setScreenShape(int screenShape) {
        this.screenShape = screenShape;
    }

    @Override
    public String toString() {
        return "ScreensaverInfo{" + "screenWidth=" + screenWidth + ", " + "screenHeight=" + screenHeight + ", " + "timeWidth=" + timeWidth + ", " + "timeHeight=" + timeHeight + ", " + "screenShape=" + screenShape + "}";
    }
}
