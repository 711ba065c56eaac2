/*
 * Builds a 14-byte frame that moves one pointer, giving its id, a spin flag, a speed flag and a
 * 16-bit target position, and accepts the reply that isNormalAck recognises.
 */
package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

/**
 * 指针旋转
 * Pointer rotation
 */
public class PointerTestApi extends BaseBleApiService {

    private int mId;
    private boolean mSpin;
    private boolean mSpeed;
    private int mPosition;

    public PointerTestApi(int tag, int id, boolean spin, boolean speed, int position) {
        super(tag);
        mId = id;
        mSpin = spin;
        mSpeed = speed;
        mPosition = position;
    }

    @Override
    public byte[] make() {
        //  发送数据
        //  Send Data
        byte[] makes = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, 0x04, 0x04, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        makes[2] = (byte) makeProtocolLength(makes);
        makes[4] = (byte) mTag;
        makes[8] = (byte) mId;
        // Spin is inverted, so true sends 0x00, while speed sends 0x01 for true; the two flags use
        // opposite encodings.
        makes[9] = (byte) (mSpin ? 0x00 : 0x01);
        makes[10] = (byte) (mSpeed ? 0x01 : 0x00);
        // The position is big-endian, so 300 (0x012C) gives 0x01 at byte 11 and 0x2C at byte 12.
        makes[11] = (byte) (mPosition >> 8);
        makes[12] = (byte) (mPosition);
        // This is computed after every field so the check covers all of them.
        makes[13] = makeProtocolCheck(makes);
        return makes;
    }

    @Override
    public boolean callback(byte[] b, byte flag) {
        //  2、蓝牙返回数据
        //  Bluetooth returns the data
        return isNormalAck(b, flag);
    }

    @Override
    public boolean success(byte[] b, byte flag) {
        //  是否校验成功
        //  Is the data successful
        return true;
    }

    @Override
    public boolean answer() {
        //  是否需要回复
        //  Do you need to reply
        return true;
    }
}
