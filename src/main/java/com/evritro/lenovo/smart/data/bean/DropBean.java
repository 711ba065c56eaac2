/*
 * Entry for the watch drop-down: name is fixed at construction, and sn stays null until setSn is
 * called.
 */
package com.evritro.lenovo.smart.data.bean;

/**
 * One entry of the watch drop-down: the watch's name and serial number.
 */
public class DropBean {

    private String name;
    private String sn;

    public DropBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
