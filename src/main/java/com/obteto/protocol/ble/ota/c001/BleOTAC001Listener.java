/*
 * Adapts an OTAStatesListener to the BLE layer's listener interface. It accepts every
 * characteristic and every write answer, and it passes incoming packets and success payloads on to
 * the states listener, which routes them into the OTA state machine.
 */
package com.obteto.protocol.ble.ota.c001;

import com.obteto.core.component.util.ble.BleListener;
import com.obteto.protocol.ble.c001.listener.OTAStatesListener;

import java.util.UUID;

public class BleOTAC001Listener implements BleListener {
    private OTAStatesListener statesListener;
    public BleOTAC001Listener(OTAStatesListener statesListener){
        this.statesListener = statesListener;
    }

    @Override
    public boolean success(byte[] bytes) {
        return true;
    }

    @Override
    public boolean isCallbackCharacteristic(UUID uuid) {
        return true;
    }

    @Override
    public boolean callback(byte[] bytes, int i) {
        return statesListener.callback(bytes,i);
    }

    @Override
    public void onSuccess(byte[] bytes) {
        statesListener.onSuccess(bytes);
    }

    @Override
    public void onFail(byte[] bytes) {

    }

    @Override
    public boolean answerWriteSuccess() {
        return true;
    }
}
