/*
 * Single-method callback; connected gives the state after the change.
 */
package com.obteto.core.component.util.ble;

/**
 * Connection state of the bound device; reconnect tells that the change comes from the
 * reconnect mechanism.
 */
public interface BleStateChangeListener {

    void onStateChange(boolean connected, boolean reconnect);
}
