/*
 * Adapts an OTAStatesListener to the BLE listener interface: data callbacks and success results go
 * straight to the wrapped listener, while the remaining checks all return true.
 */
package com.obteto.protocol.ble.ota.c007;

import com.obteto.core.component.util.ble.BleListener;
import com.obteto.protocol.ble.c007.listener.OTAStatesListener;

import java.util.UUID;

public class BleOTAC007Listener implements BleListener {

    private OTAStatesListener statesListener;

    public BleOTAC007Listener(OTAStatesListener statesListener) {
        this.statesListener = statesListener;
    }

    @Override
    public boolean callback(byte[] result, int len) {
        return statesListener.callback(result, len);
    }

    @Override
    public void onSuccess(byte[] result) {
        statesListener.onSuccess(result);
    }

    @Override
    public boolean answerWriteSuccess() {
        return true;
    }

    @Override
    public boolean isCallbackCharacteristic(UUID characteristic) {
        // Accepts any UUID, so data from every characteristic reaches the states listener.
        return true;
    }

    /**
     * Failures are ignored here and not passed on.
     */
    @Override
    public void onFail(byte[] value) {

    }

    @Override
    public boolean success(byte[] value) {
        return true;
    }
}
