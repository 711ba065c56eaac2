// Stand-in for com.yc.pedometer.info.SportsModesInfo (the S2Pro/S8 watch maker's SDK, not served by any registry): one workout recorded in one of the band's sport modes; the rate figures follow from its heart-rate samples.
package com.yc.pedometer.info;

public class SportsModesInfo {

    private final int currentSportsModes;
    private final String startDateTime;
    private final String endDateTime;
    private final int bleStepCount;
    private final int bleSportsCalories;
    private final float bleSportsDistance;
    private final int[] rates;

    /**
     * @param startDateTime yyyyMMddHHmmss
     * @param endDateTime   yyyyMMddHHmmss
     * @param rates         heart-rate samples taken during the workout
     */
    public SportsModesInfo(int currentSportsModes, String startDateTime, String endDateTime, int bleStepCount,
                           int bleSportsCalories, float bleSportsDistance, int[] rates) {
        this.currentSportsModes = currentSportsModes;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.bleStepCount = bleStepCount;
        this.bleSportsCalories = bleSportsCalories;
        this.bleSportsDistance = bleSportsDistance;
        this.rates = rates;
    }

    public String getCalendar() {
        return startDateTime.substring(0, 8);
    }

    public int getCurrentSportsModes() {
        return currentSportsModes;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public int getBleStepCount() {
        return bleStepCount;
    }

    public int getBleSportsCalories() {
        return bleSportsCalories;
    }

    public float getBleSportsDistance() {
        return bleSportsDistance;
    }

    public int getBleAverageRate() {
        if (rates.length == 0) {
            return 0;
        }
        int sum = 0;
        for (int rate : rates) {
            sum += rate;
        }
        return sum / rates.length;
    }

    public int getBleMaxRate() {
        int max = 0;
        for (int rate : rates) {
            max = Math.max(max, rate);
        }
        return max;
    }

    public int getBleMinRate() {
        int min = rates.length == 0 ? 0 : Integer.MAX_VALUE;
        for (int rate : rates) {
            min = Math.min(min, rate);
        }
        return min;
    }

    /** The samples, comma separated. */
    public String getBleAllRate() {
        StringBuilder all = new StringBuilder();
        for (int rate : rates) {
            all.append(all.length() == 0 ? "" : ",").append(rate);
        }
        return all.toString();
    }

    /** The last sample, the rate at the end of the workout. */
    public int getBleRateReal() {
        return rates.length == 0 ? 0 : rates[rates.length - 1];
    }
}
