package com.obteto.core.component.model.temperature.body.analysis;

import com.obteto.core.component.model.temperature.TemperatureSingleModel;

/**
 * Body temperature statistics of one unit (day) of a {@link BodyTemperatureMultiModel}, in
 * degrees Celsius; a day without readings keeps every value at 0.
 */
public class BodyTemperatureSingleModel extends TemperatureSingleModel {
}
