package com.obteto.core.component.model.heart;

import com.obteto.core.component.layer.BaseModelLayer;

/**
 * 心率模块-源数据
 */
public abstract class BaseHeartRateModelComponent extends BaseModelLayer implements HeartRateModelComponentService {
}
