package com.obteto.core.component.model.temperature.environment.analysis;

import com.obteto.core.component.model.temperature.TemperatureSingleModel;

/**
 * Environment temperature statistics of one unit (day) of a {@link EnvironmentTemperatureMultiModel}, in
 * degrees Celsius; a day without readings keeps every value at 0.
 */
public class EnvironmentTemperatureSingleModel extends TemperatureSingleModel {
}
