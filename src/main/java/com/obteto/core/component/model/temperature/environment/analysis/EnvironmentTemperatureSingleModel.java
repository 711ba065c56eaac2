package com.obteto.core.component.model.temperature.environment.analysis;

/**
 * Environment temperature statistics of one unit (day) of an
 * {@link EnvironmentTemperatureMultiModel}.
 */
public class EnvironmentTemperatureSingleModel {
}
