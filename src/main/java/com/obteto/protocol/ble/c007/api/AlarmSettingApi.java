/*
 * Builds the 15-byte frame that sets one alarm's slot, BCD hour and minute, repeat byte and on/off
 * flag, without snooze fields. The reply must be a normal acknowledgement whose byte 4 echoes the
 * flow, and it counts as success only when byte 5 is zero.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;

/**
 * 闹钟设置Api
 */
public class AlarmSettingApi extends BaseBleApiService {

    private boolean mIsOpen; // 开关
    private int mRepeatTime; // 重复数据,星期
    private int mPosition; //闹钟编号
    private int mAlarmTime; //闹钟时间

    public AlarmSettingApi(int tag, int position, final int alarmTime, boolean isOpen, int repeatTime) {
        super(tag);

        mPosition = position;
        mAlarmTime = alarmTime;
        mIsOpen = isOpen;
        mRepeatTime = repeatTime;
    }

    @Override
    public boolean callback(byte[] response, byte flow) {
        return isNormalAck(response, flow) && (response[4] == flow);
    }

    @Override
    public boolean success(byte[] response, byte flow) {
        return isNormalAck(response, flow) && (response[5] == 0);
    }

    @Override
    public byte[] make() {
        byte[] content = {0x23, 0x01, 0x08, 0x31,
                0x00, 0x01, 0x01, 0x0A,
                0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00};


        content[2] = (byte) makeProtocolLength(content);
        content[4] = (byte) mTag;
        content[8] = (byte) mPosition;

        // Same split as the snooze variant: 1439 minutes gives hour 23 and minute 59, each written
        // as the first byte of its BCD conversion.
        int hour = mAlarmTime / 60;
        int minute = mAlarmTime % 60;

        // 时间,小时
        byte[] hourBcd = BCDHelper.str2Bcd(String.valueOf(hour));
        byte[] minuteBcd = BCDHelper.str2Bcd(String.valueOf(minute));

        content[9] = hourBcd[0];
        // 分钟
        content[10] = minuteBcd[0];
        // 重复数据,星期
        content[11] = (byte) mRepeatTime;
        // 开关
        content[12] = (byte) (mIsOpen ? 0x01 : 0x00);
        // Byte 13 is left zero; the check lands in the last byte after all fields are set.
        content[14] = makeProtocolCheck(content);

        return content;
    }

    @Override
    public boolean answer() {
        return true;
    }

}
