/*
 * Wraps a list of InputSleepTimeBean entries as one input object.
 */
package com.obteto.analysis.sleep.model;

import java.util.List;

/**
 * 输入睡眠数据的结构封装
 */
public class InputSleepListBean {
    /**
     * Null until setList runs; the setter stores the caller's list reference.
     */
    private List<InputSleepTimeBean> list;

    public List<InputSleepTimeBean> getList() {
        return list;
    }

    public void setList(List<InputSleepTimeBean> list) {
        this.list = list;
    }
}
