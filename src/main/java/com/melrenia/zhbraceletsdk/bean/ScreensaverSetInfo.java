/*
 * Plain mutable holder for four screensaver choices, defaulting to 0 and false and stored as
 * given. Each has a matching DeviceSettings key through setScreenTextColor, setScreenCoordinateX,
 * setScreenCoordinateY and setScreenEnable, and those getters return 0 or false until written.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * Screensaver settings the app asks for: clock text colour, clock position and on/off.
 */
public class ScreensaverSetInfo {

    /**
     * A single int; this class does not fix how the colour is encoded.
     */
    private int screenSetTextColor;
    /**
     * Not checked against the screen or clock sizes in ScreensaverInfo, so an off-screen position
     * is kept as given.
     */
    private int screenCoordinatX;
    private int screenCoordinatY;
    private boolean screenEnable;

    public ScreensaverSetInfo() {
    }

    public int getScreenSetTextColor() {
        return screenSetTextColor;
    }

    public void setScreenSetTextColor(int screenSetTextColor) {
        this.screenSetTextColor = screenSetTextColor;
    }

    public int getScreenCoordinatX() {
        return screenCoordinatX;
    }

    public void setScreenCoordinatX(int screenCoordinatX) {
        this.screenCoordinatX = screenCoordinatX;
    }

    public int getScreenCoordinatY() {
        return screenCoordinatY;
    }

    public void setScreenCoordinatY(int screenCoordinatY) {
        this.screenCoordinatY = screenCoordinatY;
    }

    public boolean isScreenEnable() {
        return screenEnable;
    }

    public void setScreenEnable(boolean screenEnable) {
        this.screenEnable = screenEnable;
    }

    @Override
    public String toString() {
        return "ScreensaverSetInfo{" + "screenSetTextColor=" + screenSetTextColor + ", " + "screenCoordinatX=" + screenCoordinatX + ", " + "screenCoordinatY=" + screenCoordinatY + ", " + "screenEnable=" + screenEnable + "}";
    }
}
