/*
 * Groups a total count with a list of HeartRateMsg entries; the count is stored on its own and is
 * never checked against the list's size.
 */
package com.obteto.protocol.ble.model;

import java.util.List;

public class HeartRateModel {
    private int mTotalNum;
    /**
     * Null until setMsg is called.
     */
    private List<HeartRateMsg> mMsg;

    public int getTotalNum() {
        return mTotalNum;
    }

    public void setTotalNum(int totalNum) {
        mTotalNum = totalNum;
    }

    public List<HeartRateMsg> getMsg() {
        return mMsg;
    }

    public void setMsg(List<HeartRateMsg> msg) {
        mMsg = msg;
    }
}
