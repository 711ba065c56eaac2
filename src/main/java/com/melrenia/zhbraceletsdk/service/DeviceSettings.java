/*
 * Typed layer over one SharedPreferences file: each setter writes one key and each getter reads
 * one key with a fixed default, with no validation of its own. Values survive process restarts, so
 * a value from an earlier session is returned until it is overwritten.
 */
package com.melrenia.zhbraceletsdk.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The bracelet's settings, kept in SharedPreferences so every DeviceSettings of the process (the
 * service's and the protocol handler's) sees the same values. The clock width and height are the
 * time element sizes the watch reports with its screensaver info.
 */
class DeviceSettings {

    private final SharedPreferences prefs;

    DeviceSettings(Context context) {
        // Android hands out one shared SharedPreferences object per file name within a process, so
        // separate DeviceSettings instances see each other's writes at once. MODE_PRIVATE limits
        // the file to this app.
        prefs = context.getSharedPreferences("zhbracelet_settings", Context.MODE_PRIVATE);
    }

    String getMac() {
        // When no MAC has been stored this returns the empty default rather than null, so callers
        // test for emptiness.
        return prefs.getString("mac", "");
    }

    void setMac(String mac) {
        // apply() updates the in-memory values at once and writes the file in the background. A
        // read right after sees the new value, but a process killed first may lose it.
        prefs.edit().putString("mac", mac).apply();
    }

    /**
     * Every setter is its own edit and apply, so storing several related values, such as the three
     * calibration numbers, takes several separate commits rather than one atomic update.
     */
    void setLanguage(int value) {
        prefs.edit().putInt("language", value).apply();
    }

    void setUserHeight(int value) {
        prefs.edit().putInt("user_height", value).apply();
    }

    void setUserWeight(int value) {
        prefs.edit().putInt("user_weight", value).apply();
    }

    void setUserAge(int value) {
        prefs.edit().putInt("user_age", value).apply();
    }

    void setTargetStep(int value) {
        prefs.edit().putInt("target_step", value).apply();
    }

    void setCalibrationHr(int value) {
        prefs.edit().putInt("calibration_hr", value).apply();
    }

    void setCalibrationSbp(int value) {
        prefs.edit().putInt("calibration_sbp", value).apply();
    }

    void setCalibrationDbp(int value) {
        prefs.edit().putInt("calibration_dbp", value).apply();
    }

    void setScreenWidth(int value) {
        prefs.edit().putInt("screen_width", value).apply();
    }

    void setScreenHeight(int value) {
        prefs.edit().putInt("screen_height", value).apply();
    }

    void setTimeWidth(int value) {
        prefs.edit().putInt("time_width", value).apply();
    }

    void setTimeHeight(int value) {
        prefs.edit().putInt("time_height", value).apply();
    }

    void setScreenShape(int value) {
        prefs.edit().putInt("screen_shape", value).apply();
    }

    void setScreenTextColor(int value) {
        prefs.edit().putInt("screen_text_color", value).apply();
    }

    void setScreenCoordinateX(int value) {
        prefs.edit().putInt("screen_coordinate_x", value).apply();
    }

    void setScreenCoordinateY(int value) {
        prefs.edit().putInt("screen_coordinate_y", value).apply();
    }

    void setScreenStyle(int value) {
        prefs.edit().putInt("screen_style", value).apply();
    }

    void setSyncResult(int value) {
        prefs.edit().putInt("sync_result", value).apply();
    }

    void setNotDisturb(boolean value) {
        prefs.edit().putBoolean("not_disturb", value).apply();
    }

    void setContinuousHr(boolean value) {
        prefs.edit().putBoolean("continuous_hr", value).apply();
    }

    void setUnit(boolean value) {
        prefs.edit().putBoolean("unit", value).apply();
    }

    void setTimeFormat(boolean value) {
        prefs.edit().putBoolean("time_format", value).apply();
    }

    void setTaiWan(boolean value) {
        prefs.edit().putBoolean("tai_wan", value).apply();
    }

    void setUserSex(boolean value) {
        prefs.edit().putBoolean("user_sex", value).apply();
    }

    void setScreenEnable(boolean value) {
        prefs.edit().putBoolean("screen_enable", value).apply();
    }

    /**
     * Getters fall back to 0 or false when a key was never written, so a 0 here can mean either a
     * stored 0 or nothing stored.
     */
    int getScreenWidth() {
        return prefs.getInt("screen_width", 0);
    }

    int getScreenHeight() {
        return prefs.getInt("screen_height", 0);
    }

    /**
     * Reads time_width, the key setTimeWidth writes; the method names differ, so the key string
     * must stay identical on both sides (likewise time_height).
     */
    int getClockWidth() {
        return prefs.getInt("time_width", 0);
    }

    int getClockHeight() {
        return prefs.getInt("time_height", 0);
    }

    int getScreenTextColor() {
        return prefs.getInt("screen_text_color", 0);
    }

    int getScreenCoordinateX() {
        return prefs.getInt("screen_coordinate_x", 0);
    }

    int getScreenCoordinateY() {
        return prefs.getInt("screen_coordinate_y", 0);
    }

    int getScreenStyle() {
        return prefs.getInt("screen_style", 0);
    }

    /**
     * Returns 0 until a value is stored under level.
     */
    int getLevel() {
        return prefs.getInt("level", 0);
    }

    boolean getScreenEnable() {
        return prefs.getBoolean("screen_enable", false);
    }
}
