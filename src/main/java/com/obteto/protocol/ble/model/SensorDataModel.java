/*
 * A write-only holder: every field has a setter and none has a getter, so values leave only
 * through reflection, for example when the sample is serialised. Each reading is stored as the raw
 * int given, with no scaling, and any field left unset stays 0.
 */
package com.obteto.protocol.ble.model;

/**
 * One factory-test sensor sample: accelerometer, gyroscope, magnetometer, air pressure,
 * temperature and heart rate, with the phone time it was read.
 */
public class SensorDataModel {
    private long time;
    /**
     * Each axis is set on its own, so a sample whose setters were not all called keeps 0 on the
     * missing axes.
     */
    private int accelX;
    private int accelY;
    private int accelZ;
    private int gyroX;
    private int gyroY;
    private int gyroZ;
    private int magX;
    private int magY;
    private int magZ;
    private int press;
    private int temp;
    private int heartRate;

    public void setTime(long time) {
        this.time = time;
    }

    public void setAccelX(int accelX) {
        this.accelX = accelX;
    }

    public void setAccelY(int accelY) {
        this.accelY = accelY;
    }

    public void setAccelZ(int accelZ) {
        this.accelZ = accelZ;
    }

    public void setGyroX(int gyroX) {
        this.gyroX = gyroX;
    }

    public void setGyroY(int gyroY) {
        this.gyroY = gyroY;
    }

    public void setGyroZ(int gyroZ) {
        this.gyroZ = gyroZ;
    }

    public void setMagX(int magX) {
        this.magX = magX;
    }

    public void setMagY(int magY) {
        this.magY = magY;
    }

    public void setMagZ(int magZ) {
        this.magZ = magZ;
    }

    public void setPress(int press) {
        this.press = press;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
}
