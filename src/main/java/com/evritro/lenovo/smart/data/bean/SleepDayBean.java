/*
 * Each ListBean is one night for a watch and user: the minutes by stage, timeout and awakeTimes as
 * ints, plus beginTime and a detail string.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * Reply of sleepDetail/getSleep: one page of the daily sleep records. pageInfo tells how many pages there are.
 */
public class SleepDayBean extends DayPageBean<SleepDayBean.ListBean> {

    /**
     * Getter-only and filled by parsing; ints left out of the reply read as 0.
     */
    public static class ListBean {
        private String sn;
        private int time;
        private int userId;
        /**
         * totalMinutes is stored as given, not summed from the stage minutes.
         */
        private int totalMinutes;
        private int deepMinutes;
        private int shallowMinutes;
        private int awakeMinutes;
        private int timeout;
        private int awakeTimes;
        private String beginTime;
        /**
         * detail stays unparsed text here.
         */
        private String detail;

        public String getSn() {
            return sn;
        }

        public int getTime() {
            return time;
        }

        public int getUserId() {
            return userId;
        }

        public int getTotalMinutes() {
            return totalMinutes;
        }

        public int getDeepMinutes() {
            return deepMinutes;
        }

        public int getShallowMinutes() {
            return shallowMinutes;
        }

        public int getAwakeMinutes() {
            return awakeMinutes;
        }

        public int getTimeout() {
            return timeout;
        }

        public int getAwakeTimes() {
            return awakeTimes;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getDetail() {
            return detail;
        }
    }
}
