/*
 * Each ListBean is one sleep record for a watch: total, deep, shallow and awake minutes and a
 * sleep type, all kept as text in snake-case fields.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * Reply of sleep/getSleep: one page of the sleep records. pageInfo tells how many pages there are.
 */
public class SleepBean extends PageBean<SleepBean.ListBean> {

    /**
     * No setters, so records are filled only by parsing; every number must be parsed by the
     * caller, and a missing field reads as null rather than 0.
     */
    public static class ListBean {
        private String sn;
        private String time;
        private String update_time;
        /**
         * Nothing here checks that deep, shallow and awake minutes add up to total_minutes.
         */
        private String total_minutes;
        private String deep_minutes;
        private String shallow_minutes;
        private String awake_minutes;
        private String sleep_type;

        public String getSn() {
            return sn;
        }

        public String getTime() {
            return time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getTotal_minutes() {
            return total_minutes;
        }

        public String getDeep_minutes() {
            return deep_minutes;
        }

        public String getShallow_minutes() {
            return shallow_minutes;
        }

        public String getAwake_minutes() {
            return awake_minutes;
        }

        public String getSleep_type() {
            return sleep_type;
        }
    }
}
