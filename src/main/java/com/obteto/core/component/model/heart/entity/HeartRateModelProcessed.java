/*
 * Adds no fields or behavior, so it carries exactly what HeartRateModel carries.
 */
package com.obteto.core.component.model.heart.entity;

public class HeartRateModelProcessed extends HeartRateModel {
}
