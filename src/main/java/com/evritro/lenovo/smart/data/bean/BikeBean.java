/*
 * Adds the server's update time to the paged ride list; each ListBean is one ride with all its
 * figures as text, so callers parse numbers themselves.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * Reply of ride/getHistory: one page of the ride records. pageInfo tells how many pages there are.
 */
public class BikeBean extends PageBean<BikeBean.ListBean> {

    /**
     * A reply without updateTime leaves it 0.
     */
    private int updateTime;

    public int getUpdateTime() {
        return updateTime;
    }

    /**
     * Getter-only, so a record is filled only by parsing and stays read-only afterwards.
     */
    public static class ListBean {
        private String startTime;
        private String endTime;
        private String timeTotal;
        private String trackList;
        private String speedAverage;
        private String distanceTotal;
        private String calorie;
        /**
         * type is text as received; nothing here limits its values.
         */
        private String type;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTimeTotal() {
            return timeTotal;
        }

        public String getTrackList() {
            return trackList;
        }

        public String getSpeedAverage() {
            return speedAverage;
        }

        public String getDistanceTotal() {
            return distanceTotal;
        }

        public String getCalorie() {
            return calorie;
        }

        public String getType() {
            return type;
        }
    }
}
