/*
 * Getter-only reply holding one CurrentBean and a list of ForecastBean; temperatures are floats
 * and type is an int code.
 */
package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

import java.util.List;

/**
 * Reply of weather/week: the current weather and the forecast, today first. type is a weather code
 * as WeatherCodeUtils converts it.
 */
public class WeatherWeekBean extends BaseBean {

    private CurrentBean current;
    /**
     * forecast may be null or short, so check its size before indexing by day.
     */
    private List<ForecastBean> forecast;

    public CurrentBean getCurrent() {
        return current;
    }

    public List<ForecastBean> getForecast() {
        return forecast;
    }

    /**
     * CurrentBean adds curTemp to the fields a ForecastBean has; numbers missing from the reply
     * read as 0.
     */
    public static class CurrentBean {
        private float curTemp;
        private float maxTemp;
        private float minTemp;
        /**
         * type is stored raw; turning it into text or an icon is left to callers.
         */
        private int type;

        public float getCurTemp() {
            return curTemp;
        }

        public float getMaxTemp() {
            return maxTemp;
        }

        public float getMinTemp() {
            return minTemp;
        }

        public int getType() {
            return type;
        }
    }

    public static class ForecastBean {
        private float maxTemp;
        private float minTemp;
        private int type;

        public float getMaxTemp() {
            return maxTemp;
        }

        public float getMinTemp() {
            return minTemp;
        }

        public int getType() {
            return type;
        }
    }
}
