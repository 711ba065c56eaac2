/*
 * Pairs a duration string with a list of integer oxygen readings through plain accessors.
 * getOxygen returns the stored list reference itself, so changes made to that list are seen by
 * this bean and by toString.
 */
package com.evritro.lenovo.smart.data.bean;

import java.util.List;

    public class OxygenDetailsBean {
        String duration;
        List<Integer> oxygen;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public List<Integer> getOxygen() {
            return oxygen;
        }

        public void setOxygen(List<Integer> oxygen) {
            this.oxygen = oxygen;
        }

        @Override
        public String toString() {
            // The oxygen list prints through the list's own toString; a null list prints as null
            // and a null duration as 'null'.
            return "OxygenDetailsBean{" +
                    "duration='" + duration + '\'' +
                    ", oxygen=" + oxygen +
                    '}';
        }
    }
