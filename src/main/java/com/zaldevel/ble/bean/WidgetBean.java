/*
 * One entry of the watch's widget, application or sport lists, created empty or copied from the
 * watch's widget message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.MicroFunctionProtos;

import java.io.Serializable;

/**
 * One entry of the watch's widget, application or sport lists: its function id, whether it is
 * shown, and its place.
 */
public class WidgetBean implements Serializable {
    public int functionId;
    public boolean isEnable;
    /**
     * The position is kept as the watch reported it; this class neither sorts nor checks it.
     */
    public int order;

    public WidgetBean() {
    }

    public WidgetBean(MicroFunctionProtos.SEWidget widget) {
        this.functionId = widget.getFunction();
        this.isEnable = widget.getEnable();
        this.order = widget.getOrder();
    }

    @Override
    public String toString() {
        return "WidgetBean{functionId=" + functionId + ", isEnable=" + isEnable + ", order=" + order + '}';
    }
}
