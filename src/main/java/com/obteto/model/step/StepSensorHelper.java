/*
 * Declares an empty public class with no fields or methods.
 */
package com.obteto.model.step;

public class StepSensorHelper {
}
