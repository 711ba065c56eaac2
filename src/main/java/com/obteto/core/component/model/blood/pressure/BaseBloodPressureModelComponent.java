package com.obteto.core.component.model.blood.pressure;

import com.obteto.core.component.layer.BaseModelLayer;

/**
 * 血压模块-源数据
 */
public abstract class BaseBloodPressureModelComponent extends BaseModelLayer implements BloodPressureModelComponentService {
}
