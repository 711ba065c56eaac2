/*
 * Empty abstract base joining the protocol layer with the Result- and callback-based BLE service
 * contract.
 */
package com.obteto.core.component.protocol.ble;

import com.obteto.core.component.layer.BaseProtocolLayer;

public abstract class BaseBleSyncProtocolComponent extends BaseProtocolLayer implements BleSyncProtocolComponentService {

}
