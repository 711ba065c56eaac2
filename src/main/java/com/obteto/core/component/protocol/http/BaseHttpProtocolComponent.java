/*
 * Abstract protocol-layer base for the HTTP service interface, adding no members.
 */
package com.obteto.core.component.protocol.http;

import com.obteto.core.component.layer.BaseProtocolLayer;

public abstract class BaseHttpProtocolComponent extends BaseProtocolLayer implements HttpProtocolComponentService {
}
