package com.evritro.lenovo.smart.data.bean;

/**
 * One point of a sport's track as it is stored and uploaded (trackList); the text form
 * "PostLatLng{la=..., lo=...}" is read back by cutting out la= and lo=.
 */
public class PostLatLng {

    private String la;
    private String lo;

    public PostLatLng(String la, String lo) {
        this.la = la;
        this.lo = lo;
    }

    @Override
    public String toString() {
        return "PostLatLng{la=" + la + ", lo=" + lo + "}";
    }
}
