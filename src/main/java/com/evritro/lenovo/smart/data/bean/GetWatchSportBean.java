/*
 * Extends the paged list with the server update time; each ListBean is one recorded sport, and
 * unlike the ride and step records its figures are numbers, not text.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * Reply of sport/get: one page of the sports recorded by the watch. pageInfo tells how many pages there are.
 */
public class GetWatchSportBean extends PageBean<GetWatchSportBean.ListBean> {

    private int update_time;

    public int getUpdate_time() {
        return update_time;
    }

    /**
     * Getter-only, so a record is filled only by parsing; an int or float the reply leaves out
     * reads as 0.
     */
    public static class ListBean {
        private String sn;
        private int startTime;
        private int duration;
        /**
         * calories and sportDistance are floats, so fractional values survive parsing.
         */
        private float calories;
        private String heartOrigin;
        private int maxHeart;
        private int minHeart;
        /**
         * sportUIType and sportType are two separate codes; nothing here ties one to the other.
         */
        private int sportUIType;
        private int step;
        private int sportType;
        private float sportDistance;
        private int sportHR;

        public String getSn() {
            return sn;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getDuration() {
            return duration;
        }

        public float getCalories() {
            return calories;
        }

        public String getHeartOrigin() {
            return heartOrigin;
        }

        public int getMaxHeart() {
            return maxHeart;
        }

        public int getMinHeart() {
            return minHeart;
        }

        public int getSportUIType() {
            return sportUIType;
        }

        public int getStep() {
            return step;
        }

        public int getSportType() {
            return sportType;
        }

        public float getSportDistance() {
            return sportDistance;
        }

        public int getSportHR() {
            return sportHR;
        }
    }
}
