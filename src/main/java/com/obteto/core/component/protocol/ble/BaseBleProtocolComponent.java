/*
 * Empty abstract base joining the protocol layer with the Rx BLE service contract.
 */
package com.obteto.core.component.protocol.ble;

import com.obteto.core.component.layer.BaseProtocolLayer;

public abstract class BaseBleProtocolComponent extends BaseProtocolLayer implements BleProtocolComponentService {

}
