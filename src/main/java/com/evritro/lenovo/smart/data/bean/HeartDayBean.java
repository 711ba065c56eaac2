/*
 * Each ListBean is one day for one watch and user, with day and sleep heart rates as max, min and
 * average, the latest reading and a data string.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * Reply of heartDetail/getData: one page of the daily heart rate records. pageInfo tells how many pages there are.
 */
public class HeartDayBean extends DayPageBean<HeartDayBean.ListBean> {

    /**
     * Getter-only, filled by parsing; an int missing from the reply reads as 0, which cannot be
     * told apart from a real 0.
     */
    public static class ListBean {
        private String sn;
        private int time;
        private int userId;
        private int heartDayMax;
        private int heartDayMin;
        private int heartDayAvg;
        private int heartSleepMax;
        private int heartSleepMin;
        private int heartSleepAvg;
        private int recentHeart;
        /**
         * data stays raw text; any parsing is left to callers.
         */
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

        public int getHeartDayMax() {
            return heartDayMax;
        }

        public int getHeartDayMin() {
            return heartDayMin;
        }

        public int getHeartDayAvg() {
            return heartDayAvg;
        }

        public int getHeartSleepMax() {
            return heartSleepMax;
        }

        public int getHeartSleepMin() {
            return heartSleepMin;
        }

        public int getHeartSleepAvg() {
            return heartSleepAvg;
        }

        public int getRecentHeart() {
            return recentHeart;
        }

        public String getData() {
            return data;
        }
    }
}
