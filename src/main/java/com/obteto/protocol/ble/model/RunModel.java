/*
 * Groups a total count with a list of RunMsg entries; the count is held apart from the list, which
 * stays null until setMsg runs.
 */
package com.obteto.protocol.ble.model;

import java.util.List;

public class RunModel {
    private int mTotalNum;
    private List<RunMsg> mMsg;

    public int getTotalNum() {
        return mTotalNum;
    }

    public void setTotalNum(int totalNum) {
        mTotalNum = totalNum;
    }

    public List<RunMsg> getMsg() {
        return mMsg;
    }

    public void setMsg(List<RunMsg> msg) {
        mMsg = msg;
    }
}
