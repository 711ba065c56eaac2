/*
 * Pairs a duration string with a list of integer heart readings through plain accessors. getHeart
 * returns the stored list reference itself, so changes made to that list are seen by this bean and
 * by later calls to toString.
 */
package com.evritro.lenovo.smart.data.bean;

import java.util.List;

    public class HeartDetailsBean {
        String duration;
        List<Integer> heart;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public List<Integer> getHeart() {
            return heart;
        }

        public void setHeart(List<Integer> heart) {
            this.heart = heart;
        }

        @Override
        public String toString() {
            // The heart list prints through the list's own toString; a null list prints as null
            // and a null duration as 'null'.
            return "HeartDetailsBean{" +
                    "duration='" + duration + '\'' +
                    ", heart=" + heart +
                    '}';
        }
    }
