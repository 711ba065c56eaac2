/*
 * Abstract base that joins BaseAnalysisLayer with the blood pressure analysis service contract.
 */
package com.obteto.core.component.analysis.blood.pressure;

import com.obteto.core.component.layer.BaseAnalysisLayer;

public abstract class BaseBloodPressureAnalysisComponent extends BaseAnalysisLayer implements BloodPressureAnalysisComponentService {
}
