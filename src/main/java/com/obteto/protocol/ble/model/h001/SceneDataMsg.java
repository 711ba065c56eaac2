/*
 * Holds one scene data sample as plain mutable values: a style, a time, speeds, step rate, stride,
 * altitude, climb rate, heart rate and a coordinate. Objects are filled by one of two constructors
 * or by setters, and nothing is derived or checked. Which fields end up set depends on the
 * constructor used.
 */
package com.obteto.protocol.ble.model.h001;

public class SceneDataMsg {
    private int mStyle;
    private long mTime;
    private int mAltitude;
    private int mClimbRate;
    private int mRunSpeed;
    private int mStepRate;
    private int mPullSpeed;
    private int mHeartRate;
    private int mStride;
    private int mSwimSpeed;
    /**
     * Longitude and latitude are floats, not doubles, so they keep only about seven significant
     * digits. For example, 113.943215 is held as roughly 113.9432.
     */
    private float mLongitude;
    private float mLatitude;


    public SceneDataMsg() {
    }

    /**
     * The eight-value form does not take stride, swim speed, longitude or latitude, so those stay
     * at zero. Altitude and climb rate come before speed here but after stride in the twelve-value
     * form, so arguments cannot be moved from one call to the other unchanged.
     */
    public SceneDataMsg(int style, long time, int altitude, int climbRate, int speed, int stepRate, int pullSpeed, int heartRate) {
        mStyle = style;
        mTime = time;
        mAltitude = altitude;
        mClimbRate = climbRate;
        mRunSpeed = speed;
        mStepRate = stepRate;
        mPullSpeed = pullSpeed;
        mHeartRate = heartRate;
    }

    /**
     * The full form stores the speed argument in mRunSpeed, which getSpeed and setSpeed read and
     * write.
     */
    public SceneDataMsg(int style, long time, int speed, int stepRate, int stride, int altitude, int climbRate, int pullSpeed, int swimSpeed, int heartRate, float longitude, float latitude) {
        mStyle = style;
        mTime = time;
        mRunSpeed = speed;
        mStepRate = stepRate;
        mStride = stride;
        mAltitude = altitude;
        mClimbRate = climbRate;
        mPullSpeed = pullSpeed;
        mSwimSpeed = swimSpeed;
        mHeartRate = heartRate;
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public int getAltitude() {
        return mAltitude;
    }

    public void setAltitude(int altitude) {
        mAltitude = altitude;
    }

    public int getClimbRate() {
        return mClimbRate;
    }

    public void setClimbRate(int climbRate) {
        mClimbRate = climbRate;
    }

    /**
     * Reads mRunSpeed, the same field that both constructors fill from their speed argument.
     */
    public int getSpeed() {
        return mRunSpeed;
    }

    public void setSpeed(int speed) {
        mRunSpeed = speed;
    }

    public int getStepRate() {
        return mStepRate;
    }

    public void setStepRate(int stepRate) {
        mStepRate = stepRate;
    }

    public int getPullSpeed() {
        return mPullSpeed;
    }

    public void setPullSpeed(int pullSpeed) {
        mPullSpeed = pullSpeed;
    }

    public int getHeartRate() {
        return mHeartRate;
    }

    public void setHeartRate(int heartRate) {
        mHeartRate = heartRate;
    }

    public float getLongitude() {
        return mLongitude;
    }

    public void setLongitude(float longitude) {
        mLongitude = longitude;
    }

    public float getLatitude() {
        return mLatitude;
    }

    public void setLatitude(float latitude) {
        mLatitude = latitude;
    }
}
