/*
 * Pairs a description string with a TimeBean. It can be built empty, from both values, or from a
 * SettingMenuProtos.SEEventInfo message, whose time is converted by TimeBean's own constructor.
 * toString puts each part on its own line.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

public class EventInfoBean implements Serializable {
    public String description;
    public TimeBean time;

    public EventInfoBean() {
    }

    public EventInfoBean(SettingMenuProtos.SEEventInfo info){
        description = info.getDescription();
        time = new TimeBean(info.getTime());
    }

    public EventInfoBean(String description, TimeBean time) {
        this.description = description;
        this.time = time;
    }

    @Override
    public String toString() {
        return "EventInfoBean{\n" +
                "description='" + description + '\'' + ",\n" +
                "time=" + time + "\n" +
                '}';
    }
}
