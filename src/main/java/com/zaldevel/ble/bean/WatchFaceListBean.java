/*
 * One watch face entry: its id, whether it is current, and its isRemove flag.
 */
package com.zaldevel.ble.bean;

/**
 * 表盘列表 bean
 */
public class WatchFaceListBean {

    public String id;
    public boolean isCurrent;
    public boolean isRemove;

    public WatchFaceListBean() {

    }
}
