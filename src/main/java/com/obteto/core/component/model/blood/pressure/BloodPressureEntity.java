package com.obteto.core.component.model.blood.pressure;

import com.obteto.core.component.model.BaseModelEntity;

/**
 * 血压模块-源数据相关模块
 */
public class BloodPressureEntity extends BaseModelEntity {
    /**
     * 高压(mmHg)
     * */
    public int dp;
    /**
     * 低压（表示mmHg）
     * */
    public int sp;

}
