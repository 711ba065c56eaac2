/*
 * Declares the service contract for environment temperature analysis as a component of the
 * Analysis layer, with one identifier string. It asks for temperature either for one Date or for
 * several Dates. Each request returns a Single with the matching result model.
 */
package com.obteto.core.component.analysis.temperature.environment;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.model.temperature.environment.analysis.EnvironmentTemperatureMultiModel;
import com.obteto.core.component.model.temperature.environment.analysis.EnvironmentTemperatureSingleModel;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Single;

import java.util.Date;

@Component("com.obteto.analysis.environmenttemperature.EnvironmentTemperatureAnalysisComponent")
@Layer("Analysis")
public interface EnvironmentTemperatureAnalysisComponentService extends ComponentService {
  /**
   * Version string of this component contract.
   */
  String VERSION_NAME = "1.0.0";
  
  /**
   * A call with exactly one Date resolves to this overload, because Java prefers a fixed-arity
   * method over a varargs one.
   */
  Single<EnvironmentTemperatureSingleModel> reqEnvironmentTemperature(Date dates);
  
  /**
   * A call with no arguments lands here with an empty array. So does a call with two or more
   * Dates, or an explicit Date[].
   */
  Single<EnvironmentTemperatureMultiModel> reqEnvironmentTemperature(Date... dates);
}
