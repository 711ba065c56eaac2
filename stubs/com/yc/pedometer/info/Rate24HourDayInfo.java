// Stand-in for com.yc.pedometer.info.Rate24HourDayInfo (the S2Pro/S8 watch maker's SDK, not served by any registry): one heart-rate reading.
package com.yc.pedometer.info;

public class Rate24HourDayInfo {

    private final String calendar;
    private final int time;
    private final int rate;

    /** @param time minute of the day of the reading */
    public Rate24HourDayInfo(String calendar, int time, int rate) {
        this.calendar = calendar;
        this.time = time;
        this.rate = rate;
    }

    public String getCalendar() {
        return calendar;
    }

    public int getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }
}
