/*
 * Holds a playback state code, a song title, and the current and total volume. The only
 * constructor sets all four together, and toString prints them on one line.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

public class MusicInfoBean implements Serializable{
    public int state;
    public String songTitle;
    public int currentVolume;
    public int totalVolume;

    public MusicInfoBean(int state, String songTitle, int currentVolume, int totalVolume) {
        this.state = state;
        this.songTitle = songTitle;
        this.currentVolume = currentVolume;
        this.totalVolume = totalVolume;
    }

    @Override
    public String toString() {
        return "MusiceInfoBean{" +
                "state=" + state +
                ", songTitle='" + songTitle + '\'' +
                ", currentVolume=" + currentVolume +
                ", totalVolume=" + totalVolume +
                '}';
    }
}
