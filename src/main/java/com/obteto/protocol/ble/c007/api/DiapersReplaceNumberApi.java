/*
 * Reads a list of records from the device and returns them as a JSON array string. make sends a
 * request with no payload. callback collects the four-byte payload of each data frame until the
 * last one, and onSuccess turns each payload into an object holding a number and a slash-joined
 * BCD date.
 */
package com.obteto.protocol.ble.c007.api;

import com.obteto.protocol.ble.util.BCDHelper;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiapersReplaceNumberApi extends BaseModelApiService<String>{
    private List<byte[]> mList = new ArrayList<>();
    public DiapersReplaceNumberApi(int tag) {
        super(tag);
    }

    @Override
    public boolean callback(byte[] values, byte packet) {
        if (values.length < 10) {
            return false;
        }

        int center = ByteHelper.calculateHigh(values[5]);
        int command = ByteHelper.calculateHigh(values[6]);
        int operation = ByteHelper.calculateHigh(values[7]);
        int index = ByteHelper.calculateHigh(values[8]);
        if (0x08 == center && 0x16 == command && 0x05 == operation) {
            // An acknowledgment frame ends the exchange only when its index byte is 0; with any
            // other index callback keeps waiting.
            return 0 == index;
        }
        if (0x80 == center && 0x16 == command && 0x05 == operation) {
            // Each data frame keeps its 4 payload bytes (number and BCD date, bytes 9 to 12); an
            // index of 0xff marks the last frame.
            if (values.length >= 14) {
                mList.add(ByteHelper.cutBytes(values, 9, 13));
            }
            return 0xff == index;
        }
        return false;
    }

    @Override
    public boolean success(byte[] values, byte packet) {
        return true;
    }

    @Override
    public byte[] make() {
        byte[] temp = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, 0x02, 0x16, 0x05,
                0x00};
        temp[2] = (byte) makeProtocolLength(temp);
        temp[4] = (byte) mTag;
        temp[temp.length - 1] = makeProtocolCheck(temp);
        return temp;
    }

    @Override
    public String onSuccess(byte[] values) {
        JSONArray array = new JSONArray();
        for (byte[] item : mList) {
            JSONObject object = new JSONObject();
            try {
                object.put("number", ByteHelper.calculateHigh(item[0]));
                // Each of bytes 1-3 goes through bcd2Int and the results are joined with '/' as
                // ints with no padding, so decoded values 3, 12 and 9 give "3/12/9".
                object.put("time", BCDHelper.bcd2Int(item[1]) + "/" + BCDHelper.bcd2Int(item[2]) + "/" + BCDHelper.bcd2Int(item[3]));
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    @Override
    public boolean answer() {
        return true;
    }
}
