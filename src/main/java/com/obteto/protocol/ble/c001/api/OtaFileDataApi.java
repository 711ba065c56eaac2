/*
 * Builds one raw 20-byte firmware data packet with no command header. The packet goes out on the
 * channel returned by sendChannel(), and no reply is awaited.
 */
package com.obteto.protocol.ble.c001.api;

/**
 * 描述: 发送ota文件数据包
 */

public class OtaFileDataApi extends BaseBleApiService {
    private int index;
    private byte[][] fileChunks;

    public OtaFileDataApi(int gennal, int index, byte[][] bt) {
        super(gennal);
        this.index = index;
        this.fileChunks = bt;
    }


    // 包长20: 2字节序号 + 数据 + 2字节累加和
    @Override
    public byte[] make() {
        byte[] result = new byte[20];
        // The sequence number is written low byte first: an index of 300 becomes 0x2C, 0x01.
        result[0] = (byte) index;
        result[1] = (byte) (index >> 8);
        // Copies fileChunks[0] into the packet from byte 2 onward. The chunk must hold at most 16
        // bytes so it stays within bytes 2 to 17, the range the sum covers.
        for (int i = 0; i < fileChunks[0].length; i++) {
            result[i + 2] = fileChunks[0][i];
        }

        int sum = 0;
        for (int i = 0; i < 18; i++) {
            // Bytes are added as signed Java values, so 0xFF adds -1. The 16-bit sum is then
            // stored low byte first.
            sum += result[i];
        }
        result[result.length - 2] = (byte) (sum);
        result[result.length - 1] = (byte) (sum >> 8);

        return result;
    }

    @Override
    public boolean answer() {
        return false;
    }

    @Override
    public boolean success(byte[] bytes, byte check) {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, byte check) {
        return true;
    }

    @Override
    public String sendChannel() {
        return "0000a804-0000-1000-8000-00805f9b34fb";
    }
}
