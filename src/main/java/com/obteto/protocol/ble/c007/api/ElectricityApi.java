/*
 * Requests a power reading and turns the reply into JSON. callback matches replies whose bytes 5,
 * 6 and 7 are 8, 1 and 20, and success requires more than nine bytes. onSuccess then wraps bytes 8
 * and 9 in an ElectricityModel serialized with Gson.
 */
package com.obteto.protocol.ble.c007.api;

import com.google.gson.Gson;
import com.obteto.protocol.ble.model.ElectricityModel;
import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 电量
 */
public class ElectricityApi extends BaseBleApiService {

    public ElectricityApi(int tag) {
        super(tag);
    }

    @Override
    public byte[] make() {
        byte[] buffer = {35, 1, 3, 49, 0, 2, 1, 20, 0};

        buffer[2] = (byte)makeProtocolLength(buffer);
        buffer[4] = (byte)mTag;
        // The check byte is computed last, after the length and tag are already in the buffer
        // passed to makeProtocolCheck.
        buffer[8] = makeProtocolCheck(buffer);

        return buffer;
    }

    @Override
    public String onSuccess(byte[] data) {
        int statue = ByteHelper.calculateHigh(data[8]);
        int state = ByteHelper.calculateHigh(data[9]);

        ElectricityModel model = new ElectricityModel(statue, state);

        Gson gson = new Gson();
        return gson.toJson(model);
    }

    @Override
    public boolean callback(byte[] data, byte tag) {
        int pos = 5;
        int count = data.length;

        if (count <= pos + 2) {
            return false;
        }

        int status = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int state = ByteHelper.calculateHigh(data[pos]);

        pos++;

        int type = ByteHelper.calculateHigh(data[pos]);

        return 8 == status && 1 == state && 20 == type;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] data, byte check) {
        // Ten or more bytes are needed because onSuccess reads index 9.
        return data.length > 9;
    }
}
