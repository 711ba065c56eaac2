/*
 * Sends the firmware file's check frame, carrying a flag and an id, without waiting for a reply.
 * callback() accepts any input.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 发送文件校验值
 */
public class OtaFileCheckApi extends BaseBleApiService {
    private int flag, id;

    public OtaFileCheckApi(int gennal, int flag, int id) {
        super(gennal);
        this.flag = flag;
        this.id = id;
    }


    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }

    @Override
    public byte[] make() {
        // The 15 in the last slot is overwritten by makeProtocolCheck. Flag and id are cut to
        // their low 8 bits, so 0x1FF is sent as 0xFF.
        byte[] result = new byte[]{(byte) 0x24, 4, 2, 11, 0, 0, 15};
        result[1] = (byte) makeProtocolLength(result);
        result[4] = (byte) flag;
        result[5] = (byte) id;
        result[6] = makeProtocolCheck(result);
        return result;
    }

    @Override
    public boolean answer() {
        return false;
    }

    @Override
    public boolean callback(byte[] bytes, byte check) {
        return true;
    }
}
