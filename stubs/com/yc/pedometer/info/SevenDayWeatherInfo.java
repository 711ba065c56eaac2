// Stand-in for com.yc.pedometer.info.SevenDayWeatherInfo (the S2Pro/S8 watch maker's SDK, not served by
// any registry): the weather of today and the six days after it, as sent to the band.
package com.yc.pedometer.info;

public class SevenDayWeatherInfo {

    private final String cityName;
    private final String todayWeatherCode;
    private final int todayTmpCurrent;
    private final int todayTmpMax;
    private final int todayTmpMin;
    private final int todayPm25;
    private final int todayAqi;
    private final String[] weatherCodes;
    private final int[] tmpMax;
    private final int[] tmpMin;

    public SevenDayWeatherInfo(String cityName, String todayWeatherCode, int todayTmpCurrent, int todayTmpMax,
                               int todayTmpMin, int todayPm25, int todayAqi,
                               String secondDayWeatherCode, int secondDayTmpMax, int secondDayTmpMin,
                               String thirdDayWeatherCode, int thirdDayTmpMax, int thirdDayTmpMin,
                               String fourthDayWeatherCode, int fourthDayTmpMax, int fourthDayTmpMin,
                               String fifthDayWeatherCode, int fifthDayTmpMax, int fifthDayTmpMin,
                               String sixthDayWeatherCode, int sixthDayTmpMax, int sixthDayTmpMin,
                               String seventhDayWeatherCode, int seventhDayTmpMax, int seventhDayTmpMin) {
        this.cityName = cityName;
        this.todayWeatherCode = todayWeatherCode;
        this.todayTmpCurrent = todayTmpCurrent;
        this.todayTmpMax = todayTmpMax;
        this.todayTmpMin = todayTmpMin;
        this.todayPm25 = todayPm25;
        this.todayAqi = todayAqi;
        this.weatherCodes = new String[]{todayWeatherCode, secondDayWeatherCode, thirdDayWeatherCode,
                fourthDayWeatherCode, fifthDayWeatherCode, sixthDayWeatherCode, seventhDayWeatherCode};
        this.tmpMax = new int[]{todayTmpMax, secondDayTmpMax, thirdDayTmpMax, fourthDayTmpMax, fifthDayTmpMax,
                sixthDayTmpMax, seventhDayTmpMax};
        this.tmpMin = new int[]{todayTmpMin, secondDayTmpMin, thirdDayTmpMin, fourthDayTmpMin, fifthDayTmpMin,
                sixthDayTmpMin, seventhDayTmpMin};
    }
}
