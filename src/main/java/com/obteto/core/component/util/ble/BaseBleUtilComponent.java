package com.obteto.core.component.util.ble;

import com.obteto.core.component.layer.BaseUtilsLayer;

/**
 * Base of the BLE utils component; the layer gives LAYER_NAME "Utils" for registration.
 */
public abstract class BaseBleUtilComponent extends BaseUtilsLayer implements BleUtilComponentService {
}
