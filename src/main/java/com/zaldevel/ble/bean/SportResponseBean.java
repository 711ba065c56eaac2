/*
 * Reply data for a sport session: a result code, a GPS accuracy value, an optional SportStatusBean
 * and a selected version, all held in public fields that also have matching getters and setters.
 */
package com.zaldevel.ble.bean;

public class SportResponseBean {

    public int code;
    public int gpsAccuracy;
    public SportStatusBean sportStatus;
    /**
     * Separate from sportStatus.selectVersion, and nothing here keeps the two equal.
     */
    public int selectVersion;

    public SportResponseBean() {

    }

    /**
     * Leaves sportStatus null and selectVersion 0, so set those afterwards if the reply needs
     * them.
     */
    public SportResponseBean(int code, int gpsAccuracy) {
        this.code = code;
        this.gpsAccuracy = gpsAccuracy;
    }

    public int getCode() {
        return code;
    }

    public int getGpsAccuracy() {
        return gpsAccuracy;
    }

    public int getSelectVersion() {
        return selectVersion;
    }

    public SportStatusBean getSportStatus() {
        return sportStatus;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setGpsAccuracy(int gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public void setSelectVersion(int selectVersion) {
        this.selectVersion = selectVersion;
    }

    public void setSportStatus(SportStatusBean sportStatus) {
        this.sportStatus = sportStatus;
    }

    @Override
    public String toString() {
        return "SportResponseBean{" +
                "code=" + code +
                ", gpsAccuracy=" + gpsAccuracy +
                ", sportStatus=" + sportStatus +
                ", selectVersion=" + selectVersion +
                '}';
    }
}
