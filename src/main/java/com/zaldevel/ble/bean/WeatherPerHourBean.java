/*
 * Same layout as WeatherDayBean, but its Data entries omit air quality, sunrise and sunset. It
 * holds a year-to-second time, city and location names, and a list of readings filled through
 * public fields.
 */
package com.zaldevel.ble.bean;

import java.util.ArrayList;
import java.util.List;

public class WeatherPerHourBean {

    /**
     * Date and time are kept as separate ints rather than one timestamp, so each part must be set.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public String cityName;
    public String locationName;
    /**
     * Starts empty, but because toString calls list.toString(), a null list makes toString throw
     * NullPointerException.
     */
    public List<Data> list = new ArrayList<>();

    /**
     * Each entry holds temperatures, humidity, a weather id with its name, two wind ints and a
     * rainfall probability, all stored as given with no range checks.
     */
    public static class Data {
        public int now_temperature;
        public int low_temperature;
        public int high_temperature;
        public int humidity;
        public int weather_id;
        public String weather_name;
        public int Wind_speed;
        public int wind_info;
        public int Probability_of_rainfall;

        @Override
        public String toString() {
            return "Data{" +
                    "now_temperature=" + now_temperature +
                    ", low_temperature=" + low_temperature +
                    ", high_temperature=" + high_temperature +
                    ", humidity=" + humidity +
                    ", weather_id=" + weather_id +
                    ", weather_name='" + weather_name + '\'' +
                    ", Wind_speed=" + Wind_speed +
                    ", wind_info=" + wind_info +
                    ", Probability_of_rainfall=" + Probability_of_rainfall +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "WeatherPerHourBean{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", cityName='" + cityName + '\'' +
                ", locationName='" + locationName + '\'' +
                ", list=" + list.toString() +
                '}';
    }

}
