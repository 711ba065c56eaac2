package com.obteto.core.component.model.temperature.body.analysis;

/**
 * Body temperature statistics of one unit (day) of a {@link BodyTemperatureMultiModel}.
 */
public class BodyTemperatureSingleModel {
}
