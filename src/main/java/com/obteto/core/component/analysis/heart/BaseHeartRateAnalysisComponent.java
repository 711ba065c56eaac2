package com.obteto.core.component.analysis.heart;

import com.obteto.core.component.layer.BaseAnalysisLayer;

/**
 * 心率模块
 */
public abstract class BaseHeartRateAnalysisComponent extends BaseAnalysisLayer implements
        HeartRateAnalysisComponentService {

}
