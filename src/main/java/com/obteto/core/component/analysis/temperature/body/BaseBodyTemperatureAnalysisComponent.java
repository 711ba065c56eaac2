package com.obteto.core.component.analysis.temperature.body;

import com.obteto.core.component.layer.BaseAnalysisLayer;

/**
 * 体温模块
 */
public abstract class BaseBodyTemperatureAnalysisComponent extends BaseAnalysisLayer implements
		BodyTemperatureAnalysisComponentService {

}
