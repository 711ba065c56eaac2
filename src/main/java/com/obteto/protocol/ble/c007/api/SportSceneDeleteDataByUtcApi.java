/*
 * Asks the device to delete one sport directory entry, chosen by the message's delete index at
 * construction. make sends the style and the entry's UTC. callback accepts a reply only if its
 * type, function and command match and its UTC equals the entry's; success then reads the result
 * byte. onSuccess moves the delete index on so the next instance targets the next entry.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.core.util.LogUtils;
import com.obteto.protocol.ble.model.h001.SceneContentMessage;
import com.obteto.protocol.ble.model.h001.SceneDataModel;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * @description 删除运动数据（根据 UTC ）
 */
public class SportSceneDeleteDataByUtcApi extends BaseModelApiService<SceneContentMessage> {
    private SceneContentMessage mSceneContentMessage;
    private SceneDataModel mSceneDataModel;

    public SportSceneDeleteDataByUtcApi(int tag, SceneContentMessage sceneContentMessage) {
        super(tag);
        mSceneContentMessage = sceneContentMessage;
        // List.get throws IndexOutOfBoundsException once the delete index passes the last entry.
        mSceneDataModel = sceneContentMessage.getContents().get(mSceneContentMessage.getDirectoryDeleteIndex());
    }

    @Override
    public boolean callback(byte[] bytes, byte options) {
        if (bytes.length <= 14) {
            return false;
        }
        int type = ByteHelper.calculateHigh(bytes[5]);
        int function = ByteHelper.calculateHigh(bytes[6]);
        int command = ByteHelper.calculateHigh(bytes[7]);
        // Bytes 10-13 echo the UTC of the deleted entry. Comparing them keeps a reply meant for
        // another entry from being taken as this one's.
        int utc = ByteHelper.calculateHigh(bytes[10], bytes[11], bytes[12], bytes[13]);
        if (0x80 == type && 0xF2 == function && 0x32 == command&& utc==mSceneDataModel.getUtc()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean success(byte[] bytes, byte options) {
        if (bytes.length <= 14) {
            return false;
        }
        // Byte 14 is the result: 0 means the deletion succeeded, and any other value fails it.
        // Replies of 14 bytes or fewer fail before it is read.
        int success = ByteHelper.calculateHigh(bytes[14]);
        if (0 == success) {
            return true;
        }
        return false;
    }

    @Override
    public byte[] make() {
        byte[] requestBytes = {
                35,
                1,
                9,
                49,//请求包
                0,
                4,
                -14,
                50,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
        };
        // The request is 15 bytes: style in bytes 8-9 and UTC in bytes 10-13, both high byte
        // first, then the check byte, computed last over the filled array.
        requestBytes[2] = (byte) makeProtocolLength(requestBytes);
        requestBytes[4] = (byte) mTag;
        requestBytes[8] = (byte) (mSceneContentMessage.getStyle() >> 8);
        requestBytes[9] = (byte) (mSceneContentMessage.getStyle());
        requestBytes[10] = (byte) (mSceneDataModel.getUtc() >> 24);
        requestBytes[11] = (byte) (mSceneDataModel.getUtc() >> 16);
        requestBytes[12] = (byte) (mSceneDataModel.getUtc() >> 8);
        requestBytes[13] = (byte) (mSceneDataModel.getUtc());
        requestBytes[14] = makeProtocolCheck(requestBytes);
        return requestBytes;
    }

    @Override
    public SceneContentMessage onSuccess(byte[] bytes) {
        LogUtils.debug("运动分包","删除"+mSceneContentMessage.getDirectoryDeleteIndex()+"目录:"+mSceneDataModel.getUtc());
        // Advances the delete index, so the next instance built from this message targets the
        // following entry.
        mSceneContentMessage.setDirectoryDeleteIndex(mSceneContentMessage.getDirectoryDeleteIndex() + 1);
        return mSceneContentMessage;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
