package com.obteto.core.component.model.device;

import com.obteto.core.component.layer.BaseModelLayer;

/**
 * 设备相关模块
 */
public abstract class BaseDeviceModelComponent extends BaseModelLayer implements DeviceModelComponentService {
}
