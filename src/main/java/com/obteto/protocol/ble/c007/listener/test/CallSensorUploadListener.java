/*
 * Reassembles one sensor sample sent as two frames and serialises it with Gson. callback starts a
 * new list on the frame whose first two header values are 0 and 0xffff, and appends the frame with
 * 1 and 0xffff; it reports completion only for that second frame. onSuccess then reads the accel
 * and gyro axes from the first stored frame and the mag axes, press, temp and heart rate from the
 * second.
 */
package com.obteto.protocol.ble.c007.listener.test;

import com.google.gson.Gson;
import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.model.SensorDataModel;
import com.obteto.protocol.ble.util.ByteHelper;

import java.util.ArrayList;
import java.util.List;

public class CallSensorUploadListener implements BleListenerService<String> {

    /**
     * Holds the frames of the sample in arrival order and is shared by callback and onSuccess. It
     * is never cleared after a read, so a later 1/0xffff frame without a fresh 0/0xffff frame
     * grows it past two.
     */
    private List<byte[]> mList;

    @Override
    public boolean callback(byte[] values, int index) {
        // Twenty bytes covers every offset, up to 16, that onSuccess reads from either frame.
        if (values.length < 20) {
            return false;
        }
        int total = ByteHelper.calculateHigh(values[0], values[1]);
        int frameIndex = ByteHelper.calculateHigh(values[2], values[3]);
        // A start frame discards any earlier partial list, so a repeated start simply restarts the
        // pair.
        if (0 == total && 0xffff == frameIndex) {
            mList = new ArrayList<>();
            mList.add(values);
            return false;
        } else if (1 == total && 0xffff == frameIndex) {
            // Without a prior start frame the list holds only this frame, and onSuccess then
            // returns a model with no sensor fields set.
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.add(values);
            return true;
        }
        return false;
    }

    @Override
    public String onSuccess(byte[] values) {
        SensorDataModel model = new SensorDataModel();
        if (mList != null){
            // Exactly two frames are needed; any other count skips parsing, and Gson serialises a
            // model with nothing taken from the frames.
            if (mList.size() == 2){
                byte[] first = mList.get(0);
                byte[] second = mList.get(1);
                // The time is the local clock when onSuccess runs, not a value from the frame.
                model.setTime(System.currentTimeMillis());
                // byte >> 7 is -1 only when the byte's top bit is set, and the pair is then read
                // as a negative 16-bit value. For example, if calculateHigh gives 0xFFFE, (0xFFFE
                // ^ 0xffff) + 1 is 2 and accelX becomes -2.
                int accelX = first[4] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(first[4], first[5]) ^ 0xffff) + 1) : ByteHelper.calculateHigh(first[4], first[5]);
                model.setAccelX(accelX);
                int accelY = first[6] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(first[6], first[7]) ^ 0xffff) + 1) : ByteHelper.calculateHigh(first[6], first[7]);
                model.setAccelY(accelY);
                int accelZ = first[8] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(first[8], first[9]) ^ 0xffff) + 1) : ByteHelper.calculateHigh(first[8], first[9]);
                model.setAccelZ(accelZ);
                int gyroX = first[10] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(first[10], first[11]) ^ 0xffff) + 1) : ByteHelper.calculateHigh(first[10], first[11]);
                model.setGyroX(gyroX);
                int gyroY = first[12] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(first[12], first[13]) ^ 0xffff) + 1) : ByteHelper.calculateHigh(first[12], first[13]);
                model.setGyroY(gyroY);
                int gyroZ = first[14] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(first[14], first[15]) ^ 0xffff) + 1) : ByteHelper.calculateHigh(first[14], first[15]);
                model.setGyroZ(gyroZ);
                int magX = second[4] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(second[4], second[5]) ^ 0xffff) + 1) : ByteHelper.calculateHigh(second[4], second[5]);
                model.setMagX(magX);
                int magY = second[6] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(second[6], second[7]) ^ 0xffff) + 1) : ByteHelper.calculateHigh(second[6], second[7]);
                model.setMagY(magY);
                int magZ = second[8] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(second[8], second[9]) ^ 0xffff) + 1) : ByteHelper.calculateHigh(second[8], second[9]);
                model.setMagZ(magZ);
                //算气压
                int press = second[10] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(second[10], second[11], second[12], second[13]) ^ 0xffff_ffff) + 1) : ByteHelper.calculateHigh(second[10], second[11], second[12], second[13]);
                model.setPress(press);
                int temp = second[14] >> 7 == -1 ? 0 - ((ByteHelper.calculateHigh(second[14], second[15]) ^ 0xffff) + 1) : ByteHelper.calculateHigh(second[14], second[15]);
                model.setTemp(temp);
                // Heart rate takes the single byte at offset 16 without the sign test.
                model.setHeartRate(ByteHelper.calculateHigh(second[16]));
            }
        }
        Gson gson = new Gson();
        return gson.toJson(model);
    }
}
