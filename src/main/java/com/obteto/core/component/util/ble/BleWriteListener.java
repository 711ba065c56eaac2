/*
 * getBytes gives the frame. getSendBleService and getSendCharacteristic say where the frame is
 * written, and getNotifyDescriptor and getCallbackCharacteristic say where the reply is expected.
 * The check methods match those of BleListener. answer chooses whether a notify or the write
 * acknowledgement ends the wait, and onSuccess or onFail reports the outcome.
 */
package com.obteto.core.component.util.ble;

import java.util.UUID;

/**
 * One write to the device and the wait for its answer: the frame, the service and characteristics
 * it goes through, and the checks the BLE helper runs on what comes back (callback gets 468 for a
 * notify, 467 for a write acknowledgement).
 */
public interface BleWriteListener {

    byte[] getBytes();

    String getSendBleService();

    String getSendCharacteristic();

    String getNotifyDescriptor();

    String getCallbackCharacteristic();

    /**
     * True when the device answers with a notify; false when the write acknowledgement is the
     * answer.
     */
    boolean answer();

    boolean isCallbackCharacteristic(UUID characteristic);

    boolean callback(byte[] values, int instructions);

    boolean success(byte[] values);

    void onSuccess(byte[] values);

    void onFail(byte[] values);
}
