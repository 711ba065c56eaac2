/*
 * Each ListBean is one day of steps for a watch and user: count as an int, calorie and distance as
 * floats, and detail as raw text.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * Reply of stepDetail/getStep: one page of the daily step records. pageInfo tells how many pages there are.
 */
public class StepDayBean extends DayPageBean<StepDayBean.ListBean> {

    /**
     * Getter-only and filled by parsing; numeric fields left out read as 0.
     */
    public static class ListBean {
        private int time;
        private String sn;
        private int userId;
        private int count;
        private float calorie;
        private float distance;
        private String detail;

        public int getTime() {
            return time;
        }

        public String getSn() {
            return sn;
        }

        public int getUserId() {
            return userId;
        }

        public int getCount() {
            return count;
        }

        public float getCalorie() {
            return calorie;
        }

        public float getDistance() {
            return distance;
        }

        public String getDetail() {
            return detail;
        }
    }
}
