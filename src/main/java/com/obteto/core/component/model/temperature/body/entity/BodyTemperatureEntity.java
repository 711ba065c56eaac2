/*
 * Adds a float body-temperature reading to BaseModelEntity's shared fields.
 */
package com.obteto.core.component.model.temperature.body.entity;

import com.obteto.core.component.model.BaseModelEntity;

public class BodyTemperatureEntity extends BaseModelEntity {
    /**
     * 体温
     */
    public float value;
}
