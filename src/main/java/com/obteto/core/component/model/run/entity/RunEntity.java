/*
 * Mutable record of one run sample; data_number starts at 10002 unless reassigned.
 */
package com.obteto.core.component.model.run.entity;

public class RunEntity {

    public RunEntity() {

    }

    public long id;
    public long time_stamp;
    public int value;
    public int data_number = 10002;
    public double p;
    public int duration;
    public String sn;
}
