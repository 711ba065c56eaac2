/*
 * Builds the 17-byte frame that sets one alarm with snooze options: slot number, hour and minute
 * in BCD, repeat byte, on/off flag, snooze flag and snooze minutes. Any normal acknowledgement
 * counts as the reply, and success is always reported.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;

/**
 * 闹钟设置Api
 */
public class AlarmSetting2Api extends BaseBleApiService {

    private boolean mIsOpen; // 开关
    private int mRepeatTime; // 闹钟辅助数据,星期
    private int mPosition;
    private int mAlarmTime; // 闹钟时间
    private boolean mSnoozeSwitch; // 睡眠贪睡开关
    private int mSnoozeDuration; // 睡眠贪睡的分钟数

    /**
     * @param tag            请求标记
     * @param position       闹钟的编号
     * @param alarmTime      闹钟的时间
     * @param isOpen         闹钟的开关
     * @param repeatTime     闹钟的辅助数据，星期
     * @param snoozeSwitch   睡眠贪睡开关
     * @param snoozeDuration 睡眠贪睡分钟数
     */
    public AlarmSetting2Api(int tag, int position, int alarmTime, boolean isOpen, int repeatTime,
                            boolean snoozeSwitch, int snoozeDuration) {
        // Values are stored as given with no range checks, so they are bounded only by the byte
        // casts in make().
        super(tag);

        mPosition = position;
        this.mAlarmTime = alarmTime;
        mIsOpen = isOpen;
        mRepeatTime = repeatTime;
        this.mSnoozeSwitch = snoozeSwitch;
        this.mSnoozeDuration = snoozeDuration;

    }

    @Override
    public boolean callback(byte[] response, byte flow) {
        return isNormalAck(response, flow);
    }

    @Override
    public byte[] make() {

        byte[] content = {0x23, 0x01, 0x08, 0x31,
                0x00, 0x01, 0x01, 0x0B,
                0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00,
                0x00};

        content[2] = (byte) makeProtocolLength(content);
        content[4] = (byte) mTag;
        content[8] = (byte) mPosition;

        // mAlarmTime is minutes since midnight: 450 gives hour 7 and minute 30.
        int hour = mAlarmTime / 60;
        int minute = mAlarmTime % 60;

        // 时间
        byte[] hourBcd = BCDHelper.str2Bcd(String.valueOf(hour));
        byte[] minuteBcd = BCDHelper.str2Bcd(String.valueOf(minute));

        // Only the first byte of each BCD conversion is written, so hour and minute each take one
        // byte.
        content[9] = hourBcd[0];
        content[10] = minuteBcd[0];
        // The repeat data is cast to a byte, keeping only its low 8 bits.
        content[11] = (byte) mRepeatTime;
        content[12] = (byte) (mIsOpen ? 0x01 : 0x00);

        // 开关
        content[13] = (byte) (mSnoozeSwitch ? 0x01 : 0x00);
        // 分钟
        content[14] = (byte) mSnoozeDuration;

        // Byte 15 stays zero; the check byte is computed after all fields are set.
        content[16] = makeProtocolCheck(content);

        return content;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] response, byte flow) {
        return true;
    }

}
