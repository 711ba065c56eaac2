/*
 * Callback set for traffic the device starts on its own. isCallbackCharacteristic picks the
 * characteristics that concern this listener, callback gates each packet, and answerWriteSuccess
 * is a separate boolean query.
 */
package com.obteto.core.component.util.ble;

import java.util.UUID;

/**
 * Listens to what the device sends without a request of its own. callback gets the packet and the
 * kind of event (468 notify, 467 write acknowledgement); only packets it accepts reach
 * success/onSuccess/onFail.
 */
public interface BleListener {

    boolean isCallbackCharacteristic(UUID characteristic);

    boolean callback(byte[] values, int instructions);

    boolean success(byte[] values);

    void onSuccess(byte[] values);

    void onFail(byte[] values);

    boolean answerWriteSuccess();
}
