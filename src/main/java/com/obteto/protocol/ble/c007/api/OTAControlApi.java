/*
 * Sends one ten-byte command whose byte 8 carries a caller-chosen function code, and accepts any
 * normal acknowledgement as its reply.
 */
package com.obteto.protocol.ble.c007.api;

public class OTAControlApi extends BaseBleApiService {
    private int functionType;

    public OTAControlApi(int mPort, int type) {
        super(mPort);
        functionType = type;
    }

    @Override
    public boolean callback(byte[] data, byte flow) {
        return isNormalAck(data, flow);
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] analyze = {
                (byte) 0x23, 0x01, (byte) 0x04,     //Head
                (byte) 0x31, 0x00,
                (byte) 0x04,//MTU
                (byte) 0x06, (byte) 0x10,   //Command
                (byte) 0x00,    //Function
                (byte) 0x00    //Checksum
        };
        analyze[2] = (byte) makeProtocolLength(analyze);
        analyze[4] = (byte) mTag;
        // Only the low 8 bits of functionType are sent; 256 would go out as 0.
        analyze[8] = (byte) functionType;
        // The checksum is computed only after the function byte is written.
        analyze[9] = makeProtocolCheck(analyze);
        return analyze;
    }

    @Override
    public boolean success(byte[] data, byte flow) {
        return true;
    }

}
