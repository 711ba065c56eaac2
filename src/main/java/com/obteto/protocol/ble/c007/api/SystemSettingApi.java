/*
 * Writes the language and time settings with command 0x03 0x91 and accepts the normal
 * acknowledgement; SystemSettingStatusApi reads the same two values back.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 设置语言指令
 */

public class SystemSettingApi extends BaseBleApiService {
    private int mLanguage;
    private int mTime;

    public SystemSettingApi(int tag, int language, int time) {
        super(tag);
        mLanguage = language;
        mTime = time;
    }

    @Override
    public boolean callback(byte[] bytes, byte service_index) {
        return isNormalAck(bytes, service_index);
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public byte[] make() {
        // Language goes at offset 8 and time at offset 9, each truncated to its low 8 bits,
        // followed by the check byte at offset 10.
        byte[] bytes = {0x23, 0x01, 0x04, 0x31, 0x00, 0x01, 0x03, (byte) 0x91, 0x00, 0x00, 0x00};
        bytes[2] = (byte) makeProtocolLength(bytes);
        bytes[4] = (byte) mTag;
        bytes[8] = (byte) mLanguage;
        bytes[9] = (byte) mTime;
        bytes[10] = makeProtocolCheck(bytes);
        return bytes;
    }

    @Override
    public boolean success(byte[] bytes, byte service_index) {
        return true;
    }
}
