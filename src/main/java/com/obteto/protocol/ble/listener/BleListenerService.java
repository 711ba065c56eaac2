/*
 * Contract for turning device response bytes into a typed result and for judging each incoming
 * packet.
 */
package com.obteto.protocol.ble.listener;

public interface BleListenerService<T> {

    T onSuccess(byte[] data);

    boolean callback(byte[] data, int instructions);
}
