/*
 * Sends a record-delete request to the C007 and reports whether it worked. make sends a nine-byte
 * request with command bytes 0x16 0x07, and callback waits for a frame of at least ten bytes whose
 * bytes 5 to 7 are 0x80, 0x16 and 0x07. onSuccess treats a 0 in byte 8 as success.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * @Description 删除排尿记录
 */
public class PeeRecordDeleteApi extends BaseModelApiService<Boolean> {

    public PeeRecordDeleteApi(int port) {
        super(port);
    }

    @Override
    public boolean callback(byte[] data, byte flow) {
        // The minimum length of 10 keeps byte 8, which onSuccess reads, inside the frame.
        if (data.length < 10) {
            return false;
        }
        int port = ByteHelper.calculateHigh(data[5]);
        int mtu = ByteHelper.calculateHigh(data[6]);
        int type = ByteHelper.calculateHigh(data[7]);
        return (0x80 == port) && (0x16 == mtu) && (0x07 == type);

    }

    @Override
    public boolean success(byte[] data, byte flow) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] analyze = {
                (byte) 0x23, 0x01, (byte) 0x03,//Head
                (byte) 0x31, (byte) 0,
                (byte) 0x04,    //Mtu
                (byte) 0x16, (byte) 0x07,//Command
                (byte) 0x00
        };
        analyze[2] = (byte)makeProtocolLength(analyze);
        analyze[4] = (byte)mTag;
        analyze[8] = makeProtocolCheck(analyze);

        return analyze;
    }

    @Override
    public Boolean onSuccess(byte[] data) {
        return ByteHelper.calculateHigh(data[8]) == 0x00;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
