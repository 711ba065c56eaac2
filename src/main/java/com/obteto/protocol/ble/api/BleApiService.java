/*
 * Defines one BLE request: whether it expects a reply, its payload, flow byte, channels, reply
 * matching and result decoding.
 */
package com.obteto.protocol.ble.api;

public interface BleApiService<T> {

    boolean answer();

    byte[] make();

    byte getFlow();

    String sendChannel();

    String callbackChannel();

    boolean callback(byte[] response, byte flow);

    boolean success(byte[] response, byte flow);

    T onSuccess(byte[] response);

}
