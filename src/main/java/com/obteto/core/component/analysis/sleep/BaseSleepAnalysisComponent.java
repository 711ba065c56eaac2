/*
 * Abstract base joining the analysis layer with the sleep service contract.
 */
package com.obteto.core.component.analysis.sleep;

import com.obteto.core.component.layer.BaseAnalysisLayer;

public abstract class BaseSleepAnalysisComponent extends BaseAnalysisLayer implements SleepAnalysisComponentService {
}
