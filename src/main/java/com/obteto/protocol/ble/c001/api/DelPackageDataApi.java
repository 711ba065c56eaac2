/*
 * Sends the delete-package command for the content held in the shared ContentMessage. Once the
 * reply passes callback(), onSuccess marks the message deleted.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.c001.model.ContentMessage;

/**
 * 删除压缩包内N个/某个组包内容
 * ---> :24 03 02 03 05 01 05
 * <---:24 02 01 AA B0
 * 命令符
 * 0x24
 * 长度
 * 0x03
 * 数据区
 * [0]0x02
 * Command
 * 0x03
 * [1]index
 * 0x05
 * [2]添加EPO帧标识
 * 0x01
 */
public class DelPackageDataApi extends BaseModelApiService<ContentMessage> {

    private ContentMessage mContentMessage;


    public DelPackageDataApi(int BleCallbackTag, ContentMessage contentMessage) {
        super(BleCallbackTag);
        mContentMessage = contentMessage;
    }

    @Override
    public boolean success(byte[] datas, byte mi) {
        return true;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean callback(byte[] datas, byte mi) {
        // Only frames longer than five bytes are read. Bytes 2, 3 and 4 must be exactly 0x02, 0x01
        // and 0xAA.
        if (datas.length <= 5) return false;
        int funId = datas[2] & 0xFF;;
        int command = datas[3] & 0xFF;
        int index = datas[4] & 0xFF;
        return 2 == funId && 1 == command && 0xAA == index;
    }

    @Override
    public byte[] make() {
        // Byte 5 starts as 0x02 but is overwritten by the check byte, so the frame sent is the
        // 0x24 marker, the length, 0x02, 0x03, 0x05 and the check.
        byte[] ret = {0x24, 0x03, 0x02, 0x03, 0x05, 0x02};
        ret[1] = (byte) makeProtocolLength(ret);
        ret[5] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public ContentMessage onSuccess(byte[] value) {
        // Only the delete flag is set; the reply bytes in value are not read.
        mContentMessage.setDelete(true);
        return mContentMessage;
    }
}
