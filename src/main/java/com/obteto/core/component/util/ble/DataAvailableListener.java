/*
 * Handle returned by doWrite and addBleListener. Notifies arrive with their characteristic, and
 * write acknowledgements arrive with their status.
 */
package com.obteto.core.component.util.ble;

import java.util.UUID;

/**
 * Receives what the connected device sends (notify) and the acknowledgement of each write;
 * onCancel drops the listener from the BLE helper.
 */
public interface DataAvailableListener {

    void onCharacteristicChange(UUID characteristic, byte[] values);

    void onCharacteristicWrite(byte[] values, int status);

    void onCancel();
}
