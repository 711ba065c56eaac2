/*
 * Plain holder for one phone GPS fix sent to the watch during a phone-assisted workout. Its public
 * fields are set directly, with no conversion or checks.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * A GPS fix the phone sends to the watch during a phone-assisted workout. gpsAccuracy: 0 low, 1
 * medium, 2 high.
 */
public class PhoneSportDataBean implements Serializable {
    public int gpsAccuracy;
    public int timestamp;
    public double longitude;
    public double latitude;
    public float altitude;
    public float speed;
    public float bearing;
    public float horizontalAccuracy;
    public float verticalAccuracy;
    public int gpsCoordinateSystemType;
}
