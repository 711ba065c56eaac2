/*
 * Asks the device for the high-speed link. Once it answers, onSuccess marks the shared
 * ContentMessage so the flow stops asking for a change and keeps the fast link instead.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.c001.model.ContentMessage;

/**
 * 切换蓝牙成高速
 * <p>
 * 5/20 I:24 03 02 06 01 0F D2
 * 5/20 D:24 03 02 0D 01 FF D6-> 正常返回
 */
public class ChangeBleSpeedApi extends BaseModelApiService<ContentMessage> {

    private ContentMessage mContentMessage;

    public ChangeBleSpeedApi(int BleCallbackTag, ContentMessage contentMessage) {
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
        // Frames of five bytes or fewer are rejected before indexing. The reply must carry
        // function 0x02, command 0x0D and index 0x01 at bytes 2–4, while the request itself sends
        // command 0x06.
        if (datas.length <= 5) return false;
        int funId = datas[2] & 0xFF;
        int command = datas[3] & 0xFF;
        int index = datas[4] & 0xFF;
        return 0x02 == funId && 0x0D == command && 0x01 == index;
    }

    @Override
    public byte[] make() {
        byte[] ret = {0x24, 0x03, 0x02, 0x06, 0x01, 0x00};
        ret[1] = (byte) makeProtocolLength(ret);
        ret[5] = makeProtocolCheck(ret);
        return ret;
    }

    @Override
    public ContentMessage onSuccess(byte[] value) {
        // Both flags are flipped together so the shared message records the change as done:
        // needChangeBle off, needKeepBle on.
        mContentMessage.setNeedChangeBle(false);
        mContentMessage.setNeedKeepBle(true);
        return mContentMessage;
    }
}
