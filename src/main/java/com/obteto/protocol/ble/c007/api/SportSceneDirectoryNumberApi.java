/*
 * Asks the device how many directory entries exist for the message's style and stores the answer
 * on the shared SceneContentMessage. make() sends the style in two bytes. callback() accepts type
 * 8, command 0xf2, sub-command 0x10. onSuccess() copies the directory count and the total data
 * length into the message.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.model.h001.SceneContentMessage;
import com.obteto.protocol.ble.util.ByteHelper;

//根据运动类型获取运动场景目录数量

public class SportSceneDirectoryNumberApi extends BaseModelApiService<SceneContentMessage> {
    private SceneContentMessage mSceneContentMessage;

    public SportSceneDirectoryNumberApi(int tag, SceneContentMessage sceneContentMessage) {
        super(tag);
        mSceneContentMessage = sceneContentMessage;
    }
    @Override
    public boolean callback(byte[] bytes, byte service_index) {
        if (bytes.length <= 7) {
            return false;
        }
        int type = ByteHelper.calculateHigh(bytes[5]);
        int command = ByteHelper.calculateHigh(bytes[6]);
        int cmd = ByteHelper.calculateHigh(bytes[7]);
        return 8 == type && 0xf2 == command && 0x10 == cmd;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public String callbackChannel() {
        // A fixed UUID string; none of the other requests shown here override callbackChannel.
        return "0000a802-0000-1000-8000-00805f9b34fb";
    }
    @Override
    public byte[] make() {
        // 11-byte request: the style at offsets 8-9, high byte first, and the check byte computed
        // last at offset 10.
        byte[] bytes = {0x23, 0x01, 0x05, 0x31, 0x00, 0x02, (byte) 0xf2, 0x10, 0x00, 0x00, 0x00};
        bytes[2] = (byte) makeProtocolLength(bytes);
        bytes[4] = (byte) mTag;
        bytes[8] = (byte) (mSceneContentMessage.getStyle() >> 8);
        bytes[9] = (byte) mSceneContentMessage.getStyle();
        bytes[10] = makeProtocolCheck(bytes);
        return bytes;
    }

    @Override
    public boolean success(byte[] bytes, byte service_index) {
        return true;
    }

    @Override
    public SceneContentMessage onSuccess(byte[] bytes) {
        ByteHelper.calculateHigh(bytes[8], bytes[9]);
        // Offsets 10-11 give the directory count and offsets 12-15 the total data length, so these
        // reads need a reply of at least 16 bytes.
        int packages = ByteHelper.calculateHigh(bytes[10], bytes[11]);
        int sum = ByteHelper.calculateHigh(bytes[12], bytes[13], bytes[14], bytes[15]);
        mSceneContentMessage.setDirectoryCount(packages);
        mSceneContentMessage.setSumDataLength(sum);
        return mSceneContentMessage;
    }
}
