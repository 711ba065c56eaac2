// Stand-in for com.yc.pedometer.info.OxygenInfo (the S2Pro/S8 watch maker's SDK, not served by any registry): one blood-oxygen reading.
package com.yc.pedometer.info;

public class OxygenInfo {

    private final String calendar;
    private final String startDate;
    private final int time;
    private final int oxygenValue;

    /** @param time minute of the day of the reading; startDate is yyyyMMddHHmm */
    public OxygenInfo(String calendar, int time, int oxygenValue) {
        this.calendar = calendar;
        this.time = time;
        this.oxygenValue = oxygenValue;
        this.startDate = calendar + String.format(java.util.Locale.US, "%02d%02d", time / 60, time % 60);
    }

    public String getCalendar() {
        return calendar;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getTime() {
        return time;
    }

    public int getOxygenValue() {
        return oxygenValue;
    }
}
