/*
 * Builds the frame that writes one alarm slot and recognises the watch's reply to it. make fills a
 * 12-byte frame from the constructor values. callback accepts a reply only when bytes 2 to 4 read
 * 02 19 01 and byte 5 equals the slot sent here.
 */
package com.obteto.protocol.ble.c001.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 创建定闹设置
 */

public class AlarmSettingApi extends BaseBleApiService {
    /**
     * Slot number: it is written to frame byte 9 and compared with reply byte 5, so replies for
     * other slots are ignored.
     */
    private int mPosition;
    //定闹时间
    private int mAlarmTime;
    //是否开启
    private boolean mIsOpen;
    //定闹的重复设置
    private int mRepeatTime;

    public AlarmSettingApi(int tag, int position, int alarmTime, boolean isOpen, int repeatTime) {
        super(tag);
        mPosition = position;
        mAlarmTime = alarmTime;
        mIsOpen = isOpen;
        mRepeatTime = repeatTime;
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        if (6 > data.length) return false;
        int msgTag1 = ByteHelper.calculateHigh(data[2]);
        int msgTag2 = ByteHelper.calculateHigh(data[3]);
        int msgType = ByteHelper.calculateHigh(data[4]);
        int position = ByteHelper.calculateHigh(data[5]);
        return 0x02 == msgTag1 && 0x19 == msgTag2 && 0x01 == msgType && mPosition == position;
    }

    @Override
    public boolean success(byte[] data, byte tag) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] dataArray = new byte[]{0x24, 0x09, 0x02, 0x09, 0x01, 0x00, 0, 0, 0, 0, 0, 0};
        dataArray[1] = (byte) makeProtocolLength(dataArray);
        // The time is split by 60 into quotient and remainder, so 450 is sent as 7 and 30.
        dataArray[5] = (byte) (mAlarmTime / 60);
        dataArray[6] = (byte) (mAlarmTime % 60);
        dataArray[7] = (byte) (mRepeatTime);
        // Byte 8 holds bit 7 of the repeat value as 0 or 1, so a repeat of 0x85 gives 0x85 in byte
        // 7 and 1 in byte 8.
        dataArray[8] = (byte) ((mRepeatTime & 0x80) >> 7);
        dataArray[9] = (byte) (mPosition);
        dataArray[10] = (byte) (mIsOpen ? 1 : 0);
        // The checksum is stored last because it sums bytes 3 to 10, which must already be filled.
        dataArray[dataArray.length - 1] = makeProtocolCheck(dataArray);
        return dataArray;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
