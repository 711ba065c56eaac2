/*
 * Fetches a list of record timestamps from the C007, which may arrive over several frames. make
 * sends the request. callback is fed each incoming frame, keeps four bytes from every data packet
 * in mList, and returns true when the transfer ends. onSuccess then turns the stored bytes into
 * timestamps shifted by the local time zone. onSuccess ignores its argument and reads only mList,
 * so it must run after the last callback.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.ByteHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PeeRecordNumberApi extends BaseModelApiService<List<Long>> {
    /**
     * Filled by callback and read by onSuccess; nothing in this class empties it.
     */
    private List<byte[]> mList = new ArrayList<>();

    public PeeRecordNumberApi(int port) {
        super(port);
    }

    /**
     * 0x08 应答：记录数为 0 时结束；
     * 0x80 数据包：收集时间戳，total 为 0xFF 时结束
     */
    @Override
    public boolean callback(byte[] data, byte flow) {
        if (data.length < 10) {
            return false;
        }
        int port = ByteHelper.calculateHigh(data[5]);
        int mtu = ByteHelper.calculateHigh(data[6]);
        int type = ByteHelper.calculateHigh(data[7]);
        int total = ByteHelper.calculateHigh(data[8]);
        if ((0x8 == port) && (0x16 == mtu) && (0x06 == type)) {
            // A plain reply with a count of 0 ends the exchange at once and leaves mList empty.
            return (0 == total);
        } else if ((0x80 == port) && (0x16 == mtu) && (0x06 == type)) {
            // A frame shorter than 14 bytes still counts toward ending the transfer, but it adds
            // no entry.
            if (data.length >= 14){
                mList.add(ByteHelper.cutBytes(data, 9, 13));
            }
            return (0xFF == total);

        } else {
            return false;
        }
    }

    /**
     * 23 01 03 31 00 02 16 06 ff
     */
    @Override
    public byte[] make() {
        byte[] analyze = {
                (byte) 0x23, 0x01, (byte) 0x03,//Head
                (byte) 0x31, (byte) 0,
                (byte) 0x02,    //Mtu
                (byte) 0x16, (byte) 0x06,//Command
                (byte) 0x00
        };
        analyze[2] = (byte)makeProtocolLength(analyze);
        analyze[4] = (byte)mTag;
        analyze[8] = makeProtocolCheck(analyze);

        return analyze;
    }

    @Override
    public List<Long> onSuccess(byte[] data) {
        // The offset is in minutes, so half-hour zones keep their minutes. For example, UTC+5:30
        // gives zone 330 and step 19800.
        final int zone = -new Date().getTimezoneOffset();
        final int step = zone * 60;
        List<Long> list = new ArrayList<>();
        for (byte[] field : mList) {
            if (field.length >= 4) {
                long time = ByteHelper.calculateHigh(field[0], field[1], field[2], field[3]);
                // For example, UTC+8 gives zone 480 and step 28800, so a raw value of 1000000
                // becomes 971200.
                list.add(time - step);
            }
        }
        return list;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] data, byte flow) {
        return true;
    }
}
