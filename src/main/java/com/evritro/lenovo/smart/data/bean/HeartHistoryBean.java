/*
 * Holds one heart history entry as two strings, a time and a min-to-max range text, set either
 * through the two-argument constructor or through the setters. Nothing is parsed or checked here.
 * The fields have no access modifier, so other classes in this package can also read and write
 * them directly.
 */
package com.evritro.lenovo.smart.data.bean;

public class HeartHistoryBean {

    String time;
    String minToMax;
    public  HeartHistoryBean(){

    }

    public HeartHistoryBean(String time, String minToMax) {
        this.time = time;
        this.minToMax = minToMax;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMinToMax() {
        return minToMax;
    }

    public void setMinToMax(String minToMax) {
        this.minToMax = minToMax;
    }

    @Override
    public String toString() {
        return "HeartHistoryBean{" +
                "time='" + time + '\'' +
                ", minToMax='" + minToMax + '\'' +
                '}';
    }
}
