/*
 * Builds the C001 OTA commands and sends each through BleProtocolC001Impl.commonBleSingle, which
 * returns the reply as a Single. The data, length, check and speed commands each map one call to
 * one protocol object. keepBleSpeed instead reads the do-not-disturb window and switch and writes
 * them back. IOTACompatC001 calls these methods in the order the device's replies require.
 */
package com.obteto.protocol.ble.ota.c001;

import com.obteto.protocol.ble.watch.BleProtocolC001Impl;
import com.obteto.protocol.ble.watch.ProtocolC001;
import com.obteto.protocol.ble.c001.api.OtaChangeBleSpeedApi;
import com.obteto.protocol.ble.c001.api.OtaFileCheckApi;
import com.obteto.protocol.ble.c001.api.OtaFileLengthApi;
import com.obteto.protocol.ble.c001.model.KeepBleSpeedModel;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class OTAProtocolC001 {
    private BleProtocolC001Impl mBleProtocolC001;

    public OTAProtocolC001(BleProtocolC001Impl bleProtocolC001) {
        mBleProtocolC001 = bleProtocolC001;
    }

    public Single<String> replyAskFileData(int index, byte[] bytes) {
        // The block becomes the only row of a two-dimensional array, the shape that the protocol's
        // replyAskFileData takes. The 16-byte row allocated here is replaced by the caller's
        // array.
        byte[][] bytes_tmp = new byte[1][16];
        bytes_tmp[0] = bytes;
        return mBleProtocolC001.commonBleSingle(ProtocolC001.getInstance().replyAskFileData(index, bytes_tmp));
    }

    public Single<String> startOTA(int main, int minor, int test) {
        return mBleProtocolC001.commonBleSingle(ProtocolC001.getInstance().startOTA(main, minor, test));
    }

    public Single<String> fileLength(int fileLength) {
        return mBleProtocolC001.commonBleSingle(new OtaFileLengthApi(1, fileLength));
    }

    public Single<String> checkFile(int mainIndex, int childId) {
        return mBleProtocolC001.commonBleSingle(new OtaFileCheckApi(2, mainIndex, childId));
    }

    public Single<String> changeBleSpeed() {
        return mBleProtocolC001.commonBleSingle(new OtaChangeBleSpeedApi(3));
    }

    public Single<String> keepBleSpeed() {
        // The two reads are combined once both have a value; if either fails, the whole Single
        // fails and nothing is written.
        return Single.zip(mBleProtocolC001.getNotDisturbStatus(),
                mBleProtocolC001.getNotDisturbSwitch(),
                new BiFunction<String, Boolean, KeepBleSpeedModel>() {
                    @Override
                    public KeepBleSpeedModel apply(String s, Boolean aBoolean) throws Exception {
                        KeepBleSpeedModel model = new KeepBleSpeedModel();
                        JSONObject jsonObject = new JSONObject(s);
                        // Both values are minutes since midnight: 1350 gives 22:30, since 1350 /
                        // 60 = 22 and 1350 % 60 = 30.
                        int startTime = jsonObject.getInt("startTime");
                        int endTime = jsonObject.getInt("endTime");
                        model.startDate.setHours(startTime / 60);
                        model.startDate.setMinutes(startTime % 60);
                        model.endDate.setHours(endTime / 60);
                        model.endDate.setMinutes(endTime % 60);
                        model.isOpen = aBoolean;
                        return model;
                    }
                }).flatMap(new Function<KeepBleSpeedModel, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(KeepBleSpeedModel model) throws Exception {
                // The returned Single ends with the device's reply to this write.
                return mBleProtocolC001.setNotDisturbStatus(model.startDate, model.endDate, model.isOpen);
            }
        });
    }
}
