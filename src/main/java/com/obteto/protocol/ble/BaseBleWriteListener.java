/*
 * Describes one outgoing frame for the BLE write path: the fixed service and descriptor UUIDs, the
 * per-instance send and callback characteristics, the bytes, and whether a reply is awaited. A
 * reply is matched by comparing the notifying characteristic with the callback channel, then
 * handed to the subclass's callback.
 */
package com.obteto.protocol.ble;

import com.obteto.core.component.util.ble.BleWriteListener;

import java.util.UUID;

/**
 * One frame written to the watch's a800 service: the send characteristic carries the frame, the
 * callback characteristic (its notifications switched on through descriptor 2902) the reply.
 */
public abstract class BaseBleWriteListener implements BleWriteListener {
    /**
     * Every frame uses this one service; only the characteristics differ from one instance to the
     * next.
     */
    private static final String SERVICE = "0000a800-0000-1000-8000-00805f9b34fb";
    private static final String DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

    private boolean mAnswer;
    private byte[] mBytes;
    private byte mFlow;
    private String mSendChannel;
    private String mCallbackChannel;

    public BaseBleWriteListener(boolean answer, byte[] bytes, byte flow, String sendChannel, String callbackChannel) {
        mAnswer = answer;
        mBytes = bytes;
        mFlow = flow;
        mSendChannel = sendChannel;
        mCallbackChannel = callbackChannel;
    }

    @Override
    public byte[] getBytes() {
        return mBytes;
    }

    public byte getFlow() {
        return mFlow;
    }

    @Override
    public String getSendBleService() {
        return SERVICE;
    }

    @Override
    public String getSendCharacteristic() {
        return mSendChannel;
    }

    @Override
    public String getNotifyDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public String getCallbackCharacteristic() {
        return mCallbackChannel;
    }

    @Override
    public boolean answer() {
        return mAnswer;
    }

    @Override
    public boolean isCallbackCharacteristic(UUID characteristic) {
        // UUID.toString yields lowercase, so the comparison ignores case to accept channel strings
        // written in capitals; a null UUID never matches.
        return characteristic != null && characteristic.toString().equalsIgnoreCase(mCallbackChannel);
    }

    @Override
    public boolean callback(byte[] values, int instructions) {
        // Subclasses receive only the bytes; the instructions value goes no further.
        return callback(values);
    }

    public abstract boolean callback(byte[] values);
}
