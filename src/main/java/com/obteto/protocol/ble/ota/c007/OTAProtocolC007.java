/*
 * Wraps each C007 OTA command as a Single of String. The ProtocolC007 singleton builds the command
 * from the given arguments, and BleProtocolC007Impl.commonBleSingle turns it into the returned
 * Single. The class keeps no state, so one instance serves every command.
 */
package com.obteto.protocol.ble.ota.c007;

import com.obteto.protocol.ble.c007.BleProtocolC007Impl;
import com.obteto.protocol.ble.c007.ProtocolC007;

import io.reactivex.Single;

public class OTAProtocolC007 {
    public Single<String> replyAskFileData(int length, byte[][] datas) {
        return BleProtocolC007Impl.commonBleSingle(
                ProtocolC007.getInstance().replyAskFileData(length, datas)
        );
    }

    /**
     * All eight arguments are forwarded to replyAskMcuFile in the same order.
     */
    public Single<String> replyAskMcuFile(int index, int id, int main, int sub, int fix,
                                          int tail, int packSize, int state) {
        return BleProtocolC007Impl.commonBleSingle(
                ProtocolC007.getInstance().replyAskMcuFile(index, id, main, sub, fix, tail,
                        packSize, state)
        );
    }

    public Single<String> replyAskMcuFileStatus(int checkFlag, int id, int status) {
        return BleProtocolC007Impl.commonBleSingle(
                ProtocolC007.getInstance().replyAskMcuFileStatus(checkFlag, id, status)
        );
    }

    public Single<String> replyNormalAck(int flow, int status) {
        return BleProtocolC007Impl.commonBleSingle(
                ProtocolC007.getInstance().replyNormalAck(flow, status)
        );
    }

    /**
     * Takes the same main, sub and fix triple as startOTA but builds its command through
     * mcuUpdate.
     */
    public Single<String> mcuUpdate(int main, int sub, int fix) {
        return BleProtocolC007Impl.commonBleSingle(
                ProtocolC007.getInstance().mcuUpdate(main, sub, fix)
        );
    }

    public Single<String> startOTA(int main, int sub, int fix) {
        return BleProtocolC007Impl.commonBleSingle(
                ProtocolC007.getInstance().startOTA(main, sub, fix)
        );
    }


}
