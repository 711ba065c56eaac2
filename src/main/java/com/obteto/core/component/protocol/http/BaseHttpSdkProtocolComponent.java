/*
 * Abstract protocol-layer base for the SDK HTTP service, declaring no members itself.
 */
package com.obteto.core.component.protocol.http;

import com.obteto.core.component.layer.BaseProtocolLayer;

public abstract class BaseHttpSdkProtocolComponent extends BaseProtocolLayer implements HttpSdkProtocolComponentService {
}
