/*
 * Base class for environment temperature analysis components; it joins the analysis layer base
 * with the service contract and adds no members.
 */
package com.obteto.core.component.analysis.temperature.environment;

import com.obteto.core.component.layer.BaseAnalysisLayer;

public abstract class BaseEnvironmentTemperatureAnalysisComponent extends BaseAnalysisLayer implements EnvironmentTemperatureAnalysisComponentService {
}
