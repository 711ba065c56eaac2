/*
 * Each ListBean is one day of blood oxygen for a watch and user: max, min and average as ints, the
 * latest reading, and a data string kept as raw text.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * Reply of bodyOxygenDetail/getData: one page of the daily blood oxygen records. pageInfo tells how many pages there are.
 */
public class OxygenDayBean extends DayPageBean<OxygenDayBean.ListBean> {

    /**
     * No setters: records come only from parsing, and a missing int reads as 0.
     */
    public static class ListBean {
        private String sn;
        /**
         * time is an int here, whereas the beans built on PageBean keep times as text.
         */
        private int time;
        private int userId;
        private int oxygenDayMax;
        private int oxygenDayMin;
        private int oxygenDayAvg;
        private int recentOxygen;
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

        public int getOxygenDayMax() {
            return oxygenDayMax;
        }

        public int getOxygenDayMin() {
            return oxygenDayMin;
        }

        public int getOxygenDayAvg() {
            return oxygenDayAvg;
        }

        public int getRecentOxygen() {
            return recentOxygen;
        }

        public String getData() {
            return data;
        }
    }
}
