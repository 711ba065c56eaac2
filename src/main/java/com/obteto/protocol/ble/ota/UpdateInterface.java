/*
 * A single callback that receives the parsed firmware file message once reading succeeds.
 */
package com.obteto.protocol.ble.ota;

import com.obteto.protocol.ble.ota.c007.OTAFileMessage;

/**
 * Told by an update helper when the firmware files are read.
 */
public interface UpdateInterface {

    void dealFileSuccessful(OTAFileMessage message);
}
