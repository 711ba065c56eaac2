/*
 * Builds the 14-byte frame that sets the time window and on/off switch for automatic blood
 * pressure measurement. Start hour and minute go at bytes 8 and 9 and end hour and minute at 10
 * and 11, each as the first byte of its BCD conversion; the switch goes at 12. Any normal
 * acknowledgement is the reply, and success is always reported.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;

/**
 * e.Watch血压检测自动开启模块开关相关设置
 */
public class AutoTestBloodPressureTimeSettingApi extends BaseBleApiService {

    private boolean mSwitch; // 开关
    private int mStartHour; // 开始的小时
    private int mStartMinute; // 开始的分钟
    private int mEndHour; // 结束的小时

    private int mEndMinute; // 结束的分钟

    public AutoTestBloodPressureTimeSettingApi(int tag, int startHour, int startMinute, int endHour, int endMinute,
                                               boolean aSwitch) {
        // Hours and minutes are stored separately as given, with no check that they fit in one BCD
        // byte.
        super(tag);

        this.mStartHour = startHour;
        this.mStartMinute = startMinute;
        this.mEndHour = endHour;
        this.mEndMinute = endMinute;
        this.mSwitch = aSwitch;

    }

    @Override
    public boolean callback(byte[] response, byte flow) {
        return isNormalAck(response, flow);
    }

    @Override
    public byte[] make() {
        byte[] content = {0x23, 0x01, 0x08, 0x31,
                0x00, 0x01, 0x05, 0x0E,
                0x00, 0x00, 0x00, 0x00,
                0x00, 0x00};

        content[2] = (byte) makeProtocolLength(content);
        content[4] = (byte) mTag;
        // 时间
        byte[] startHour = BCDHelper.str2Bcd(String.valueOf(mStartHour));
        byte[] startMinute = BCDHelper.str2Bcd(String.valueOf(mStartMinute));

        byte[] endHour = BCDHelper.str2Bcd(String.valueOf(mEndHour));
        byte[] endMinute = BCDHelper.str2Bcd(String.valueOf(mEndMinute));
        // 开始的时间
        content[8] = startHour[0];
        content[9] = startMinute[0];
        // 结束的时间
        content[10] = endHour[0];
        content[11] = endMinute[0];

        // 开关
        content[12] = (byte) (mSwitch ? 0x01 : 0x00);
        // The check byte goes last, after all fields are filled.
        content[13] = makeProtocolCheck(content);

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
