/*
 * Each ListBean is one day of body temperature for a watch and user: float max, min, average and
 * latest reading, plus a data string kept raw.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * Reply of bodyHeatDetail/getData: one page of the daily body temperature records. pageInfo tells how many pages there are.
 */
public class TemperatureDayBean extends DayPageBean<TemperatureDayBean.ListBean> {

    /**
     * Getter-only, filled by parsing; a float missing from the reply reads as 0.0, which cannot be
     * told from a measured 0.
     */
    public static class ListBean {
        private String sn;
        /**
         * time is an int, unlike the text times of the PageBean replies.
         */
        private int time;
        private int userId;
        private float heatDayMax;
        private float heatDayMin;
        private float heatDayAvg;
        private float recentHeat;
        private String data;

        public String getSn() {
            return sn;
        }

        public int getTime() {
            return time;
        }

        public int getUserId() {
            return userId;
        }

        public float getHeatDayMax() {
            return heatDayMax;
        }

        public float getHeatDayMin() {
            return heatDayMin;
        }

        public float getHeatDayAvg() {
            return heatDayAvg;
        }

        public float getRecentHeat() {
            return recentHeat;
        }

        public String getData() {
            return data;
        }
    }
}
