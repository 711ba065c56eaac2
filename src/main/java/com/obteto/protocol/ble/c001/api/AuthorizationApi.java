/*
 * Requests authorisation from the watch and turns the captured reply into an OldInformationModel.
 * make sends one fixed frame whose byte 5 is 0x04 in constraint mode and 0x03 otherwise. callback
 * is fed incoming frames and keeps flags across calls, returning true once the required replies
 * have been seen. success then reports whether the authorisation byte was 0x13, and onSuccess
 * decodes the stored reply.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.model.OldInformationModel;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 请求授权
 */

public class AuthorizationApi extends BaseModelApiService<OldInformationModel> {
    //是否是约束蓝牙
    private boolean isConstraint;
    //是否成功
    private boolean success;
    /**
     * Set when a 02 0A 01 frame arrives and never cleared, so it holds for every later callback
     * call.
     */
    private boolean authorized;
    private boolean isSuccess;
    /**
     * The stored authorisation reply; onSuccess reads every field from it except the version.
     */
    private byte[] mBytes;

    public AuthorizationApi(int tag, boolean isConstraint) {
        super(tag);
        this.isConstraint = isConstraint;
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        if (6 > data.length) return false;
        int msgTag1 = ByteHelper.calculateHigh(data[2]);
        int msgTag2 = ByteHelper.calculateHigh(data[3]);
        int msgType = ByteHelper.calculateHigh(data[4]);
        // Constraint mode awaits no 02 01 AA frame: success becomes true on any frame of 6 or more
        // bytes, so the result depends only on the 02 0A 01 reply.
        if (isConstraint) {
            success = true;
            if (0x02 == msgTag1 && 0x0A == msgTag2 && 0x01 == msgType) {
                authorized = true;
                //0x13 表示授权成功
                isSuccess = 0x13 == ByteHelper.calculateHigh(data[5]);
                mBytes = data;
            }
        } else {
            // Outside constraint mode, both the 02 01 AA frame and the 02 0A 01 frame must arrive,
            // in either order and over separate calls.
            if (0x02 == msgTag1 && 0x01 == msgTag2 && 0xAA == msgType) {
                success = true;
            }
            if (0x02 == msgTag1 && 0x0A == msgTag2 && 0x01 == msgType) {
                authorized = true;
                //0x13 表示授权成功
                isSuccess = 0x13 == ByteHelper.calculateHigh(data[5]);
                mBytes = data;
            }
        }
        return success && authorized;
    }

    @Override
    public boolean success(byte[] data, byte tag) {
        return isSuccess;

    }

    @Override
    public byte[] make() {
        // No makeProtocolLength call is needed because byte 1 already holds 4, the 7-byte length
        // minus 3.
        byte[] dataArray = new byte[]{ 0x24, 0x04, 0x02, 0x0A, 0x01, 0x00, 0};
        dataArray[5] = (byte) (isConstraint ? 0x04 : 0x03);
        dataArray[dataArray.length - 1] = makeProtocolCheck(dataArray);
        return dataArray;

    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public OldInformationModel onSuccess(byte[] data) {
        // Bits 0, 1 and 3 of the value read from byte 6 give the green-mode, disturb and
        // disconnect flags; a value of 0x0B sets all three.
        int mBin = ByteHelper.calculateHigh(mBytes[6]);
        OldInformationModel mOldInformationModel = new OldInformationModel();
        mOldInformationModel.setGreenMode((mBin & 0x01) == 1);
        mOldInformationModel.setDisturbRemind(((mBin & 0x02) >> 1) == 1);
        mOldInformationModel.setDisConnectRemind(((mBin & 0x08) >> 3) == 1);
        // The version comes from the frame passed in, not from the stored reply, and only when its
        // byte 1 reads 0x11; otherwise it is 0.
        if (0x11 == ByteHelper.calculateHigh(data[1])) {
            mOldInformationModel.setVersion(ByteHelper.calculateLow(data[6]) >> 4);
        } else {
            mOldInformationModel.setVersion(0);
        }
        // Longer replies add per-app notification bits in bytes 7 and 8, and a disturb window in
        // bytes 11 to 14 with each time given as first times 60 plus second.
        if (mBytes.length > 10) {
            mOldInformationModel.setQq(mBytes[7] & 0x01);
            mOldInformationModel.setWeChat((mBytes[7] & 0x02) >> 1);
            mOldInformationModel.setSkype((mBytes[7] & 0x08) >> 3);
            mOldInformationModel.setWeibo((mBytes[7] & 0x10) >> 4);
            mOldInformationModel.setFacebook((mBytes[7] & 0x20) >> 5);
            mOldInformationModel.setTwitter((mBytes[7] & 0x40) >> 6);
            mOldInformationModel.setWhatsapp((mBytes[7] & 0x80) >> 7);
            mOldInformationModel.setDingding(mBytes[8] & 0x01);
            mOldInformationModel.setCall((mBytes[8] & 0x04) >> 2);
            mOldInformationModel.setMessage((mBytes[8] & 0x08) >> 3);
            mOldInformationModel.setMissCall((mBytes[8] & 0x10) >> 4);
            mOldInformationModel.setCalendar((mBytes[8] & 0x20) >> 5);
            mOldInformationModel.setEmail((mBytes[8] & 0x40) >> 6);
            mOldInformationModel.setLine((mBytes[8] & 0x80) >> 7);
            mOldInformationModel.setDisturbStartTime(ByteHelper.calculateHigh(mBytes[11]) * 60 + ByteHelper.calculateHigh(mBytes[12]));
            mOldInformationModel.setDisturbEndTime(ByteHelper.calculateHigh(mBytes[13]) * 60 + ByteHelper.calculateHigh(mBytes[14]));
        }

        if (mBytes.length > 18) {
            mOldInformationModel.setLongSitRemindInterval(ByteHelper.calculateHigh(mBytes[17]));
        }

        return mOldInformationModel;
    }
}
