/*
 * Abstract base joining the analysis layer with the step service contract.
 */
package com.obteto.core.component.analysis.step;

import com.obteto.core.component.layer.BaseAnalysisLayer;

public abstract class BaseStepAnalysisComponent extends BaseAnalysisLayer implements
        StepAnalysisComponentService {

}
