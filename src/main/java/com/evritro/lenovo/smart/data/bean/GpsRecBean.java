/*
 * Mutable record of one fix: only date is fixed at construction, while lat, lng, alt, speed and
 * distance are public fields the caller fills in afterwards.
 */
package com.evritro.lenovo.smart.data.bean;

import android.location.Location;

import java.util.Date;

/**
 * One location fix of a phone-tracked sport, with the speed and the distance from the fix before.
 */
public class GpsRecBean {

    public double lat;
    public double lng;
    public double alt;
    public float speed;
    public float distance;
    /**
     * lat and lng are not copied from loc here, so they stay 0 until set.
     */
    public Location loc;
    private final Date date;

    public GpsRecBean(Date date, Location loc) {
        this.date = date;
        this.loc = loc;
    }

    public Date getDate() {
        return date;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public String toString() {
        // loc is left out of the text form.
        return "GpsRecBean{lat=" + lat + ", lng=" + lng + ", alt=" + alt + ", speed=" + speed
                + ", distance=" + distance + ", date=" + date + "}";
    }
}
