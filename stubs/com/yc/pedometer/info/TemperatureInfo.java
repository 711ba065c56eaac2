// Stand-in for com.yc.pedometer.info.TemperatureInfo (the S2Pro/S8 watch maker's SDK, not served by any registry): one temperature reading (body, body surface and ambient).
package com.yc.pedometer.info;

public class TemperatureInfo {

    private final int type;
    private final String calendar;
    private final String startDate;
    private final int secondTime;
    private final float bodyTemperature;
    private final float bodySurfaceTemperature;
    private final float ambientTemperature;

    /** @param secondTime second of the day of the reading; startDate is yyyyMMddHHmmss */
    public TemperatureInfo(int type, String calendar, int secondTime, float bodyTemperature,
                           float bodySurfaceTemperature, float ambientTemperature) {
        this.type = type;
        this.calendar = calendar;
        this.secondTime = secondTime;
        this.bodyTemperature = bodyTemperature;
        this.bodySurfaceTemperature = bodySurfaceTemperature;
        this.ambientTemperature = ambientTemperature;
        this.startDate = calendar + String.format(java.util.Locale.US, "%02d%02d%02d",
                secondTime / 3600, secondTime / 60 % 60, secondTime % 60);
    }

    public int getType() {
        return type;
    }

    public String getCalendar() {
        return calendar;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getSecondTime() {
        return secondTime;
    }

    public float getBodyTemperature() {
        return bodyTemperature;
    }

    public float getBodySurfaceTemperature() {
        return bodySurfaceTemperature;
    }

    public float getAmbientTemperature() {
        return ambientTemperature;
    }
}
