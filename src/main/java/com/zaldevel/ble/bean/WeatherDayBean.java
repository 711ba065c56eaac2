/*
 * Holds a weather report: a time split into year-to-second ints, city and location names, and a
 * list of Data entries. Each entry has temperatures, humidity, air quality, a weather id and name,
 * wind values, a rain chance, and sunrise and sunset text. It does not implement Serializable and
 * has no protobuf constructor, so callers fill the public fields directly.
 */
package com.zaldevel.ble.bean;

import java.util.ArrayList;
import java.util.List;

public class WeatherDayBean {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public String cityName;
    public String locationName;
    /**
     * Starts empty, but toString calls list.toString() directly, so setting the list to null makes
     * toString throw NullPointerException.
     */
    public List<Data> list = new ArrayList<>();

    /**
     * Values are stored as given, with no units or ranges enforced.
     */
    public static class Data {
        public int now_temperature;
        public int low_temperature;
        public int high_temperature;
        public int humidity;
        public int aqi;
        public int weather_id;
        public String weather_name;
        public int Wind_speed;
        public int wind_info;
        public int Probability_of_rainfall;
        public String sun_rise;
        public String sun_set;

        @Override
        public String toString() {
            return "Data{" +
                    "now_temperature=" + now_temperature +
                    ", low_temperature=" + low_temperature +
                    ", high_temperature=" + high_temperature +
                    ", humidity=" + humidity +
                    ", aqi=" + aqi +
                    ", weather_id=" + weather_id +
                    ", weather_name='" + weather_name + '\'' +
                    ", Wind_speed=" + Wind_speed +
                    ", wind_info=" + wind_info +
                    ", Probability_of_rainfall=" + Probability_of_rainfall +
                    ", sun_rise='" + sun_rise + '\'' +
                    ", sun_set='" + sun_set + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "WeatherDayBean{" +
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
