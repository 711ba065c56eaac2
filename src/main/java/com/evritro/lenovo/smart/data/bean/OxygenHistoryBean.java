/*
 * Holds one oxygen history entry as two strings, a time and a min-to-max range text, set through
 * the two-argument constructor or through the setters. Nothing is parsed or checked. The fields
 * have no access modifier, so classes in this package can also reach them directly.
 */
package com.evritro.lenovo.smart.data.bean;

public class OxygenHistoryBean {

   String time;
   String minToMax;
    public OxygenHistoryBean(){

    }

    public OxygenHistoryBean(String time, String minToMax) {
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
        return "OxygenHistoryBean{" +
                "time='" + time + '\'' +
                ", minToMax='" + minToMax + '\'' +
                '}';
    }
}
