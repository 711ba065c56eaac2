/*
 * Sends a nine-byte bind request and accepts any normal acknowledgement. Byte 3 is set to 0x32,
 * where the other commands here use 0x31.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * @Description 绑定设备
 */
public class PairApi extends BaseBleApiService {

    public PairApi(int port) {
        super(port);
    }

    @Override
    public boolean callback(byte[] data, byte flow) {
        return isNormalAck(data, flow);
    }


    @Override
    public byte[] make() {
        // Bytes 5 to 7 are 0x80 0x00 0x07; this is the only request here with byte 5 set to 0x80.
        byte[] analyze = {
                (byte) 0x23, 0x01, (byte) 0x03,//Head
                (byte) 0x32, (byte) 0x00,
                (byte) 0x80,    //Mtu
                (byte) 0x00, (byte) 0x07,//Command
                (byte) 0x00
        };
        analyze[2] = (byte)makeProtocolLength(analyze);
        analyze[4] = (byte)mTag;
        analyze[8] = makeProtocolCheck(analyze);

        return analyze;
    }

    @Override
    public boolean answer() {
        //不应答
        return false;
    }

    @Override
    public boolean success(byte[] data, byte flow) {
        return true;
    }
}
